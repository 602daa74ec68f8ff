// Stand-in for the host: the direction of a graph.
package com.ez.mainframe.model;

public enum Direction {
	FORWARD, BACKWARD, BOTH;

	public static boolean doForward(Direction direction) {
		return direction == FORWARD || direction == BOTH;
	}

	public static boolean doBackward(Direction direction) {
		return direction == BACKWARD || direction == BOTH;
	}
}
