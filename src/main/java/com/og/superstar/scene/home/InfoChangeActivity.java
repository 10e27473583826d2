/*
 * Shows an edit form for the current player's nickname, birthday and area, filled from the Player
 * held in the game content. onCreate registers an update listener through PlayerInfoUpDateDeal,
 * then finds the views, wires their listeners and fills them, in that order. The OK button closes
 * the screen when nothing differs from the stored player; otherwise it sends a modify request over
 * the game connection and leaves the screen open. The three public update methods show the outcome
 * by posting onto mHandler, and only the success path copies the form values into the stored
 * Player. onDestroy removes the listener registered in onCreate.
 */
package com.og.superstar.scene.home;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.control.PlayerInfoUpDateDeal;
import com.og.superstar.event.OnIconChangeListener;
import com.og.superstar.net.bean.Player;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.tool.MyToast;
import com.og.superstar.tool.TextFilter;
import com.og.superstar.utils.PictureUtil;

import java.util.Timer;
import java.util.TimerTask;

public class InfoChangeActivity extends SceneActivity {

	private static final String TAG = "tag";
	
	private EditText new_scene_main_info_edit_name;
	private TextView new_scene_main_info_birthday;
	private Spinner new_scene_main_info_spinner_area;
	private ImageView new_scene_main_info_image_bg;
	private Button button_ok;
	private Button button_exit;
	
	/**
	 * Start date for the picker when there is no stored birthday or it doesn't split into three
	 * parts; the month here is 1-based.
	 */
	private int birthday_year = 1990;
	private int birthday_month = 1;
	private int birthday_day = 1;
	/**
	 * Kept as "year-month-day" without zero padding, for example "2001-3-7"; null until a stored
	 * birthday is loaded or a date is picked.
	 */
	private String birthday;
	
	/**
	 * Holds the area spinner position; onItemSelected replaces it and the OK button compares it
	 * with the stored area.
	 */
	private short area_index = 1;
	private String area_name = "";
	private Bitmap mPhoto;
	/**
	 * Created with the activity, so runnables posted to it from the update methods run on that
	 * thread.
	 */
	private Handler mHandler = new Handler();
	private ImageView imgView;
	private PlayerInfoUpDateDeal playerInfoUpDateDeal;
	/**
	 * initView must run first, because initEvent and initData use the views it looks up.
	 */
	protected void onCreate() {
		super.onCreate();
		setContent(ACTIVITY_STYLE_WIDDOWS, R.layout.new_scene_main_info, null);
		// Registered here and removed again in onDestroy.
		playerInfoUpDateDeal = new PlayerInfoUpDateDeal(this,getGameContent());
		playerInfoUpDateDeal.addPlayerInfoUpDateSucListener();
		initView();
		initEvent();
		initData();
	}
	
