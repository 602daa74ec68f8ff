/*
 * Sets up a Control-M graph analysis on top of the generic mainframe graph analysis. Inputs given
 * to setInputs are kept in the analysis context. getInputsFilter later reads them back to build a
 * filter, and stores the resolved project info in the context as well. equals then compares that
 * project info, the graph direction and the selected resources taken from the context. A single
 * job object is fetched lazily from the workspace and bound back to this analysis.
 */
package com.ibm.ad.graphs.viewer.controlm;

import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmJob;
import com.ibm.ad.graphs.viewer.controlm.wizard.ControlmGraphInputsFilter;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Controlm Graph Analysis specific implementation
 * 
 */
public class ControlmGraphAnalysis extends MainframeGraphAnalysis {
	
    /** copyright */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
			+ "5737-B16\n" + "\u00a9 Copyright IBM Corp. 2003, 2023." + "\nUS Government Users Restricted Rights"
			+ " - Use, duplication or disclosure" + "\nrestricted by GSA ADP Schedule Contract"
			+ " with IBM Corp.\n\n"; //$NON-NLS-1$

	/**
	 * logger
	 */
	private static final Logger L = LoggerFactory.getLogger(ControlmGraphAnalysis.class);

	/**
	 * constant for controlm job details stored procedure
	 */
	public static final String CONTROLM_JOB_DETAILS_SP_NAME = "EZViewer_ControlM_JobDetails";

	/**
	 * constant for controlm job relation details stored procedure
	 */
	public static final String CONTROLM_JOB_RELATION_DETAILS_SP_NAME = "EZViewer_ControlM_JobRelationDetails";
	
	/**
	 * Cached job: null until the first getJob call, then reused for the life of this analysis.
	 */
	private ControlmGraphAnalysisJob job = null; 
	
	@Override
	protected EZEntityID makeID() {
		// The ID holds one segment that wraps this analysis instance.
		EZEntityID id = new EZEntityID();
		AnalysisIDSegment sg = new AnalysisIDSegment(this);
        id.addSegment(sg);
        return id;
	}

	@Override
	protected AnalysisType getAnalysisType() {
		 return AnalysisType.CONTROLM_GRAPH_ANALYSIS;
	}

	@Override
	protected AbstractAnalysisJob getJob(EZEntityID id) {
		// The workspace lookup runs only once, so later calls return the cached job even when a
		// different id is passed.
		if (job == null) {
            EZWorkspace wk = EZWorkspace.getInstance();
            job = (ControlmGraphAnalysisJob)wk.getJob(id, ControlmGraphAnalysisJob.class);
        }
		// The analysis is set again on every call, so the job always refers back to this instance.
		job.setAnalysis(this);
        return job;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setInputs(@SuppressWarnings("rawtypes") List inputs) {
		 // The raw list is stored under "input_list", which getInputsFilter reads back, so this
		 // must be called before the filter is requested.
		 addContextValue("input_list", inputs);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected InputsFilter getInputsFilter() {
		InputsFilter inputsFilter = null;
		ProjectInfo projectInfo = null;
		List<EZObjectType> inputs = getContextListValue("input_list");
		// Only the first entry is inspected, both to choose the branch and to find the project.
		EZObjectType inputObjectType = inputs.get(0);
		// A lone project input gives a filter over the whole named project. Any other input uses
		// the first item's entity ID to find its project and passes the full list to narrow the
		// filter. For example, two selected jobs give a filter built from the project name plus
		// both jobs.
		if ((inputs.size() == 1) && inputObjectType instanceof EZSourceProjectInputType) {
			L.debug("controlm graph analysis started on a project");
			projectInfo = (ProjectInfo) ((EZSourceProjectInputType)inputObjectType).getProperty("PROJECT_INFO");
			inputsFilter = new ControlmGraphInputsFilter(projectInfo.getName());
		} else {
			L.debug("controlm graph analysis started on controlm jobs or applications");
			EZEntityID entityId = inputObjectType.getEntID();
			projectInfo = entityId.getSegment(EZSourceProjectIDSg.class).getProjectInfo();
			inputsFilter = new ControlmGraphInputsFilter(projectInfo.getName(), inputs);
		}
		
		// equals reads "PROJECT_INFO", so equality only holds meaning after this method has run on
		// both analyses.
		addContextValue("PROJECT_INFO", projectInfo);
		addContextValue("input_project_names", projectInfo.getName());
		
		return inputsFilter;
	}

	/**
	 * Compare two different ControlmGraphAnalysis instances.<BR>
	 * Two ControlmGraphAnalysis instances having the same Direction and ControlmJobs for fix context values (PROJECT_INFO, DIRECTION and RESOURCES lists) are considered as equal<BR>
	 * 
	 * @param obj the other ControlmGraphAnalysis instance to be compared with
	 * @return true if the other ControlmGraphAnalysis instance is considered to be equal with this one, false otherwise.
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof AbstractAnalysis))
			return false;

		AbstractAnalysis other = (AbstractAnalysis)obj;
		// Checks run in order: type, project info, direction, then selected resources. Each later
		// check runs only while every earlier one has matched.
		boolean result = type.equals(other.getType());
		if (result) {
			ProjectInfo projectInfo1 = (ProjectInfo) this.getContextValue("PROJECT_INFO");
			ProjectInfo projectInfo2 = (ProjectInfo) other.getContextValue("PROJECT_INFO");
			result = projectInfo1.equals(projectInfo2);
		}
		if (result) {
			Direction direction1 = (Direction) this.getContextValue("graph direction: forward or backward or both");
			Direction direction2 = (Direction) other.getContextValue("graph direction: forward or backward or both");
			result = direction1.equals(direction2);
		}
		if (result) {
			List<ControlmJob> selectedJobs1 = this.getContextListValue("selected resources");
			List<ControlmJob> selectedJobs2 = other.getContextListValue("selected resources");
			// This is list equality, so the same resources in a different order do not match.
			result = selectedJobs1.equals(selectedJobs2);
		}
		
		return result;
	}
}
