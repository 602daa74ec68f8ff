// Stand-in for the host: the job that hands the graph's selection on to the properties view; it runs at once.
package com.ez.workspace.analysis.graph.job;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.ISelectionListener;

public class SelectionJob {

	private ISelection selection;
	private List<ISelectionListener> listeners = new ArrayList<>();

	public void addSelectionListener(ISelectionListener listener) {
		listeners.add(listener);
	}

	public void setSelection(ISelection selection) {
		this.selection = selection;
	}

	public void schedule() {
		for (ISelectionListener listener : listeners) {
			listener.selectionChanged(null, selection);
		}
	}
}
