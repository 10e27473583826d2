/*
 * Runs the PK hall scene: it shows the hall's rooms in a paged grid and lets the player search a
 * room by ID, create one, quick-join one or accept a friend's invite, each ending in an enter-room
 * request to the game connection. Room data arrives through updata, which posts to mHandler, sorts
 * the rooms by ID while keeping the music list aligned, rebuilds the PKAdapter, and lets
 * changeButtonState restore the remembered page and arrow states. An enter attempt shows the
 * static progress dialog with a 10000 ms timer fallback; intoRoomSuc opens the ready scene and
 * intoRoomFail reports failure. The game content's room and music lists are read by a shared index
 * throughout, so index i of each must describe the same room. Every listener registered in
 * onCreate is removed in onDestroy.
 */
package com.og.superstar.scene.pk;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.control.IntoRoomDeal;
import com.og.superstar.control.OnInvitedDeal;
import com.og.superstar.control.OnPkDataDeal;
import com.og.superstar.event.ConnectListener;
import com.og.superstar.event.OnPrepaidListener;
import com.og.superstar.net.bean.MusicPack;
import com.og.superstar.net.bean.Room;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.adapter.PKAdapter;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.tool.MyProgressDialog;
import com.og.superstar.tool.MyToast;
import com.og.superstar.utils.NoNetDialog;
import com.og.superstar.widget.PageGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as ConnectListener to show a no-network dialog on failures, and as OnPrepaidListener
 * to refresh the coin label after a successful prepaid result.
 */
public class PKActivity extends SceneActivity implements ConnectListener,OnPrepaidListener{


	/**
	 * Scene number of this hall; onCreate passes it to setSceneCount, and connectFail reacts only
	 * to failures reported with this value.
	 */
	static int PK=6;
	private ImageButton scene_PK_button_fastplay;
	private ImageButton scene_PK_button_search;
	private ImageButton scene_PK_button_create;
	private ImageButton scene_PK_button_hall_exit;
	private ImageButton scene_PK_button_find_friend;
	private ImageView view_icon_player;

	private ImageButton button_pk_search_search;
	private ImageButton button_pk_search_back;
	private View scene_pk_search;
	private PageGridView scene_PK_gridView;
	private EditText search_edittext;
	private Timer timer;

	private ImageButton scene_pk_button_left;
	private TextView new_scene_pk_page_num;
	private ImageButton scene_pk_button_right;


	private AlertDialog dialog;
	private AlertDialog enterDialogTip;
	private AlertDialog findDialogTip;



	/**
	 * Search result; while non-empty, updataPKAdapter shows these lists instead of the hall's and
	 * onItemClick maps grid positions back to hall indexes. goSearchRoom leaves one entry per
	 * matching room ID.
	 */
	private List<Room> sesrchRoomslist = new ArrayList<Room>();
	public List<MusicPack> searchMusicPackslist = new ArrayList<MusicPack>();
	/**
	 * Last room list given to updata; the search button opens the search panel only when it is
	 * non-empty.
	 */
	private List<Room> myRoomList = new ArrayList<Room>();
	PKAdapter pkadapter;

	private Handler mHandler = new Handler();
	private OnPkDataDeal onPkDataDeal;
	private IntoRoomDeal intoRoomDeal;
	private OnInvitedDeal onInvitedDeal;
	/**
	 * Static so dismissMyDialog can close it from outside; each enter attempt replaces it with a
	 * new dialog.
	 */
	public static MyProgressDialog myDialog=null;
	private View new_scene_pk_toast_invited;
	private ImageButton new_scene_pk_invited_toast_button_accept;
	private ImageButton new_scene_pk_invited_toast_button_cancel;
	private TextView new_scene_pk_toast_inviter_name;
	private TextView new_scene_pk_toast_inviter_room_no;
	/**
	 * Set by getFriendInvited; the room ID is what the invite panel's accept button enters.
	 */
	int accept_invited_roomID=0;
	int accept_invited_playerID=0;

