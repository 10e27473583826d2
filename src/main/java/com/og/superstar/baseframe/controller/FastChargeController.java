/*
 * Shows quick top-up dialogs in two cases: entering a room with a given bet, and buying a fashion
 * item. Each case builds a new model with its own dialog view, and the controller tracks which
 * room-entry mode is in progress. It registers as a charge and prepaid listener on construction,
 * and finish removes both. A shared Timer closes the room dialog after ten seconds and a progress
 * dialog after fifteen. Prepaid results either dismiss the progress dialog or resend the prepaid
 * request.
 */
package com.og.superstar.baseframe.controller;

import android.widget.Toast;

import com.og.superstar.base.GameActivity;
import com.og.superstar.baseframe.BaseController;
import com.og.superstar.baseframe.model.FastChargeModel;
import com.og.superstar.baseframe.view.FastChargeDialog;
import com.og.superstar.control.ChargeDeal;
import com.og.superstar.event.OnPrepaidListener;
import com.og.superstar.scene.pk.PKActivity;
import com.og.superstar.tool.MyProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

public class FastChargeController extends BaseController implements OnPrepaidListener{
	/**
	 * Static, so one progress dialog is shared by all instances and dismissProgressDialog needs no
	 * instance.
	 */
	public static MyProgressDialog myDialog;
	private GameActivity activity;
	FastChargeModel fastChargeModel;
	private ChargeDeal chargeDeal;
	/**
	 * Set or cleared by setOnFastChargeRoomBet according to the current model's reEnter code, and
	 * read by the matching getters.
	 */
	private boolean isOnNormalIntoRoom = false,isOnReEnterIntoRoom = false,isOnFashionFastCharge = false,isOnCreateRoom = false;
	/**
	 * Kept in a field so the timer task and the fashion overload can reach the room-entry dialog.
	 */
	private FastChargeDialog fastChargeEnterRoomDialog;
	private Toast toast;
	
	/**
	 * Registers both listeners, so finish must be called to take them off again.
	 */
	public FastChargeController(GameActivity activity) {
		this.activity = activity;
		chargeDeal = new  ChargeDeal();
		chargeDeal.addChargeListener(); 
		addOnPrepaidListener();
	}
	
	/**
	 * Field initializers run before the constructor body, so the timer exists before any method
	 * schedules on it.
	 */
	private Timer timer = new Timer();
	public void addOnPrepaidListener(){
		activity.getGameContent().getStorageContent().getOnPrepaidContent().addOnPrepaidListener(this);
	}
	
	public void removeOnPrepaidListener(){
		activity.getGameContent().getStorageContent().getOnPrepaidContent().removeOnPrepaidListener(this);
	}
	
	/**
	 * The dialog is attached before the fields are set, but it receives nothing until notice hands
	 * it the filled model. singleBet serves as both the charge basis and the cost.
	 */
	public void showFastChargeDialog(int singleBet, int playerCoin, short roomId, short reEnter){
		fastChargeModel = new FastChargeModel(this);
		fastChargeEnterRoomDialog = new FastChargeDialog(this, activity,0);
	    fastChargeModel.attach(fastChargeEnterRoomDialog);
		fastChargeModel.setChargeCoinAndPayMoney(singleBet, playerCoin);
		fastChargeModel.setRoomId(roomId);
		fastChargeModel.setCoast(singleBet);
		fastChargeModel.setReEnter(reEnter);
		fastChargeModel.notice();
		
		// Scheduled on every call, but it acts only if the model is a reEnter 1 case when the task
		// fires ten seconds later.
		autoCloseFastEnteroomDialog();
		
		PKActivity.dismissMyDialog();
	}
	
	/**
	 * If the room-entry overload ran first, its dialog is flagged to detach after its next update,
	 * though it is attached to the earlier model, not this one.
	 */
	public void showFastChargeDialog(int fashionPrice, int playerCoin, int fashionId, byte fashionType){
		fastChargeModel = new FastChargeModel(this);
		if (fastChargeEnterRoomDialog != null) fastChargeEnterRoomDialog.setAutoDetachAfterUpdating(true);
	    fastChargeModel.attach(new FastChargeDialog(this, activity,1));
		fastChargeModel.setChargeCoinAndPayMoney(fashionPrice, playerCoin);
		fastChargeModel.setFashionId(fashionId);
		fastChargeModel.setFashionType(fashionType);
		fastChargeModel.setCoast(fashionPrice);
		fastChargeModel.notice();
		
		PKActivity.dismissMyDialog();
	}
	
