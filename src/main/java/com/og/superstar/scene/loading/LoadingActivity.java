/*
 * Runs the start-up screen: a logo animation plays while game resources load on a worker thread,
 * and when the animation ends the screen connects to the login server and registers an account
 * name. The server's reply either offers a new-version download, opens the first-time role form,
 * or logs in directly. Network callbacks post their work to mHandler so views change on the thread
 * that built the activity. The switch to HomeActivity waits until both resource loading and home
 * entry have reached toloaded, and then a 60-second heartbeat starts.
 */
package com.og.superstar.scene.loading;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.og.superstar.R;
import com.og.superstar.control.IntoHomeDeal;
import com.og.superstar.control.OnLoginDataDeal;
import com.og.superstar.event.ConnectListener;
import com.og.superstar.net.tool.ComandConfig;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.tool.MyProgressDialog;
import com.og.superstar.tool.MyToast;
import com.og.superstar.tool.TextFilter;
import com.og.superstar.tool.Tools;
import com.og.superstar.utils.PictureUtil;
import com.og.superstar.version.VersionDownloadSceneActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

public class LoadingActivity extends SceneActivity implements ConnectListener{
	
	/**
	 * Set by loginSuc when the server reports a version different from ComandConfig.version; it is
	 * static so it stays readable after this activity finishes.
	 */
	public static String newVersionAddr = null;

	/**
	 * Built on the thread that constructs the activity; worker threads post every view change
	 * through it.
	 */
	private Handler mHandler = new Handler();
	SharedPreferences preferences;
	private AlertDialog dialog;
	private OnLoginDataDeal onLoginDataDeal;
	private IntoHomeDeal intoHomeDeal;
	private String userName;

	private MyProgressDialog progressDialog;
	private MyToast toast;
	
	private View logo_og;
	private View loading;
	private View login_create_roleInfo;
	Animation mAnimation_og;
	
	private String path = "";
	
	
	//RoleInfo
	private boolean isChooseGender = false;
	private boolean sex = true; // 默认性别为男
	private static final int BIRTHDAY_YEAR_DEFAULT = 1990;
	private static final int BIRTHDAY_MONTH_DEFAULT = 1;
	private static final int BIRTHDAY_DAY_DEFAULT = 1;
	private int birthday_year = BIRTHDAY_YEAR_DEFAULT;
	private int birthday_month = BIRTHDAY_MONTH_DEFAULT;
	private int birthday_day = BIRTHDAY_DAY_DEFAULT;
	/**
	 * Built from the defaults at field init, giving "1990-1-1"; the date dialog rebuilds it with a
	 * 1-based month, and this value, not the text view, is what createRole sends.
	 */
	private String birthday = birthday_year + "-" + birthday_month + "-"
			+ birthday_day;
	/**
	 * Spinner position cast to short; the name stays empty until the spinner reports a selection,
	 * and createRole refuses to proceed while it is empty.
	 */
	private short register_area = 0;
	private String register_area_name = "";
	private EditText login_create_role_edit_name = null;
	private TextView login_create_role_textView_birthday = null;
	private Spinner login_create_role_spinner_area = null;
	private ImageButton login_create_role_button_boy = null;
	private ImageButton login_create_role_button_girl = null;
	private ImageButton login_create_role_button_ok = null;
	private ImageView login_create_role_icon = null;
	private ImageView login_create_role_player = null;
	/**
	 * Device id, or a millisecond timestamp string when none is available; it also serves as the
	 * default account name and as the name re-registered in registFail.
	 */
	private String imei = "";
	private String secret = "";
	/**
	 * Sent as is to updatePlayerInfo as the role's image path.
	 */
	private String imagePath = "NULL";
	

