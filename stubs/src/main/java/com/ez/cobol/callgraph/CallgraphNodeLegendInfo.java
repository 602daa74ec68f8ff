// Stand-in for the host: the legend entry of a call-graph node type (only the JCL job type is used).
package com.ez.cobol.callgraph;

import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

public enum CallgraphNodeLegendInfo implements IGraphNodeLegendInfo {
	JCL_JOB("JCL job", "jcl_job", new TSEColor(0x33, 0x66, 0x99));

	private String label;
	private String imageName;
	private TSEColor color;

	CallgraphNodeLegendInfo(String label, String imageName, TSEColor color) {
		this.label = label;
		this.imageName = imageName;
		this.color = color;
	}

	public String getLegendLabel() {
		return label;
	}

	public String getNodeTypeClass() {
		return name();
	}

	public String getGraphImagePath() {
		return imageName + ".svg";
	}

	public String getLegendImagePath() {
		return imageName + ".svg";
	}

	public String getColorboxImagePath() {
		return imageName + "_box.png";
	}

	public TSEColor getTSEColor() {
		return color;
	}
}
