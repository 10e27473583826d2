/*
 * Shows the player's online friends six per page so they can be joined in PK rooms. onCreate
 * requests friends 1 to 6, registers the connection and search listeners, and shows a progress
 * dialog that a timer closes after 5 seconds. The paging buttons request the range from
 * (page-1)*6+1 to (page-1)*6+6. updataFindFriend takes a page of players and their rooms on the
 * handler's thread. It refills the lists the adapter shows and downloads head images over FTP into
 * the SD folder. Then it creates the adapter or refreshes it. onDestroy unregisters both listeners
 * and sets the scene count back to PKActivity.PK.
 */
package com.og.superstar.scene.pk;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.og.superstar.R;
import com.og.superstar.control.SearchFriendIntoPKDeal;
import com.og.superstar.event.ConnectListener;
import com.og.superstar.net.bean.Player;
import com.og.superstar.net.bean.Room;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.adapter.FindFriendAdapter;
import com.og.superstar.tool.MyProgressDialog;
import com.og.superstar.tool.MyToast;
import com.og.superstar.utils.NoNetDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 查看找好友
 * 
 * 
 */
public class FindFriend extends SceneActivity implements ConnectListener {

	/**
	 * This scene id is registered through setSceneCount and compared in connectFail, so only
	 * failures reported for this screen open the no-network dialog.
	 */
	private static int PK_find_friend = 11;
	FindFriendAdapter findFriendAdapter;

	/********************* 获取view **********************/
	private ImageButton scene_pk_button_find_friend_refresh; // 刷新
	private ImageButton scene_pk_button_find_friend_exit; // 退出
	private ImageButton scene_pk_button_find_friend_lift; // 上一页
	private ImageButton scene_pk_button_find_friend_right; // 下一页
	private ListView scene_main_pk_find_friend_listView_friendList; // 查看好友列表

	/**
	 * The handler posts to the looper of the thread that constructs this object. updataFindFriend
	 * and connectFail go through it to touch views.
	 */
	Handler handler = new Handler();
	/**
	 * These list objects are given to the adapter, so they are cleared and refilled but never
	 * reassigned.
	 */
	List<Player> friendPlayerList = new ArrayList<Player>();
	List<Room> friendRoomList = new ArrayList<Room>();
	public MyProgressDialog myDialog = null; // 进度条显示
	private Timer timer = new Timer();

	/**
	 * The page number starts at 1 and follows the adapter's page once the adapter exists.
	 */
	int page = 1;
	/**
	 * friendNum is read once in onCreate and used by changeButtonState. The right-button handler
	 * instead reads getFriendNum() fresh on every click.
	 */
	int friendNum;

	SearchFriendIntoPKDeal searchFriendIntoPKDeal;

