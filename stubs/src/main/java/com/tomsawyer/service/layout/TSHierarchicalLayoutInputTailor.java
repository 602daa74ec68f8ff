// Stand-in for the graph library: writes the settings of a hierarchical layout.
package com.tomsawyer.service.layout;

import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.service.TSServiceInputData;

public class TSHierarchicalLayoutInputTailor {

	private TSServiceInputData inputData;

	/**
	 * This stub ignores the graph and writes plain keys; the library's tailor sets its options for
	 * that graph.
	 */
	public TSHierarchicalLayoutInputTailor(TSServiceInputData inputData, TSEGraph graph) {
		this.inputData = inputData;
	}

	public void setAsCurrentLayoutStyle() {
		inputData.put("layoutStyle", "hierarchical");
	}

	public void setLevelAlignment(int alignment) {
		inputData.put("levelAlignment", alignment);
	}

	public void setKeepNodeSizes(boolean keep) {
		inputData.put("keepNodeSizes", keep);
	}

	public void setSlopeEndRouting(boolean slope) {
		inputData.put("slopeEndRouting", slope);
	}

	public void setVariableLevelSpacing(boolean variable) {
		inputData.put("variableLevelSpacing", variable);
	}

	public void setBackwardEdgeMode(int mode) {
		inputData.put("backwardEdgeMode", mode);
	}
}
