/*
 * Holds the data for a quick recharge offer: the coin amount and price chosen from a bet size,
 * plus room, re-enter, cost and fashion values set by callers. getCode maps the chosen coin amount
 * to a purchase code through the DataConfig arrays. FastChargeDialog reads the price and coin
 * amount for its message and the code for its SMS order.
 */
package com.og.superstar.baseframe.model;

import com.og.superstar.baseframe.BaseController;
import com.og.superstar.baseframe.BaseModel;
import com.og.superstar.data.DataConfig;
import com.og.superstar.scene.adapter.RechargeAdapter;

public class FastChargeModel extends BaseModel {
    private int chargeCoin;
    private int payMoney;
    /**
     * Both start at -1 until a caller sets them.
     */
    private Short roomId = -1;
    private Short reEnter = -1;
    private int coast;
    private int FashionId;
    private int FashionType;

    public FastChargeModel(BaseController baseController) {
        super(baseController);
    }

    public int getChargeCoin() {
        return chargeCoin;
    }

    /**
     * playerCoin is not used; RechargeAdapter returns a pair for the bet, with the coin amount at
     * index 0 and the price at index 1.
     */
    public void setChargeCoinAndPayMoney(int singleBet, int playerCoin) {
        int[] cs = RechargeAdapter.getNeedChargeCoinAndMoney(singleBet);
         chargeCoin = cs[0];
         payMoney =cs[1];
    }

    public int getPayMoney() {
        return payMoney;
    }

    /**
     * Finds the first index where DataConfig.buyCoins equals chargeCoin and returns
     * DataConfig.code at that same index, so the two arrays must line up by position. If nothing
     * matches, for example when no coin amount has been set, it returns the "" literal.
     */
    public String getCode() {
        String code = "";
        for (int i = 0; i < DataConfig.buyCoins.length; i++) {
            if (DataConfig.buyCoins[i] == chargeCoin) {
                code = DataConfig.code[i];
                break;
            }
        }
        return code;
    }

    public int getCoast() {
        return coast;
    }

    public void setCoast(int coast) {
        this.coast = coast;
    }

    public Short getRoomId() {
        return roomId;
    }

    public void setRoomId(Short roomId) {
        this.roomId = roomId;
    }

    public Short getReEnter() {
        return reEnter;
    }

    public void setReEnter(Short reEnter) {
        this.reEnter = reEnter;
    }

    public int getFashionId() {
        return FashionId;
    }

    public void setFashionId(int fashionId) {
        FashionId = fashionId;
    }
    public int getFashionType() {
        return FashionType;
    }

    public void setFashionType(int fashionType) {
        FashionType = fashionType;
    }
}
