/*
 * Broadcasts progress values and failures to registered UpdateProgressListener objects and
 * remembers the last nonzero progress value. The listener list is public, so outside code can also
 * change it directly and bypass the duplicate check in add.
 */
package com.og.superstar.tool.ContentBean;

import com.og.superstar.event.UpdateProgressListener;

import java.util.ArrayList;
import java.util.List;

public class UpdateProgressContent {
	private long progress = 0;
	public List<UpdateProgressListener> updateProgressListeners = new ArrayList<UpdateProgressListener>();

	public void addUpdateProgressListener(
			UpdateProgressListener updateProgressListener) {
		if (!updateProgressListeners.contains(updateProgressListener)) {
			updateProgressListeners.add(updateProgressListener);
		}
	}

	public void removeUpdateProgressListener(
			UpdateProgressListener updateProgressListener) {
		if (updateProgressListeners.contains(updateProgressListener)) {
			updateProgressListeners.remove(updateProgressListener);
		}
	}

	public void updateProgress(long progress) {
		// Zero is forwarded but not stored: after updateProgress(40) and then updateProgress(0),
		// listeners see 0 while the field still holds 40.
		if (progress!=0) {
			this.progress = progress;
		}
		for (UpdateProgressListener updateProgressListener : this.updateProgressListeners) {
			if (null != updateProgressListener) {
				updateProgressListener.updateProgress(progress);
			}
		}
	}
	
	public void updateFail(){
		for (UpdateProgressListener updateProgressListener : this.updateProgressListeners) {
			if (null != updateProgressListener) {
				updateProgressListener.updateFail();
			}
		}
	}
}
