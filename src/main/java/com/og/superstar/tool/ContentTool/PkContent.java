/*
 * Gathers IntoPKContent, OnPkDataContent, SearchRoomContent, CreateRoomContent and
 * SearchFriendIntoPKContent in one holder. Each is created in the constructor and exposed through
 * a getter and setter pair that touches only its own field, so no call order is required.
 */
package com.og.superstar.tool.ContentTool;

import com.og.superstar.tool.ContentBean.CreateRoomContent;
import com.og.superstar.tool.ContentBean.IntoPKContent;
import com.og.superstar.tool.ContentBean.OnPkDataContent;
import com.og.superstar.tool.ContentBean.SearchFriendIntoPKContent;
import com.og.superstar.tool.ContentBean.SearchRoomContent;

public class PkContent {

	private IntoPKContent intoPKContent;
	private OnPkDataContent onPkDataContent;
	private SearchRoomContent searchRoomContent;
	private CreateRoomContent createRoomContent;
	private SearchFriendIntoPKContent searchFriendIntoPKContent;

	/**
	 * None of these calls is passed another field, so the five lines can be reordered without
	 * changing anything this class exposes.
	 */
	public PkContent() {
		intoPKContent = new IntoPKContent();
		onPkDataContent = new OnPkDataContent();
		searchRoomContent = new SearchRoomContent();
		createRoomContent = new CreateRoomContent();
		searchFriendIntoPKContent = new SearchFriendIntoPKContent();
	}

	public IntoPKContent getIntoPKContent() {
		return intoPKContent;
	}

	public void setIntoPKContent(IntoPKContent intoPKContent) {
		this.intoPKContent = intoPKContent;
	}

	public OnPkDataContent getOnPkDataContent() {
		return onPkDataContent;
	}

	public void setOnPkDataContent(OnPkDataContent onPkDataContent) {
		this.onPkDataContent = onPkDataContent;
	}

	public SearchRoomContent getSearchRoomContent() {
		return searchRoomContent;
	}

	public void setSearchRoomContent(SearchRoomContent searchRoomContent) {
		this.searchRoomContent = searchRoomContent;
	}

	public CreateRoomContent getCreateRoomContent() {
		return createRoomContent;
	}

	public void setCreateRoomContent(CreateRoomContent createRoomContent) {
		this.createRoomContent = createRoomContent;
	}

	/**
	 * Returns the stored reference, not a copy, so a caller that edits it alters what every later
	 * caller of this holder sees.
	 */
	public SearchFriendIntoPKContent getSearchFriendIntoPKContent() {
		return searchFriendIntoPKContent;
	}

	public void setSearchFriendIntoPKContent(SearchFriendIntoPKContent searchFriendIntoPKContent) {
		this.searchFriendIntoPKContent = searchFriendIntoPKContent;
	}

}
