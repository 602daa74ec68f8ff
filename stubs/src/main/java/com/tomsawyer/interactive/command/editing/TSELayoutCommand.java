// Stand-in for the graph library: a layout command.
package com.tomsawyer.interactive.command.editing;

import com.tomsawyer.interactive.command.TSCommand;

public abstract class TSELayoutCommand extends TSCommand {
}
