// Stand-in for the host: what the graph tab shows (text, tooltip, image, legend, content providers); closing it disposes the job.
package com.ez.workspace.analysis.graph.model;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;

import java.util.List;

import org.eclipse.swt.graphics.Image;

public abstract class GraphInfoAdapter {

	protected Image image;
	protected LegendPanel legend;
	protected GraphFilterInfo gfi;
	private GraphAnalysisJob closeHook;
	private List<ContentProvider> contentProviders;

	public GraphInfoAdapter(EZEntityID id) {
	}

	public abstract String getText();

	public abstract String getTooltip();

	public abstract Image getImage();

	public abstract ComponentBuilderInterface getLegendControl();

	public void setCloseHook(GraphAnalysisJob closeHook) {
		this.closeHook = closeHook;
	}

	public List<ContentProvider> getContentProviders() {
		return contentProviders;
	}

	public void setContentProvider(ContentProvider contentProvider) {
		contentProviders = List.of(contentProvider);
	}

	/**
	 * Called when the tab closes.
	 */
	public void dispose() {
		if (image != null) {
			image.dispose();
		}
		closeHook.dispose();
	}
}
