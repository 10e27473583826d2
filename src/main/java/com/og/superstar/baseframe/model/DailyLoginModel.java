/*
 * Holds the daily login reward state: the seven per-day amounts, the day to claim, a received flag
 * and the granted amount. DailyLoginDialog reads the granted amount to choose between showing the
 * reward grid and showing a toast.
 */
package com.og.superstar.baseframe.model;

import com.og.superstar.baseframe.BaseController;
import com.og.superstar.baseframe.BaseModel;
import com.og.superstar.scene.SceneActivity;

public class DailyLoginModel extends BaseModel {

    private boolean isGet;
    private int[] dailyMoneys;
    /**
     * Starts at -1; DailyLoginDialog.update shows the claim dialog while it stays -1 and a toast
     * once it holds an amount.
     */
    private int getMoney = -1;
    private int currentDay;//当前应领取

    public DailyLoginModel(BaseController baseController) {
        super(baseController);
    }

    public boolean isGet() {
        return isGet;
    }

    public void setGet(boolean isGet) {
        this.isGet = isGet;
    }

    public int[] getDailyMoneys() {
        return dailyMoneys;
    }

    public void setDailyMoneys(int[] dailyMoneys) {
        this.dailyMoneys = dailyMoneys;
    }

    public int getGetMoney() {
        return getMoney;
    }

    public void setGetMoney(int getMoney) {
        this.getMoney = getMoney;
    }

    /**
     * The new balance is oldMoney + getMoney, e.g. 500 + 100 sets 600; the player's current money
     * is not read here.
     */
    public void updateMoney(int oldMoney, int getMoney) {
        SceneActivity.getGameActivity().getGameContent().getPlayer().setMoney(oldMoney + getMoney);
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(int currentDay) {
        // Capped at 7 to match the dialog's seven slots, e.g. 9 is stored as 7; values below 1 are
        // stored unchanged.
        if (currentDay > 7) {
            this.currentDay = 7;
        } else {
            this.currentDay = currentDay;
        }
    }
}
