// Stand-in for the host: builds a part of the graph tab and gives its share of the tab's width.
package com.ez.workspace.analysis.graph.gui;

import org.eclipse.swt.widgets.Composite;

public interface ComponentBuilderInterface {

	Composite buildComponent(Composite parent);

	int getPercent();
}
