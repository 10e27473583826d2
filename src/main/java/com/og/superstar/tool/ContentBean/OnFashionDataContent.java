/*
 * Relays fashion street events to registered OnFashionDataListeners: saving dress data, purchase
 * success or failure, whether an item was bought before, mall listings, leaving the street and a
 * purchase being sent. Each method walks the same listener list in registration order, skips null
 * entries and forwards its arguments unchanged, with nothing cached between calls.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.OnFashionDataListener;
import com.og.superstar.scene.fashion.Fashion;

import java.util.ArrayList;
import java.util.List;

public class OnFashionDataContent {

    private List<OnFashionDataListener> onFashionDataListeners = new ArrayList<OnFashionDataListener>();
    private int musicSize = 0;
    private int money = 0;
    private int dressSize = 0;

    public void addOnDataListener(OnFashionDataListener onFashionDataListener) {
        // A listener already present is ignored, so each listener receives an event only once.
        if (!onFashionDataListeners.contains(onFashionDataListener)) {
            onFashionDataListeners.add(onFashionDataListener);
        }
    }

    public void removeOnDataListener(OnFashionDataListener onFashionDataListener) {
        if (onFashionDataListeners.contains(onFashionDataListener)) {
            onFashionDataListeners.remove(onFashionDataListener);
        }
    }

    /**
     * 保存数据
     */
    public void saveDressData() {
        // No data is saved here; the call only tells each listener to act.
        for (OnFashionDataListener onFashionDataListener : onFashionDataListeners) {
            if (onFashionDataListener != null) {
                onFashionDataListener.saveDressData();
            }
        }
    }

    /**
     * 购买成功
     *
     * @param money 钱数
     */
    public void buySuc(int money) {
        for (OnFashionDataListener onFashionDataListener : onFashionDataListeners) {
            if (onFashionDataListener != null) {
                onFashionDataListener.buySuc(money);
            }
        }
    }

    /**
     * 购买失败
     *
     * @param fashionID 服装id
     * @param reason    原因
     * @param money     钱数
     */
    public void buyFail(int fashionID, short reason, int money) {
        // Failure details are not kept, so a listener registered after this call never learns of
        // the failure.
        for (OnFashionDataListener onFashionDataListener : onFashionDataListeners) {
            if (onFashionDataListener != null) {
                onFashionDataListener.buyFail(fashionID, reason, money);
            }
        }
    }

    /**
     * 有购买过此服装的标记
     */
    public void hasBuy() {
        // hasBuy and hasNotBuy take no arguments, so the item they refer to is not passed along
        // here.
        for (OnFashionDataListener onFashionDataListener : onFashionDataListeners) {
            if (onFashionDataListener != null) {
                onFashionDataListener.hasBuy();
            }
        }
    }

    /**
     * 没有购买过此服装的标记
     */
    public void hasNotBuy() {
        for (OnFashionDataListener onFashionDataListener : onFashionDataListeners) {
            if (onFashionDataListener != null) {
                onFashionDataListener.hasNotBuy();
            }
        }
    }

    /**
     * 返回时尚一条街信息
     *
     * @param type        类型
     * @param fashionList 已解析出的时尚一条街列表
     */
    public void returnMallInfo(byte type, List<Fashion> fashionList) {
        // The same fashionList object goes to every listener, so one that edits it changes what
        // later listeners receive.
        for (OnFashionDataListener onFashionDataListener : onFashionDataListeners) {
            if (onFashionDataListener != null) {
                onFashionDataListener.returnMallInfo(type, fashionList);
            }
        }
    }

    /**
     * 离开时尚一条街成功
     */
    public void leftFashionSuc() {
        for (OnFashionDataListener onFashionDataListener : onFashionDataListeners) {
            if (onFashionDataListener != null) {
                onFashionDataListener.leftFashionSuc();
            }
        }
    }

    public void sendPurchase() {
        // The loop iterates the live list; a listener that adds or removes listeners during any of
        // these callbacks causes ConcurrentModificationException.
        for (OnFashionDataListener onFashionDataListener : onFashionDataListeners) {
            if (onFashionDataListener != null) {
                onFashionDataListener.sendPurchase();
            }
        }
    }
}
