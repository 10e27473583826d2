/*
 * Runs the home scene: a six-button tab bar opens one child scene at a time, while a header shows
 * the player's stats, dressed figure and icon. onCreate builds the four deal objects, wires the
 * views through initView, then registers this activity and its listeners with the game content;
 * onDestroy removes them all again. Data-layer callbacks such as onDataChanged, the attire and
 * icon listeners and the into-scene results post their view work to myHandler. The notice-image
 * request sent from initView returns through downloadNoticeImage, which can open the notice tab by
 * itself once.
 */
package com.og.superstar.scene.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.control.IntoFashionDeal;
import com.og.superstar.control.IntoFriendDeal;
import com.og.superstar.control.IntoWorldDeal;
import com.og.superstar.control.OnHomeDataDeal;
import com.og.superstar.event.ConnectListener;
import com.og.superstar.event.IntoBillboardListener;
import com.og.superstar.event.OnAttireChangeListener;
import com.og.superstar.event.OnIconChangeListener;
import com.og.superstar.event.OnNoticeDataListener;
import com.og.superstar.net.bean.Attire;
import com.og.superstar.net.bean.Player;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.billboard.BillboardActivity;
import com.og.superstar.scene.fashion.FashionActivity;
import com.og.superstar.scene.friends.FriendsActivity;
import com.og.superstar.scene.notice.NoticeActivity;
import com.og.superstar.scene.task.TaskActivity;
import com.og.superstar.scene.world.EarthMapActivity;
import com.og.superstar.tool.MyToast;
import com.og.superstar.utils.NoNetDialog;
import com.og.superstar.utils.PictureUtil;

