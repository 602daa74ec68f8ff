/*
 * Builds a graph of jobs linked by conditions. computeResults loads the project's job list and,
 * under a shared project lock, runs one stored procedure forward, backward or both over the
 * selected job ids. processJobRelationsResults turns each result row into jobs in the
 * ControlmGraphModel, with out and in conditions on the two ends. One ControlmMouseActionsHook,
 * made in the constructor, is shared by the content provider, the mouse tool and the canvas. The
 * inner ControlmGraphInfo supplies the tab title, tooltip, icon and a scrollable, sorted legend.
 */
package com.ibm.ad.graphs.viewer.controlm;

import com.ez.cobol.callgraph.utils.Utils;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.viewer.Activator;
import com.ez.graphs.viewer.utils.GraphsErrorLog;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmCondition;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmGraphModel;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmJob;
import com.ibm.ad.graphs.viewer.controlm.ui.ControlmContentProvider;
import com.ibm.ad.graphs.viewer.controlm.ui.ControlmMouseActionsHook;
import com.ibm.ad.graphs.viewer.controlm.wizard.ControlmGraphInputsFilter;
import com.ibm.ad.graphs.viewer.controlm.wizard.ControlmJobCollector;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.interactive.TSInteractivePreferenceTailor;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.command.editing.TSEGlobalLayoutCommand;
import com.tomsawyer.interactive.command.editing.TSELayoutCommand;
import com.tomsawyer.service.TSServiceInputData;
import com.tomsawyer.service.layout.TSHierarchicalLayoutInputTailor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControlmGraphAnalysisJob extends GraphAnalysisJob {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n5737-B16\n"
			+ "\u00A9 Copyright Sample Vendor 2003, 2023.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	
	private static final Logger L = LoggerFactory.getLogger(ControlmGraphAnalysisJob.class);
	
	/**
	 * Sent as the first stored procedure argument to ask for relations that leave the input jobs;
	 * the backward value below asks for relations that reach them.
	 */
	private Integer DIRECTION_FORWARD = new Integer(1);
	private Integer DIRECTION_BACKWARD = new Integer(2);
	
	/**
	 * Most job names listed in the tab title before the rest are folded into a count.
	 */
	private static final int MAXNAMES = 2;
	
	public static final String ALL_CTRLM_JOBS = "all ctrlm jobs form the project";
	
	private ControlmMouseActionsHook mouseActionsHook = null;
	
	public ControlmGraphAnalysisJob(EZEntityID id) {
		super(id);
		
		// Created before initGraphDetails because that method hands this hook to the content
		// provider. Moving this line below the call would pass null there.
		mouseActionsHook = new ControlmMouseActionsHook(id);
		
		initGraphDetails();
	}
	
	@Override
	protected void initGraphDetails() {
		// graphModel and graphInfo must be set before super.initGraphDetails runs, since the
		// inherited setup works on these fields.
		graphModel = new ControlmGraphModel(new AnalysisGraphManager(), analysis);
		
		graphInfo = new ControlmGraphInfo(id);
		graphInfo.setCloseHook(this);
		
		// initialize content providers
		if(graphInfo.getContentProviders() == null) {
			ControlmContentProvider icp = new ControlmContentProvider(mouseActionsHook);
			icp.setHasExport(true);
			graphInfo.setContentProvider(icp);
		}
		
		super.initGraphDetails();
	}
	
	@Override
	public void buildComponents(Composite composite) {
		// The inherited build creates the canvas, so the mouse tool can only be registered and
		// made the default after it.
		super.buildComponents(composite);
		
		canvas.getToolManager().register("mouse", new EZMouseTool(mouseActionsHook));
		canvas.getToolManager().setDefaultTool(canvas.getToolManager().getTool("mouse"));
		
		// The hook is given the analysis, select job, info and model only now, because they are
		// not all available when the constructor builds it.
		mouseActionsHook.setAnalysis(analysis);
		mouseActionsHook.setSelectJob(selectJob);
		mouseActionsHook.setGraphInfo(graphInfo);
		mouseActionsHook.setGraphModel(graphModel);
	}
	
	@Override
	public void makeGraphActions() {
		super.makeGraphActions();
		createEdgesActions();
		createIconActions();
	}
	
	@Override
	public void changeActionsState(boolean state) {
		super.changeActionsState(state);
		changeEdgesActionsState();
		changeIconsActionsState(state);
	}
	
	@Override
	public List getMenuItems() {
		List menus = super.getMenuItems();
		contributeEdgesEntries(menus);
		contributeIconEntries(menus);
		return menus;
	}
	
	@Override
	public List getToolBarItems() {
		List defaultTools = super.getToolBarItems();
		List toolbars = new ArrayList();
		contributeEdgesEntries(toolbars);
		contributeIconEntries(toolbars);
		toolbars.add(new Separator());
		toolbars.addAll(defaultTools);
		return toolbars;
	}
	
	protected void computeResults(final AbstractAnalysisGraphModel graphModel, IProgressMonitor monitor) {
		final SubMonitor progress = SubMonitor.convert(monitor, 100);
		progress.setTaskName(Messages.getString(ControlmGraphAnalysisJob.class, "controlm.collect.data.progress.text"));
		
		// Every stored procedure result and job lookup is limited to this project, read from the
		// analysis context.
		ProjectInfo projectInfo = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
		final String projectName = projectInfo.getName();
		
		try {
			L.debug("will open project {}", projectName);
			
			final IMFConnectionService service = (IMFConnectionService) ServiceUtils.getService(IMFConnectionService.class);
			final IMFProjectHandler ph = service.getProjectHandler(projectName, null);
			
			// A cancel before this point skips the locked work entirely, and the graph model stays
			// as it was.
			if(!progress.isCanceled()) {
				ph.executeWithLock(ph, new IMFRunnable() {
					public void run(EZSourceConnection conn, IProgressMonitor monitor) {
						SubMonitor progress = SubMonitor.convert(monitor, 100);
						long startTime = -1;
						long duration = -1;
						
						Map<Integer,ControlmJob> allJobsMap = new HashMap<Integer,ControlmJob>();
						
						// preload available jobs
						List<ControlmJob> availableJobs = new ArrayList<ControlmJob>();
						try {
							ControlmJobCollector jobCollector = new ControlmJobCollector();
							// If the collector throws, availableJobs stays an empty list. Every id
							// in the results then misses allJobsMap and is logged as unexpected,
							// so no jobs reach the model.
							availableJobs = jobCollector.collect(false, null, projectName, new NullProgressMonitor());
						} catch(Exception e) {
							L.error("error while preloading available control-m jobs", e);
							GraphsErrorLog.err(Messages.getString(ControlmGraphInputsFilter.class, "controlm.jobcollector.log.error.message"), e);
						}
						// The full job list is published in the analysis context and indexed by
						// JobGeneralId so result rows can be matched to jobs.
						analysis.addContextValue("available resources", availableJobs);
						for(ControlmJob job : availableJobs) {
							allJobsMap.put(job.getJobGeneralId(), job);
						}
						
						List<Integer> values = new ArrayList<Integer>();
						List<ControlmJob> selectedJobs = analysis.getContextListValue("selected resources");
						// Example: 40 available and 40 selected leave values empty, so the whole
						// project is graphed. With 40 available and 3 selected, the three ids
						// become the procedure inputs.
						if(selectedJobs.size() != availableJobs.size()) {
							// if number of selected jobs == number of all jobs then get full result
							for(ControlmJob job : selectedJobs) {
								values.add(job.getJobGeneralId());
							}
						}
						
						Direction direction = (Direction) analysis.getContextValue("graph direction: forward or backward or both");
						String[][] forwardResults = null;
						String[][] backwardResults = null;
						// With no input ids, only the forward procedure runs, with no id list, and
						// the chosen direction is ignored. That is why the backward "empty" debug
						// message is suppressed in this case.
						boolean allAsInputs = values.isEmpty();
						if(allAsInputs) {
							startTime = System.currentTimeMillis();
							forwardResults = conn.execNonTransactionalStoredProc(ControlmGraphAnalysis.CONTROLM_JOB_RELATION_DETAILS_SP_NAME,
									new Object[]{DIRECTION_FORWARD});
							duration = System.currentTimeMillis() - startTime;
							L.debug("full results sp duration: {}", duration);
						} else {
							// One Integer type entry per input id, in the same order as values, as
							// the procedure call expects.
							List<EZSourceDataType> types = Arrays.asList(new EZSourceDataType[values.size()]);
							Collections.fill(types, EZSourceDataType.Integer);
							
							if(Direction.doForward(direction)) {
								startTime = System.currentTimeMillis();
								forwardResults = conn.execNonTransactionalStoredProc(ControlmGraphAnalysis.CONTROLM_JOB_RELATION_DETAILS_SP_NAME,
										new Object[]{DIRECTION_FORWARD}, types, values);
								duration = System.currentTimeMillis() - startTime;
								L.debug("fwd results sp duration: {}", duration);
							}
							if(Direction.doBackward(direction)) {
								startTime = System.currentTimeMillis();
								backwardResults = conn.execNonTransactionalStoredProc(ControlmGraphAnalysis.CONTROLM_JOB_RELATION_DETAILS_SP_NAME,
										new Object[]{DIRECTION_BACKWARD}, types, values);
								duration = System.currentTimeMillis() - startTime;
								L.debug("bwd results sp duration: {}", duration);
							}
						}
						
						// Progress is split 90 for the database calls and 10 for building the
						// model.
						progress.worked(90);
						startTime = System.currentTimeMillis();
						
						// process query results of both directions alike
						if(forwardResults != null && forwardResults.length > 0) {
							processJobRelationsResults(allJobsMap, forwardResults);
						} else {
							if(Direction.doForward(direction)) {
								L.debug("no or empty forward results for control-m graph");
							}
						}
						if(backwardResults != null && backwardResults.length > 0) {
							processJobRelationsResults(allJobsMap, backwardResults);
						} else {
							if(!allAsInputs && Direction.doBackward(direction)) {
								L.debug("no or empty backward results for control-m graph");
							}
						}
						
						progress.worked(10);
						duration = System.currentTimeMillis() - startTime;
						L.debug("process results duration: {}", duration);
					}
				}, LockType.Shared, progress.newChild(100));
			}
		} catch(Exception e) {
			L.error("error while collecting data for control-m graph analysis", e);
			GraphsErrorLog.err(Messages.getString(ControlmGraphAnalysisJob.class, "controlm.collect.data.error.message"), e);
		}
	}
	
	/**
	 * Each row holds from id, to id, condition id, condition name, and/or flag, and condition
	 * date, in columns 0 to 5. Forward and backward rows are handled the same way. Jobs already in
	 * the model are not added twice, but a job seen in both result sets gets its conditions added
	 * once for each row.
	 */
	private void processJobRelationsResults(Map<Integer,ControlmJob> allJobsMap, String[][] results) {
		if(results != null) {
			for(String[] row : results) {
				
				// extract results
				Integer fromJobId = (row[0] != null && !row[0].isEmpty() ? Integer.valueOf(row[0]) : null);
				Integer toJobId = (row[1] != null && !row[1].isEmpty() ? Integer.valueOf(row[1]) : null);
				Integer conditionId = (row[2] != null && !row[2].isEmpty() ? Integer.valueOf(row[2]) : null);
				String conditionName = row[3];
				String conditionAndOr = row[4];
				// A missing condition date becomes an empty string, while the name and and/or flag
				// may stay null.
				String conditionODate = (row[5] != null ? row[5] : "");
				
				// match results with jobs
				ControlmJob fromJob = allJobsMap.get(fromJobId);
				final String fromJobName = (fromJob != null ? fromJob.getJobName() : null);
				// The warning is only for an id that is present but not among the project's known
				// jobs. A null id is an expected open end of the relation.
				if(fromJobId != null && fromJob == null) {
					L.warn("Unexpected 'from' JobGeneralId in a relationship: JobFromGeneralId: {} JobToGeneralId: {} ConditionGeneralId: {} ContidionName: {}", fromJobId, toJobId, conditionId, conditionName);
				}
				
				ControlmJob toJob = allJobsMap.get(toJobId);
				final String toJobName = (toJob != null ? toJob.getJobName() : null);
				if(toJobId != null && toJob == null) {
					L.warn("Unexpected 'to' JobGeneralId in relationship: JobFromGeneralId: {} JobToGeneralId: {} ConditionGeneralId: {} ContidionName: {}", fromJobId, toJobId, conditionId, conditionName);
				}
				
				if(fromJob != null) {
					if(((ControlmGraphModel)graphModel).getControlmJob(fromJobId) == null) {
						((ControlmGraphModel)graphModel).addControlmJob(fromJob);
					}
					// A row with a known from job and no to job is either a job with no links (no
					// condition id) or a condition that no known job consumes. Both cases only
					// log.
					if(toJob == null) {
						if(conditionId == null) {
							L.debug("not connected job: JobFromGeneralId: {} (JobFromName: {})", fromJobId, fromJobName);
						} else {
							L.debug("orphan OUT condition: JobFromGeneralId: {} (JobFromName: {}) ConditionGeneralId: {} ContidionName: {}", fromJobId, fromJobName, conditionId, conditionName);
						}
					}
				}
				if(toJob != null) {
					if(((ControlmGraphModel)graphModel).getControlmJob(toJobId) == null) {
						((ControlmGraphModel)graphModel).addControlmJob(toJob);
					}
					if(fromJob == null) {
						if(conditionId == null) {
							L.debug("not connected job: JobToGeneralId: {} (JobToName: {})", toJobId, toJobName);
						} else {
							L.debug("orphan IN condition: JobToGeneralId: {} JobToName: {} ConditionGeneralId: {} ContidionName: {}", toJobId, toJobName, conditionId, conditionName);
						}
					}
				}
				
				ControlmCondition condition = null;
				// The same ControlmCondition object is attached to both ends, keyed by the id of
				// the job on the other side, which may be null for an open end.
				if(conditionId != null) {
					condition = new ControlmCondition(conditionId, conditionName, conditionAndOr, conditionODate);
					
					if(fromJob != null) {
						fromJob.addOutCondition(toJobId,condition);
					}
					if(toJob != null) {
						toJob.addInCondition(fromJobId,condition);
					}
				}
				
			}
		}
	}
	
	@Override
	protected TSCommand doLayout(int type, TSEGraph graph) {
		TSCommand layoutCommand = null;
		// Only layout type 1 is replaced; every other type goes to the inherited layout unchanged.
		switch(type) {
			// hierarchical layout
			case 1: {
				L.debug("custom hierarchical layout");
				layoutCommand = createHierarchicalLayoutCommand(graph);
				break;
			}
			default: {
				layoutCommand = super.doLayout(type, graph);
			}
		}
		return layoutCommand;
	}
	
	protected TSELayoutCommand createHierarchicalLayoutCommand(TSEGraph graph){
		// The tailors below write into the graph manager's shared input data. The returned global
		// layout command reads that same data, so the settings must be applied before the command
		// is built.
		TSServiceInputData inputData = ((AnalysisGraphManager)graphManager).inputData;
		
		TSInteractivePreferenceTailor layoutPreferenceTailor = new TSInteractivePreferenceTailor(canvas.getPreferenceData());
		// Layout runs on its own thread with no progress display.
		layoutPreferenceTailor.setThreadedLayout(true);
		layoutPreferenceTailor.setShowLayoutProgress(false);
		
		TSHierarchicalLayoutInputTailor layoutInputTailor = new TSHierarchicalLayoutInputTailor(inputData,graph);
		layoutInputTailor.setAsCurrentLayoutStyle();
		layoutInputTailor.setLevelAlignment(0);
		layoutInputTailor.setKeepNodeSizes(true);
		layoutInputTailor.setSlopeEndRouting(true);
		layoutInputTailor.setVariableLevelSpacing(true);
		layoutInputTailor.setBackwardEdgeMode(0);
		
		return new TSEGlobalLayoutCommand(canvas,inputData);
	}
	
	private void addEntriesToLegend(LegendPanel legend, int uiStyle, GraphFilterInfo gfi) {
		// add filter info
		if(legend != null) {
			legend.setFilters(gfi);
		}
		
		addNodeTypesToLegend(legend, uiStyle);
	}
	
	private void addNodeTypesToLegend(LegendPanel legend, int uiStyle) {
		// Sorting a copy leaves the model's own list order untouched. Labels are compared with
		// String.compareTo, so upper-case labels sort before lower-case ones.
		List<IGraphNodeLegendInfo> nodeTypesList = new ArrayList<IGraphNodeLegendInfo>(graphModel.getNodeTypesForLegend());
		Collections.sort(nodeTypesList, new Comparator<IGraphNodeLegendInfo>() {
			@Override
			public int compare(IGraphNodeLegendInfo nodeType1, IGraphNodeLegendInfo nodeType2) {
				return nodeType1.getLegendLabel().compareTo(nodeType2.getLegendLabel());
			}
		});
		
		for(IGraphNodeLegendInfo nodeLegendInfo : nodeTypesList) {
			String imagePath = null;
			// 2: SVG icons, 0: colorbox icons
			if(uiStyle == 2) {
				imagePath = nodeLegendInfo.getLegendImagePath();
			} else if(uiStyle == 0) {
				imagePath = nodeLegendInfo.getColorboxImagePath();
			}
			legend.placeLegendEntry(imagePath, nodeLegendInfo.getLegendLabel());
		}
	}
	
	class ControlmGraphInfo extends GraphInfoAdapter {
		
		/**
		 * Cached by getText and later read by getTooltip, so a title must be built before the
		 * tooltip is asked for.
		 */
		private String tabName;
		
		public ControlmGraphInfo(EZEntityID id) {
			super(id);
		}
		
		public ISelectionListener getSelectionListener() {
			// no selection listener
			return null;
		}
		
		public Image getImage() {
			// The image is created once and reused by later calls.
			if(image == null) {
				image = Activator.getImageDescriptor("icons/controlm.png").createImage();
			}
			return image;
		}
		
		public String getText() {
			return getText(true);
		}
		
		public String getText(boolean truncate) {
			ProjectInfo projectInfo = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
			String projectName = projectInfo.getName();
			List<ControlmJob> selectedJobs = analysis.getContextListValue("selected resources");
			StringBuilder sBuilder = new StringBuilder();
			int remainingCount = 0;
			// Example with jobs A, B and C and a limit of 2: the loop appends "A, B, ", and on the
			// third job idx is 2, so remainingCount becomes 1 and the truncated title is used.
			// With exactly A and B, the builder holds "A, B", the count stays 0 and the plain
			// title is used.
			if(selectedJobs != null && !selectedJobs.isEmpty()) {
				int idx = 0;
				int selectedCount = selectedJobs.size();
				for(ControlmJob job : selectedJobs) {
					if(idx >= MAXNAMES) {
						remainingCount = selectedCount - idx;
						break;
					}
					sBuilder.append(job.getListableName());
					if(++idx < selectedCount) {
						sBuilder.append(", ");
					}
				}
			}
			if(remainingCount > 0) { // more jobs selected than named in the title
				tabName = Messages.getString(ControlmGraphAnalysisJob.class,
						"controlm.tab.title.truncated",
						new String[] { sBuilder.toString(), String.valueOf(remainingCount), projectName });
			} else {
				tabName = Messages.getString(ControlmGraphAnalysisJob.class,
						"controlm.tab.title",
						new String[] { sBuilder.toString(), projectName });
			}
			return tabName;
		}
		
		public String getTooltip() {
			Direction direction = (Direction) analysis.getContextValue("graph direction: forward or backward or both");
			// new StringBuilder(tabName) needs a non-null title, which exists only after getText
			// has run.
			StringBuilder sBuilder = new StringBuilder(tabName);
			sBuilder.append("; ");
			sBuilder.append(direction.toString());
			return sBuilder.toString();
		}
		
		public ComponentBuilderInterface getLegendControl() {
			return new ComponentBuilderInterface() {
				
				public Composite buildComponent(Composite parent) {
					ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
					// create new legend panel
					legend = new LegendPanel(sc, SWT.NONE);
					Utils.setImageProvider(legend);
					
					// The model's UI style decides whether legend entries use SVG images or colour
					// boxes.
					int uiStyle = graphModel.getUIStyle();
					addEntriesToLegend(legend, uiStyle, gfi);
					
					sc.setContent(legend);
					sc.setExpandHorizontal(true);
					sc.setExpandVertical(true);
					legend.pack();
					// The minimum size is the packed legend size, so the scrolled area shows
					// scrollbars when it is made smaller than the legend.
					sc.setMinSize(legend.getSize());
					return sc;
				}
				
				public int getPercent() {
					int legendW = legend.getSize().x;
					int x = legend.getParent().getParent().getSize().x;
					// Share of the outer container width not taken by the legend, in whole
					// percent. Example: a 1000 pixel container and a 250 pixel legend give
					// 100*750/1000 = 75.
					return (100 * (x - legendW)) / x;
				}
			};
		}
		
		public boolean hasLegend() {
			return true;
		}
		
		@Override
		public void dispose() {
			// release references to the filter info and legend
			gfi = null;
			legend = null;
			
			super.dispose();
		}
	}
	
}
