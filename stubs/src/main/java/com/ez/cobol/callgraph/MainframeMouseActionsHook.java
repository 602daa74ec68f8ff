// Stand-in for the host: the mouse hook of the mainframe graphs.
package com.ez.cobol.callgraph;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.mouseHook.MouseActionsHook;

public abstract class MainframeMouseActionsHook extends MouseActionsHook {

	public MainframeMouseActionsHook(EZEntityID inputID) {
		super(inputID);
	}
}
