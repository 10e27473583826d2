/*
 * Hosts the game's AndEngine surface inside an Android layout and runs a stack of SceneActivity
 * entries on top of it, with index 0 as the front. Each entry can supply a view, which is added to
 * main_menuLayout, and an engine scene, which is set as the child of the root MainScene. Adding,
 * re-fronting and removing entries keep view visibility and the child scene in step with the
 * stack. Back-key presses and activity results go to the front entry. Music pauses in onPause and
 * resumes only when the activity is both resumed and focused.
 */
package com.og.superstar.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welroro.screentool.ScreenTool;
import com.og.superstar.R;
import com.og.superstar.game.GameKtvActivity;
import com.og.superstar.game.GameSceneActivity;
import com.og.superstar.scene.MainScene;
import com.og.superstar.scene.SceneActivity;
import com.og.superstar.scene.event.OnActivityKeyListener;
import com.og.superstar.scene.event.OnActivityResultListener;
import com.og.superstar.scene.game.GameLoadingSceneActivity;
import com.og.superstar.scene.ktv.KTVGameLoadingSceneActivity;
import com.og.superstar.scene.ktv.SingleKTVActivity;
import com.og.superstar.scene.pk.PKActivity;
import com.og.superstar.tool.GameDataContent;
import com.og.superstar.tool.MusicsManager;
import com.og.superstar.tool.TextureManager;

