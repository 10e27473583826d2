/*
 * Picks a joinable PK room for a quick game and starts joining it. fastIntoRoom drops rooms with
 * status 152 or a full player count. It records each kept room's position in roomList and groups
 * the rooms by single bet. A random room is taken from the lowest non-empty bet group. A paid room
 * first asks for confirmation, while a free room is joined at once. sendIntoSelecctedRoom writes
 * the room and its matching music pack into the game content, shows a progress dialog with a
 * 10-second fallback close, then sends the join request. When nothing qualifies, a dialog offers
 * to create a room.
 */
package com.og.superstar.scene.pk;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.base.GameActivity;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Room;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.world.EarthMapActivity;
import com.og.superstar.tool.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 快速游戏
 * 
 */
public class FastGame {
	private GameActivity gameActivity;
	private AlertDialog dialog;
	private AlertDialog findDialogTip;
	private AlertDialog enterDialogTip;
	private EarthMapActivity ema;
	/**
	 * The three lists are stored as the references passed to the constructor. musicList is read by
	 * the same index as roomList, so the two lists must line up entry for entry.
	 */
	private List<Room> roomList ;
	private List<MusicPack> musicList;
	private List<Integer> roomIDList;
	/**
	 * One timer is shared by every join attempt from this object; each attempt schedules its own
	 * dismiss task on it.
	 */
	private Timer timer = new Timer();
	
	public FastGame(GameActivity gameActivity, 
			List<Room> roomList, 
			List<MusicPack> musicList,
			List<Integer> roomIDList) {
		this.gameActivity = gameActivity;
		this.roomList = roomList;
		this.musicList = musicList;
		this.roomIDList = roomIDList;
	}
	
	/**
	 * 快速登录房间
	 */
	public void fastIntoRoom() {
		int size = roomList.size(); 
		List<Room> roomListBet0 = new ArrayList<Room>();
		List<Room> roomListBet100 = new ArrayList<Room>();
		List<Room> roomListBet200 = new ArrayList<Room>();
		List<Room> roomListBet500 = new ArrayList<Room>();
		List<Room> roomListBet1000 = new ArrayList<Room>();
		if (size>0) {
			for (int i = 0; i < size; i++) {
				Room room = roomList.get(i);
				// Rooms with status 152 and full rooms are skipped.
				if(room.getStatus()==152){
					continue;
				}
				if(room.getCount()>=room.getMAX()){
					continue;
				}
				// The position in roomList is saved so that sendIntoSelecctedRoom can pick the
				// music pack at the same index in musicList.
				room.setIndexOnFastGame(i);
				switch (room.getSingleBet()) {
				case 0:
					roomListBet0.add(room);
					break;
				case 100:
					roomListBet100.add(room);
					break;
				case 200:
					roomListBet200.add(room);
					break;
				case 500:
					roomListBet500.add(room);
					break;
				case 1000:
					roomListBet1000.add(room);
					break;
				// Any bet outside the listed values lands in the bet-0 group and is tried first.
				// For example, a 300-bet room goes here, but getIntoSelectedRoom still sees 300 >
				// 0 and asks for confirmation before joining.
				default:
					roomListBet0.add(room);
					break;
				}
			}
			
			// Groups are tried cheapest first. For example, if only 200- and 500-bet rooms are
			// open, the 200 group is used and the 500 rooms are never considered.
			if (roomListBet0.size() > 0) {
				getIntoSelectedRoom(roomListBet0);
			} else if (roomListBet100.size() > 0) {
				getIntoSelectedRoom(roomListBet100);
			} else if (roomListBet200.size() > 0){
				getIntoSelectedRoom(roomListBet200);
			} else if (roomListBet500.size() > 0) {
				getIntoSelectedRoom(roomListBet500);
			} else if (roomListBet1000.size() > 0){
				getIntoSelectedRoom(roomListBet1000);
			} else {
				// Here the no-room dialog is posted through SceneActivity.handler, whereas the
				// empty-list branch below shows it directly on the calling thread.
				SceneActivity.handler.post(new Runnable() {
					
					@Override
					public void run() {
						showNoRoomDialog();
					}
				});
				
			}
		} else {
			showNoRoomDialog();
		}
	}
	
