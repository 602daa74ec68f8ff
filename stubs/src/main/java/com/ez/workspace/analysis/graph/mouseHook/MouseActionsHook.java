// Stand-in for the host: what the mouse tool does with the graph elements.
package com.ez.workspace.analysis.graph.mouseHook;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.AbstractSharedAnalysis;
import com.ez.workspace.analysis.graph.job.SelectionJob;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.tomsawyer.graphicaldrawing.TSEEdge;

public abstract class MouseActionsHook {

	protected AbstractSharedAnalysis analysis;
	protected SelectionJob selectJob;
	protected GraphInfoAdapter graphInfo;
	protected AbstractAnalysisGraphModel graphModel;

	public MouseActionsHook(EZEntityID inputID) {
	}

	public abstract void makeSelection4Properties(TSEEdge edge, Object destinationItem);

	public void setAnalysis(AbstractSharedAnalysis analysis) {
		this.analysis = analysis;
	}

	public void setSelectJob(SelectionJob selectJob) {
		this.selectJob = selectJob;
	}

	public void setGraphInfo(GraphInfoAdapter graphInfo) {
		this.graphInfo = graphInfo;
	}

	public void setGraphModel(AbstractAnalysisGraphModel graphModel) {
		this.graphModel = graphModel;
	}
}
