/*
 * Shows the world map layout in window style with an exit dialog on back, wiring no buttons.
 */
package com.og.superstar.scene.world;

import com.og.superstar.R;
import com.og.superstar.scene.SceneActivity;

public class NewEarthMapActivity extends SceneActivity{
	@Override
	protected void onCreate() {
		super.onCreate();
		setBackKeyShowExitDialog();
		setContent(ACTIVITY_STYLE_WIDDOWS2, R.layout.new_scene_world, null);
		
	}
}
