/*
 * Declares a single callback that passes an untyped List of top-ten entries.
 */
package com.og.superstar.event;

import java.util.List;

public interface TopTenListener {
	void getTopTen(List listTopTenShow);
}
