/*
 * Shows the player's friend list. onCreate builds the views, registers the friend data listener
 * and sends the friends request. Replies go to showPlayerList, which appends them to playerList.
 * Through the main-thread handler it then either toasts that there are no friends, or binds
 * MyFriendsAdapter and fetches each avatar whose path passes isInsideDir. showPlayerInfo fills the
 * detail panel for one Player, and onDestroy removes the listener added in onCreate.
 */
package com.og.superstar.scene.friends;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.control.OnFriendDataDeal;
import com.og.superstar.net.bean.Player;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.tool.MyToast;
import com.og.superstar.utils.PictureUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** 好友列表场景 */
public class FriendsActivity extends SceneActivity{

	private OnFriendDataDeal onFriendDataDeal;//数据处理类
	private Handler handler;//更新UI，主线程
	/**
	 * Shared with each MyFriendsAdapter; this class only ever appends to it.
	 */
	private List<Player> playerList;//好友列表信息
	private ListView friendListView = null;//好友列表控件
	private ImageView scene_friends_left_pic = null;//好友头像
	private TextView scene_friends_playerAge;
	private TextView scene_friends_playerArea;
	private TextView scene_friends_playerName;
	RelativeLayout rightRelativeLayout;


	@Override
	protected void onCreate() {
		super.onCreate();
		//退出Dialog
		this.setBackKeyShowExitDialog();
		//设置content
		setContent(ACTIVITY_STYLE_WIDDOWS2, R.layout.new_scene_main_friends, null);
		//更新UI，主线程
		handler=new Handler();
		// The handler, the list and the views are set up before the listener is added and the
		// request is sent, since showPlayerList reads them when a reply arrives.
		playerList=new ArrayList<Player>();
		// 数据处理类
		onFriendDataDeal = new OnFriendDataDeal(this,getGameContent());
		//初始化控件
		initView();
		initEvent();
		//添加好友数据监听
		onFriendDataDeal.addOnFriendDataListener();
		//发送请求好友数据信息
		getGameContent().getGameConn().sendRequestSocialFriends();
	}

	private void initEvent() {
		friendListView.setOnItemClickListener(onItemClickListener);
	}

	private void initView() {
		scene_friends_left_pic = (ImageView) findViewById(R.id.imageView1);
		scene_friends_playerAge = (TextView) findViewById(R.id.scene_main_friend_age);
		scene_friends_playerArea = (TextView) findViewById(R.id.scene_main_friend_area);
		scene_friends_playerName = (TextView) findViewById(R.id.scene_main_friend_name);
		
		//加载出来的好友列表
		friendListView = (ListView)findViewById(R.id.new_scene_main_friends_listView);
		rightRelativeLayout = (RelativeLayout) findViewById(R.id.rightLayout);
	}

	public void showPlayerInfo(Player p){
		// If no bitmap is read for the path, the previous picture stays in the view.
		Bitmap bit = PictureUtil.getBitmapFromSd(p.getImagePath(),getGameActivity());
		if(bit!=null)
			scene_friends_left_pic.setImageBitmap(bit);
		// Sex 0 shows the boy string; any other value shows the girl string.
		if(p.getSex()==0){
			scene_friends_playerAge.setText("   " + p.getAge()+"   "+getGameActivity().getResources().getString(R.string.sexOfboy));
		}else{
			scene_friends_playerAge.setText("   " + p.getAge()+"   "+getGameActivity().getResources().getString(R.string.sexOfgirl));
		}
		scene_friends_playerName.setText(p.getNickName());
		// The area is an index into the area-name array, so an out-of-range value throws
		// ArrayIndexOutOfBoundsException.
		scene_friends_playerArea.setText("  "+this.getGameContent().getAreanameString()[p.getArea()]);
	}
	