/** 主界面 */
public class HomeActivity extends SceneActivity implements IntoBillboardListener,
		ConnectListener,OnNoticeDataListener {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null before creation and after
	 * destruction.
	 */
	public static HomeActivity homeActivity;
	// 主界面常量定义
	public static int HOME = 4;
	private RadioGroup radioGroup = null;
	// 当前打开的子页面
	private SceneActivity oldActivity = null;
	// 上次选中的单选按钮
	private int oldCheckId = -1;
	private TextView textview_popularlty, textview_charm, textview_fans,
			textview_win_probability, textview_NickName;
	// 玩家服饰
	private ImageView scene_main_fashion_player_trousers,
			scene_main_fashion_player_clothes, scene_main_fashion_player_head;

	private ImageView scene_main_home_new_player_info_icon;
	private RelativeLayout scene_main_player;

	public static String playerName;
	public static int playerself_ID;

	private OnHomeDataDeal onHomeDataDeal;
	private IntoWorldDeal intoWorldDeal;
	private IntoFashionDeal intoFashionDeal;
	private IntoFriendDeal intoFriendDeal;

	public static boolean isEnterHome = false;// 标示登陆后,是否第一次进入主界面

	private OnClickListener onInfoIconClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			SceneActivity infoChangeActivity = startSceneActivity(InfoChangeActivity.class);
			infoChangeActivity.getContentView().startAnimation(
					AnimationUtils.loadAnimation(HomeActivity.getGameActivity(),
							R.anim.push_left_in));
		}
	};
	
	private OnClickListener radioOnclickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			
		}
		
	};

	// 单选按钮监听
	private OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// 选中按钮与先前不同进行监听
			if (oldCheckId != checkedId) {
				if (checkedId != R.id.scene_main_home_new_radio_02) {
					// 服装界面不改变选中项
					oldCheckId = checkedId;
				}

				if (checkedId == R.id.scene_main_home_new_radio_01) {
					// 访问世界地图
					clearOldActivity();
					startHomeActivity(EarthMapActivity.class);
				} else if (checkedId == R.id.scene_main_home_new_radio_02) {
					// 进入服装界面
					startSceneActivity(FashionActivity.class);
					// Fashion opens on top without replacing oldActivity, so the bar is set back
					// to the previous tab. That fires this listener again with oldCheckId, and the
					// guard above ignores it. If no tab was recorded yet, check(-1) clears the
					// selection, and the -1 it reports is ignored the same way.
					radioGroup.check(oldCheckId);
				} else if (checkedId == R.id.scene_main_home_new_radio_03) {
					// 进入好友列表界面
					clearOldActivity();
					startHomeActivity(FriendsActivity.class);
				} else if (checkedId == R.id.scene_main_home_new_radio_04) {
					// 进入排行榜列表界面
					clearOldActivity();
					startHomeActivity(BillboardActivity.class);
				} else if (checkedId == R.id.scene_main_home_new_radio_05) {
					// 进入任务界面
					clearOldActivity();
					startHomeActivity(TaskActivity.class);
				} else if (checkedId == R.id.scene_main_home_new_radio_06) {
					// 进入公告界面
					removeONNoticeDataListener();
					clearOldActivity();
					startHomeActivity(NoticeActivity.class);
				}

			}
		}
	};

	@Override
	protected void onCreate() {
		super.onCreate();

		homeActivity = this;
		// The layout must be set before initView, because every findViewById there reads from it.
		setContent(R.layout.new_scene_main_home, null);
		onHomeDataDeal = new OnHomeDataDeal(this, this.getGameContent());
		intoWorldDeal = new IntoWorldDeal(this, this.getGameContent());
		intoFashionDeal = new IntoFashionDeal(this, this.getGameContent());
		intoFriendDeal = new IntoFriendDeal(this, this.getGameContent());
		initView();
		getGameContent().setSceneCount(HOME);
		// 添加监听
		intoFashionDeal.addIntoFashionListener();
		onHomeDataDeal.addOnHomeDataListener();
		intoWorldDeal.addIntoWorldListener();
		intoFriendDeal.addIntoFriendListener();
		getGameContent().getConnContent().addConnectListener(HomeActivity.this);

		getGameContent().setOnAttireChangeListener(onclotheChangeListener);

		getGameContent().setOnIconChangeListener(onIconChangeListener);

		getGameContent().setNotFirstIntoHome(true);

		isEnterHome = true;
	}

	private void initView() {
		// 单选按钮监听
		radioGroup = (RadioGroup) findViewById(R.id.scene_main_home_new_radiogroup);
		radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
		// 单选默认选中地图
		onCheckedChangeListener.onCheckedChanged(radioGroup,
				R.id.scene_main_home_new_radio_01);

		// 单选选中事件
		findViewById(R.id.scene_main_home_new_radio_01).setOnClickListener(radioOnclickListener);
		findViewById(R.id.scene_main_home_new_radio_02).setOnClickListener(radioOnclickListener);
		findViewById(R.id.scene_main_home_new_radio_03).setOnClickListener(radioOnclickListener);
		findViewById(R.id.scene_main_home_new_radio_04).setOnClickListener(radioOnclickListener);
		findViewById(R.id.scene_main_home_new_radio_05).setOnClickListener(radioOnclickListener);
		findViewById(R.id.scene_main_home_new_radio_06).setOnClickListener(radioOnclickListener);
		
		// 玩家服饰
		scene_main_player = (RelativeLayout) findViewById(R.id.scene_main_player);
		// The figure stays hidden until updataPlayerAttire receives the first attire.
		scene_main_player.setVisibility(View.GONE);
		scene_main_fashion_player_trousers = (ImageView) findViewById(R.id.scene_main_player_trousers);
		scene_main_fashion_player_clothes = (ImageView) findViewById(R.id.scene_main_player_clothes);
		scene_main_fashion_player_head = (ImageView) findViewById(R.id.scene_main_player_head);

		// 玩家人气
		textview_popularlty = (TextView) findViewById(R.id.textview_popularlty);
		textview_popularlty.setTextColor(Color.YELLOW);
		// 玩家昵称
		textview_NickName = (TextView) findViewById(R.id.playerName);
		textview_NickName.setTextColor(Color.YELLOW);
		// 玩家魅力
		textview_charm = (TextView) findViewById(R.id.textview_charm);
		textview_charm.setTextColor(Color.YELLOW);
		// 胜率
		textview_win_probability = (TextView) findViewById(R.id.textview_win_probability);
		textview_win_probability.setTextColor(Color.YELLOW);
		// 粉丝数量
		textview_fans = (TextView) findViewById(R.id.textview_fans);
		textview_fans.setTextColor(Color.YELLOW);

		scene_main_home_new_player_info_icon = (ImageView) findViewById(R.id.scene_main_home_new_player_info_icon);

		scene_main_home_new_player_info_icon
				.setOnClickListener(onInfoIconClickListener);

		// The listener is registered before the request goes out, so a quick reply still reaches
		// downloadNoticeImage.
		addOnNoticeDataListener();
		
		getGameActivity().getGameContent().getGameConn()
				.sendDownloadNoticeImageInfo();// 公告图片下载信息包
		
		
	}

	/**
	 * Plays the exit animation on the current child, then finishes it. Nulling the reference makes
	 * a second call a no-op.
	 */
	private void clearOldActivity() {
		if (oldActivity != null) {
			oldActivity.getContentView().startAnimation(
					AnimationUtils.loadAnimation(getGameActivity(),
							R.anim.push_left_out));
			oldActivity.finish();
			oldActivity = null;
		}
	}

	/**
	 * Keeps the returned scene so the next tab switch can close it. Callers run clearOldActivity
	 * first, because otherwise the previous scene is dropped without being finished.
	 */
	private void startHomeActivity(Class<? extends SceneActivity> classType) {
		oldActivity = startSceneActivity(classType);
		oldActivity.getContentView().startAnimation(
				AnimationUtils.loadAnimation(getGameActivity(),
						R.anim.push_left_in));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits the whole game instead of closing the current child scene.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getGameActivity().exitGame();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Called by the data layer. All view updates are posted, and each text view is null-checked
	 * before use. For example, a probability of 57 is shown as "57%".
	 */
	public void onDataChanged(final Player player, final Attire attire) {
		// 数据层调用更新数据操作
		myHandler.post(new Runnable() {

			@Override
			public void run() {
				playerself_ID = getGameContent().getRoleID();
				playerName = player.getNickName();
				// 昵称
				if (textview_NickName != null)
					textview_NickName.setText(playerName);
				// 玩家人气
				if (textview_popularlty != null)
					textview_popularlty.setText(String.valueOf(player
							.getPopularity()));
				// 玩家魅力值
				if (textview_charm != null)
					textview_charm.setText(String.valueOf(player.getCharm()));
				// 粉丝数量
				if (textview_fans != null)
					textview_fans.setText(String.valueOf(player.getFanNum()));
				if (textview_win_probability != null)
					textview_win_probability.setText(String.valueOf(player
							.getProbability())
							+ "%");
				updataPlayerAttire(attire);

				// Sex 0 gets the boy icon. Any other value gets the girl icon.
				if (getGameContent().getPlayer().getSex() == 0) {// 0-男
					scene_main_home_new_player_info_icon
							.setImageResource(R.drawable.icon_boy);
				} else {
					scene_main_home_new_player_info_icon
							.setImageResource(R.drawable.icon_girl);
				}

			}
		});

	}

	/**
	 * 主界面换装
	 * 
	 * @param attire
	 */
	private void updataPlayerAttire(Attire attire) {
		// Copies the three attire ids into the shared dress data before drawing, so other scenes
		// read the same outfit.
		String headId = attire.getHeadData();
		String clothesId = attire.getClothesData();
		String trousersId = attire.getTrousersData();

		// 设置数据层
		getGameContent().getDressData().setHeadData(headId);
		getGameContent().getDressData().setClothesData(clothesId);
		getGameContent().getDressData().setTrousersData(trousersId);

		updateAttire(headId, clothesId, trousersId);
		scene_main_player.setVisibility(View.VISIBLE);
	}

	private void updateAttire(final String headID, final String clotheID,
			final String trouserID) {
		// 更新View操作
		myHandler.post(new Runnable() {

			@Override
			public void run() {
				scene_main_fashion_player_head
						.setImageBitmap(getBitmapById(headID));

				scene_main_fashion_player_clothes
						.setImageBitmap(getBitmapById(clotheID));

				scene_main_fashion_player_trousers
						.setImageBitmap(getBitmapById(trouserID));
			}
		});

	}

	/**
	 * The asset base path is set on PictureUtil itself, so it is reset before each load to make
	 * the name resolve under gfx/dress/.
	 */
	private Bitmap getBitmapById(String path) {
		PictureUtil.setAssetBasePath("gfx/dress/");
		return PictureUtil.getBitmapByNameFormeAsset(path, this
				.getGameActivity());
	}

	@Override
	protected void onDestroy() {
		// Removes the same listeners and registrations that onCreate added, and clears the attire
		// and icon callbacks on the game content.
		super.onDestroy();
		intoFashionDeal.removeIntoFashionListener();
		onHomeDataDeal.removeOnHomeDataListener();
		intoWorldDeal.removeIntoWorldListener();
		getGameContent().getConnContent().removeConnectListener(HomeActivity.this);
		intoFriendDeal.removeIntoFriendListener();
		removeONNoticeDataListener();
		getGameContent().setOnAttireChangeListener(null);
		getGameContent().setOnIconChangeListener(null);
		
		// Rebuilds the background view's drawing cache and recycles that bitmap.
		View backgroundView = findViewById(R.id.scene_main_home_new_bg_anim);
		recycleViewBitmap(backgroundView);
		
		homeActivity = null;
		System.gc();
	}
	
	private void recycleViewBitmap(View view){
	       // Measuring with UNSPECIFIED and laying the view out at its measured size gives it
	       // bounds, which buildDrawingCache needs to produce a bitmap.
	       view.measure(
	                View.MeasureSpec.makeMeasureSpec(0, 
	                        View.MeasureSpec.UNSPECIFIED), 
	                View.MeasureSpec.makeMeasureSpec(0, 
	                        View.MeasureSpec.UNSPECIFIED));
	        view.layout(0, 0, 
	                view.getMeasuredWidth(), 
	                view.getMeasuredHeight());
	   
	        view.buildDrawingCache();
	        Bitmap bitmap = view.getDrawingCache();
	        if(bitmap!=null && !bitmap.isRecycled()){
	         bitmap.recycle();
	   }
	}
	
	public void intoWorldSuc() {
		System.out.println("进入世界地图成功");
		myHandler.post(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	public void intoWorldFail() {
		myHandler.post(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	@Override
	public void connectFail(int sceneCount) {
		// Failures reported for other scene counts are left to those scenes.
		if (sceneCount == HOME) {
			// 无网络
			myHandler.post(new Runnable() {

				@Override
				public void run() {
					NoNetDialog.showNoNetDialog(getGameActivity(), getGameContent());
				}
			});
		}
	}

	public void intoFashionFail() {
		myHandler.post(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	@Override
	public void intoBillboardSuc() {
		// A successful billboard entry switches the child scene the same way the billboard tab
		// does.
		myHandler.post(new Runnable() {

			@Override
			public void run() {
				clearOldActivity();
				startHomeActivity(BillboardActivity.class);
			}
		});
	}

	@Override
	public void intoBillboardFail() {
		myHandler.post(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	public void intoFriendSuc() {
		myHandler.post(new Runnable() {

			@Override
			public void run() {
				clearOldActivity();
				startHomeActivity(FriendsActivity.class);
			}
		});
	}

	/**
	 * Shows a short toast and leaves the current child scene open.
	 */
	public void intoFriendFail() {
		myHandler.post(new Runnable() {

			@Override
			public void run() {
				MyToast.makeText(getGameActivity(), "进入房间失败。。。",
						MyToast.LENGTH_SHORT).show();
			}
		});
	}

	public void updateNickName(){
		myHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// Unlike onDataChanged, this has no null check and depends on initView having run.
				textview_NickName.setText(getGameContent().getPlayer().getNickName());
			}
		});
	}
	
	/**
	 * Handler() binds to the looper of the thread that constructs this activity, and every posted
	 * runnable in this class runs there.
	 */
	Handler myHandler = new Handler();

	private OnAttireChangeListener onclotheChangeListener = new OnAttireChangeListener() {

		@Override
		public void updatePlayerAttire(String headId, String clotheId,
				String trouserId) {
			updateAttire(headId, clotheId, trouserId);

		}

	};

	private OnIconChangeListener onIconChangeListener = new OnIconChangeListener() {

		@Override
		public void updatePlayerIcon() {
			Player player = getGameContent().getPlayer();
			// The literal "NULL" path means there is no custom image. If loading from storage
			// returns null, the current icon is kept.
			if (!player.getImagePath().equals("NULL")) {
				Bitmap myhead = PictureUtil
						.getBitmapFromSd(player.getImagePath(),
								getGameActivity());
				if (myhead != null) {
					scene_main_home_new_player_info_icon.setImageBitmap(myhead);
				}
			}
		}

	};

	@Override
	public void downloadNoticeImage(final String imageTag, final String md5) {// 获取是否有新的公告
		System.out.println("登陆公告获取");
		SharedPreferences sharedPreferences = getGameActivity()
				.getSharedPreferences("notice", Context.MODE_PRIVATE);

		// Reads the md5 stored in the "notice" preferences. A missing entry yields null and counts
		// as unseen.
		final String oldMd5 = sharedPreferences.getString("md5", null);
		myHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// The notice tab opens when no md5 is stored or the new one differs. md5 itself
				// must be non-null for equals.
				if(oldMd5 == null || !md5.equals(oldMd5)){// 本地没有记录或公告已更新时打开公告界面
					// Child index 5 is taken as the notice button. If setChecked already delivered
					// the change through the group, the direct call below hits the oldCheckId
					// guard and does nothing.
					RadioButton button = (RadioButton)radioGroup.getChildAt(5);
					button.setChecked(true);
					onCheckedChangeListener.onCheckedChanged(radioGroup, R.id.scene_main_home_new_radio_06);
				}
				
			}
		});
		// Unregisters right after posting, so the check runs only once per registration.
		removeONNoticeDataListener();
	}
	@Override
	public void addOnNoticeDataListener() {
		getGameContent().getOnNoticeDataContent().addOnDataListener(HomeActivity.this);
	}

	@Override
	public void removeONNoticeDataListener() {
		getGameContent().getOnNoticeDataContent().removeOnDataListener(HomeActivity.this);
	}
}
