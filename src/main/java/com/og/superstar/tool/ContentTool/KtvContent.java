/*
 * Wraps a single ShowKtvMusicInfoContent, built in the constructor. The getter returns a non-null
 * instance until setShowKtvMusicInfoContent stores another reference or null.
 */
package com.og.superstar.tool.ContentTool;

import com.og.superstar.tool.ContentBean.ShowKtvMusicInfoContent;

public class KtvContent {

	private ShowKtvMusicInfoContent showKtvMusicInfoContent;

	public KtvContent() {
		showKtvMusicInfoContent = new ShowKtvMusicInfoContent();
	}

	public ShowKtvMusicInfoContent getShowKtvMusicInfoContent() {
		return showKtvMusicInfoContent;
	}

	public void setShowKtvMusicInfoContent(ShowKtvMusicInfoContent showKtvMusicInfoContent) {
		this.showKtvMusicInfoContent = showKtvMusicInfoContent;
	}

}
