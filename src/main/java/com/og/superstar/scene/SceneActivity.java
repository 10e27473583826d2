/*
 * Base for game screens that live inside one shared GameActivity and AndEngine Engine rather than
 * separate Android activities. init stores the activity in a static field shared by every
 * instance, keeps the engine and then runs the onCreate hook, where a subclass calls setContent.
 * setContent records the screen's style, layout id and scene and registers the screen with the
 * GameActivity. finish runs onDestroy, which unregisters it again, so an override of onDestroy has
 * to call super. The back key is handled through two one-way flags, and most other services are
 * reached through the shared GameActivity.
 */
package com.og.superstar.scene;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.og.superstar.base.GameActivity;
import com.og.superstar.scene.event.OnActivityKeyListener;
import com.og.superstar.scene.event.OnActivityResultListener;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.tool.GameDataContent;
import com.og.superstar.tool.TextureManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public abstract class SceneActivity implements OnActivityKeyListener,OnActivityResultListener{
	// ===========================================================
	// Constants
	// ===========================================================
	public final static int ACTIVITY_STYLE_FULL = 0;		// 全屏
	public final static int ACTIVITY_STYLE_WIDDOWS = 1;		// 窗口
	public final static int ACTIVITY_STYLE_WIDDOWS2 = 2;	// 窗口-无透明
	
	// ===========================================================
	// Fields
	// ===========================================================
	protected static GameActivity gameActivity;		// 游戏入口
	public static Handler handler = new Handler();	// 消息处理器
	
	private Engine engine;							// 引擎
	
	private RelativeLayout contentView;
	private Scene contentScene = null;				// 场景
	private int style = ACTIVITY_STYLE_FULL;		// 样式
	private int layoutID = -1;
	private boolean backKeyFinish = false;
	private boolean backKeyShowExitDialog = false;

	// ===========================================================
	// Methods for/from SuperClass/Interface
	// ===========================================================
	/**
	 * 初始化
	 * @param mActivity
	 * @param mEngine
	 */
	public void init(GameActivity mActivity,Engine mEngine){
		// The field is static, so each init overwrites the activity that every screen and every
		// getGameActivity caller sees.
		SceneActivity.gameActivity = mActivity;
		this.engine=mEngine;
		onCreate();
	}
	/**
	 * 设置内容场景
	 * @param style
	 * @param layoutID
	 * @param contentScene
	 */
	protected void setContent(int style,int layoutID,Scene contentScene) {
		this.style = style;
		this.layoutID = layoutID;
		// Only a non-negative layout id gets a container; with -1, contentView stays null and
		// findViewById throws a NullPointerException.
		if(layoutID >= 0){
			this.contentView = new RelativeLayout(gameActivity);
			this.contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		}
		this.contentScene=contentScene;
		// Registration comes last, so style, layout id and scene are already set when the
		// GameActivity receives this screen.
		gameActivity.addActivityItem(this);
	}
	protected void setContent(int layoutID,Scene contentScene) {
		setContent(ACTIVITY_STYLE_FULL, layoutID, contentScene);
	}
	protected void onCreate(){}
	public void finish(){
		onDestroy();
	}
	protected void onDestroy(){
		gameActivity.removeActivityItem(this);
	}
	
	public SceneActivity startSceneActivity(Class<? extends SceneActivity> clazz){
		return gameActivity.startSceneActivity(clazz);
	}
	
	public void startActivityForResult(Intent pIntent, int pRequestCode){
		gameActivity.startActivityForResult(pIntent, pRequestCode);
	}
	protected View findViewById(int resID){
		return this.contentView.findViewById(resID);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The exit dialog wins when both flags are set, and the back key is consumed even when
		// neither is set; any other key returns false so it passes on.
		case KeyEvent.KEYCODE_BACK:
			if(isBackKeyShowExitDialog()){
				getGameActivity().showExitDialog();
			}else if(isBackKeyFinish()){
				finish();
			}
			return true;
		}
		return false;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	// ===========================================================
	// Methods
	// ===========================================================
	public GameDataContent getGameContent() {
		return gameActivity.getGameContent();
	}
	public TextureManager getTextureManager(){
		return gameActivity.getmTextureManager();
	}
	public static GameActivity getGameActivity() {
		return gameActivity;
	}
	public Engine getEngine() {
		return engine;
	}
	public Scene getContentScene() {
		return contentScene;
	}
	public RelativeLayout getContentView() {
		return contentView;
	}
	public int getStyle() {
		return style;
	}
	public int getLayoutID() {
		return layoutID;
	}
	/**
	 * These flags only switch on, and nothing in this class clears them again.
	 */
	public void setBackKeyFinish() {
		this.backKeyFinish = true;
	}
	public void setBackKeyShowExitDialog() {
		this.backKeyShowExitDialog = true;
	}
	public boolean isBackKeyFinish() {
		return backKeyFinish;
	}
	public boolean isBackKeyShowExitDialog() {
		return backKeyShowExitDialog;
	}
	
	/**
	 * Finishes the static HomeActivity instance when one exists and does nothing otherwise.
	 */
	protected void finishHomeActivity(){
		if(HomeActivity.homeActivity!=null){
			HomeActivity.homeActivity.finish();
		}
	}
}
