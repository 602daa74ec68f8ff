// Stand-in for the graph library: a drawn node with its name and its nested child graph.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.graph.TSNode;

public class TSENode extends TSNode {

	private String name;
	private TSEGraph childGraph;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TSEGraph getChildGraph() {
		return childGraph;
	}

	public void setChildGraph(TSEGraph childGraph) {
		this.childGraph = childGraph;
	}
}