	public void showPlayerList(List<Player> newPlayers){
		// Appends rather than replaces: replies of 3 and then 2 players leave 5 in the list.
		if(newPlayers.size()>0){
			for(int i=0; i<newPlayers.size(); i++){
				playerList.add(newPlayers.get(i));
			}
		}
		// View work is posted to the handler made in onCreate, so it runs on that thread whatever
		// thread calls this method.
		handler.post(new Runnable(){
			public void run(){
				if(playerList.size() == 0)
				{
					MyToast.makeText(getGameActivity(), getGameActivity().getResources().getString(R.string.NotFriend), MyToast.LENGTH_SHORT).show();
				}
				else
				{
					// A new adapter is built on each call, which resets the highlighted row to
					// none.
					friendListView.setAdapter(new MyFriendsAdapter(FriendsActivity.getGameActivity(),playerList));
					//有头像路径的好友，下载头像到sd卡
					for(int i=0;i<playerList.size();i++){
						Player p = playerList.get(i);
						// Paths equal to the literal "NULL" are skipped.
						if(!p.getImagePath().equals("NULL"))
						{
							String sdPath = getGameContent().getFtpOperation().getSDPath();
							if(isInsideDir(sdPath, playerList.get(i).getImagePath()))
							{
								getGameContent().getFtpOperation().downLoadFileFromFtp("SuperStar", playerList.get(i).getImagePath(), sdPath + File.separator + playerList.get(i).getImagePath());
							}
						}
					}
				}
			}
		});
	}
	/**
	 * Returns true only when base/child, after canonical resolution of ".", ".." and links, lies
	 * below base. With base "/sd/app", "img/a.png" gives "/sd/app/img/a.png", so true. "../b.png"
	 * gives "/sd/b.png", so false. "" gives "/sd/app" itself, so false. An IOException also yields
	 * false.
	 */
	private static boolean isInsideDir(String base, String child) {
		if (child == null) {
			return false;
		}
		try {
			String basePath = new File(base + File.separator).getCanonicalPath();
			String childPath = new File(base + File.separator + child).getCanonicalPath();
			// The trailing separator stops a sibling such as "/sd/app2" from matching base
			// "/sd/app".
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return childPath.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	private class MyFriendsAdapter extends BaseAdapter {
		private Context context;
		private List<Player> playerList;
		private ImageView scene_main_friend_adapter_pic;
		private TextView scene_main_friend_adapter_name;
		private TextView scene_main_friend_adapter_sex;
		//要被选中的ListView的行
		private int selectedPosition = -1;
	
		public MyFriendsAdapter(Context context, List<Player> playerList) {
			this.context = context;
			this.playerList = playerList;
		}

		/**
		 * @return the selectedPosition
		 */
		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * @param selectedPosition the selectedPosition to set
		 */
		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
			// Redraws the rows so the old and new highlight swap backgrounds.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return playerList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A view is reused only if it carries a tag; otherwise a new row is inflated.
			if(convertView==null||convertView.getTag()==null){
				convertView = LayoutInflater.from(context).inflate(R.layout.new_scene_main_friends_item, null);
			}

			View layout = convertView.findViewById(R.id.scene_main_friends_item_bg);
			if(getSelectedPosition()==position)
			{
				layout.setBackgroundResource(R.drawable.new_scene_main_friends_item_bg_2);
			}else{
				layout.setBackgroundResource(R.drawable.new_scene_main_friends_item_bg);
			}
			scene_main_friend_adapter_pic = (ImageView) convertView.findViewById(R.id.scene_main_friend_right_pic);
			scene_main_friend_adapter_name = (TextView) convertView.findViewById(R.id.name);
			scene_main_friend_adapter_sex = (TextView) convertView.findViewById(R.id.sex);

			if(playerList.size() > 0)
			{
				// As in showPlayerInfo, 0 gives the boy text and icon, and any other value gives
				// the girl ones.
				if(playerList.get(position).getSex() == 0)
				{
					scene_main_friend_adapter_sex.setText(getGameActivity().getResources().getString(R.string.sexOfboy));
					scene_main_friend_adapter_pic.setImageResource(R.drawable.icon_boy);
				}
				else
				{
					scene_main_friend_adapter_sex.setText(getGameActivity().getResources().getString(R.string.sexOfgirl));
					scene_main_friend_adapter_pic.setImageResource(R.drawable.icon_girl);
				}
				
				scene_main_friend_adapter_name.setText(playerList.get(position).getNickName());
			}
			
			return convertView;
		}
		
	}
	public AdapterView.OnItemClickListener onItemClickListener =new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addOnFriendDataListener in onCreate so replies stop reaching a closed scene.
		onFriendDataDeal.removeOnFriendDataListener();
	}
}
