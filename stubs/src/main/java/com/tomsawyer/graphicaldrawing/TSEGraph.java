// Stand-in for the graph library: a drawn graph holding its nodes.
package com.tomsawyer.graphicaldrawing;

import java.util.ArrayList;
import java.util.List;

public class TSEGraph {

	private List<TSENode> nodes = new ArrayList<>();
	private boolean disposed;

	public TSENode addNode() {
		TSENode node = new TSENode();
		nodes.add(node);
		return node;
	}

	public List<TSENode> nodes() {
		return nodes;
	}

	public int numberOfNodes() {
		return nodes.size();
	}

	public void clear() {
		nodes.clear();
	}

	public void dispose() {
		disposed = true;
	}

	public boolean isDisposed() {
		return disposed;
	}
}
