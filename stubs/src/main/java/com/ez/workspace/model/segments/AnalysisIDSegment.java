// Stand-in for the host: the id segment naming an analysis.
package com.ez.workspace.model.segments;

import com.ez.workspace.analysis.AbstractSharedAnalysis;

public class AnalysisIDSegment {

	private AbstractSharedAnalysis analysis;

	public AnalysisIDSegment(AbstractSharedAnalysis analysis) {
		this.analysis = analysis;
	}

	public AbstractSharedAnalysis getAnalysis() {
		return analysis;
	}
}
