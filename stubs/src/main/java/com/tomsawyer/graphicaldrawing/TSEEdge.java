// Stand-in for the graph library: a drawn edge between two nodes.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.graph.TSGraphObject;

public class TSEEdge extends TSGraphObject {

	private TSENode sourceNode;
	private TSENode targetNode;

	public TSEEdge(TSENode sourceNode, TSENode targetNode) {
		this.sourceNode = sourceNode;
		this.targetNode = targetNode;
	}

	public TSENode getSourceNode() {
		return sourceNode;
	}

	public TSENode getTargetNode() {
		return targetNode;
	}
}