	/**
	 * While true, refresh clicks are ignored. A timer task sets it back to false.
	 */
	private boolean isFinding = false;
	@Override
	protected void onCreate() {
		super.onCreate();
		// 初始化界面显示
		setContent(R.layout.new_scene_pk_find_friend, null);

		// 设置监听
		searchFriendIntoPKDeal = new SearchFriendIntoPKDeal(this,
				getGameContent());

		// 发送查询好友
		getGameContent().getGameConn().sendFindFriendInPkHall((short) 1,
				(short) 6);
		 friendNum = getGameContent().getFriendNum();

		initView();
		initEvent();
		changeButtonState();
		getGameContent().getConnContent().addConnectListener(this);
		getGameContent().setSceneCount(PK_find_friend);
		// 添加查询好友监听
		searchFriendIntoPKDeal.addSearchFriendIntoPKListener();
		// 设置进度条
			myDialog = MyProgressDialog.show(
					getGameActivity(), "正在刷新好友列表信息..");
		// This first task clears isFinding only if the dialog is still showing. The refresh task
		// at the bottom clears it unconditionally.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (myDialog.isShowing()) {
					isFinding=false;
					myDialog.dismiss();
				}
			}
		}, 5000);
	}

	/**
	 * 初始化界面元素
	 */
	private void initView() {
		scene_pk_button_find_friend_refresh = (ImageButton) findViewById(R.id.scene_pk_button_find_friend_refresh);// 刷新
		scene_pk_button_find_friend_exit = (ImageButton) findViewById(R.id.scene_pk_button_find_friend_exit);// 退出
		scene_pk_button_find_friend_lift = (ImageButton) findViewById(R.id.scene_pk_button_find_friend_lift);// 上一页
		scene_pk_button_find_friend_right = (ImageButton) findViewById(R.id.scene_pk_button_find_friend_right);// 下一页
		scene_main_pk_find_friend_listView_friendList = (ListView) findViewById(R.id.scene_main_pk_find_friend_listView_friendList);
	}

	/**
	 * 设置控件点击事件
	 */
	private void initEvent() {
		scene_pk_button_find_friend_refresh.setOnClickListener(onClickListener);
		scene_pk_button_find_friend_exit.setOnClickListener(onClickListener);
		scene_pk_button_find_friend_lift.setOnClickListener(onClickListener);
		scene_pk_button_find_friend_right.setOnClickListener(onClickListener);
	}

	/**
	 * 设置监听事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v == scene_pk_button_find_friend_exit) {
				finish();
			} else if (v == scene_pk_button_find_friend_lift) {
				// up

				if (findFriendAdapter != null
						&& findFriendAdapter.getPage() > 1) {
					findFriendAdapter.previousPage();
					// 发送查询好友
					getGameContent().getGameConn().sendFindFriendInPkHall(
							(short) ((findFriendAdapter.getPage() - 1) * 6 + 1),
							(short) ((findFriendAdapter.getPage() - 1) * 6 + 6));

				} else {
					MyToast.makeText(getGameActivity(), "已尽头，没有好友了",
							MyToast.LENGTH_SHORT).show();
				}
				changeButtonState();

			} else if (v == scene_pk_button_find_friend_right) {
				// down
				if (findFriendAdapter != null
						&& getGameContent().getFriendNum() > findFriendAdapter
								.getPage() * 6) {
					findFriendAdapter.setPage(findFriendAdapter.getPage() + 1);
					getGameContent().getGameConn().sendFindFriendInPkHall(
							(short) ((findFriendAdapter.getPage() - 1) * 6 + 1),
							(short) ((findFriendAdapter.getPage() - 1) * 6 + 6));
				} else {
					MyToast.makeText(getGameActivity(), "已尽头，没有好友了",
							1000).show();
				}
				changeButtonState();

			} else if (v == scene_pk_button_find_friend_refresh) {
				// A refresh always asks for friends 1 to 6, whatever page the adapter is on.
				if (!isFinding) {
					// 刷新
					// 发送查询好友
					getGameContent().getGameConn().sendFindFriendInPkHall(
							(short) (1), (short) (6));
					changeButtonState();
					isFinding=true;
					// 设置进度条
						myDialog =MyProgressDialog.show(
								getGameActivity(), "正在刷新好友列表信息..");
					// After 4000 ms the dialog is closed if it is still showing, and refresh is
					// allowed again.
					timer.schedule(new TimerTask() {

						@Override
						public void run() {

							if (myDialog.isShowing()) {
								myDialog.dismiss();
							}
							isFinding=false;
						}
					}, 4000);
				}

			}

		}
	};

	/**
	 * 改变按钮状态
	 */
	private void changeButtonState() {
		// up
		if(findFriendAdapter!=null){
			page=findFriendAdapter.getPage();
		}
	
		// The left button is disabled on page 1 or below. The right button is disabled when
		// friendNum < page*6. For example, 14 friends on page 3 gives 14 < 18, so the right button
		// is disabled.
		if (page <= 1) {
			scene_pk_button_find_friend_lift.setEnabled(false);
			scene_pk_button_find_friend_lift
					.setImageResource(R.drawable.new_scene_pk_button_find_friend_lift_not);
		} else {
			scene_pk_button_find_friend_lift.setEnabled(true);
			scene_pk_button_find_friend_lift
					.setImageResource(R.drawable.new_scene_pk_button_find_friend_lift);
		}
		// down
		if (friendNum < (page) * 6) {
			scene_pk_button_find_friend_right
					.setEnabled(false);
			scene_pk_button_find_friend_right
					.setImageResource(R.drawable.new_scene_pk_button_find_friend_right_not);
		} else {
			scene_pk_button_find_friend_right.setEnabled(true);
			scene_pk_button_find_friend_right
					.setImageResource(R.drawable.new_scene_pk_button_find_friend_right);
		}

	}

	/**
	 * 更新好友列表
	 * 
	 * @param playerList
	 *            好友列表
	 */
	public void updataFindFriend(final List<Player> playerList,
			final List<Room> roomList) {

		handler.post(new Runnable() {

			@Override
			public void run() {

				// The page is copied into the lists the adapter holds, so the adapter shows it.
				friendPlayerList.clear();
				friendPlayerList.addAll(playerList);
				friendRoomList.clear();
				friendRoomList.addAll(roomList);
				// Only the dialog is closed here. isFinding stays true until the refresh timer
				// clears it.
				if (myDialog.isShowing()) {
					myDialog.dismiss();
					
				}
				if (friendPlayerList.size() > 0) {
					// The loop bound is playerList's size while the items are read from
					// friendPlayerList. The two match because of the copy just above.
					for (int i = 0; i < playerList.size(); i++) {
						// An image path equal to the string "NULL" means there is no head image to
						// fetch.
						if (!friendPlayerList.get(i).getImagePath().equals("NULL")) {
							String sdFolder = getGameContent().getFtpOperation()
									.getSDPath()
									+ File.separator;
							String headImagePath = sdFolder
									+ playerList.get(i)
											.getImagePath();
							// A download is made only when the resolved target lies strictly
							// inside sdFolder. This keeps an image path holding ".." from writing
							// elsewhere.
							if (isInsideFolder(sdFolder, headImagePath)) {
								getGameContent()
										.getFtpOperation()
										.downLoadFileFromFtp(
												"SuperStar",
												friendPlayerList.get(i)
														.getImagePath(),
												headImagePath);
							}
						}
					}
					// The first non-empty reply creates the adapter over the shared lists. Later
					// replies only notify it and show a success toast.
					if (findFriendAdapter == null) {
						findFriendAdapter = new FindFriendAdapter(getGameActivity(),FindFriend.this, friendPlayerList,friendRoomList,
								getGameContent(),getGameActivity());
						scene_main_pk_find_friend_listView_friendList.setAdapter(findFriendAdapter);
					} else {
						findFriendAdapter.notifyDataSetChanged();
						MyToast.makeText(getGameActivity(),
								"刷新成功", MyToast.LENGTH_SHORT).show();
					}

				} else {
					MyToast.makeText(getGameActivity(), "暂时没有好友在线",
							MyToast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * 判断本地文件路径是否位于指定目录之内
	 */
	private static boolean isInsideFolder(String folder, String path) {
		// Both paths are made canonical, which resolves "." and ".." and symbolic links. A
		// trailing separator is added so that folder "/sd/ab" cannot match "/sd/abc/x". The length
		// check rejects the folder itself. Any IOException counts as outside.
		try {
			String folderPath = new File(folder).getCanonicalPath();
			if (!folderPath.endsWith(File.separator)) {
				folderPath = folderPath + File.separator;
			}
			String filePath = new File(path).getCanonicalPath();
			return filePath.startsWith(folderPath)
					&& filePath.length() > folderPath.length();
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The screen stops listening for connection and search events, and the scene count is restored
	 * to PKActivity.PK for the screen underneath.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		friendPlayerList.clear();
		getGameContent().getConnContent().removeConnectListener(this);
		searchFriendIntoPKDeal.removeSearchFriendIntoPKListener();
		getGameContent().setSceneCount(PKActivity.PK);
	}

	@Override
	public void connectFail(int sceneCount) {

		// Failures reported for any other scene count are ignored here.
		if (sceneCount == PK_find_friend) {
			handler.post(new Runnable() {

				@Override
				public void run() {

					NoNetDialog.showNoNetDialog(getGameActivity(),
							getGameContent());
				}

			});
		}

	}
}
