/*
 * Reports progress as a long position, or a failure without arguments.
 */
package com.og.superstar.event;

public interface UpdateProgressListener {

	void updateProgress(long position);

	void updateFail();
}
