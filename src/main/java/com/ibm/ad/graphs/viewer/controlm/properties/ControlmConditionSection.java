/*
 * Shows the conditions of a selected graph edge as a three-column property table. setSectionInput
 * takes the first selected entity id, pulls the ControlmConditionEdge out of its mainframe node
 * segment and stores its conditions. getOwnedRows then supplies those conditions as rows. Each row
 * is keyed by condition name and filled with the name, and/or value and odate, in the column order
 * given by getColumnLabelsAndIndexes. Until an input has been set the table has no rows.
 */
package com.ibm.ad.graphs.viewer.controlm.properties;

import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractTableSection;
import com.ez.common.ui.swt.DpiScaler;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

public class ControlmConditionSection extends AbstractTableSection
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2019.\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + 
			"restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static String column1Title = Messages.getString(ControlmConditionSection.class, "column1.title");
	/**
	 * Both entries of each column array hold the same localized title.
	 */
	private static String col1Texts[] = { column1Title, column1Title };

	private static String column2Title = Messages.getString(ControlmConditionSection.class, "column2.title");
	private static String col2Texts[] = { column2Title, column2Title };

	private static String column3Title = Messages.getString(ControlmConditionSection.class, "column3.title");
	private static String col3Texts[] = { column3Title, column3Title };

	private Collection<ControlmCondition> conditions;

	@Override
	protected void addElementsAfterTable() {}

	@Override
	protected void addElementsBeforeTable() {}

	@SuppressWarnings("rawtypes")
	@Override
	protected Map getColumnLabelsAndIndexes()
	{
		// Keys 0 to 2 are column indexes and must line up with the value order built in
		// getValuesForRow.
		Map<Integer, String[]> map = new HashMap<>();

		map.put(0, col1Texts);
		map.put(1, col2Texts);
		map.put(2, col3Texts);

		return map;
	}

	@Override
	protected int getHeightHint()
	{
		// 200 units scaled for the screen DPI; the width hint uses the same value.
		return DpiScaler.getScaledSize(200);
	}

	@Override
	protected int getWidthHint()
	{
		return DpiScaler.getScaledSize(200);
	}

	@Override
	protected Set getOwnedRows()
	{
		// A fresh set is built on each call, so duplicate conditions by equals appear once, and a
		// null conditions field yields an empty table.
		Set<ControlmCondition> result = new HashSet<>();

		if (conditions != null)
		{
			result.addAll(conditions);
		}

		return result;
	}

	@Override
	protected Object getKeyForRow(Object o)
	{
		// Rows are assumed to be ControlmCondition objects, as getOwnedRows supplies only those.
		ControlmCondition condition = (ControlmCondition) o;

		return condition.getName();
	}

	@Override
	protected List getValuesForRow(Object o)
	{
		ControlmCondition condition = (ControlmCondition) o;

		// Order here is column order: 0 name, 1 and/or, 2 odate.
		List<String> list = new ArrayList<>();
		list.add(condition.getName());
		list.add(condition.getAndOr());
		list.add(condition.getODate());

		return list;
	}

	@Override
	protected void setSectionInput(IWorkbenchPart part, ISelection selection)
	{
		// Only the first selected element is used; anything that is not an EZEntityID leaves the
		// previous conditions in place.
		Object input = ((IStructuredSelection) selection).getFirstElement();

		if (input instanceof EZEntityID)
		{
			EZEntityID entityId = (EZEntityID) input;
			if (entityId != null)
			{
				EZSourceMainframeNodeIdSg sg = entityId.getSegment(EZSourceMainframeNodeIdSg.class);
				// The cast expects the node put there by
				// ControlmMouseActionsHook.makeSelection4Properties.
				conditions = ((ControlmConditionEdge) sg.getResNode()).getConditions();
			}
		}
	}

	@Override
	protected Set<TabType> getParentTabs()
	{
		// No parent tabs are declared, and isShowingOtherTab below always answers false.
		return null;
	}

	@Override
	protected boolean isShowingOtherTab(ISelection selection)
	{
		return false;
	}
}
