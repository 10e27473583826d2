/*
 * Offers a quick recharge when the player lacks coins, acting as the view for FastChargeController
 * and FastChargeModel. chargeType is fixed at construction: 0 is the room entry fee path and 1 the
 * other payment path, and it selects both the wording and the controller flag raised on confirm.
 * update builds the message from the model's price and coin amount, then posts the dialog to
 * SceneActivity.handler. Confirm stops the controller's auto close, places an SMS order when the
 * model has a code, and raises the flag. Cancel resets the state through
 * cancelFastChargeEnterRoom.
 */
package com.og.superstar.baseframe.view;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.base.GameActivity;
import com.og.superstar.baseframe.IBaseModel;
import com.og.superstar.baseframe.IBaseView;
import com.og.superstar.baseframe.controller.FastChargeController;
import com.og.superstar.baseframe.model.FastChargeModel;
import com.og.superstar.laucher.SuperStarActivity;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.tool.MyProgressDialog;

import java.util.Timer;

public class FastChargeDialog implements IBaseView {
    private AlertDialog dialog;
    private Handler myHandler;
    private GameActivity activity = null;
    private boolean isAutoDetach = false;
    private Timer timer;
    MyProgressDialog myDialog;
    /**
     * Only 0 and 1 have behaviour; any other value makes update and cancelFastChargeEnterRoom do
     * nothing.
     */
    private int chargeType;
    FastChargeController fastChargeCtrl;
    FastChargeModel fastChargeModel;

    public FastChargeDialog(FastChargeController fastChargeCtrl, GameActivity activity, int chargeType) {
        this.activity = activity;
        this.chargeType = chargeType;
        this.fastChargeCtrl = fastChargeCtrl;
    }

    @Override
    public void update(IBaseModel baseModel) {
        // Kept in a field because the confirm listener reads the purchase code from it later.
        fastChargeModel = (FastChargeModel) baseModel;

        if (chargeType == 0) {
            String str = "您的金币不足以支付房间报名费" + "\n充值" + fastChargeModel.getPayMoney() + "元可获得" + fastChargeModel.getChargeCoin()
                    + "金币完成此次支付，剩余金币将进入您的帐号。";
            showDialog(str);
        } else if (chargeType == 1) {
            String str = "您的金币不足以完成此次支付" + "\n充值" + fastChargeModel.getPayMoney() + "元可获得" + fastChargeModel.getChargeCoin()
                    + "金币完成此次支付，剩余金币将进入您的帐号。";
            showDialog(str);
        }

    }

    private void showDialog(final String str) {
        SceneActivity.handler.post(new Runnable() {
            @Override
            public void run() {
                dialog = new AlertDialog.Builder(activity).create();

                View view = LayoutInflater.from(activity).inflate(R.layout.new_scene_pk_toast_fastcharge, null);
                TextView tv = (TextView) view.findViewById(R.id.new_scene_pk_toast_charge_tip);
                tv.setText(str);
                tv.setTextSize(14);

                ImageButton button_again = (ImageButton) view.findViewById(R.id.new_scene_pk_fastcharge_toast_button_0k);
                ImageButton button_exit = (ImageButton) view
                        .findViewById(R.id.new_scene_pk_fastcharge_toast_button_cancel);

                // Shown before setContentView, because AlertDialog installs its own layout on
                // first show and would otherwise overwrite the custom view.
                dialog.show();

                // Outside touches cannot close it, but setCancelable is left at its default, so
                // the back key still can.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(view);

                button_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops the controller's auto close first, then closes the dialog and
                        // handles the purchase.
                        fastChargeCtrl.cancelAutoClose();
                        dialog.dismiss();
                        if (chargeType == 0) {
                            // Compared by reference to the "" literal, which is the same interned
                            // literal getCode returns when no coin amount matches, so only that
                            // case skips the order.
                            if (fastChargeModel.getCode() != "") {
                                SuperStarActivity.purchase.smsOrder(SceneActivity.getGameActivity(),
                                        fastChargeModel.getCode(), SuperStarActivity.mListener, "");
                            }
                            // The flag is raised whether or not an order was placed.
                            fastChargeCtrl.setOnFastChargeRoomBet(true);
                        } else if (chargeType == 1) {
                            if (fastChargeModel.getCode() != "") {
                                SuperStarActivity.purchase.smsOrder(SceneActivity.getGameActivity(),
                                        fastChargeModel.getCode(), SuperStarActivity.mListener, "");
                            }
                            // The type 1 path raises the fashion flag instead of the room-bet
                            // flag.
                            fastChargeCtrl.setOnFashionFastCharge(true);
                        }
                    }
                });

                button_exit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaa");
                        cancelFastChargeEnterRoom();
                        dialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * For type 0 it cancels the charge in the controller, clears the room-bet flag, closes the
     * dialog if it is showing, and detaches the controller from GameContent. For type 1 it only
     * clears the room-bet flag and detaches the controller.
     */
    public void cancelFastChargeEnterRoom() {
        if (chargeType == 0) {
            System.out.println("000000000000000000000000000000");
            fastChargeCtrl.cancelFastCharge();
            fastChargeCtrl.setOnFastChargeRoomBet(false);
            // dialog is still null if this runs before the posted showDialog runnable has
            // executed.
            if ((dialog != null) && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Afterwards GameContent no longer holds this controller.
            SceneActivity.getGameActivity().getGameContent().setFastChargeCtrl(null);
        } else if (chargeType == 1) {
            fastChargeCtrl.setOnFastChargeRoomBet(false);
            SceneActivity.getGameActivity().getGameContent().setFastChargeCtrl(null);

        }

    }

    @Override
    public void setAutoDetachAfterUpdating(boolean flag) {
        this.isAutoDetach = flag;
    }

    @Override
    public boolean isAutoDetachAfterUpdating() {
        return isAutoDetach;
    }

}
