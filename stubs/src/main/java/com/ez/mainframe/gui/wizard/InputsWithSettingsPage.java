// Stand-in for the host: the wizard page listing what its collector finds in the wizard's project, with the direction.
package com.ez.mainframe.gui.wizard;

import com.ez.graphs.ImpactMainPage;
import com.ez.report.application.ui.collectors.BridgeResourcesCollectorAdapter;

import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;

public class InputsWithSettingsPage<T> extends ImpactMainPage {

	private boolean useFilters;
	private BridgeResourcesCollectorAdapter<T> collector;

	public InputsWithSettingsPage(String pageName, boolean showDirection, boolean showOptions) {
		super(pageName, showDirection, showOptions);
	}

	public void setUseFilters(boolean useFilters) {
		this.useFilters = useFilters;
	}

	public void setLeftGroupLabel(String label) {
	}

	public void setRightGroupLabel(String label) {
	}

	public void setErrMsgNoResource(String message) {
	}

	public void setResourcesCollector(BridgeResourcesCollectorAdapter<T> collector) {
		this.collector = collector;
	}

	/**
	 * The resources listed on the left, to pick from.
	 */
	public List<T> getAvailableResources() {
		return collector.collect(useFilters, null, wizard.getProject(), new NullProgressMonitor());
	}

	/**
	 * The user's picks.
	 */
	public void setSelectedResources(List<T> resources) {
		wizard.set("selected resources", resources);
	}
}
