// Stand-in for the host: the job of a graph analysis: results, graph, inventory, and the graph view (canvas, selection job, actions, layout).
package com.ez.workspace.analysis.graph.job;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.gui.GraphCanvas;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.command.editing.TSEGlobalLayoutCommand;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Composite;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class GraphAnalysisJob extends AbstractAnalysisJob {

	protected AbstractAnalysisGraphModel graphModel;
	protected GraphInfoAdapter graphInfo;
	protected AnalysisGraphManager graphManager;
	protected GraphCanvas canvas;
	protected SelectionJob selectJob;

	private Action layoutAction;
	private Action edgesAction;
	private Action iconAction;

	public GraphAnalysisJob(EZEntityID id) {
		super(id);
	}

	protected abstract void computeResults(AbstractAnalysisGraphModel graphModel, IProgressMonitor monitor);

	/**
	 * Called once graphModel and graphInfo are set.
	 */
	protected void initGraphDetails() {
		graphManager = graphModel.getGraphManager();
	}

	public void run(IProgressMonitor monitor) {
		computeResults(graphModel, monitor);
		graphModel.loadGraph(monitor);
		for (ContentProvider contentProvider : graphInfo.getContentProviders()) {
			contentProvider.setInputTree(graphModel.getOutForGISV());
		}
	}

	public AbstractAnalysisGraphModel getGraphModel() {
		return graphModel;
	}

	public GraphInfoAdapter getGraphInfo() {
		return graphInfo;
	}

	public GraphCanvas getCanvas() {
		return canvas;
	}

	public SelectionJob getSelectJob() {
		return selectJob;
	}

	public void buildComponents(Composite composite) {
		canvas = new GraphCanvas(composite);
		selectJob = new SelectionJob();
	}

	public void makeGraphActions() {
		layoutAction = new Action("Layout") {
			public void run() {
				layout(1);
			}
		};
	}

	public void changeActionsState(boolean state) {
		layoutAction.setEnabled(state);
	}

	public List getMenuItems() {
		return new ArrayList(List.of(layoutAction));
	}

	public List getToolBarItems() {
		return new ArrayList(List.of(layoutAction));
	}

	/**
	 * Lays the main graph out on the canvas.
	 */
	public void layout(int type) {
		canvas.execute(doLayout(type, graphModel.getGraph()));
	}

	/**
	 * The host's layout of the given type.
	 */
	protected TSCommand doLayout(int type, TSEGraph graph) {
		graphManager.inputData.put("layoutStyle", type);
		return new TSEGlobalLayoutCommand(canvas, graphManager.inputData);
	}

	/**
	 * The edge settings of the host's view are not rebuilt: the action only takes its place.
	 */
	protected void createEdgesActions() {
		edgesAction = new Action("Edges") {
		};
	}

	/**
	 * Switches the nodes between SVG icons (2) and shapes (0).
	 */
	protected void createIconActions() {
		iconAction = new Action("Icons") {
			public void run() {
				graphModel.setUIStyle(graphModel.getUIStyle() == 2 ? 0 : 2);
				graphModel.updateDrawing();
			}
		};
	}

	protected void changeEdgesActionsState() {
		edgesAction.setEnabled(!graphManager.edges().isEmpty());
	}

	protected void changeIconsActionsState(boolean state) {
		iconAction.setEnabled(state);
	}

	protected void contributeEdgesEntries(List entries) {
		entries.add(edgesAction);
	}

	protected void contributeIconEntries(List entries) {
		entries.add(iconAction);
	}

	public void dispose() {
		graphModel.dispose();
	}
}
