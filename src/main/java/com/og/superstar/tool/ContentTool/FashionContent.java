/*
 * Bundles one IntoFashionContent and one OnFashionDataContent so callers reach both through a
 * single object. The constructor fills both fields, and the setters swap in replacement instances.
 */
package com.og.superstar.tool.ContentTool;

import com.og.superstar.tool.ContentBean.IntoFashionContent;
import com.og.superstar.tool.ContentBean.OnFashionDataContent;

public class FashionContent {

	private IntoFashionContent intoFashionContent;
	private OnFashionDataContent onFashionDataContent;

	/**
	 * Both beans are created eagerly, so each getter returns a non-null object until a setter is
	 * handed null.
	 */
	public FashionContent() {
		intoFashionContent = new IntoFashionContent();
		onFashionDataContent = new OnFashionDataContent();
	}

	public IntoFashionContent getIntoFashionContent() {
		return intoFashionContent;
	}

	public void setIntoFashionContent(IntoFashionContent intoFashionContent) {
		this.intoFashionContent = intoFashionContent;
	}

	public OnFashionDataContent getOnFashionDataContent() {
		return onFashionDataContent;
	}

	public void setOnFashionDataContent(OnFashionDataContent onFashionDataContent) {
		this.onFashionDataContent = onFashionDataContent;
	}
}
