// Stand-in for the graph library: a colour.
package com.tomsawyer.graphicaldrawing.awt;

public class TSEColor {

	public static final TSEColor white = new TSEColor(255, 255, 255);
	public static final TSEColor black = new TSEColor(0, 0, 0);

	private int red;
	private int green;
	private int blue;

	public TSEColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
