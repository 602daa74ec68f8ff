// Stand-in for the host: the job of an analysis; the analysis comes from the id's analysis segment.
package com.ez.workspace.analysis.job;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.AbstractSharedAnalysis;
import com.ez.workspace.model.segments.AnalysisIDSegment;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class AbstractAnalysisJob {

	protected EZEntityID id;
	protected AbstractSharedAnalysis analysis;

	public AbstractAnalysisJob(EZEntityID id) {
		this.id = id;
		this.analysis = id.getSegment(AnalysisIDSegment.class).getAnalysis();
	}

	public void setAnalysis(AbstractSharedAnalysis analysis) {
		this.analysis = analysis;
	}

	public abstract void run(IProgressMonitor monitor);
}
