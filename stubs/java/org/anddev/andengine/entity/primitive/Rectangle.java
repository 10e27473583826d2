/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.RectangularShape;

public class Rectangle extends RectangularShape {
	public Rectangle(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
