/*
 * Wraps one IntoWorldContent, created with the holder, so getIntoWorldContent returns non-null
 * unless setIntoWorldContent is given null.
 */
package com.og.superstar.tool.ContentTool;

import com.og.superstar.tool.ContentBean.IntoWorldContent;

public class WorldContent {

	private IntoWorldContent intoWorldContent;

	public WorldContent() {
		intoWorldContent = new IntoWorldContent();
	}

	public IntoWorldContent getIntoWorldContent() {
		return intoWorldContent;
	}

	public void setIntoWorldContent(IntoWorldContent intoWorldContent) {
		this.intoWorldContent = intoWorldContent;
	}

}
