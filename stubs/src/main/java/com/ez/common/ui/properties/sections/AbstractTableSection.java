// Stand-in for the host: a table section of the properties view; it follows the selection and gives its rows, sorted by key.
package com.ez.common.ui.properties.sections;

import com.ez.common.ui.guielements.TabType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;

@SuppressWarnings("rawtypes")
public abstract class AbstractTableSection implements ISelectionListener {

	private boolean shown;

	protected abstract void addElementsAfterTable();

	protected abstract void addElementsBeforeTable();

	protected abstract Map getColumnLabelsAndIndexes();

	protected abstract int getHeightHint();

	protected abstract int getWidthHint();

	protected abstract Set getOwnedRows();

	protected abstract Object getKeyForRow(Object o);

	protected abstract List getValuesForRow(Object o);

	protected abstract void setSectionInput(IWorkbenchPart part, ISelection selection);

	protected abstract Set<TabType> getParentTabs();

	protected abstract boolean isShowingOtherTab(ISelection selection);

	/**
	 * An empty selection leaves the section blank.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		shown = !selection.isEmpty();
		if (shown) {
			setSectionInput(part, selection);
		}
	}

	/**
	 * The column titles, then one row a key.
	 */
	public List<List> getRows() {
		List<List> rows = new ArrayList<>();
		if (shown) {
			List<String> titles = new ArrayList<>();
			for (Object texts : new TreeMap<Object, Object>(getColumnLabelsAndIndexes()).values()) {
				titles.add(((String[]) texts)[0]);
			}
			rows.add(titles);
			Map<String, List> byKey = new TreeMap<>();
			for (Object row : getOwnedRows()) {
				byKey.put(String.valueOf(getKeyForRow(row)), getValuesForRow(row));
			}
			rows.addAll(byKey.values());
		}
		return rows;
	}
}