import dalvik.system.VMRuntime;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class GameActivity extends LayoutGameActivity{
	private static final int CWJ_HEAP_SIZE = 16 * 1024 * 1024;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;

	private ZoomCamera mCamera;
	private TextureManager mTextureManager;
	private MusicsManager mMusicsManager;
	private MainScene mainScene;
	/**
	 * The stack of open entries; index 0 is the front entry, which receives keys and results.
	 * Entries are matched by exact class, so at most one instance per class is expected here.
	 */
	public ArrayList<SceneActivity> sceneActivities = new ArrayList<SceneActivity>();
	private boolean isExitGame = false;
	public boolean isOnFocus = false; //用于是否有提示对话框时，不播放音乐（在onWindowFocusChanged(boolean hasFocus)中判定）
	public boolean isOnResume = false; //防止程序在后台时 仍然播放音乐
	private GameDataContent gameDataContent;
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// Density is rescaled first, so views inflated later use the adjusted metrics.
		ScreenTool.adjustDensity(this, Base.CAMERA_HEIGHT, Base.CAMERA_WIDTH);
		VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);
		super.onCreate(pSavedInstanceState);
	}
	
	@Override
	public Engine onLoadEngine() {
		this.mCamera = new ZoomCamera(0, 0, Base.CAMERA_WIDTH, Base.CAMERA_HEIGHT);
		// The vertical bound of 960 is twice the 480 view height, which leaves room for one extra
		// screen below the first.
		this.mCamera.setBounds(0, Base.CAMERA_WIDTH, 0, 960);//设置相机的范围
		// true requests full screen, and RatioResolutionPolicy keeps the 800:480 aspect ratio on
		// any display.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, 
				new RatioResolutionPolicy(Base.CAMERA_WIDTH, Base.CAMERA_HEIGHT), mCamera);
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		Engine engine=new Engine(engineOptions);
		try {
			if(MultiTouch.isSupported(this)) {
				engine.setTouchController(new MultiTouchController());
			}
		} catch(final MultiTouchException e) {
			e.printStackTrace();
		}  
		return engine;   
	}   
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) { 
		super.onWindowFocusChanged(hasFocus);
		// Focus is lost when a dialog covers the window. resumeSound acts only when this flag and
		// isOnResume are both true.
		this.isOnFocus = hasFocus; 
		resumeSound();
	}
	  
    

	@Override
	public void onLoadResources() {
		// Both managers need the engine, so they are created here; their getters return null until
		// this has run.
		this.mTextureManager = new TextureManager(this, this.getEngine());
		this.mMusicsManager =new MusicsManager(this, this.getMusicManager());
	}
	    
	@Override
	public Scene onLoadScene() {  
		// This root scene is what getEngine().getScene() returns, and entries attach their own
		// scenes to it as its child.
		mainScene = new MainScene();
		return mainScene;
	}
  
	@Override
	public void onLoadComplete() {
		// Creates the shared GameDataContent as soon as loading ends; the return value is not
		// needed here.
		getGameContent();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.main_renderSurfaceView;
	}
	
	/*
	 * KEYCODE_BACK keydown
	 * 如果场景栈元素为1的话(如果栈中有多个元素 则由元素处理),则弹出退出提示窗口
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit dialog only when exactly one entry is open and its class is none of
		// the six listed. For example, with just a PKActivity open, back is passed to that entry
		// instead. Other keys, or a stack of two or more, go to the front entry. With an empty
		// stack, default Activity handling applies.
		boolean handled = true; 
		//(注：有数据更新界面的场景 不弹出退出提示)
		if (sceneActivities.size() ==1 && keyCode == KeyEvent.KEYCODE_BACK
				&& !sceneActivities.get(0).getClass().toString().equals(GameKtvActivity.class.toString())
				&& !sceneActivities.get(0).getClass().toString().equals(SingleKTVActivity.class.toString())
				&& !sceneActivities.get(0).getClass().toString().equals(PKActivity.class.toString())
				&& !sceneActivities.get(0).getClass().toString().equals(GameSceneActivity.class.toString())
				&& !sceneActivities.get(0).getClass().toString().equals(KTVGameLoadingSceneActivity.class.toString())
				&& !sceneActivities.get(0).getClass().toString().equals(GameLoadingSceneActivity.class.toString())) {
			//弹出退出提示框
			showExitDialog();
		}else if(sceneActivities.size() > 0){
			// The assignment compiles, so SceneActivity is an OnActivityKeyListener; the null
			// check covers a null element in the list.
			OnActivityKeyListener listener = sceneActivities.get(0);
			if(listener != null){
				handled = listener.onKeyDown(keyCode, event);
			}else {
				handled = super.onKeyDown(keyCode, event);
			}
		} else {
			handled =  super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public void showExitDialog(){
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		View layout=LayoutInflater.from(this).inflate(R.layout.dialog_exit, null);
		Button dialog_button_yes = (Button)layout.findViewById(R.id.dialog_button_yes);
		Button dialog_button_no = (Button)layout.findViewById(R.id.dialog_button_no);
		// The custom layout is set only after show(), once the dialog's window exists.
		dialog.show();
		dialog.setContentView(layout);
		dialog_button_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// exitGame finishes the activity, and onDestroy then stops the background music.
				exitGame();
				return;
			}
		});
		dialog_button_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 将SceneActivity的layout添加到main_menuLayout中, 如果第一次添加则返回true 否则返回false
	 */
	public boolean addActivityItem(SceneActivity sceneActivity) {
		// Returns true only when a new entry was pushed. Matching is by exact class, so a subclass
		// counts as a different entry. For a style-0 entry, every view below it is hidden. For
		// example, adding C (style 0) to [B, A] gives [C, B, A] with the views of B and A gone; a
		// nonzero style leaves the lower views visible.
		boolean alreadyAdded=false;
		if (sceneActivity != null) {
			for (SceneActivity scene : sceneActivities) {
				if (scene.getClass().toString().equals(sceneActivity.getClass().toString())) {
					// The existing instance is moved to slot 0. Its view is removed and
					// re-added so it becomes the last, topmost child of main_menuLayout, and
					// shown again if a full-screen scene above had hidden it.
					sceneActivities.remove(scene);
					sceneActivities.add(0, scene);
					// From here on the stored instance is used, so the style check below reads the
					// entry that is actually in the list.
					sceneActivity = scene;
					if(sceneActivity.getContentView()!=null){	
						ViewGroup viewGroup = (ViewGroup)findViewById(R.id.main_menuLayout);
						viewGroup.removeView(scene.getContentView());
						viewGroup.addView(sceneActivity.getContentView());
						sceneActivity.getContentView().setVisibility(View.VISIBLE);
					}
					if(sceneActivity.getContentScene()!=null){
						// setChildScene replaces whichever entry's scene is currently attached, so
						// the re-fronted entry's scene shows again.
						getEngine().getScene().setChildScene(sceneActivity.getContentScene());
					}
					alreadyAdded=true;
					break;
				}
			}
			if(!alreadyAdded){
				// A new entry goes to the front, and only then are its view and scene created.
				sceneActivities.add(0,sceneActivity);
				addContent(sceneActivity);
			}	
			if (sceneActivities.size() > 1 && sceneActivity.getStyle() == 0) {
				for (int i = 1; i < sceneActivities.size(); i++) {
					RelativeLayout menuLayout = sceneActivities.get(i).getContentView();
					if (menuLayout != null) {
						menuLayout.setVisibility(View.GONE);
					}
				}
			}
		}
		return !alreadyAdded;
	}
	
	//将SceneActivity的场景和layout添加到main_menuLayout中  
	private void addContent(SceneActivity sceneActivity){
		// A new child scene replaces any scene that is already attached to the root.
		if (sceneActivity.getContentScene() != null) {
			getEngine().getScene().setChildScene(sceneActivity.getContentScene());
		}
		if (sceneActivity.getContentView() != null) {
			// The touch-absorbing button is added only to view-only entries whose style is not 2.
			// It is added before the inflated layout, so it sits beneath that layout and still
			// covers everything behind it.
			if(sceneActivity.getContentScene() == null && sceneActivity.getStyle() !=2 ){
				// 透明的全屏按钮，拦截下层的触摸事件
				Button button = new Button(this);
				button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)); 
				button.setText("");
				button.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				sceneActivity.getContentView().addView(button);
			}
			sceneActivity.getContentView().addView(LayoutInflater.from(this).inflate(sceneActivity.getLayoutID(), null));
			// Added last, the entry's view becomes the topmost child of main_menuLayout.
			ViewGroup viewGroup = (ViewGroup)findViewById(R.id.main_menuLayout);
			viewGroup.addView(sceneActivity.getContentView());
		}
	}

	/*
	 * 移除sceneActivity
	 * 若列表中仍有元素
	 *  1) 依次将列表中内容显出 
	 *  2) 直到遇到style为0的元素为止
	 * 否则
	 * 		关闭Activity
	 */
	public void removeActivityItem(SceneActivity sceneActivity) {
		// After the removal, views are re-shown from the front down to the first style-0 entry.
		// Each step clears the child scene and then attaches that entry's scene, so the child ends
		// up as the scene of the last entry visited, if it has one. For example, [B (style 1, view
		// only), A (style 0, with scene)] shows both views and attaches A's scene.
		System.gc();
		if (sceneActivity != null) {
			// removeContent still runs even if the entry was not in the list.
			sceneActivities.remove(sceneActivity);
			removeContent(sceneActivity);
			System.out.println("sceneActivities size: "+sceneActivities.size());
			if(sceneActivities.size()>0){
				for (int i = 0; i < sceneActivities.size(); i++) {
					SceneActivity cur = sceneActivities.get(i);
					RelativeLayout menuLayout = cur.getContentView();
					if (menuLayout != null) {
						menuLayout.setVisibility(View.VISIBLE);
						menuLayout.invalidate();
					}
					getEngine().getScene().clearChildScene();
					Scene scene = cur.getContentScene();
					if (scene != null) {
						getEngine().getScene().setChildScene(scene);
					}
					if (cur.getStyle() == 0) {
						break;
					}
				}	
			}else {
				// Once no entries are left, the activity is finished and the process exits.
				finish();
				System.exit(0);
			}
		}
	}
	
	/**
	 * Created on first call and reused afterwards, so every caller shares one instance.
	 */
	public GameDataContent getGameContent(){
		if(gameDataContent == null){
			gameDataContent = new GameDataContent(this);
		}
		return gameDataContent;
	}
	
	public void exitGame(){
		isExitGame = true;
		this.finish();
	}
	
	public TextureManager getmTextureManager() {
		return mTextureManager;
	}
	
	public MusicsManager getMusicsManager(){
		return mMusicsManager;
	}
	
	/**
	 * 若已存在同类的SceneActivity则重新显示它，否则新建一个
	 * 
	 * @param mClass
	 * @return 对应的SceneActivity，创建失败时为null
	 */
	public SceneActivity startSceneActivity(Class<? extends SceneActivity> mClass) {
		System.gc();
		try {
			if(sceneActivities != null){
				for(SceneActivity existing : sceneActivities){
					if(existing.getClass().toString().equals(mClass.toString())){
						addActivityItem(existing);
						return existing;
					}
				}
			}
			// Requires a public no-argument constructor; without one, NoSuchMethodException leads
			// to a null return.
			SceneActivity sceneActivity = mClass.getConstructor().newInstance();
			sceneActivity.init(this, this.getEngine());
			return sceneActivity;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onDestroy() {
		// Wrapped in try because mMusicsManager is null if the activity is destroyed before
		// onLoadResources runs.
		try {
			mMusicsManager.bgMusicStop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		System.exit(1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the front entry, the same way key events do.
		if (sceneActivities.size() > 0) {
			OnActivityResultListener onActivityResultListener = sceneActivities.get(0);
			if (onActivityResultListener != null) {
				onActivityResultListener.onActivityResult(requestCode, resultCode, data);
			}else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		this.isOnResume = false; //防止程序在后台时 仍然播放音乐
		// The manager may not exist yet, because onPause can come before onLoadResources.
		if (mMusicsManager != null) {
			mMusicsManager.onPause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isOnResume = true;
		// Music does not restart here until the window also has focus; otherwise it waits for
		// onWindowFocusChanged(true).
		resumeSound();
	}
	
	private void removeContent(SceneActivity sceneActivity){
		if (sceneActivity.getContentView() != null) {
			ViewGroup viewGroup = (ViewGroup)findViewById(R.id.main_menuLayout);
			viewGroup.removeView(sceneActivity.getContentView());
		}
		if (sceneActivity.getContentScene() != null) {
			// The child is cleared whenever the removed entry had a scene; removeActivityItem then
			// reattaches the scene that should show.
			getEngine().getScene().clearChildScene();
		}
	} 
	/*
	 *onResume()和onWindowFocusChanged()中调用
	 *只有在前台且获得焦点时 才重新调整分辨率并恢复音乐
	 */
	public void resumeSound(){
		//恢复时分辨率可能会变 需要重新调整
		if(this.isOnResume && this.isOnFocus){
			ScreenTool.adjustDensity(this, Base.CAMERA_HEIGHT, Base.CAMERA_WIDTH);
			if (mMusicsManager != null) {
				mMusicsManager.onResume();
			}
		}
	}
}
