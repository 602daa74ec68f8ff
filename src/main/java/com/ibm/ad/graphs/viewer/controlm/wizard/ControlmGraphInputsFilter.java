/*
 * Builds the wizard that gathers inputs for a job dependency graph, then passes the user's choices
 * to the analysis. The public constructors pick one of two modes. In project mode, a single job
 * selection page offers every job. In entity mode, prepareInputsForWizard first sorts the given
 * entities into jobs and applications and stores them in the wizard. If any application was given,
 * the job page is limited to those applications; otherwise the jobs are preselected and only a
 * graph options page is added. When the wizard finishes, processWizardData copies the selected
 * resources and the graph direction into the analysis context.
 */
package com.ibm.ad.graphs.viewer.controlm.wizard;

import com.ez.graphs.ImpactMainPage;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.filters.AbstractProjectInputsFilter;
import com.ez.mainframe.gui.wizard.InputsWithSettingsPage;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.ControlmApplicationSg;
import com.ez.workspace.model.segments.ControlmJobSg;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmGraphModel;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmJob;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControlmGraphInputsFilter extends AbstractProjectInputsFilter {

	
	public static final String COPYRIGHT =
		    "\n\nLicensed Materials - Property of Vendorco\n5737-B16" +
		    "\n\u00a9 Copyright Vendorco 2003, 2023.\n" +
		    "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		    "restricted by GSA ADP Schedule Contract with Vendorco.\n\n";

	private static final Logger L = LoggerFactory.getLogger( ControlmGraphInputsFilter.class );
	
	/**
	 * Wizard key where prepareInputsForWizard stores application names; getWizard checks it to
	 * decide which page to add.
	 */
	private static final String SELECTED_CTRL_APPLICATIONS = "ctrlM app as inputs";

	private String projectName = null ;
	/**
	 * Entities chosen by the caller; stays null in project mode, where getWizard never reads it.
	 */
	private List<EZObjectType> inputs = null ;		

	/**
	 * True only through the project constructor; getWizard uses it to choose between project mode
	 * and entity mode.
	 */
	private boolean inputIsPrj = false;
	
	/**
	 * Builds the inputs filters for a project
	 * 
	 * @param projectName - the project name
	 */
	public ControlmGraphInputsFilter(String projectName) {
		this( projectName, true );
	}

	private ControlmGraphInputsFilter(String projectName, boolean inpIsPrj) {
		this.projectName = projectName;
		this.inputIsPrj = inpIsPrj;
	}

	/**
	 * Builds the inputs filters from a list of entities
	 * 
	 * @param projectName - the project name
	 * @param inputs - the list of inputs
	 */
	public ControlmGraphInputsFilter(String projectName, List<EZObjectType> inputs) {
		// Passing false sends getWizard down the entity branch, where inputs must be non-null
		// because prepareInputsForWizard iterates over it.
		this(projectName, false);
		this.inputs = inputs;
	}

	/* (non-Javadoc)
	 * @see com.ez.mainframe.gui.filters.AbstractProjectInputsFilter#getWizard()
	 */
	@Override
	protected PrepareReportWizard getWizard() {
		PrepareReportWizard wizard = new PrepareReportWizard();
		String wizardTitle = Messages.getString( ControlmGraphInputsFilter.class, "controlm.wizzard.title.analysis.name" );
		wizard.setWindowTitle(wizardTitle);
		wizard.setProject(projectName);
		if(inputIsPrj) {
			// A null filter makes the collector offer jobs from every application.
			addJobsWizardPage( wizard, null );
		} else {
			// Must run before the check below, because this call is what writes the application
			// list into the wizard.
			prepareInputsForWizard(wizard);
				
			// The application key is written only when at least one input was an application, so,
			// for example, two jobs plus one application lead here with a one-name filter.
			if(wizard.getList(SELECTED_CTRL_APPLICATIONS) != null){
				List<String> selApps = wizard.getList(SELECTED_CTRL_APPLICATIONS);
				addJobsWizardPage( wizard, selApps );
				
			} else {
				// Only jobs were given, so they are already stored as the selected resources and
				// this page only collects graph settings such as direction.
				ImpactMainPage graphOptionsPage = new ImpactMainPage( "programs page", true, false ) ;
				graphOptionsPage.setTitle( Messages.getString( ControlmGraphInputsFilter.class, "controlm.options.page.title" ) );
				graphOptionsPage.setDescription( Messages.getString( ControlmGraphInputsFilter.class, "controlm.options.page.description" ) );
				graphOptionsPage.setDirectionGroupText( Messages.getString( ControlmGraphInputsFilter.class, "controlm.wizzard.graph.direction.text" ) );
				wizard.addPage( graphOptionsPage ) ;
			}
			
		}
		
		return wizard;
	}

	/**
	 * Adds the job selection page; when filterByApps is null, jobs of all applications are offered.
	 */
	private void addJobsWizardPage(PrepareReportWizard wizard, List<String> filterByApps) {
		InputsWithSettingsPage<ControlmJob> selectJobsPage = new InputsWithSettingsPage<ControlmJob>( "programs page", true, false ) ;
		selectJobsPage.setUseFilters( false );
		selectJobsPage.setTitle( Messages.getString( ControlmGraphInputsFilter.class, "controlm.selectjobs.page.title" ) );
		selectJobsPage.setDescription( Messages.getString( ControlmGraphInputsFilter.class, "controlm.selectjobs.page.description" ) );
		selectJobsPage.setLeftGroupLabel( Messages.getString( ControlmGraphInputsFilter.class, "controlm.selectjobs.page.label.available" ) );
		selectJobsPage.setRightGroupLabel( Messages.getString( ControlmGraphInputsFilter.class, "controlm.selectjobs.page.label.selected" ) );
		selectJobsPage.setDirectionGroupText( Messages.getString( ControlmGraphInputsFilter.class, "controlm.wizzard.graph.direction.text" ) );
		selectJobsPage.setErrMsgNoResource( Messages.getString( ControlmGraphInputsFilter.class, "controlm.selectjobs.page.error.message.nojobs" ));

		// The collector loads jobs when the page asks for resources; filterByApps limits them by
		// application name, which may include the no-application label.
		ControlmJobCollector jobCollector = new ControlmJobCollector(filterByApps);
		selectJobsPage.setResourcesCollector( jobCollector );

		wizard.addPage(selectJobsPage);
	}

	/**
	 * Stores the selected applications in the wizard, or the selected jobs if no application was given.
	 */
	private void prepareInputsForWizard(PrepareReportWizard wizard) {
		List<ControlmJob> selectedJobs = new ArrayList<>();
		List<String> selectedApps = new ArrayList<>();

		for (EZObjectType objectType : inputs) {
			EZEntityID entityId = objectType.getEntID();
			// An entity counts as a job when it carries a job segment; any other entity is taken
			// to be an application.
			ControlmJobSg controlmJobSg = entityId.getSegment(ControlmJobSg.class);

			if(controlmJobSg != null) {
				ControlmJob job = ControlmGraphModel.buildJobFromSegment(controlmJobSg);
				selectedJobs.add(job);
			} else {
				ControlmApplicationSg controlmAppSg = 
						entityId.getSegment(ControlmApplicationSg.class);
				
				selectedApps.add(controlmAppSg.getJobApplication());
			}		
		}
		
		// Applications take priority: when any are present, the jobs built above are not stored,
		// and the user picks jobs on the filtered page instead.
		if (!selectedApps.isEmpty()) {
			wizard.set(SELECTED_CTRL_APPLICATIONS, selectedApps);
		}else {
			wizard.set("selected resources", selectedJobs); 
		}
	}

	/* (non-Javadoc)
	 * @see com.ez.mainframe.gui.filters.AbstractProjectInputsFilter#processWizardData(com.ez.report.application.ui.wizard.PrepareReportWizard, com.ez.workspace.analysis.AbstractAnalysis)
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) throws Exception {
		// This is the same key prepareInputsForWizard writes, so preselected jobs reach the
		// analysis under it.
		analysis.addContextValue("selected resources", wizard.getList("selected resources"));
		analysis.addContextValue("graph direction: forward or backward or both", wizard.get("graph direction: forward or backward or both"));
	}

}
