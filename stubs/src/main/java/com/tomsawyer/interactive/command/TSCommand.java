// Stand-in for the graph library: a command run on a canvas.
package com.tomsawyer.interactive.command;

public abstract class TSCommand {

	/**
	 * The stand-in draws and lays out nothing.
	 */
	public void execute() {
	}
}
