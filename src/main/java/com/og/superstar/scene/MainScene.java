/*
 * A Scene subclass whose single override, clearChildScene, only passes through to the AndEngine
 * Scene implementation.
 */
package com.og.superstar.scene;

import org.anddev.andengine.entity.scene.Scene;

public class MainScene extends Scene{
	// ===========================================================
	// Methods for/from SuperClass/Interface
	// ===========================================================

	@Override
	public void clearChildScene() {
		
		super.clearChildScene();
	}
}