	@Override
	protected void onCreate() {
		// Both deal objects are created before initView, because the logo animation ends in
		// toConnect, which registers their listeners.
		super.onCreate();
		setBackKeyShowExitDialog();
		setContent(R.layout.loading_test,null);
		onLoginDataDeal = new OnLoginDataDeal(this, getGameContent());
		intoHomeDeal = new IntoHomeDeal(this, getGameContent());
		
		// 获得唯一的IMEI号
		TelephonyManager tm = (TelephonyManager) getGameActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		if (imei == null) {
			// The timestamp keeps the account name non-null, but it differs on every start until
			// one is saved by loginSuc.
			imei = System.currentTimeMillis() + "";
		}
		secret = imei;
		
		// initView starts the logo animation and initRes starts loading, so the two run in
		// parallel.
		initView();
		initRes();
	}

	private void initView(){
		logo_og = findViewById(R.id.logo_og);
		loading = findViewById(R.id.loading);
		login_create_roleInfo = findViewById(R.id.login_create_roleinfo);
		
		// The loading view stays up and the role form stays hidden until loginSuc sees checkNum 0.
		loading.setVisibility(View.VISIBLE);
		login_create_roleInfo.setVisibility(View.GONE);
		
		mAnimation_og = AnimationUtils.loadAnimation(getGameActivity(), R.anim.anim_logo);
		logo_og.setAnimation(mAnimation_og);
		mAnimation_og.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				logo_og.setVisibility(View.GONE);
				// Connecting starts only once the logo animation has finished.
				toConnect();
			}
		});
		
		login_create_role_edit_name = (EditText) findViewById(R.id.login_create_role_edit_name);
		final TextFilter textFilter = new TextFilter();
		// The filter screens each insert; afterTextChanged below also clears the whole text when
		// isMsgRightful rejects it.
		login_create_role_edit_name.setFilters(new InputFilter[]{textFilter});
		login_create_role_edit_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if ("" != str && 
				   !textFilter.isMsgRightful(str)) {
					MyToast.makeText(getGameActivity(), "请输入合法的角色名", MyToast.LENGTH_SHORT).show();
					login_create_role_edit_name.setText("");
				}
			}
		});
		login_create_role_textView_birthday = (TextView) findViewById(R.id.login_create_role_textView_birthday);
		login_create_role_spinner_area = (Spinner) findViewById(R.id.login_create_role_spinner_area);
		login_create_role_button_boy = (ImageButton) findViewById(R.id.login_create_role_button_boy);
		login_create_role_button_girl = (ImageButton) findViewById(R.id.login_create_role_button_girl);
		login_create_role_button_ok = (ImageButton) findViewById(R.id.login_create_role_button_ok);
		login_create_role_textView_birthday.setOnClickListener(onClickListener);
		login_create_role_spinner_area.setOnItemSelectedListener(onItemSelectedListener);
		login_create_role_spinner_area.setPrompt("请选择地区");
		
		login_create_role_icon = (ImageView) findViewById(R.id.login_create_role_icon);
		login_create_role_player = (ImageView) findViewById(R.id.login_create_role_player);
		login_create_role_button_boy.setOnClickListener(onClickListener);
		login_create_role_button_girl.setOnClickListener(onClickListener);
		login_create_role_button_ok.setOnClickListener(onClickListener);					
	}
	
	private void initRes() {
		Thread mThread = new Thread() {
			@Override
			public void run() {
				// Its toloaded call is one of the two that toloaded counts before switching
				// scenes.
				getTextureManager().LoadGameRes();
				toloaded();
			}
		};
		mThread.setName("initRes");
		mThread.start();
	}
	
	private void toConnect() {
		toast = MyToast.makeText(getContext(), "正在连接服务器，请稍后...", MyToast.LENGTH_SHORT);
		toast.show();
		// The socket connect runs off the UI thread, because Android does not allow network calls
		// on the main thread.
		Thread mThread = new Thread() {
			@Override
			public void run() {
				// 添加连接网络监听
				getGameContent().getConnContent().addConnectListener(
						LoadingActivity.this);
				onLoginDataDeal.addLoginListener();
				intoHomeDeal.addIntoHomeListener();
				
				// 连接登录服务器
				if (getGameContent().getLoginConn().ConnSocket() != null) {
					isHadRegister();
				}
			}
		};
		mThread.setName("toConnect");
		mThread.start();
	}
	/**
	 * Both initRes and the first successful role entry call toloaded, so the flag makes the switch
	 * to HomeActivity happen only on the second call, whichever arrives first. The two calls come
	 * from different threads, so toloaded is synchronized.
	 */
	private boolean haveOneLoaded = false;

	private synchronized void toloaded() {
		if (haveOneLoaded) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {

					startSceneActivity(HomeActivity.class);
					LoadingActivity.this.finish();
				}
			});
			
			// The heartbeat is registered only on the second toloaded call, right after the scene
			// switch is queued.
			sendHeartPack();
		} else {
			haveOneLoaded = true;
		}
	}

	/**
	 * 读取已保存的账号（没有则用IMEI号）并向登录服务器注册
	 */
	public void isHadRegister() {
		preferences = getGameActivity().getPreferences(Context.MODE_PRIVATE);
		// The default marks "no saved name"; the name is then chosen in order: preference,
		// userid.txt contents, imei. For example, a fresh install with an empty file registers
		// with imei.
		String savedUserName = preferences.getString("userName","5580540aa");
		try {
			if (!savedUserName.equals("5580540aa")) {
				userName=savedUserName;
			}else{
				String fileUserName = Tools.readFromFile("userid.txt");
				if(!fileUserName.equals("")){
					userName=fileUserName;
				}else{
					userName=imei;
				}
			}
			// 登录服务器
			getGameContent().getLoginConn().registInfo(userName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 连接服务器成功
	public void loginSuc(final int checkNum, final String version,final String addr) {

		// Runs on the handler thread. A version mismatch takes priority; otherwise an SD card is
		// required, and checkNum 0 opens the role form while any other value logs in.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (!version.equals(ComandConfig.version)) {
					newVersionAddr=addr;
					showDownloadNewVersion(addr);
				} else {
					if (getGameContent().getFtpOperation().sdCardExist()) {
						if (checkNum == 0) {
							showToast("第一次登录请注册你的个人信息！");
							// This nested post runs after the current runnable, on the same queue.
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									login_create_roleInfo.setVisibility(View.VISIBLE);
									loading.setVisibility(View.GONE);
									// Scene count 2 tells connectFail to return to the loading
									// view if the connection drops while the form is open.
									getGameContent().setSceneCount(2);

									// 保存userName
									preferences = getGameActivity().getPreferences(Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = preferences.edit();
									// Storing imei here lets isHadRegister find it first on the
									// next start, in both the preferences and the SD-card file.
									editor.putString("userName", imei);
									editor.commit();
									Tools.savedToFile(getGameActivity(),imei);
									Toast.makeText(getGameActivity(),"帐号已备份到sd卡请妥善保管！", 3).show();
								}
							});
						} else {
							showToast("亲爱的达人，欢迎回来！");
							// The role server is connected before login is sent.
							onLoginDataDeal.connRoleServer();
							onLoginDataDeal.login();
						}
					} else {
						showNotSdCard();
					}
				}
			}
			
		});
	}

	public void intoHomeSuc() {
		// This is the second route into toloaded; if resources are already loaded, it triggers the
		// switch to HomeActivity.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				login_create_roleInfo.setVisibility(View.GONE);
				// 进入下一个界面
				toloaded();
			}
		});
	}

	public void intoHomeFail() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (toast != null) {
			toast.cancel();
		}
		// Listeners are removed so that later network callbacks no longer reach this finished
		// activity.
		onLoginDataDeal.removeLoginListener();
		intoHomeDeal.removeIntoHomeListener();
		// 去除连接网络监听
		getGameContent().getConnContent().removeConnectListener(LoadingActivity.this);
		try {
			getGameActivity().getMusicsManager().bgMusicPlay();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void sendHeartPack() {
		// With repeat set to true, the engine calls sendHeart every 60 seconds.
		getEngine().registerUpdateHandler(new TimerHandler(60,true,new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler arg0) {
				getGameContent().getGameConn().sendHeart();
			}
			
		}));
	}
	/**
	 * A single listener serves the birthday text, both gender buttons and OK, telling them apart
	 * by view identity.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == login_create_role_textView_birthday) {
				new DatePickerDialog(getGameActivity(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								birthday_year = year;
								// DatePicker months are 0-based: picking March 5, 2000 gives
								// monthOfYear 2, so the birthday becomes "2000-3-5". The dialog
								// reopens at the defaults, not at the last pick.
								birthday_month = monthOfYear + 1;
								birthday_day = dayOfMonth;
								birthday = birthday_year + "-" + birthday_month + "-" + birthday_day;
								login_create_role_textView_birthday.setText(birthday);
							}
						}, BIRTHDAY_YEAR_DEFAULT, BIRTHDAY_MONTH_DEFAULT - 1, BIRTHDAY_DAY_DEFAULT).show();
			}else if(v == login_create_role_button_boy){
				// The gender choice sets the chosen flag, stores the sex, and swaps the button,
				// player and icon images together.
				setChooseGender(true);
				sex = true;
				login_create_role_button_boy.setImageResource(R.drawable.login_create_role_button_boy_selected);
				login_create_role_button_girl.setImageResource(R.drawable.login_create_role_button_girl_default);
				login_create_role_player.setImageResource(R.drawable.login_create_role_boy);
				login_create_role_icon.setImageResource(R.drawable.icon_boy);
			} else if (v == login_create_role_button_girl) {
				setChooseGender(true);
				sex = false;
				login_create_role_button_boy.setImageResource(R.drawable.login_create_role_button_boy_default);
				login_create_role_button_girl.setImageResource(R.drawable.login_create_role_button_girl_selected);
				login_create_role_player.setImageResource(R.drawable.login_create_role_girl);
				login_create_role_icon.setImageResource(R.drawable.icon_girl);
			} else if (v == login_create_role_button_ok) {
				try {
					createRole();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	};

	private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			register_area_name = login_create_role_spinner_area.getSelectedItem().toString();
			// The index is stored as the area code, so the third item gives 2.
			register_area = (short) position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	//请求创建角色
	private void createRole() throws IOException {
		// The name, birthday text and area are checked in that order, and the first empty one
		// shows a toast. Success only dismisses the progress dialog; leaving this screen waits for
		// intoHomeSuc.
		final String roleName = login_create_role_edit_name.getText().toString().trim();
		final String register_birthday = login_create_role_textView_birthday.getText().toString().trim();
		
		if (roleName.equals("")) {
			showToast("请输入角色名");
		} else if (register_birthday.equals("")) {
			showToast("请选择生日");
		} else if (register_area_name.equals("")) {
			showToast("请选择地区");
		} else {
			progressDialog = MyProgressDialog.show(getGameActivity(), "正在创建角色...");
			new Thread() {
				public void run() {
					try {
						onLoginDataDeal.connRoleServer();

						// The role server is connected on the line above before the player info is
						// sent, all on this worker thread.
						getGameContent().getGameConn().updatePlayerInfo(roleName, sex, birthday, register_area,imagePath);

						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
						// The dialog is dismissed on failure as well, so the form stays usable for
						// another attempt.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
							}
						});
					}
				}
			}.start();
		}
	}
	
	public void showToast(String str) {
		// 1500 is passed as the duration in place of a LENGTH constant.
		MyToast.makeText(getGameActivity(), str, 1500).show();
	}
	
	// 输入过滤器
	private void setEditTextFilter(EditText edit) {
		// Before layout the width is 0, and MyInputFilter then falls back to its default limit.
		int width = edit.getWidth();
		Log.d("tag", "登录界面-edit width：" + width);
		Paint paint = new Paint();
		paint.setTextSize(edit.getTextSize());
		InputFilter[] filters = {new MyInputFilter(paint, width, getGameActivity())};
		edit.setFilters(filters);
	}
	
	public Context getContext() {
		return getGameActivity();
	}

	@Override
	public void connectFail(int sceneCount) {
		System.out.println("connectFail");
		if (sceneCount == 0) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showDialog("网络连接失败!");
				}
			});
		} else if (sceneCount == 1) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showDialog("网络连接失败!");
				}
			});
		} else if (sceneCount == 2) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showDialog("网络连接失败!");
					loading.setVisibility(View.VISIBLE);
					login_create_roleInfo.setVisibility(View.GONE);
					getGameContent().setSceneCount(2);
				}
			});
		}
	}

	private void showDialog(String message) {
		// 自定义对话框
		dialog = new AlertDialog.Builder(getGameActivity()).create();
		View view = LayoutInflater.from(getGameActivity()).inflate(R.layout.dialog_net_failed, null);
		Button button_again = (Button) view.findViewById(R.id.dialog_button_again);
		Button button_exit = (Button) view.findViewById(R.id.dialog_button_exit);
		dialog.show();
		// The user must choose Again or Exit; touching outside does not close the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		button_again.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 重新连接
				dialog.dismiss();
				// Retry runs the whole connect sequence again from toConnect.
				toConnect();
			}
		});

		button_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
	}
	
	private void showNotSdCard() {
		// 自定义对话框
		dialog = new AlertDialog.Builder(getGameActivity()).create();
		// This dialog offers only Exit, because login cannot continue without an SD card.
		View view = LayoutInflater.from(getGameActivity()).inflate(R.layout.dialog_not_sdcard, null);
		Button button_exit = (Button) view.findViewById(R.id.dialog_sdcard_exit);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);


		button_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
	}
	private void showDownloadNewVersion(String addr){
		// 自定义对话框
		dialog = new AlertDialog.Builder(getGameActivity()).create();
		View view = LayoutInflater.from(getGameActivity()).inflate(
				R.layout.dialog_download, null);
		Button button_download = (Button) view
				.findViewById(R.id.dialog_download);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);

		button_download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The download scene is started before this activity finishes.
				startSceneActivity(VersionDownloadSceneActivity.class);
				dialog.dismiss();
				finish();
			}
		});
	}
	
	@Override
	public void finish(){
		super.finish();
	}

	@Override
	public SceneActivity startSceneActivity(
			Class<? extends SceneActivity> classType) {
		return super.startSceneActivity(classType);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results, such as photo picks, are forwarded to PictureUtil.
		PictureUtil.onGetPhotoResult(requestCode, resultCode, data, getGameActivity());
	}
	
	public boolean isChooseGender() {
		return isChooseGender;
	}

	public void setChooseGender(boolean isChooseGender) {
		this.isChooseGender = isChooseGender;
	}
	
	// 登陆失败回复
	public void loginFail(final int failMsg) {
		mHandler.post(new Runnable() {
			public void run() {
				// Codes 108 and 1008 show the same toast and 1009 another; 1010 registers userName
				// again, and any other code is ignored.
				if (failMsg == 108) {
					MyToast.makeText(getGameActivity(),"用户已在线,请重新输入帐号、密码......",MyToast.LENGTH_SHORT).show();
				} else if (failMsg == 1008) {
					MyToast.makeText(getGameActivity(),"用户已在线,请重新输入帐号、密码......",MyToast.LENGTH_SHORT).show();
					Log.v("", "用户已在线,请重新输入帐号、密码......");
				} else if (failMsg == 1009) {
					MyToast.makeText(getGameActivity(),"密码错误,请重新密码......",MyToast.LENGTH_SHORT).show();
					Log.v("", "密码错误,请重新密码......");
				} else if (failMsg == 1010) {
					Log.v("", "账号没有注册,请注册......");
					try {
						getGameContent().getLoginConn().registInfo(userName);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public void registFail() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// The retry uses imei rather than the chosen userName, and any other exception
					// is dropped.
					getGameContent().getLoginConn().registInfo(imei);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
				}
			}
		});
	}
}