	// reEnter: 0 普通进房, 1 重新进房, 2 创建房间
	public void setOnFastChargeRoomBet(boolean b){
		if (fastChargeModel!=null) {
			if (b) {
				if (fastChargeModel.getReEnter().shortValue()==0) {
					isOnNormalIntoRoom =true;
				}else if (fastChargeModel.getReEnter().shortValue()==1) {
					isOnReEnterIntoRoom = true;
				}
				else if (fastChargeModel.getReEnter().shortValue()==2) {
					isOnCreateRoom = true;
				}
			}else {
				if (fastChargeModel.getReEnter().shortValue()==0) {
					isOnNormalIntoRoom =false;
				}else if (fastChargeModel.getReEnter().shortValue()==1) {
					isOnReEnterIntoRoom = false;
				}
				else if (fastChargeModel.getReEnter().shortValue()==2) {
					isOnCreateRoom = false;
				}
			}
		}
	}
	
	public void setOnFashionFastCharge(boolean isOnFashionFastCharge){
		this.isOnFashionFastCharge = isOnFashionFastCharge;
	}
	
	public boolean isOnFashionFastCharge(){
		return isOnFashionFastCharge;
	}
	
	public boolean isOnReEnterIntoRoom(){
		return isOnReEnterIntoRoom;
	}
	
	public boolean isOnNormalIntoRoom(){
		return isOnNormalIntoRoom;
	}
	
	public int getRoomId(){
		// Returns -1 when no dialog has been shown yet; otherwise it returns the room id widened
		// from short.
		return fastChargeModel!=null? fastChargeModel.getRoomId().shortValue():-1;
	}
	
	public int getFashionId(){
		return fastChargeModel!=null? fastChargeModel.getFashionId():-1;
	}
	
	public int getFashionType(){
		return fastChargeModel!=null? fastChargeModel.getFashionType():-1;
	}
	
	/**
	 * The room selection in game content is always cleared. Only a reEnter 1 case also sends
	 * leave-room for its room id, drops the model and detaches both listeners through finish.
	 */
	public void cancelFastCharge(){
		activity.getGameContent().setRoomID(0);
		activity.getGameContent().setRoomMax(0);
		activity.getGameContent().setMusicName("");
		activity.getGameContent().setSelectedMusicID(0);
		activity.getGameContent().setSelectedMusicPack(null);
		if(fastChargeModel!=null&&fastChargeModel.getReEnter().shortValue()==1){
			activity.getGameContent().getGameConn().sendLeftRoom(fastChargeModel.getRoomId().shortValue());
			removeModel(FastChargeModel.class);
			finish();
		}
	}
	
	/**
	 * 关闭进度浮层
	 */
	public static void dismissProgressDialog(){
		if(myDialog!=null&&myDialog.isShowing()){
			myDialog.dismiss();
		}
	}
	
	/**
	 * On failure it sends a new prepaid request with the player's id and money; on success it only
	 * closes the progress dialog.
	 */
	@Override
	public void onPrepaidResult(boolean result) {
		//成功
		if (result) {
			dismissProgressDialog();
		}else {
			//充值失败
			activity.getGameContent().getGameConn().sendRequestPrepaid(activity.getGameContent().getPlayer().getPlayerID(),activity.getGameContent().getPlayer().getMoney());
		}
	}
	
	/**
	 * Replaces the static myDialog. Because the user cannot dismiss it, the 15-second task is what
	 * closes it if dismissProgressDialog is not called first.
	 */
	public  void showProgressDialog(String message,String closeStr) {
		myDialog = MyProgressDialog.show(activity, message);
		myDialog.setCancelable(false);
		myDialog.setCanceledOnTouchOutside(false);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (myDialog.isShowing()) {
					myDialog.dismiss();
				}
			}
		}, 15000);
	}
	
	public void autoCloseFastEnteroomDialog(){
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Reads the fields when it fires, so it acts on whatever model and room dialog are
				// current at that moment.
				if(fastChargeEnterRoomDialog!=null&&fastChargeModel.getReEnter().shortValue()==1){
					fastChargeEnterRoomDialog.cancelFastChargeEnterRoom();
				}
			}
		}, 10000);
	}
	
	/**
	 * Also drops any pending progress-dialog timeout, since both kinds of task share this timer.
	 */
	public void cancelAutoClose(){
		// Timer.cancel() is permanent, so a new timer takes its place for later auto-close and
		// progress timeouts.
		timer.cancel();
		timer = new Timer();
	}

	public boolean isOnCreateRoom() {
		return isOnCreateRoom;
	}
	
	public void setOnCreateRoom(boolean isOnCreateRoom) {
		this.isOnCreateRoom = isOnCreateRoom;
	}

	/**
	 * After this the controller no longer receives charge or prepaid events.
	 */
	public void finish(){
		chargeDeal.removeChargeListener();
		removeOnPrepaidListener();
	}
}
