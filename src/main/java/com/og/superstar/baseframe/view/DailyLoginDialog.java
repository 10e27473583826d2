/*
 * Shows the seven-day login reward dialog and, after a claim, a toast, acting as the view for
 * DailyLoginCtrl and DailyLoginModel. update picks the path: while the model's granted amount is
 * -1 it builds the dialog from the seven amounts and the current day, otherwise it toasts the
 * amount. The current day's button calls the controller's requestGetMoney and closes the dialog.
 * All UI work is posted to SceneActivity.handler.
 */
package com.og.superstar.baseframe.view;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.base.GameActivity;
import com.og.superstar.baseframe.IBaseModel;
import com.og.superstar.baseframe.IBaseView;
import com.og.superstar.baseframe.controller.DailyLoginCtrl;
import com.og.superstar.baseframe.model.DailyLoginModel;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.tool.MyToast;

public class DailyLoginDialog implements IBaseView {

    private GameActivity activity = null;
    private AlertDialog dialog;
    private boolean isAutoDetach = false;
    /**
     * Filled by showDialog with index 0 for day 1; the click listener reads this field after the
     * dialog has been built.
     */
    private ImageButton[] btns;
    private ImageView[] imgs;
    private DailyLoginCtrl dailyLoginCtrl;

    public DailyLoginDialog(DailyLoginCtrl dailyLoginCtrl, GameActivity activity) {
        this.activity = activity;
        this.dailyLoginCtrl = dailyLoginCtrl;
    }

    @Override
    public void update(IBaseModel baseModel) {
        DailyLoginModel dlm = (DailyLoginModel) baseModel;
        // -1 is the model's initial value, so the first update shows the grid and a later one with
        // a set amount shows the toast.
        if (dlm.getGetMoney() == -1)
            showDialog(dlm.getDailyMoneys(), dlm.getCurrentDay());
        else
            updateDialog(dlm.getGetMoney(), dlm.getCurrentDay());
    }

    /**
     * currentDay is 1-based and must be 1 to 7, and dailyMoneys needs at least seven entries, or
     * the array indexing below throws.
     */
    public void showDialog(final int[] dailyMoneys, final int currentDay) {
        SceneActivity.handler.post(new Runnable() {
            @Override
            public void run() {
                dialog = new AlertDialog.Builder(activity).create();
                // Neither an outside touch nor the back key can close it, so the claim button is
                // the only way out.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                View view = LayoutInflater.from(activity).inflate(R.layout.daily_login_dialog, null);

                TextView[] tvs = new TextView[]{(TextView) view.findViewById(R.id.getmoey01),
                        (TextView) view.findViewById(R.id.getmoey02), (TextView) view.findViewById(R.id.getmoey03),
                        (TextView) view.findViewById(R.id.getmoey04), (TextView) view.findViewById(R.id.getmoey05),
                        (TextView) view.findViewById(R.id.getmoey06), (TextView) view.findViewById(R.id.getmoey07)};
                btns = new ImageButton[7];
                btns[0] = (ImageButton) view.findViewById(R.id.getbutton_01);
                btns[1] = (ImageButton) view.findViewById(R.id.getbutton_02);
                btns[2] = (ImageButton) view.findViewById(R.id.getbutton_03);
                btns[3] = (ImageButton) view.findViewById(R.id.getbutton_04);
                btns[4] = (ImageButton) view.findViewById(R.id.getbutton_05);
                btns[5] = (ImageButton) view.findViewById(R.id.getbutton_06);
                btns[6] = (ImageButton) view.findViewById(R.id.getbutton_07);
                imgs = new ImageView[7];
                imgs[0] = (ImageView) view.findViewById(R.id.done_01);
                imgs[1] = (ImageView) view.findViewById(R.id.done_02);
                imgs[2] = (ImageView) view.findViewById(R.id.done_03);
                imgs[3] = (ImageView) view.findViewById(R.id.done_04);
                imgs[4] = (ImageView) view.findViewById(R.id.done_05);
                imgs[5] = (ImageView) view.findViewById(R.id.done_06);
                imgs[6] = (ImageView) view.findViewById(R.id.done_07);

                // Earlier days get the done mark and no button, and later days get a visible but
                // disabled button. The current day is handled after the loop. For example, with
                // currentDay 3, indices 0 and 1 are marked done, indices 3 to 6 are disabled, and
                // index 2 becomes claimable.
                for (int i = 0; i < 7; i++) {
                    tvs[i].setText("+" + dailyMoneys[i]);
                    if (i < currentDay - 1) {
                        btns[i].setVisibility(View.GONE);
                        imgs[i].setVisibility(View.VISIBLE);
                    } else if (i > currentDay - 1) {
                        imgs[i].setVisibility(View.GONE);
                        btns[i].setVisibility(View.VISIBLE);
                        btns[i].setClickable(false);
                    }
                }
                // The current day hides its done mark, becomes clickable and switches to the claim
                // image.
                imgs[currentDay - 1].setVisibility(View.GONE);
                btns[currentDay - 1].setClickable(true);
                btns[currentDay - 1].setImageResource(R.drawable.daily_login_get_btn);
                btns[currentDay - 1].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reward is requested from the controller, then the button is disabled
                        // and the dialog closed, whatever that request's outcome.
                        dailyLoginCtrl.requestGetMoney();
                        btns[currentDay - 1].setClickable(false);
                        dialog.dismiss();
                    }
                });
                btns[currentDay - 1].setVisibility(View.VISIBLE);
                dialog.show();
                // Set after show, because AlertDialog installs its own layout when it is first
                // shown and would replace a view set earlier.
                dialog.setContentView(view);
            }
        });
    }

    /**
     * remainDays is unused; only the amount appears in the toast.
     */
    public void updateDialog(final int getMoney, final int remainDays) {
        SceneActivity.handler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the application context rather than the dialog's activity.
                MyToast.makeText(SceneActivity.getGameActivity().getApplicationContext(), "每日登陆奖励" + getMoney + "个金币！", MyToast.LENGTH_SHORT)
                        .show();
            }
        });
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
