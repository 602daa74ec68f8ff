// Stand-in for the host: the wizard page asking for the graph direction; it draws no controls, so it keeps no texts.
package com.ez.graphs;

import com.ez.mainframe.model.Direction;
import com.ez.report.application.ui.wizard.PrepareReportWizard;

public class ImpactMainPage {

	protected PrepareReportWizard wizard;

	public ImpactMainPage(String pageName, boolean showDirection, boolean showOptions) {
	}

	public void setWizard(PrepareReportWizard wizard) {
		this.wizard = wizard;
	}

	public void setTitle(String title) {
	}

	public void setDescription(String description) {
	}

	public void setDirectionGroupText(String text) {
	}

	/**
	 * The user's choice of direction.
	 */
	public void setDirection(Direction direction) {
		wizard.set("graph direction: forward or backward or both", direction);
	}
}
