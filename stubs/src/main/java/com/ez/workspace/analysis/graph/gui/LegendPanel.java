// Stand-in for the host: the legend of a graph, an SWT composite with one label an entry (images are not drawn).
package com.ez.workspace.analysis.graph.gui;

import com.ez.workspace.analysis.graph.model.GraphFilterInfo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class LegendPanel extends Composite {

	public LegendPanel(Composite parent, int style) {
		super(parent, style);
		setLayout(new RowLayout(SWT.VERTICAL));
	}

	/**
	 * The stand-in host applies no filters, so there are none to show.
	 */
	public void setFilters(GraphFilterInfo filters) {
	}

	public void placeLegendEntry(String imagePath, String label) {
		Label entry = new Label(this, SWT.NONE);
		entry.setText(label);
		entry.setToolTipText(imagePath);
	}
}
