// Stand-in for the host: what the properties view shows of a graph node (name and type label).
package com.ez.mainframe.gui.properties;

public class GenericProgramRelatedNode {

	public GenericProgramRelatedNode(String name, String typeLabel) {
	}
}
