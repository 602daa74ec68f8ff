// Stand-in for the host: an analysis with its context values; run plays the host's start of an analysis.
package com.ez.workspace.analysis;

import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class AbstractAnalysis {

	protected AnalysisType type = getAnalysisType();
	private Map<String, Object> context = new HashMap<>();

	protected abstract EZEntityID makeID();

	protected abstract AnalysisType getAnalysisType();

	protected abstract AbstractAnalysisJob getJob(EZEntityID id);

	protected abstract InputsFilter getInputsFilter();

	@SuppressWarnings("rawtypes")
	public abstract void setInputs(List inputs);

	public AnalysisType getType() {
		return type;
	}

	public void addContextValue(String key, Object value) {
		context.put(key, value);
	}

	public Object getContextValue(String key) {
		return context.get(key);
	}

	@SuppressWarnings("rawtypes")
	public List getContextListValue(String key) {
		return (List) context.get(key);
	}

	/**
	 * The wizard of the inputs filter, answered by the dialog, then the analysis job.
	 */
	public AbstractAnalysisJob run(Consumer<PrepareReportWizard> dialog, IProgressMonitor monitor) throws Exception {
		getInputsFilter().open(this, dialog);
		AbstractAnalysisJob job = getJob(makeID());
		job.run(monitor);
		return job;
	}
}
