/*
 * Shows the help layout as a scene, and both the back key and the exit_help button close it
 * through finish.
 */
package com.og.superstar.scene.world;

import android.view.View;

import com.og.superstar.R;
import com.og.superstar.scene.SceneActivity;

public class GameHelpActivity extends SceneActivity {

	@Override
	protected void onCreate() {
		super.onCreate();
		setBackKeyFinish();
		setContent(R.layout.game_help, null);
		this.findViewById(R.id.exit_help).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
