/*
 * Carries a collection of conditions as a selectable object, so that a clicked graph edge can be
 * handed to the property section that lists its conditions.
 */
package com.ibm.ad.graphs.viewer.controlm.properties;

import com.ibm.ad.graphs.viewer.controlm.model.ControlmCondition;

import java.util.Collection;

public class ControlmConditionEdge
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2019.\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + 
			"restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private Collection<ControlmCondition> conditions = null;

	/**
	 * The collection reference is kept as given; null is accepted, and getConditions then returns
	 * null.
	 */
	public ControlmConditionEdge(Collection<ControlmCondition> conditions)
	{
		this.conditions = conditions;
	}

	public Collection<ControlmCondition> getConditions()
	{
		return conditions;
	}
}
