// Stand-in for the host: the content of a graph's inventory tree, made from the model's inventory.
package com.ez.mainframe.gui.graphs;

import com.ez.workspace.analysis.graph.model.GraphInnerElement;
import com.ez.workspace.analysis.graph.mouseHook.MouseActionsHook;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.Map;

public abstract class ContentProvider {

	@SuppressWarnings("rawtypes")
	protected Map inputTree;

	public ContentProvider(MouseActionsHook mouseActionsHook) {
	}

	public abstract Object getInputTree();

	@SuppressWarnings("rawtypes")
	public void setInputTree(Map inputTree) {
		this.inputTree = inputTree;
	}

	/**
	 * Whether the tree offers to export its content; the stand-in shows no tree.
	 */
	public void setHasExport(boolean hasExport) {
	}

	/**
	 * The tree element of a graph node, named after it; null for anything else.
	 */
	protected GraphInnerElement getGIE(Object key) {
		return key instanceof TSENode ? new GraphInnerElement(((TSENode) key).getName()) : null;
	}

	/**
	 * Adds the number of children to the element's name.
	 */
	protected void annotateName(GraphInnerElement gie) {
		gie.setName(gie.getName() + " (" + gie.getElems().size() + ")");
	}
}
