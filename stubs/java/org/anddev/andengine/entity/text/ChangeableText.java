/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;

/**
 * Text of at most a fixed number of characters (longer text is cut). Its width is the text's
 * rendered width in the font, its height the font's line height.
 */
public class ChangeableText extends RectangularShape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private String mText;

	public ChangeableText(float pX, float pY, Font pFont, String pText) {
		this(pX, pY, pFont, pText, pText.length());
	}

	public ChangeableText(float pX, float pY, Font pFont, String pText, int pCharactersMaximum) {
		// Line breaks are not treated as lines here; AndEngine's Text measures and stacks each
		// line.
		super(pX, pY, pFont.getStringWidth(cut(pText, pCharactersMaximum)), pFont.getLineHeight());
		mFont = pFont;
		mCharactersMaximum = pCharactersMaximum;
		mText = cut(pText, pCharactersMaximum);
	}

	public String getText() {
		return mText;
	}

	public void setText(String pText) {
		mText = cut(pText, mCharactersMaximum);
		setWidth(mFont.getStringWidth(mText));
	}

	private static String cut(String pText, int pCharactersMaximum) {
		return pText.length() > pCharactersMaximum ? pText.substring(0, pCharactersMaximum) : pText;
	}
}
