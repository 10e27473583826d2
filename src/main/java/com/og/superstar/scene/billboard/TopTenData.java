/*
 * One ranking row: its position, a name, a path string and a point total.
 */
package com.og.superstar.scene.billboard;

public class TopTenData
{
	public int	   rank;
	public String  name;
	public String  path;
	public int	   point;
}
