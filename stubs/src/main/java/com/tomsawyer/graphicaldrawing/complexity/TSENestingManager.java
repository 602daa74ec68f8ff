// Stand-in for the graph library: nested graphs; expanding draws nothing here.
package com.tomsawyer.graphicaldrawing.complexity;

import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.List;

public class TSENestingManager {

	public static void expand(TSENode node) {
	}

	/**
	 * Adds the child graphs nested in the graph's nodes, at any depth.
	 */
	public static void buildAllNestedGraphList(TSEGraph graph, List<TSEGraph> graphs, boolean expandedOnly) {
		for (TSENode node : graph.nodes()) {
			if (node.getChildGraph() != null) {
				graphs.add(node.getChildGraph());
				buildAllNestedGraphList(node.getChildGraph(), graphs, expandedOnly);
			}
		}
	}
}
