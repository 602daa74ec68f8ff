// Stand-in for the graph library: a graph element holding its attributes.
package com.tomsawyer.graph;

import java.util.HashMap;
import java.util.Map;

public class TSGraphObject {

	private Map<String, Object> attributes = new HashMap<>();

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public Object getAttributeValue(String name) {
		return attributes.get(name);
	}

	public boolean hasAttribute(String name) {
		return attributes.containsKey(name);
	}
}
