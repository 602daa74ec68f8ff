// Stand-in for the host: an element of the inventory tree of a graph.
package com.ez.workspace.analysis.graph.model;

import java.util.ArrayList;
import java.util.List;

public class GraphInnerElement {

	private String name;
	private List<GraphInnerElement> elems = new ArrayList<>();

	public GraphInnerElement() {
	}

	public GraphInnerElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addElem(GraphInnerElement elem) {
		elems.add(elem);
	}

	public List<GraphInnerElement> getElems() {
		return elems;
	}
}
