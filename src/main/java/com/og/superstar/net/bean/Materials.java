/*
 * Holds a material's id and state, written through the two setters.
 */
package com.og.superstar.net.bean;

public class Materials {
	private int materialID;
	private short state;

	public void setMaterialID(int materialID) {
		this.materialID = materialID;
	}

	public void setState(short state) {
		this.state = state;
	}
}
