/*
 * Shows the friends who can be invited into the current room, six per page. onCreate requests
 * entries 1 to 6, registers a friend-data listener and a connection listener, and shows a progress
 * dialog that a timer closes after five seconds. setFrienddata takes a page of players, copies it
 * into playerlist, downloads head images from FTP when their path stays inside the SD folder, and
 * creates or refreshes the adapter. The page buttons move the adapter's page and request the
 * matching range, and changeButtonState enables them from that page and friendNum. onDestroy
 * removes both listeners.
 */
package com.og.superstar.scene.pk;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.og.superstar.R;
import com.og.superstar.control.OnReadyFriendDataDeal;
import com.og.superstar.event.ConnectListener;
import com.og.superstar.net.bean.Player;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.adapter.InvitedFriendAdapter;
import com.og.superstar.tool.MyProgressDialog;
import com.og.superstar.tool.MyToast;
import com.og.superstar.utils.NoNetDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InvitedFriend extends SceneActivity implements ConnectListener {

	// 显示场景标识常量
	private static int invited_friend = 12;

	/**
	 * Created with the activity, so every posted Runnable (button state, list updates, dialogs)
	 * runs on that thread.
	 */
	Handler handler = new Handler();
	List<Player> playerlist = new ArrayList<Player>();
	int invite_playerID = 0;
	int roomID = 0;
	/**
	 * Starts at 1 before any adapter exists, so the left button is disabled on the first page.
	 */
	int page = 1;
	/**
	 * Total friend count, read once in onCreate; only the right-button checks use it.
	 */
	int friendNum;
	private MyProgressDialog myDialog = null;
	private Timer timer = new Timer();

	/** 组建 */
	private ImageButton scene_pk_button_invited_exit, // 返回按钮
			scene_pk_button_invited_refresh,// 刷新按钮
			scene_pk_button_invited_lift, scene_pk_button_invited_right;
	private ListView scene_main_pk_ready_invited_listView_friendList;// 邀战列表
	InvitedFriendAdapter invitedFriendAdapter;// 邀战适配器

	/**
	 * While true, refresh taps are ignored; a timer clears it four or five seconds after it is
	 * set.
	 */
	private boolean isInviting;// 是否在邀战

	private OnReadyFriendDataDeal onReadyFriendDataDeal;

	@Override
	protected void onCreate() {
		super.onCreate();
		setContent(R.layout.new_scene_pk_ready_invited, null);
		onReadyFriendDataDeal = new OnReadyFriendDataDeal(this, getGameContent());
		roomID = getGameContent().getRoomID();
		friendNum = getGameContent().getFriendNum();
		initView();
		initEvent();
		changeButtonState();
		// Requests the first page; page n always asks for entries (n-1)*6+1 to (n-1)*6+6.
		getGameContent().getGameConn().sendRequestFriendsIntoRoomList((short) 1, (short) 6);
		this.onReadyFriendDataDeal.addOnReadyFriendDataListener();
		getGameContent().getConnContent().addConnectListener(this);

		myDialog = MyProgressDialog.show(getGameActivity(), "正在刷新好友列表信息..");
		// If no reply dismisses the dialog first, this closes it after 5000 ms and re-allows
		// refresh.
		this.timer.schedule(new TimerTask() {
			public void run() {
				isInviting = false;
				if (myDialog.isShowing())
					myDialog.dismiss();
			}
		}, 5000);
	}

	private void initView() {
		scene_pk_button_invited_refresh = (ImageButton) this
				.findViewById(R.id.scene_pk_button_invited_refresh);
		scene_pk_button_invited_exit = (ImageButton) this
				.findViewById(R.id.scene_pk_button_invited_exit);
		scene_pk_button_invited_lift = (ImageButton) this
				.findViewById(R.id.scene_pk_button_invited__lift);
		scene_pk_button_invited_right = (ImageButton) this
				.findViewById(R.id.scene_pk_button_invited__right);
		// 邀战列表
		scene_main_pk_ready_invited_listView_friendList = (ListView) this
				.findViewById(R.id.scene_main_pk_invited__listView_friendList);
	}

	private void initEvent() {
		scene_pk_button_invited_refresh.setOnClickListener(onClickListener);
		scene_pk_button_invited_exit.setOnClickListener(onClickListener);
		scene_pk_button_invited_lift.setOnClickListener(onClickListener);
		scene_pk_button_invited_right.setOnClickListener(onClickListener);
		scene_main_pk_ready_invited_listView_friendList.setOnItemClickListener(onItemClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			if (v == scene_pk_button_invited_exit) {
				finish();
			} else if (v == scene_pk_button_invited_lift) {
				if (invitedFriendAdapter != null
						&& invitedFriendAdapter.getPage() > 1) {
					// The range comes from the page after stepping back; if the adapter now
					// reports 2, entries 7 to 12 are requested.
					invitedFriendAdapter.previousPage();
					getGameContent().getGameConn()
							.sendRequestFriendsIntoRoomList(
									(short) (((invitedFriendAdapter.getPage() - 1) * 6) + 1),
									(short) (((invitedFriendAdapter.getPage() - 1) * 6) + 6));
				} else {
					MyToast.makeText(getGameActivity(), "已尽头，没有好友了",
							MyToast.LENGTH_SHORT).show();
				}
				changeButtonState();
			} else if (v == scene_pk_button_invited_right) {
				if (invitedFriendAdapter != null
						&& friendNum > invitedFriendAdapter.getPage() * 6) {
					invitedFriendAdapter.nextPage();
					getGameContent().getGameConn()
							.sendRequestFriendsIntoRoomList(
									(short) (((invitedFriendAdapter.getPage() - 1) * 6) + 1),
									(short) (((invitedFriendAdapter.getPage() - 1) * 6) + 6));
				} else {
					MyToast.makeText(getGameActivity(), "已尽头，没有好友了",
							1000).show();
				}
				changeButtonState();
			} else if (v == scene_pk_button_invited_refresh) {
				// Sends the first-page request at most once per timer window, then shows the
				// dialog on the handler thread.
				if (!isInviting) {
					getGameContent().getGameConn()
							.sendRequestFriendsIntoRoomList((short) 1,
									(short) 6);
					isInviting = true;
					changeButtonState();
					handler.post(new Runnable() {
						public void run() {
							myDialog = MyProgressDialog.show(getGameActivity(),
									"正在刷新好友列表信息..");
							timer.schedule(new TimerTask() {
								public void run() {
									isInviting = false;
									if (myDialog.isShowing())
										myDialog.dismiss();
								}
							}, 4000);
						}
					});
				}
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// playerlist holds only the page on screen, so the row position indexes it directly.
			invite_playerID = playerlist.get(position).getFriendID();
		}
	};

	/**
	 * 方法描述：改变按钮状态
	 */
	private void changeButtonState() {
		handler.post(new Runnable() {
			public void run() {
				if (invitedFriendAdapter != null) {
					page = invitedFriendAdapter.getPage();
				}
				if (page <= 1) {
					scene_pk_button_invited_lift.setEnabled(false);
					scene_pk_button_invited_lift
							.setImageResource(R.drawable.new_scene_pk_button_find_friend_lift_not);
				} else {
					scene_pk_button_invited_lift.setEnabled(true);
					scene_pk_button_invited_lift
							.setImageResource(R.drawable.new_scene_pk_button_find_friend_lift);
				}
				// With 12 friends on page 2, 12 <= 12 disables the right button.
				if (friendNum <= page * 6) {
					scene_pk_button_invited_right.setEnabled(false);
					scene_pk_button_invited_right
							.setImageResource(R.drawable.new_scene_pk_button_find_friend_right_not);
				} else {
					scene_pk_button_invited_right.setEnabled(true);
					scene_pk_button_invited_right
							.setImageResource(R.drawable.new_scene_pk_button_find_friend_right);
				}

			}
		});
	}

	/**
	 * 方法描述：将获取到的数据存放到List
	 *
	 * @param playerList
	 */
	public void setFrienddata(final List<Player> playerList) {

		handler.post(new Runnable() {

			public void run() {
				// The page is copied into the list the adapter holds, so notifyDataSetChanged shows
				// it and item taps index the same list.
				playerlist.clear();
				playerlist.addAll(playerList);
				// 从Ftp得到头像
				for (int i = 0; i < playerList.size(); i++) {
					// The literal "NULL" marks a player with no head image, so nothing is
					// downloaded.
					if (!playerList.get(i).getImagePath().equals("NULL")) {
						String sdPath = getGameContent().getFtpOperation().getSDPath();
						String headImagePath = sdPath + File.separator
								+ playerList.get(i).getImagePath();
						// Skips any image path that resolves outside the SD folder, for example
						// one climbing out with "..".
						if (!isInsideFolder(sdPath, headImagePath)) {
							continue;
						}
						getGameContent().getFtpOperation().downLoadFileFromFtp(
								"SuperStar",
								playerList.get(i).getImagePath(),
								headImagePath);
					}
				}

				// Closes the progress dialog as soon as data arrives, before the timer fires.
				if (myDialog.isShowing()) {
					myDialog.dismiss();
				}
				// An empty page leaves the previous adapter contents in place and only shows the
				// "no online friends" toast.
				if (playerlist.size() > 0) {
					if (invitedFriendAdapter == null) {
						invitedFriendAdapter = new InvitedFriendAdapter(
								getGameActivity(),
								InvitedFriend.this,
								playerlist,getGameContent());
						scene_main_pk_ready_invited_listView_friendList
								.setAdapter(invitedFriendAdapter);
					} else {
						invitedFriendAdapter.notifyDataSetChanged();
					}
					MyToast.makeText(getGameActivity(), "刷新成功",
							MyToast.LENGTH_SHORT).show();
				} else {
					MyToast.makeText(getGameActivity(), "暂时没有在线好友",
							MyToast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private static boolean isInsideFolder(String baseDir, String filePath) {
		try {
			// Canonical paths resolve ".." and links before the prefix test; appending the
			// separator keeps a sibling such as "/sd/ab2" from matching a base of "/sd/ab".
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside, so that image is skipped.
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		playerlist.clear();
		this.onReadyFriendDataDeal.removeOnReadyFriendDataListener();
		getGameContent().getConnContent().removeConnectListener(this);
	}

	@Override
	public void connectFail(int sceneCount) {
		// Shows the no-network dialog only for failures tagged with this scene's number.
		if (sceneCount == invited_friend) {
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