	private void initView(){
		new_scene_main_info_edit_name = (EditText) findViewById(R.id.new_scene_main_info_edit_name);
		new_scene_main_info_birthday = (TextView) findViewById(R.id.new_scene_main_info_birthday);
		new_scene_main_info_spinner_area = (Spinner) findViewById(R.id.new_scene_main_info_spinner_area);
		new_scene_main_info_image_bg = (ImageView) findViewById(R.id.icon_player);
		button_ok = (Button) findViewById(R.id.button_ok);
		button_exit = (Button) findViewById(R.id.button_exit);
		imgView = (ImageView) findViewById(R.id.icon_player);
		// The filter limits what can be typed; afterTextChanged also checks the whole name and
		// clears it when it isn't valid.
		final TextFilter textFilter = new TextFilter();
		new_scene_main_info_edit_name.setFilters(new InputFilter[]{textFilter});
		new_scene_main_info_edit_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
					
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// Clearing the text calls afterTextChanged again with an empty string, which this
				// check skips, so the clear doesn't repeat.
				if(!str.equals("") && !textFilter.isMsgRightful(str)) {
					MyToast.makeText(InfoChangeActivity.getGameActivity(), "请输入合法的角色名", MyToast.LENGTH_SHORT).show();
					new_scene_main_info_edit_name.setText("");
				}
			}
		});
	}
	
	private void initEvent(){
		new_scene_main_info_birthday.setOnClickListener(onClickListener);
		new_scene_main_info_image_bg.setOnClickListener(onClickListener);
		button_ok.setOnClickListener(onClickListener);
		button_exit.setOnClickListener(onClickListener);
		new_scene_main_info_spinner_area.setOnItemSelectedListener(onItemSelectedListener);
		new_scene_main_info_spinner_area.setPrompt("请选择地区");
	}
	
	private void initData(){
		String name = getGameContent().getPlayer().getNickName();
		if(name!=null){
			new_scene_main_info_edit_name.setText(name);
		}
		
		// The default icon for the player's sex; a picture from storage, set at the end, replaces
		// it.
		if (getGameContent().getPlayer().getSex() == 0) {
			new_scene_main_info_image_bg.setImageResource(R.drawable.icon_boy);
		}else{
			new_scene_main_info_image_bg.setImageResource(R.drawable.icon_girl);
		}
		
		birthday = getGameContent().getPlayer().getBirthday();
		if(birthday!= null){
			// For example "1995-6-20" gives year 1995, month 6 and day 20; a part that isn't a
			// number makes Integer.valueOf throw NumberFormatException.
			String[] birthdays = birthday.split("-");
			if(birthdays.length == 3){
				birthday_year = Integer.valueOf(birthdays[0]);
				birthday_month = Integer.valueOf(birthdays[1]);
				birthday_day = Integer.valueOf(birthdays[2]);				
			}
			// The stored text is shown even when it doesn't split into three parts.
			new_scene_main_info_birthday.setText(birthday);
			if (getGameContent().getPlayer().getSex() == 0) {
				imgView.setImageResource(R.drawable.icon_boy);
			}else{
				imgView.setImageResource(R.drawable.icon_girl);
			}
		}
		area_index = getGameContent().getPlayer().getArea();
		// The area code is the spinner position, as the role form registers it.
		new_scene_main_info_spinner_area.setSelection(area_index);
		Player player = getGameContent().getPlayer();
		// The string "NULL" marks a player with no stored picture; when loading the bitmap returns
		// null, the sex icon stays.
		if(!player.getImagePath().equals("NULL")){
			Bitmap myhead = PictureUtil.getBitmapFromSd(player.getImagePath(), getGameActivity());
			if (myhead != null) {
				new_scene_main_info_image_bg.setImageBitmap(myhead);
			}
		}
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// DatePickerDialog counts months from 0, so one is taken off when it opens and added
			// back in onDateSet: picking March gives monthOfYear 2 and a birthday like "2001-3-7".
			if (v.getId() == R.id.new_scene_main_info_birthday) {
				new DatePickerDialog(getGameActivity(), new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						birthday = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
						new_scene_main_info_birthday.setText(birthday);
					}
				}, birthday_year, birthday_month - 1, birthday_day).show();
			}else if (v.getId() == R.id.icon_player) {
				
			}else if (v.getId() == R.id.button_ok) {
				// A blank or whitespace-only name only shows a toast and sends nothing.
				if(new_scene_main_info_edit_name.getText().toString().trim().equals("")){
					MyToast.makeText(getGameActivity(), "请输入角色名", 1500).show();
				}else{
					// A stored name may be null (initData allows for it); it then matches no typed name.
					String nickName = getGameContent().getPlayer().getNickName() == null ? null : getGameContent().getPlayer().getNickName().trim();
					System.out.println("new_scene_main_info_edit_name.getText().toString().trim(): "+new_scene_main_info_edit_name.getText().toString().trim());
					System.out.println("getGameContent().getPlayer().getNickName(): "+nickName);
					
					System.out.println("birthday: "+birthday);
					System.out.println("getGameContent().getPlayer().getBirthday(): "+getGameContent().getPlayer().getBirthday());

					System.out.println("area_index: "+area_index);
					System.out.println("getGameContent().getPlayer().getArea(): "+getGameContent().getPlayer().getArea());

					
					// Closes without a network call only when name, birthday and area all match
					// the stored player. birthday is null only for a player with no birthday who
					// never opened the picker, and then matches the stored null.
					if(new_scene_main_info_edit_name.getText().toString().trim().equals(nickName)
							&& TextUtils.equals(birthday, getGameContent().getPlayer().getBirthday())
							&& area_index == getGameContent().getPlayer().getArea() ){
						getContentView().startAnimation(AnimationUtils.loadAnimation(getGameActivity(), R.anim.push_left_out));
						finish();
					}else{
						// Sends the image path, area position, birthday string and trimmed name;
						// the screen stays open until one of the update methods finishes it.
						getGameContent().getGameConn().sendModifyPlayerInfo(imagePath, area_index, birthday, new_scene_main_info_edit_name.getText().toString().trim());
					}
				}
			}else if(v.getId()==R.id.button_exit){
				finish();
			}
		}
	};
	/**
	 * Stores the chosen position as a short and keeps the chosen item's text in area_name.
	 */
	private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			area_name = new_scene_main_info_spinner_area.getSelectedItem().toString();
			area_index = (short) position;
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Takes the bitmap from the photo result; when there is one, it is put on the icon view
		// through the handler.
		mPhoto = PictureUtil.onGetPhotoResult(requestCode, resultCode, data, getGameActivity());
		if (mPhoto != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						new_scene_main_info_image_bg.setImageBitmap(mPhoto);
					}
				});
			}

		}
	/**
	 * Sent with every modify request; "NULL" is the same no-picture marker that initData checks.
	 */
	private String imagePath = "NULL";
	private String path = "";
	/**
	 * Asks for confirmation: "是" slides the content out and finishes, and "否" only closes the
	 * dialog.
	 */
	private void showAlertDialog() {
		new AlertDialog.Builder(getGameActivity()).setTitle("取消")
				.setMessage("您确定要取消当前的操作吗？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						getContentView().startAnimation(AnimationUtils.loadAnimation(getGameActivity(), R.anim.push_left_out));
						finish();
					}
				})
				.setNegativeButton("否", null).show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters before the deal object is deleted, matching the registration in onCreate.
		playerInfoUpDateDeal.removePlayerInfoUpDateSucListener();
		playerInfoUpDateDeal.delete();
	}

	/**
	 * Reports success, then on the handler thread refreshes the player icon through the content's
	 * listener if one is set.
	 */
	public void updatePlayerInfoSuc() {
		Log.d(TAG,"修改信息界面--更新成功");
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				MyToast.makeText(getGameActivity(), "更新成功", MyToast.LENGTH_SHORT).show();
				OnIconChangeListener onIconChangeListener = getGameContent().getOnIconChangeListener();
				if(onIconChangeListener != null){
					onIconChangeListener.updatePlayerIcon();
				}
				// Only here does the stored Player take the form values, read when the runnable
				// runs, so the next unchanged OK compares against them.
				getGameContent().getPlayer().setArea(area_index);
				getGameContent().getPlayer().setBirthday(birthday);
				getGameContent().getPlayer().setNickName(new_scene_main_info_edit_name.getText().toString().trim());
				// Static field, so the home screen can show the new name.
				HomeActivity.playerName = new_scene_main_info_edit_name.getText().toString().trim();//首页更新显示
				getContentView().startAnimation(AnimationUtils.loadAnimation(getGameActivity(), R.anim.push_left_out));
				finish();
			}
		});

	}

	
	
	/**
	 * Reports failure and closes without changing the stored Player.
	 */
	public void updatePlayerInfoFail() {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				MyToast.makeText(getGameActivity(), "更新失败", MyToast.LENGTH_SHORT).show();
				getContentView().startAnimation(AnimationUtils.loadAnimation(getGameActivity(), R.anim.push_left_out));
				finish();
			}
		});
	}

	/**
	 * The name is taken: the field is cleared and the screen stays open for another try.
	 */
	public void updatePlayerNameFail() {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				MyToast.makeText(getGameActivity(), "该昵称已被其他玩家使用，请输入其他昵称！", MyToast.LENGTH_SHORT).show();
				new_scene_main_info_edit_name.setText("");
				new_scene_main_info_edit_name.findFocus();
			}
			
		});
		
		/**弹出输入法**/
		Timer timer = new Timer();
		// Runs once after 500 ms on the Timer's own thread and forces the soft keyboard up for the
		// name field.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getGameActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(new_scene_main_info_edit_name, InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		}, 500);
		
	}
	
	
}
