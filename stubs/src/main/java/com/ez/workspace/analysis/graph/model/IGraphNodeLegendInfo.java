// Stand-in for the host: a node type as the legend shows it.
package com.ez.workspace.analysis.graph.model;

import com.tomsawyer.graphicaldrawing.awt.TSEColor;

public interface IGraphNodeLegendInfo {

	String getLegendLabel();

	String getNodeTypeClass();

	String getGraphImagePath();

	String getLegendImagePath();

	String getColorboxImagePath();

	TSEColor getTSEColor();
}
