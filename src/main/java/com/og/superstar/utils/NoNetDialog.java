/*
 * Keeps one static AlertDialog for the network-failed prompt. A call returns early while the same
 * activity's dialog is still showing; otherwise a new non-cancelable dialog replaces the
 * reference. "Again" dismisses the dialog, then reconnects and logs in on a new thread, away from
 * the main thread. "Exit" dismisses it and calls exitGame.
 */
package com.og.superstar.utils;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.og.superstar.R;
import com.og.superstar.base.GameActivity;
import com.og.superstar.tool.GameDataContent;

/**
 * The "network failed" dialog of the screens after login: again reconnects to the game server and
 * logs in, exit leaves the game. Only one is shown at a time.
 */
public class NoNetDialog {
	private static AlertDialog dialog;

	public static void showNoNetDialog(final GameActivity activity, final GameDataContent content) {
		// A dialog that was dismissed, or that belongs to another activity, does not block a new
		// one.
		if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
			return;
		}
		dialog = new AlertDialog.Builder(activity).create();
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_net_failed, null);
		Button button_again = (Button) view.findViewById(R.id.dialog_button_again);
		Button button_exit = (Button) view.findViewById(R.id.dialog_button_exit);
		dialog.setCancelable(false);
		dialog.show();
		// The content is set after show, because AlertDialog installs its own content when it is
		// first shown and would replace a view set earlier.
		dialog.setContentView(view);
		button_again.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				new Thread() {
					public void run() {
						content.getGameConn().connSocket(content.getHost(), content.getPort());
						try {
							content.getGameConn().Login();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		});
		button_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.exitGame();
			}
		});
	}
}
