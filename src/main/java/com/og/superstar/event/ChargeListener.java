/*
 * Reports a charge outcome: success names the product id, failure carries no data.
 */
package com.og.superstar.event;

public interface ChargeListener {

	void chargeSuccess(int productId);

	void chargeFail();

}
