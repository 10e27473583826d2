package com.og.superstar.game.external;

/**
 * One segment of a note: its lane (0-3) and its start and end in milliseconds of music time.
 */
public class SubSliderInfo {
	/**
	 * Lane index. The tests tap lane n at camera x = 106 + 196 * n. Nothing here checks the 0-3
	 * range.
	 */
	private int position;
	/**
	 * Start and end come straight from the chart's startTime and endTime, in ms.
	 */
	private int startTime;
	private int endTime;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
}