	@Override
	protected void onCreate() {
		super.onCreate();
		setContent(R.layout.new_scene_pk_main, null);
		//timer
		timer=new Timer();
		//data deal
		onPkDataDeal=new OnPkDataDeal(this,this.getGameContent());
		//		intoRoom
		intoRoomDeal=new IntoRoomDeal(this,this.getGameContent());
		intoRoomDeal.addIntoRoomListener();

		onInvitedDeal=new OnInvitedDeal(this,this.getGameContent());

		// connectFail compares the scene count it receives with PK, so this registration ties
		// network failures to this hall.
		getGameContent().setSceneCount(PK);

		initView();
		initEvent();
        setIcon();



		// Built empty before changeButtonState, which reads the adapter without a null check for
		// its page label and arrow states.
		pkadapter = new PKAdapter(getGameActivity(), new ArrayList<Room>(), new ArrayList<MusicPack>());

		changeButtonState();
		onPkDataDeal.addOnPkDataListener();
		onInvitedDeal.addOnInvitedListener();
		this.getGameContent().getConnContent().addConnectListener(this);
		System.out.println("PK Activity 金币："+getGameContent().getPlayer().getMoney());
		this.getGameContent().getStorageContent().getOnPrepaidContent().addOnPrepaidListener(this);

		pk_money_text.setText(getGameContent().getPlayer().getMoney()+"");

		// A Handler made here is bound to the looper of the thread running onCreate;
		// onPrepaidResult sends UPDATE_MONEY so the label is set through this queue.
		update_money = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case UPDATE_MONEY:
					pk_money_text.setText(getGameContent().getPlayer().getMoney()+"");
					break;

				default:
					break;
				}
			}
		};

	}
	public TextView pk_money_text;
	private Handler update_money;
	final int UPDATE_MONEY = 1;

	/**
	 * Guards both null and an already closed dialog, so it can be called at any time.
	 */
	public static void dismissMyDialog(){
		if(myDialog!=null&&myDialog.isShowing()){
			myDialog.dismiss();
		}
	};
	private void initView(){

		scene_pk_search=findViewById(R.id.new_scene_pk_search);
		scene_pk_search.setVisibility(View.GONE);

		new_scene_pk_toast_invited=findViewById(R.id.new_scene_pk_toast_invited);

		new_scene_pk_toast_invited.setVisibility(View.GONE);

		scene_PK_button_fastplay=(ImageButton) findViewById(R.id.button_fastplay);
		scene_PK_button_search=(ImageButton) findViewById(R.id.button_search);
		scene_PK_button_create=(ImageButton) findViewById(R.id.button_create);
		scene_PK_button_find_friend=(ImageButton) findViewById(R.id.button_find_friend);
		scene_pk_button_left=(ImageButton) findViewById(R.id.scene_pk_button_lift);
		new_scene_pk_page_num=(TextView) findViewById(R.id.new_scene_pk_page_num);
		scene_pk_button_right=(ImageButton) findViewById(R.id.scene_pk_button_right);

		scene_PK_gridView=(PageGridView) findViewById(R.id.gridView1);

		button_pk_search_search=(ImageButton) findViewById(R.id.button_pk_search_search);
		button_pk_search_back=(ImageButton) findViewById(R.id.button_pk_search_back);
		search_edittext=(EditText) findViewById(R.id.search_edittext);

		new_scene_pk_invited_toast_button_accept=(ImageButton) findViewById(R.id.new_scene_pk_invited_toast_button_accept);
		new_scene_pk_invited_toast_button_cancel=(ImageButton) findViewById(R.id.new_scene_pk_invited_toast_button_cancel);
		new_scene_pk_toast_inviter_name=(TextView) findViewById(R.id.new_scene_pk_toast_inviter_name);
		new_scene_pk_toast_inviter_room_no=(TextView) findViewById(R.id.new_scene_pk_toast_inviter_room_no);

		scene_PK_button_hall_exit=(ImageButton) findViewById(R.id.button_hall_exit);
		view_icon_player=(ImageView) findViewById(R.id.icon_pk_player);

		pk_money_text=(TextView) findViewById(R.id.pk_money_text);
	}
	private void setIcon(){
		// Sex 0 gets the boy icon; any other value gets the girl icon.
		if(getGameContent().getPlayer().getSex()==0){
			view_icon_player.setImageResource(R.drawable.icon_boy);
		}else{
			view_icon_player.setImageResource(R.drawable.icon_girl);
		}
	}
	private void initEvent(){
		scene_PK_button_fastplay.setOnClickListener(onClickListener);
		scene_PK_button_search.setOnClickListener(onClickListener);
		scene_PK_button_create.setOnClickListener(onClickListener);
		scene_PK_button_hall_exit.setOnClickListener(onClickListener);
		button_pk_search_search.setOnClickListener(onClickListener);
		button_pk_search_back.setOnClickListener(onClickListener);
		scene_pk_button_right.setOnClickListener(onClickListener);
		scene_pk_button_left.setOnClickListener(onClickListener);
		scene_PK_button_find_friend.setOnClickListener(onClickListener);
		new_scene_pk_invited_toast_button_accept.setOnClickListener(onClickListener);
		new_scene_pk_invited_toast_button_cancel.setOnClickListener(onClickListener);
		scene_PK_gridView.setOnItemClickListener(onItemClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {

			// Hall actions (fast play, search, create, exit, find friend) are ignored while
			// goingReadyroom is true; the search panel, invite panel and paging buttons react
			// regardless.
			if(v==scene_PK_button_fastplay&&goingReadyroom==false){
				//fast start 
				FastIntoRoom();
			}else if(v==scene_PK_button_search&&goingReadyroom==false){
				//search
				if(myRoomList.size()>0){
					scene_pk_search.setVisibility(View.VISIBLE);
				}else{
					MyToast.makeText(getGameActivity(), "没有房间", MyToast.LENGTH_SHORT).show();
				}
			}else if(v==scene_PK_button_create&&goingReadyroom==false){
				//create
				startSceneActivity(CreateNewRoom.class);
			}else if(v==scene_PK_button_hall_exit&&goingReadyroom==false){
				System.out.println("离开PK大厅");
				// Tells the server the player leaves the hall, then empties the shared room list
				// and search result before opening the home scene; onKeyDown repeats these steps
				// for the back key.
				getGameContent().getGameConn().sendLeftPK((short)24);

				getGameContent().getRoomList().clear();
				clearSearchList();
				//				hall
				startSceneActivity(HomeActivity.class);
				PKActivity.this.finish();
			}else if(v==button_pk_search_search){
				goSearchRoom();
			}else if (v==button_pk_search_back) {
				//search back
				scene_pk_search.setVisibility(View.GONE);
			}else if(v==new_scene_pk_invited_toast_button_accept){
				// Enters the room ID stored by getFriendInvited; unlike enterRoom, no progress
				// dialog or timeout is started here.
				getGameContent().setRoomID(accept_invited_roomID);
				getGameContent().setPlayerAdmin(1);
				getGameContent().getGameConn().sendEnterRoom(accept_invited_roomID);
				new_scene_pk_toast_invited.setVisibility(View.GONE);
			}else if(v==new_scene_pk_invited_toast_button_cancel){
				new_scene_pk_toast_invited.setVisibility(View.GONE);
			}else if(v==scene_PK_button_find_friend&&goingReadyroom==false){
				//				findFriends
				startSceneActivity(FindFriend.class);
			}else if(v==scene_pk_button_left){
				// Turns the page if possible, otherwise toasts; either way the current page is
				// saved in oldPage so a later adapter rebuild returns to it.
				if(pkadapter!=null&&pkadapter.canPreviousPage()){
					pkadapter.previousPage();
				}else{MyToast.makeText(getGameActivity(), "已尽头，没有房间了", MyToast.LENGTH_SHORT).show();}
				oldPage=pkadapter.getPage();
				changeButtonState();
			}else if (v==scene_pk_button_right) {
				if(pkadapter!=null&&pkadapter.canNextPage()){
					pkadapter.nextPage();
				}else{MyToast.makeText(getGameActivity(), "已尽头，没有房间了", 1200).show();}
				oldPage=pkadapter.getPage();
				changeButtonState();
			}
		}
	};
	private int oldPage=0;
	/**
	 * Clamps the adapter to the remembered page, writes the current/total page label and enables
	 * or greys out each arrow from the adapter's canPreviousPage and canNextPage.
	 */
	private void changeButtonState() {
		int page = 0;
		if(pkadapter!=null&&pkadapter.getPageCount()>0){
			// Example: oldPage 3 with 2 pages sets page 1 and the label reads 2/2; oldPage 0 with
			// 2 pages keeps page 0 and reads 1/2.
			if((pkadapter.getPageCount()-1)<oldPage){
				pkadapter.setPage(pkadapter.getPageCount()-1);
			}else{
				pkadapter.setPage(oldPage);
			}
			page=pkadapter.getPage()+1;
		}
		// With no pages, page stays 0, so the label shows 0 as the current page.
		new_scene_pk_page_num.setText((page)+"/"+pkadapter.getPageCount()+"页");

		if(!pkadapter.canPreviousPage()){
			scene_pk_button_left.setEnabled(false);
			scene_pk_button_left.setImageResource(R.drawable.new_scene_pk_button_left_not);
		}
		else{
			scene_pk_button_left.setEnabled(true);
			scene_pk_button_left.setImageResource(R.drawable.new_scene_pk_button_lift);

		}

		if(!pkadapter.canNextPage()){
			scene_pk_button_right.setEnabled(false);
			scene_pk_button_right.setImageResource(R.drawable.new_scene_pk_button_right_not);
		}
		else{
			scene_pk_button_right.setEnabled(true);
			scene_pk_button_right.setImageResource(R.drawable.new_scene_pk_button_right);

		}

	}
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int gridPosition,final long id) {
			// The grid shows getRoomList(), or the search result, whose room is looked up there.
			// Lower funds only trigger a confirmation dialog; they never block entry.
			final int position = sesrchRoomslist.isEmpty() ? gridPosition
					: getGameContent().getRoomList().indexOf(sesrchRoomslist.get(gridPosition));
			if(position<0){
				// the searched room has left the hall since
				MyToast.makeText(getGameActivity(), "进入房间失败", MyToast.LENGTH_SHORT).show();
				return;
			}
			// The check reads the room at the hall index; e.g. 50 coins against a bet of 100 opens
			// the dialog, while 100 coins against 100 goes straight to enterRoom.
			if(getGameContent().getPlayer().getMoney()<getGameContent().getRoomList().get(position).getSingleBet()){
				enterDialogTip = new AlertDialog.Builder(getGameActivity()).create();
				View currentView=LayoutInflater.from(getGameActivity()).inflate(R.layout.new_scene_pk_toast_fastcharge, null);
				TextView tv=(TextView) currentView.findViewById(R.id.new_scene_pk_toast_charge_tip);
				tv.setText("进入该房间需要报名费"+getGameContent().getRoomList().get(position).getSingleBet()+"金币，确定要进入吗？");
				ImageButton button_again=(ImageButton) currentView.findViewById(R.id.new_scene_pk_fastcharge_toast_button_0k);
				ImageButton button_exit=(ImageButton) currentView.findViewById(R.id.new_scene_pk_fastcharge_toast_button_cancel);
				enterDialogTip.show();
				enterDialogTip.setCanceledOnTouchOutside(false);
				enterDialogTip.setContentView(currentView);
				button_again.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The position captured at click time is used, so the room entered is
						// whatever sits at that hall index when OK is pressed.
						enterRoom(parent, view, position, id);
						enterDialogTip.dismiss();

					}
				});
				button_exit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						enterDialogTip.dismiss();
					}
				});
			}else{
				enterRoom(parent, view, position, id);
			}
		}
	};
	
	/**
	 * Shows the progress dialog and starts a 10000 ms fallback, then sends the enter request only
	 * if the room at the hall index is not status 152 and has a free seat; otherwise it toasts and
	 * closes the dialog.
	 */
	private void enterRoom(final AdapterView<?> parent, final View view, int position,final long id){
		myDialog=MyProgressDialog.show(getGameActivity(), "正在进入房间..");
		// The TimerTask runs on the Timer's thread, so the UI work is posted through mHandler.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// Still showing after 10000 ms means neither intoRoomSuc nor intoRoomFail
						// has closed it, so the attempt is reported as failed.
						if(myDialog.isShowing()){
							myDialog.dismiss();
							goingReadyroom=false;
							MyToast.makeText(getGameActivity(), "进入房间失败", MyToast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}, 10000);
		int roomMax=getGameContent().getRoomList().get(position).getMAX();
		int roomCount=getGameContent().getRoomList().get(position).getCount();
		int roomId= getGameContent().getRoomList().get(position).getRoomID();
		// status 152: the room is already playing
		if(getGameContent().getRoomList().get(position).getStatus()!=152){
			// Example: 3 of 4 seats taken sends the request; 4 of 4 shows the room-full toast.
			if(roomCount < roomMax){
				
				getGameContent().setRoomID(roomId);
				getGameContent().setRoomMax(getGameContent().getRoomList().get(position).getMAX());
				// The music list is read at the room's index, which holds only while both shared
				// lists stay aligned.
				getGameContent().setMusicName(getGameContent().getMusicList().get(position).getMusicPackName()+"");
				getGameContent().setSelectedMusicID(getGameContent().getMusicList().get(position).getMusicPackID());
				getGameContent().setSelectedMusicPack(getGameContent().getMusicList().get(position));
				getGameContent().getGameConn().sendEnterRoom(roomId);
			}else{
				MyToast.makeText(getGameActivity(), "房间已满", MyToast.LENGTH_SHORT).show();
				if(myDialog.isShowing()){
					myDialog.dismiss();
					goingReadyroom=false;
				}
			}

		}else{
			MyToast.makeText(getGameActivity(), "房间正在游戏中，无法进入", MyToast.LENGTH_SHORT).show();
			if(myDialog.isShowing()){
				myDialog.dismiss();
				goingReadyroom=false;
			}
		}
		// The search result is dropped on every outcome, so the next updata shows the full hall
		// again.
		clearSearchList();

	}
	/**
	 * Called with fresh hall data; the UI updates are posted to mHandler, so it may be called off
	 * the UI thread.
	 */
	public void updata(final List<Room> roomList,final List<MusicPack>musicList){
		// Stored at once, before the posted update runs, so the search button sees the new list
		// immediately.
		myRoomList=roomList;
		
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {

				pk_money_text.setText(getGameContent().getPlayer().getMoney()+"");
				
				if(roomList.size()==0){
					MyToast.makeText(getGameActivity(), "没有房间", MyToast.LENGTH_SHORT).show();
				}
				updataPKAdapter(roomList,musicList);
			}
		});
	}
	/**
	 * A non-empty search result wins over the lists passed in; otherwise the given lists are
	 * sorted and shown.
	 */
	private void updataPKAdapter(List<Room> roomList,List<MusicPack> musicList){
		if(sesrchRoomslist.size()>0){
			pkadapter = new PKAdapter(getGameActivity(), sesrchRoomslist, searchMusicPackslist);
			scene_PK_gridView.setAdapter(pkadapter);
		}else{
			if(!roomList.isEmpty()){
				// musicList is put in the rooms' new order, so index i of both lists stays one room.
				List<Room> unsorted = new ArrayList<Room>(roomList);
				List<MusicPack> musics = new ArrayList<MusicPack>(musicList);
				// Sorts the caller's list in place, so the same list object held as myRoomList
				// also ends up ordered by room ID.
				Collections.sort(roomList,new Comparator<Room>() {

					@Override
					public int compare(Room room1, Room room2) {
						// Ascending room ID; e.g. IDs 7 and 3 compare so that room 3 comes first.
						return new Integer(room1.getRoomID()).compareTo(new Integer(room2.getRoomID()));
					}
				});
				for (int i = 0; i < roomList.size(); i++) {
					// Example: rooms [7,3] with music [A,B] sort to [3,7]; room 3 was at old index
					// 1, so slot 0 gets B and slot 1 gets A. Equal rooms both take the music of
					// the first match, since indexOf returns the first.
					musicList.set(i, musics.get(unsorted.indexOf(roomList.get(i))));
				}}
			pkadapter = new PKAdapter(getGameActivity(), roomList, musicList);
			scene_PK_gridView.setAdapter(pkadapter);
		}
		// Runs after every rebuild so the page remembered in oldPage is reapplied to the new
		// adapter.
		changeButtonState();
	}

	/**
	 * Checked by the hall buttons in onClick; cleared whenever an enter attempt ends through
	 * timeout, full or playing room, success or failure.
	 */
	Boolean goingReadyroom=false;
	/**
	 * Nothing happens when the hall has no rooms or the field is empty. The text is parsed as an
	 * int room ID; text that is no int finds no room.
	 */
	private void goSearchRoom(){

		if(getGameContent().getRoomList().size()>0){
			if(search_edittext.getText().toString().length()!=0){
				int roomID;
				try {
					roomID= Integer.parseInt(search_edittext.getText().toString());
				} catch (NumberFormatException e) {
					roomID= -1;
				}
				if(isHave(roomID)){
					// Each match clears the search lists before adding, so with duplicate room IDs
					// only the last match remains.
					for (int i = 0; i < getGameContent().getRoomList().size(); i++) {
						if(getGameContent().getRoomList().get(i).getRoomID()==roomID){
							clearSearchList();
							sesrchRoomslist.add(getGameContent().getRoomList().get(i));
							searchMusicPackslist.add(getGameContent().getMusicList().get(i));
							// With the search list now non-empty, updataPKAdapter builds the
							// adapter from the search lists and ignores its arguments.
							updataPKAdapter(sesrchRoomslist, searchMusicPackslist);
							scene_pk_search.setVisibility(View.GONE);

						}
					}

				}else{
					MyToast.makeText(getGameActivity(), "查找不到房间，请重新输入", MyToast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/**
	 * Linear scan of the hall's room list; true on the first room with this ID.
	 */
	private boolean isHave(int roomID){
		for (int i = 0; i < getGameContent().getRoomList().size(); i++) {
			if(getGameContent().getRoomList().get(i).getRoomID()==roomID){
				return true;
			}
		}
		return false;
	}
	private void clearSearchList(){
		sesrchRoomslist.clear();
		searchMusicPackslist.clear();
	}
	/**
	 * Runs only when ReadyActivity.isInPKHall is false; then it marks admin 1, closes the progress
	 * dialog and opens the ready scene on mHandler.
	 */
	public void intoRoomSuc(){
		if(ReadyActivity.isInPKHall==true){

		}else{
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					getGameContent().setPlayerAdmin(1);
					if(myDialog!=null){
						myDialog.dismiss();
						goingReadyroom=false;
					}
					System.out.println("创建房间");
					startSceneActivity(ReadyActivity.class);
				}
			});
		}
	}

	/**
	 * Posted to mHandler; the dialog is closed and goingReadyroom cleared whatever the reason
	 * value.
	 */
	public void intoRoomFail(int reason){
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				
				MyToast.makeText(getGameActivity(), "进入房间失败", MyToast.LENGTH_SHORT).show();
				if(myDialog!=null&&myDialog.isShowing()){
					myDialog.dismiss();
				}
				goingReadyroom=false;
			}
		});

	}
	/**
	 * Removes each of the five listeners added in onCreate, then recycles cached bitmaps of the
	 * two overlay panels.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		onPkDataDeal.removeOnPkDataListener();
		intoRoomDeal.removeIntoRoomListener();
		onInvitedDeal.removeOnInvitedListener();

		getGameContent().getConnContent().removeConnectListener(this);

		getGameContent().getStorageContent().getOnPrepaidContent().removeOnPrepaidListener(this);
		recycleResource();

	}
	private void recycleResource(){
		recycleViewBitmap(scene_pk_search);
		recycleViewBitmap(new_scene_pk_toast_invited);
		System.gc();
	}
	/**
	 * Measures the view unconstrained, lays it out at that size and builds its drawing cache so
	 * that cached bitmap can be recycled.
	 */
	private void recycleViewBitmap(View view){
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap =view.getDrawingCache();
		if(bitmap!=null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
	}
	/**
	 * Collects joinable rooms (not status 152, free seat), buckets them by single bet and joins a
	 * random room from the lowest-priority non-empty bucket in the order 0, 100, 200, 500, 1000.
	 */
	private void FastIntoRoom() {

		int size=getGameContent().getRoomList().size();

		List<Room> selectedRoomListBet0=new ArrayList<Room>();

		List<Room> selectedRoomListBet100=new ArrayList<Room>();
		List<Room> selectedRoomListBet200=new ArrayList<Room>();
		List<Room> selectedRoomListBet500=new ArrayList<Room>();
		List<Room> selectedRoomListBet1000=new ArrayList<Room>();
		if(size>0){

			for (int i = 0; i < size; i++) {
				Room room=getGameContent().getRoomList().get(i);
				if(room.getStatus()!=152&&room.getCount()<room.getMAX()){
					// Stores the hall index on the room so sendIntoSelecctedRoom can find its
					// music pack in the shared music list.
					room.setIndexOnFastGame(i);
					switch (room.getSingleBet()) {
					case 0:
						selectedRoomListBet0.add(room);
						break;

					case 100:
						selectedRoomListBet100.add(room);
						break; 	

					case 200:
						selectedRoomListBet200.add(room);
						break;

					case 500:
						selectedRoomListBet500.add(room);
						break;

					case 1000:
						selectedRoomListBet1000.add(room);
						break;

					// Unlisted bets share the first bucket; e.g. a joinable room with bet 300 is
					// picked before one with bet 100, and getIntoSelectedRoom then asks for
					// confirmation because 300 > 0.
					default:
						selectedRoomListBet0.add(room);
						break;
					}
				}else{
					continue;
				}
			}
			if(selectedRoomListBet0.size()>0){
				getIntoSelectedRoom(selectedRoomListBet0);
			}else if(selectedRoomListBet100.size()>0){
				getIntoSelectedRoom(selectedRoomListBet100);
			}else if(selectedRoomListBet200.size()>0){
				getIntoSelectedRoom(selectedRoomListBet200);
			}else if(selectedRoomListBet500.size()>0){
				getIntoSelectedRoom(selectedRoomListBet500);
			}else if(selectedRoomListBet1000.size()>0){
				getIntoSelectedRoom(selectedRoomListBet1000);
			}else{
				showNoRoomDialog();
			}

		}else{
			// Reached both for an empty hall and when no room is joinable.
			showNoRoomDialog();
		}


	}
	
	/**
	 * Dialog offering to create a room; OK closes it and opens the create scene, the other button
	 * only closes it.
	 */
	private void showNoRoomDialog(){
		dialog = new AlertDialog.Builder(getGameActivity()).create();
		View currentView=LayoutInflater.from(getGameActivity()).inflate(R.layout.dialog_no_room_tip, null);
		ImageButton button_again=(ImageButton) currentView.findViewById(R.id.pk_button_create_ok);
		ImageButton button_exit=(ImageButton) currentView.findViewById(R.id.button_pk_create_back);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(currentView);
		button_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		button_again.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startSceneActivity(CreateNewRoom.class);
			}
		});
		
	}
	/**
	 * Confirmation for a paid room found by fast play; OK sends the enter request, the other
	 * button only closes the dialog.
	 */
	private void showAskIntoRoomDialog(final Room room){
		findDialogTip = new AlertDialog.Builder(getGameActivity()).create();
		View currentView=LayoutInflater.from(getGameActivity()).inflate(R.layout.new_scene_pk_toast_fastcharge, null);
		TextView tv=(TextView) currentView.findViewById(R.id.new_scene_pk_toast_charge_tip);
		tv.setText("为您找到了一个需要报名费"+room.getSingleBet()+"金币的房间，确定要进入吗？");
		ImageButton button_again=(ImageButton) currentView.findViewById(R.id.new_scene_pk_fastcharge_toast_button_0k);
		ImageButton button_exit=(ImageButton) currentView.findViewById(R.id.new_scene_pk_fastcharge_toast_button_cancel);
		findDialogTip.show();
		findDialogTip.setCanceledOnTouchOutside(false);
		findDialogTip.setContentView(currentView);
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
	private void getIntoSelectedRoom(List<Room> selectedRoomList) {
		Random random = new Random();  
		// nextInt gives 0 to size-1; FastIntoRoom passes only non-empty lists, so size is at least
		// 1.
		int roomIndex = random.nextInt(selectedRoomList.size());
		int roomBet=selectedRoomList.get(roomIndex).getSingleBet();
		// Free rooms are entered at once; any positive bet asks first.
		if(roomBet>0){
			showAskIntoRoomDialog(selectedRoomList.get(roomIndex));
		}else{
			sendIntoSelecctedRoom(selectedRoomList.get(roomIndex));
		}

	}
	/**
	 * Enters a room chosen by fast play; the progress dialog cannot be cancelled by the user, so
	 * only the enter result or the 10000 ms task closes it.
	 */
	public void sendIntoSelecctedRoom(Room room){
		myDialog=MyProgressDialog.show(getGameActivity(), "正在进入房间..");
		myDialog.setCancelable(false);
		myDialog.setCanceledOnTouchOutside(false);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if(myDialog.isShowing()){
					myDialog.dismiss();
				}
			}
		}, 10000);
		getGameContent().setRoomID(room.getRoomID());
		System.out.println("快速游戏 roomID:"+room.getRoomID());
		getGameContent().setRoomMax(room.getMAX());
		// Uses the index set in FastIntoRoom rather than a grid position, so the music pack
		// matches the room's slot in the hall list.
		getGameContent().setMusicName(getGameContent().getMusicList().get(room.getIndexOnFastGame()).getMusicPackName()+"");
		getGameContent().setSelectedMusicID(getGameContent().getMusicList().get(room.getIndexOnFastGame()).getMusicPackID());
		getGameContent().setSelectedMusicPack(getGameContent().getMusicList().get(room.getIndexOnFastGame()));
		getGameContent().getGameConn().sendEnterRoom(room.getRoomID());
	}
	@Override
	public void connectFail(int sceneCount) {
		// Only failures reported for this scene's number open the no-network dialog, posted to
		// mHandler for the UI.
		if(sceneCount==PK){
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					NoNetDialog.showNoNetDialog(getGameActivity(), getGameContent());
				}
			});
		}
	}
	/**
	 * Shows the invite panel with the inviter's name and room number, and stores the room and
	 * player IDs for the accept button.
	 */
	public void getFriendInvited(final String friendName,final int roomID,final int playerID){
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				new_scene_pk_toast_invited.setVisibility(View.VISIBLE);
				accept_invited_roomID=roomID;
				accept_invited_playerID=playerID;
				new_scene_pk_toast_inviter_name.setText(friendName+"");
				new_scene_pk_toast_inviter_room_no.setText(roomID+"");
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// back key leaves the PK hall
			getGameContent().getGameConn().sendLeftPK((short)24);

			getGameContent().getRoomList().clear();
			clearSearchList();
			startSceneActivity(HomeActivity.class);
			PKActivity.this.finish();

			return true;
		}

		// Keys other than back are not consumed here.
		return false;
	}

    @Override
    public void onPrepaidResult(boolean prepaidResult) {
        // Only a successful prepaid result refreshes the coin label, through the update_money
        // handler.
        if(prepaidResult)
        {
            update_money.sendEmptyMessage(UPDATE_MONEY);
        }
    }


}
