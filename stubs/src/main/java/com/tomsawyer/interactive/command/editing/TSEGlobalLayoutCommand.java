// Stand-in for the graph library: the layout of a whole canvas with the given layout settings.
package com.tomsawyer.interactive.command.editing;

import com.ez.workspace.analysis.graph.gui.GraphCanvas;
import com.tomsawyer.service.TSServiceInputData;

public class TSEGlobalLayoutCommand extends TSELayoutCommand {

	public TSEGlobalLayoutCommand(GraphCanvas canvas, TSServiceInputData inputData) {
	}
}
