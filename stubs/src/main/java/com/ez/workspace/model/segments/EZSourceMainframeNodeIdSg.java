// Stand-in for the host: the id segment carrying a graph element to the properties view.
package com.ez.workspace.model.segments;

public class EZSourceMainframeNodeIdSg {

	private Object resNode;

	public EZSourceMainframeNodeIdSg(Object resNode) {
		this.resNode = resNode;
	}

	public Object getResNode() {
		return resNode;
	}
}
