/*
 * Broadcasts charge results to registered ChargeListeners; add and remove keep each listener in
 * the list at most once.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.ChargeListener;

import java.util.ArrayList;
import java.util.List;

public class ChargeContent {
    private List<ChargeListener> chargeListenerList=new ArrayList<ChargeListener>();

    public void addChargeListener(ChargeListener listener){
        if (!chargeListenerList.contains(listener)){
            chargeListenerList.add(listener);
        }
    }
    public void removeChargeListener(ChargeListener listener){
        if (chargeListenerList.contains(listener)){
            chargeListenerList.remove(listener);
        }
    }

    public void chargeSuccess(int feeMoney){
        // Looping over a copy lets a listener remove itself or others during chargeSuccess without
        // a ConcurrentModificationException; listeners added during the loop are not called this
        // time.
        for (ChargeListener listener:new ArrayList<ChargeListener>(chargeListenerList)) {
            if (listener != null)
                listener.chargeSuccess(feeMoney);
        }
    }

    public void chargeFail(){
        // This loop walks the live list, so listeners must not change registration from inside
        // chargeFail.
        for (ChargeListener listener:chargeListenerList) {
            if (listener != null)
                listener.chargeFail();
        }
    }
}
