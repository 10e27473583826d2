/*
 * Drives the daily-login reward dialog. Showing it builds a fresh model with the day and daily
 * amounts, attaches a new dialog and notifies it. A successful claim then pushes the amount to
 * that dialog and drops the model.
 */
package com.og.superstar.baseframe.controller;

import com.og.superstar.baseframe.BaseController;
import com.og.superstar.baseframe.model.DailyLoginModel;
import com.og.superstar.baseframe.view.DailyLoginDialog;
import com.og.superstar.scene.SceneActivity;

public class DailyLoginCtrl extends BaseController{
	DailyLoginModel dlm;
	public DailyLoginCtrl() {
	}
	
	public void showDailyLoginDialog(int currentDay, int[] dailyMoneys){
		dlm = new DailyLoginModel(this);
		dlm.setCurrentDay(currentDay);
		dlm.setDailyMoneys(dailyMoneys);
		dlm.attach(new DailyLoginDialog(this, SceneActivity.getGameActivity()));
		dlm.notice();
	}
	
	public void getMoneySuccess(int currentMoney, int getMoney){
		// Needs showDailyLoginDialog to have run first so dlm is set. notice comes before
		// removeModel so the dialog is still registered when the claimed amount is pushed.
		dlm.setGetMoney(getMoney);
		dlm.notice();
		dlm.updateMoney(currentMoney, getMoney);
		this.removeModel(DailyLoginModel.class);
	}
	
	public void requestDailyLogin(){
		SceneActivity.getGameActivity().getGameContent().getGameConn().requestDailyLoginList();
	}
	
	public void requestGetMoney(){
		SceneActivity.getGameActivity().getGameContent().getGameConn().requestDailyLoginGetMoney();
	}
}
