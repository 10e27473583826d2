/*
 * Integer layer numbers, rising from the backgrounds through the controls to the masks; the values
 * 7 and 9 are unused.
 */
package com.og.superstar.base;

public class Layer {
	public final static int background =  1;
	public final static int background2 =  2;
	public final static int background3 =  3;
	public final static int Control =  4;
	public final static int Control_Mid =  5;
	public final static int Control_High =  6;
	public final static int Mask =  8;
	public final static int Control_Mask =  10;
	public final static int Control_Mask_Mid =  11;
	public final static int Control_Mask_Height =  12;
}
