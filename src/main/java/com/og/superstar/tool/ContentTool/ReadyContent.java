/*
 * Collects nine beans in one holder: IntoRoomContent, OnReadyStateContent, ReadyGameContent,
 * OnSayDataContent, BackToRoomContent, OnReadyFriendDataContent, OnInvitedContent,
 * OnInvitedDataContent and ShowMusicInfoContent. The constructor creates every one, so each getter
 * returns a non-null object until its setter is passed null. Each getter and setter acts on a
 * single field and shares no state with the others.
 */
package com.og.superstar.tool.ContentTool;

import com.og.superstar.tool.ContentBean.BackToRoomContent;
import com.og.superstar.tool.ContentBean.IntoRoomContent;
import com.og.superstar.tool.ContentBean.OnInvitedContent;
import com.og.superstar.tool.ContentBean.OnInvitedDataContent;
import com.og.superstar.tool.ContentBean.OnReadyFriendDataContent;
import com.og.superstar.tool.ContentBean.OnReadyStateContent;
import com.og.superstar.tool.ContentBean.OnSayDataContent;
import com.og.superstar.tool.ContentBean.ReadyGameContent;
import com.og.superstar.tool.ContentBean.ShowMusicInfoContent;

public class ReadyContent {

	private IntoRoomContent intoRoomContent;// 进入房间
	private OnReadyStateContent onReadyStateContent;// 准备状态
	private ReadyGameContent readyGameContent;
	private OnSayDataContent onSayDataContent;
	private BackToRoomContent backToRoomContent;// 回到房间
	private OnReadyFriendDataContent onReadyFriendDataContent;
	/**
	 * OnInvitedContent and OnInvitedDataContent live in separate fields, so replacing one through
	 * its setter leaves the other untouched.
	 */
	private OnInvitedContent onInvitedContent;
	private OnInvitedDataContent onInvitedDataContent;
	private ShowMusicInfoContent showMusicInfoContent;

	/**
	 * The creation order differs from the field order. This has no effect because each line builds
	 * an independent instance with no arguments.
	 */
	public ReadyContent() {
		intoRoomContent = new IntoRoomContent();
		onReadyStateContent = new OnReadyStateContent();
		readyGameContent = new ReadyGameContent();
		onSayDataContent = new OnSayDataContent();
		onInvitedContent = new OnInvitedContent();
		// Assigns through the public setter rather than directly. The setter only assigns, so the
		// result matches the other lines unless a subclass overrides it, in which case the
		// override runs mid-construction.
		setBackToRoomContent(new BackToRoomContent());
		onReadyFriendDataContent = new OnReadyFriendDataContent();
		onInvitedDataContent = new OnInvitedDataContent();
		// This is also set through an overridable setter, and it is the last field filled, so such
		// an override would find every other field already created.
		setShowMusicInfoContent(new ShowMusicInfoContent());
	}

	public IntoRoomContent getIntoRoomContent() {
		return intoRoomContent;
	}

	public void setIntoRoomContent(IntoRoomContent intoRoomContent) {
		this.intoRoomContent = intoRoomContent;
	}

	public OnReadyStateContent getOnReadyStateContent() {
		return onReadyStateContent;
	}

	public void setOnReadyStateContent(OnReadyStateContent onReadyStateContent) {
		this.onReadyStateContent = onReadyStateContent;
	}

	public ReadyGameContent getReadyGameContent() {
		return readyGameContent;
	}

	public void setReadyGameContent(ReadyGameContent readyGameContent) {
		this.readyGameContent = readyGameContent;
	}

	public OnSayDataContent getOnSayDataContent() {
		return onSayDataContent;
	}

	public void setOnSayDataContent(OnSayDataContent onSayDataContent) {
		this.onSayDataContent = onSayDataContent;
	}

	public BackToRoomContent getBackToRoomContent() {
		return backToRoomContent;
	}

	public void setBackToRoomContent(BackToRoomContent backToRoomContent) {
		this.backToRoomContent = backToRoomContent;
	}

	public OnReadyFriendDataContent getOnReadyFriendDataContent() {
		return onReadyFriendDataContent;
	}

	public void setOnReadyFriendDataContent(OnReadyFriendDataContent onReadyFriendDataContent) {
		this.onReadyFriendDataContent = onReadyFriendDataContent;
	}

	public OnInvitedContent getOnInvitedContent() {
		return onInvitedContent;
	}

	public void setOnInvitedContent(OnInvitedContent onInvitedContent) {
		this.onInvitedContent = onInvitedContent;
	}

	public OnInvitedDataContent getOnInvitedDataContent() {
		return onInvitedDataContent;
	}

	public void setOnInvitedDataContent(OnInvitedDataContent onInvitedDataContent) {
		this.onInvitedDataContent = onInvitedDataContent;
	}

	public ShowMusicInfoContent getShowMusicInfoContent() {
		return showMusicInfoContent;
	}

	public void setShowMusicInfoContent(ShowMusicInfoContent showMusicInfoContent) {
		this.showMusicInfoContent = showMusicInfoContent;
	}

}
