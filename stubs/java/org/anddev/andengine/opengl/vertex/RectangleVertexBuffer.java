/* Stand-in for AndEngine GLES1 (org.anddev.andengine): draws nothing. */
package org.anddev.andengine.opengl.vertex;

/** Nothing is drawn: the buffer holds no vertices. */
public class RectangleVertexBuffer {
	public RectangleVertexBuffer(int pDrawType, boolean pManaged) {
	}
}
