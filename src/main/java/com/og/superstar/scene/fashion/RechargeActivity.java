/*
 * A scene for buying in-game money: it shows the player's money, lists purchase options in a grid
 * and starts an SMS order when one is tapped. onCreate registers the screen as a prepaid-result
 * listener and starts the ChargeDeal listener, and onDestroy removes both and sets the scene count
 * back to 10. A successful prepaid result refreshes the money text and shows a toast. A failed one
 * sends a prepaid request to the game connection with the player's id and money.
 */
package com.og.superstar.scene.fashion;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.control.ChargeDeal;
import com.og.superstar.data.DataConfig;
import com.og.superstar.event.OnPrepaidListener;
import com.og.superstar.laucher.SuperStarActivity;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.adapter.RechargeAdapter;
import com.og.superstar.tool.MyToast;

public class RechargeActivity extends SceneActivity implements
		OnPrepaidListener {
	public static RechargeActivity instance;

	private static final int RECHARGE = 1001;
	public static String content = "";

	public TextView recharge_money_text;
	private GridView payItems;
	private ChargeDeal chargeDeal;
	private boolean isServerResponseTrue = false;
	private Handler handler = new Handler();
	private Handler update_money;

	private long sendBuyTime;

	private Thread moneyUpdateThread;

	// 得到后台返回消息后，刷新UI
	final int UPDATE_MONEY = 1;

	private final int[] money = { 1, 2, 3, 4, 5, 6, 10, 15, 20, 30 };

	private short selectPosition;

	@Override
	protected void onCreate() {
		super.onCreate();

		this.getGameContent().setSceneCount(RECHARGE);
		setBackKeyFinish();
		setContent(R.layout.scene_main_recharge, null);

		getGameContent().getStorageContent().getOnPrepaidContent()
				.addOnPrepaidListener(this);

		initView();
		chargeDeal = new ChargeDeal();
		chargeDeal.addChargeListener();

		updateMoney();
		instance = this;
		// A Handler built with no looper argument binds to the thread running onCreate, so
		// messages and runnables that onPrepaidResult sends through it run on that thread.
		update_money = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPDATE_MONEY:
					recharge_money_text.setText(getGameContent().getPlayer()
							.getMoney()
							+ "");
					break;
				}
			}
		};
	}

	private void initView() {
		recharge_money_text = (TextView) findViewById(R.id.recharge_money_text);

		payItems = (GridView) findViewById(R.id.scene_recharge_gridView);
		// A color value of 0 is fully transparent, so tapping a grid cell draws no selection
		// highlight.
		payItems.setSelector(new ColorDrawable(0));
		payItems.setOnItemClickListener(payGridChooseProcess);
		payItems.setAdapter(new RechargeAdapter(getGameActivity()));

		findViewById(R.id.recharge_leave_button).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
	}

	private void updateMoney() {
		recharge_money_text.setText(getGameContent().getPlayer().getMoney()
				+ "");
	}

	/**
	 * 充值处理
	 */
	AdapterView.OnItemClickListener payGridChooseProcess = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectPosition = (short) position;
			// The tapped grid position indexes DataConfig.code directly, so the adapter's item
			// order must match that array; a position past its end throws
			// ArrayIndexOutOfBoundsException.
			SuperStarActivity.purchase.smsOrder(getGameActivity(),
					DataConfig.code[position], SuperStarActivity.mListener, "");
		}

	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.getGameContent().setSceneCount(10);
		getGameContent().getStorageContent().getOnPrepaidContent()
				.removeOnPrepaidListener(this);
		chargeDeal.removeChargeListener();
	}

	@Override
	public void onPrepaidResult(boolean prepaidResult) {
		if (prepaidResult) {
			update_money.sendEmptyMessage(UPDATE_MONEY);
			// The UPDATE_MONEY message and this runnable both write the current money into
			// recharge_money_text; the runnable also shows the success toast.
			update_money.post(new Runnable() {
				public void run() {
					MyToast toast = MyToast.makeText(SceneActivity.getGameActivity(), "充值成功", MyToast.LENGTH_SHORT);
					toast.show();
					updateMoney();
				}
			});
		} else {
			getGameContent().getGameConn().sendRequestPrepaid(
					getGameContent().getPlayer().getPlayerID(),
					getGameContent().getPlayer().getMoney());
		}
	}
}
