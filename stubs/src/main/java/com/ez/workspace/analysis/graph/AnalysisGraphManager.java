// Stand-in for the host: the graph manager of an analysis: its graphs, its edges and the layout settings.
package com.ez.workspace.analysis.graph;

import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.service.TSServiceInputData;

import java.util.ArrayList;
import java.util.List;

public class AnalysisGraphManager {

	public TSServiceInputData inputData = new TSServiceInputData();

	private TSEGraph mainDisplayGraph;
	private List<TSEEdge> edges = new ArrayList<>();
	private NodeBuilder nodeBuilder = new NodeBuilder();

	/**
	 * The first graph added, or the first after the main graph was disposed, is the main graph.
	 */
	public TSEGraph addGraph() {
		TSEGraph graph = new TSEGraph();
		if (mainDisplayGraph == null || mainDisplayGraph.isDisposed()) {
			mainDisplayGraph = graph;
			edges.clear();
		}
		return graph;
	}

	public TSEGraph getMainDisplayGraph() {
		return mainDisplayGraph;
	}

	public TSEEdge addEdge(TSENode sourceNode, TSENode targetNode) {
		TSEEdge edge = new TSEEdge(sourceNode, targetNode);
		edges.add(edge);
		return edge;
	}

	public List<TSEEdge> edges() {
		return edges;
	}

	public NodeBuilder getNodeBuilder() {
		return nodeBuilder;
	}

	/**
	 * Nothing is drawn, so nothing waits for the batch to end.
	 */
	public void startBatchProcessing(boolean batch) {
	}

	public void endBatchProcessing() {
	}

	public static class NodeBuilder {

		private int resizability;

		public void setResizability(int resizability) {
			this.resizability = resizability;
		}
	}
}