	/**
	 * 没有房间显示的dialog对话框
	 */
	private void showNoRoomDialog() {
		// Each call replaces the dialog field, so the listeners below dismiss whichever dialog was
		// built last.
		dialog = new AlertDialog.Builder(gameActivity).create();
		View view = LayoutInflater.from(gameActivity).inflate(R.layout.dialog_no_room_tip,null);
		ImageButton button_again = (ImageButton) view.findViewById(R.id.pk_button_create_ok); // 继续创建
		ImageButton button_exit = (ImageButton) view.findViewById(R.id.button_pk_create_back); // 退出创建
		dialog.show();// 显示
		dialog.setCanceledOnTouchOutside(false);// 其他地方点击无效
		dialog.setContentView(view);// 显示所期望的view

		// exit
		button_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// again 创建房间
		button_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Confirming leaves this flow and opens the CreateNewRoom scene.
				gameActivity.startSceneActivity(CreateNewRoom.class);
			}
		});
	}
	
	/**
	 * 显示请求进入房间的dialog对话框
	 */
	private void showAskIntoRoomDialog(final Room room) {
		// The room is final so the confirm listener can join that exact room later.
		findDialogTip = new AlertDialog.Builder(gameActivity).create();
		View view = LayoutInflater.from(gameActivity).inflate(R.layout.new_scene_pk_toast_fastcharge,null);
		TextView tv = (TextView) view.findViewById(R.id.new_scene_pk_toast_charge_tip);
		tv.setText("为您找到了一个需要报名费" + room.getSingleBet() + "的房间，确定要进入吗？");
		ImageButton button_again = (ImageButton) view.findViewById(R.id.new_scene_pk_fastcharge_toast_button_0k);
		ImageButton button_exit = (ImageButton) view.findViewById(R.id.new_scene_pk_fastcharge_toast_button_cancel);
		findDialogTip.show();// 显示
		findDialogTip.setCanceledOnTouchOutside(false);// 其他地方点击无效
		findDialogTip.setContentView(view);// 显示所期望的view

		button_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendIntoSelecctedRoom(room);
				findDialogTip.dismiss();
			}
		});
		button_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				findDialogTip.dismiss();
			}
		});
		
	}
	
	/**
	 * 得到选定的房间
	 * @param selectedRoomList 选择的房间列表
	 */
	private void getIntoSelectedRoom(List<Room> selectedRoomList) {
		Random random = new Random();
		// nextInt(size) returns 0 to size-1. Callers only pass non-empty groups, so the bound is
		// at least 1.
		int roomIndex = random.nextInt(selectedRoomList.size());
		int roomBet = selectedRoomList.get(roomIndex).getSingleBet();
		if (roomBet > 0) {
			showAskIntoRoomDialog(selectedRoomList.get(roomIndex)); //詢問是否需要扣除一定的費用才可以進入房間
		} else {
			sendIntoSelecctedRoom(selectedRoomList.get(roomIndex));
		}
	}
	
	/**
	 * 發送進入房間
	 * @param room 要進入的房間
	 */
	public void sendIntoSelecctedRoom(Room room) {
		// The room must carry an indexOnFastGame that is valid in musicList. fastIntoRoom sets it,
		// but a caller from outside must set it too.
		gameActivity.getGameContent().setRoomID(room.getRoomID()); // 设置点击的房间 房间中id
		gameActivity.getGameContent().setRoomMax(room.getMAX()); // 设置点击的房间 房间中number
		gameActivity.getGameContent().setMusicName("" + musicList.get(room.getIndexOnFastGame()).getMusicPackName()); //选择的歌曲名字
		gameActivity.getGameContent().setSelectedMusicID(musicList.get(room.getIndexOnFastGame()).getMusicPackID());
		gameActivity.getGameContent().setSelectedMusicPack(musicList.get(room.getIndexOnFastGame()));
		// The progress dialog goes into the static PKActivity.myDialog field, shared with
		// PKActivity, rather than a field of this class.
		PKActivity.myDialog  = MyProgressDialog.show(gameActivity,"正在进入房间..");
		PKActivity.myDialog.setCancelable(false);
		PKActivity.myDialog.setCanceledOnTouchOutside(false);
		// If the dialog is still showing after 10000 ms, this task closes it, so the screen is not
		// left blocked without a reply.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				if (PKActivity.myDialog.isShowing()) {
					PKActivity.myDialog.dismiss();
				}
			}
		}, 10000);
		// The join request is sent first, and then the room, music and ID lists are handed on to
		// listRoom.
		gameActivity.getGameContent().getPkContent().getIntoPKContent().intoFastGame(room);
		gameActivity.getGameContent()
		.getPkContent()
		.getOnPkDataContent()
		.listRoom(roomList,musicList,roomIDList);
	}
}
