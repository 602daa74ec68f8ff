// Stand-in for the host: builds an analysis's wizard, lets the user answer it, then hands the answers to the analysis.
package com.ez.mainframe.filters;

import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.function.Consumer;

public abstract class InputsFilter {

	protected abstract PrepareReportWizard getWizard();

	protected abstract void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) throws Exception;

	/**
	 * The wizard dialog is a callback that plays the user on the wizard's pages.
	 */
	public void open(AbstractAnalysis analysis, Consumer<PrepareReportWizard> dialog) throws Exception {
		PrepareReportWizard wizard = getWizard();
		dialog.accept(wizard);
		processWizardData(wizard, analysis);
	}
}
