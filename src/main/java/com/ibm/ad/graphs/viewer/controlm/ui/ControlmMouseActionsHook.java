/*
 * Turns a click on a graph edge into a property selection. The conditions stored on the edge under
 * a fixed attribute key are wrapped in a ControlmConditionEdge, placed in a mainframe node segment
 * of a new entity id, and published through the inherited selectJob, which
 * ControlmConditionSection then reads. An edge without that attribute publishes an empty
 * selection.
 */
package com.ibm.ad.graphs.viewer.controlm.ui;

import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmCondition;
import com.ibm.ad.graphs.viewer.controlm.properties.ControlmConditionEdge;
import com.tomsawyer.graphicaldrawing.TSEEdge;

import java.util.Collection;

import org.eclipse.jface.viewers.StructuredSelection;

public class ControlmMouseActionsHook extends MainframeMouseActionsHook
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2019.\n" +
						"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
						"restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public ControlmMouseActionsHook(EZEntityID inputID)
	{
		super(inputID);
	}

	@Override
	public void makeSelection4Properties(TSEEdge edge, Object destinationItem)
	{
		// The attribute is assumed to hold a collection of conditions; this unchecked cast does
		// not verify the element type.
		@SuppressWarnings("unchecked")
		Collection<ControlmCondition> conditions = (Collection<ControlmCondition>) edge
					.getAttributeValue("edge properties key");
		if (conditions != null)
		{
			// This wrapping is exactly what ControlmConditionSection.setSectionInput unwraps with
			// getSegment and getResNode.
			EZSourceMainframeNodeIdSg sg = new EZSourceMainframeNodeIdSg(new ControlmConditionEdge(conditions));
			EZEntityID id = new EZEntityID();
			id.addSegment(sg);
			selectJob.setSelection(new StructuredSelection(id));
			selectJob.schedule();
		}
		else
		{
			// Publishing an empty selection here replaces whatever was selected before.
			selectJob.setSelection(new StructuredSelection());
			selectJob.schedule();
		}
	}
}
