// Stand-in for the host: the mouse tool of the graph canvas; a click on an edge with properties selects it through the hook.
package com.ez.workspace.analysis.graph.mouseHook;

import com.tomsawyer.graphicaldrawing.TSEEdge;

public class EZMouseTool {

	private MouseActionsHook hook;

	public EZMouseTool(MouseActionsHook hook) {
		this.hook = hook;
	}

	public void onClick(Object element) {
		if (element instanceof TSEEdge && Boolean.TRUE.equals(((TSEEdge) element).getAttributeValue("HAS_PROPERTIES_IN_PROPVIEW"))) {
			hook.makeSelection4Properties((TSEEdge) element, null);
		}
	}
}
