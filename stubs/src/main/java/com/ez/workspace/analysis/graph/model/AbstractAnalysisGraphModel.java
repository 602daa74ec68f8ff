// Stand-in for the host: the model of an analysis graph: its graph manager, main graph, icon style, inventory and legend sets.
package com.ez.workspace.analysis.graph.model;

import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.tomsawyer.graphicaldrawing.TSEGraph;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class AbstractAnalysisGraphModel {

	protected AnalysisGraphManager graphManager;
	protected TSEGraph graph;
	// 2: SVG icons, 0: shapes
	protected int uiStyle = 2;
	protected Map<Object, Object> outForGISV = new HashMap<>();
	protected Set<IGraphNodeLegendInfo> nodeTypesSetForLegend = new HashSet<>();
	protected Set<Object> edgeTypesSetForLegend = new HashSet<>();

	public abstract void loadGraph(IProgressMonitor monitor);

	/**
	 * Redraws the nodes in the current icon style.
	 */
	public abstract void updateDrawing();

	public AnalysisGraphManager getGraphManager() {
		return graphManager;
	}

	public TSEGraph getGraph() {
		return graph;
	}

	public int getUIStyle() {
		return uiStyle;
	}

	public void setUIStyle(int uiStyle) {
		this.uiStyle = uiStyle;
	}

	public Map<Object, Object> getOutForGISV() {
		return outForGISV;
	}

	public Set<IGraphNodeLegendInfo> getNodeTypesForLegend() {
		return nodeTypesSetForLegend;
	}

	public void dispose() {
	}
}
