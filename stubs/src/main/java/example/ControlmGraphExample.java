// Stand-in for the host: plays the host's explorer, wizard and graph tab on a data file and prints what the graph tab shows.
package example;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.wizard.InputsWithSettingsPage;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.RepositoryConnectionService;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.model.GraphInnerElement;
import com.ez.workspace.model.segments.ControlmApplicationSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ibm.ad.graphs.viewer.controlm.ControlmGraphAnalysis;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmGraphModel;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmJob;
import com.ibm.ad.graphs.viewer.controlm.properties.ControlmConditionSection;
import com.ibm.ad.graphs.viewer.controlm.wizard.ControlmJobCollector;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Arguments: the data file, FORWARD, BACKWARD or BOTH, then "project" and the names of the jobs to pick (none
 * for all), "application" and application names, or "job" and job names; "--window" keeps the view open.
 */
public class ControlmGraphExample {

	private static final String PROJECT = "SAMPLE";

	public static void main(String[] args) throws Exception {
		// Runs the data file's text as a script on a connection to the SAMPLE repository before
		// anything reads it; the try block closes the connection.
		try (Connection conn = RepositoryConnectionService.connect(PROJECT)) {
			RepositoryConnectionService.executeScript(conn, Files.readString(Path.of(args[0])));
		}
		Direction direction = Direction.valueOf(args[1]);
		String kind = args[2];
		List<String> names = new ArrayList<>(Arrays.asList(args).subList(3, args.length));
		// The flag is removed from the names wherever it stands, so "data.sql BOTH job J1
		// --window" gives names [J1] and window true.
		boolean window = names.remove("--window");

		List<EZObjectType> inputs = new ArrayList<>();
		if (kind.equals("project")) {
			inputs.add(projectInput(PROJECT));
		} else {
			List<ControlmJob> jobs = new ControlmJobCollector().collect(false, null, PROJECT, new NullProgressMonitor());
			for (String name : names) {
				// Any kind other than "job" treats each name as an application. A job name that
				// matches no collected job makes get() throw NoSuchElementException.
				inputs.add(input(PROJECT, kind.equals("job")
						? ControlmGraphModel.buildSegmentFromJob(jobs.stream().filter(j -> j.getJobName().equals(name)).findFirst().get())
						: new ControlmApplicationSg(name)));
			}
		}

		ControlmGraphAnalysis analysis = new ControlmGraphAnalysis();
		analysis.setInputs(inputs);
		GraphAnalysisJob job = (GraphAnalysisJob) analysis.run(wizard -> answer(wizard, kind.equals("project") ? names : List.of(), direction), new NullProgressMonitor());

		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());
		job.buildComponents(shell);
		job.makeGraphActions();
		job.changeActionsState(true);
		ToolBarManager toolBar = new ToolBarManager();
		for (Object item : job.getToolBarItems()) {
			if (item instanceof IAction) {
				toolBar.add((IAction) item);
			} else {
				toolBar.add((IContributionItem) item);
			}
		}
		toolBar.createControl(shell);
		job.layout(1);
		GraphInfoAdapter graphInfo = job.getGraphInfo();
		graphInfo.getLegendControl().buildComponent(shell);
		shell.setText(graphInfo.getText());
		shell.setImage(graphInfo.getImage());
		ControlmConditionSection section = new ControlmConditionSection();
		job.getSelectJob().addSelectionListener(section);

		System.out.println("Tab: " + graphInfo.getText());
		System.out.println("Tooltip: " + graphInfo.getTooltip());
		System.out.println("Nodes:");
		printNodes(job.getGraphModel().getGraph(), "  ");
		System.out.println("Edges:");
		for (TSEEdge edge : job.getGraphModel().getGraphManager().edges()) {
			System.out.println("  " + edge.getSourceNode().getName() + " -> " + edge.getTargetNode().getName());
			// The section is registered as a listener of the select job, so each edge is clicked
			// before its rows are read.
			job.getCanvas().click(edge);
			for (List<?> row : section.getRows()) {
				System.out.println("    " + row.stream().map(String::valueOf).collect(Collectors.joining(" | ")));
			}
		}
		System.out.println("Inventory:");
		printTree((GraphInnerElement) graphInfo.getContentProviders().get(0).getInputTree(), "  ");
		System.out.println("Nodes in the graph: " + ((ControlmGraphModel) job.getGraphModel()).getNumberOfResultNodes());

		if (window) {
			shell.setSize(900, 600);
			shell.open();
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		}
		graphInfo.dispose();
		display.dispose();
	}

	/**
	 * The explorer's input for a project.
	 */
	public static EZObjectType projectInput(String project) {
		EZSourceProjectInputType input = new EZSourceProjectInputType();
		input.setProperty("PROJECT_INFO", new ProjectInfo(project));
		return input;
	}

	/**
	 * The explorer's input for an application or a job of the project, given by its segment.
	 */
	public static EZObjectType input(String project, Object segment) {
		EZEntityID entID = new EZEntityID();
		entID.addSegment(new EZSourceProjectIDSg(new ProjectInfo(project)));
		entID.addSegment(segment);
		EZObjectType input = new EZObjectType();
		input.setEntID(entID);
		return input;
	}

	/**
	 * The user: picks the named jobs, or all that the job page lists, and the direction.
	 */
	@SuppressWarnings("unchecked")
	public static void answer(PrepareReportWizard wizard, List<String> picks, Direction direction) {
		// Only a job page gets its selection. The direction is set on the first page in every
		// case.
		if (wizard.getPages().get(0) instanceof InputsWithSettingsPage) {
			InputsWithSettingsPage<ControlmJob> page = (InputsWithSettingsPage<ControlmJob>) wizard.getPages().get(0);
			page.setSelectedResources(page.getAvailableResources().stream()
					.filter(j -> picks.isEmpty() || picks.contains(j.getJobName())).collect(Collectors.toList()));
		}
		wizard.getPages().get(0).setDirection(direction);
	}

	private static void printNodes(TSEGraph graph, String indent) {
		for (TSENode node : graph.nodes()) {
			System.out.println(indent + node.getName());
			if (node.getChildGraph() != null) {
				printNodes(node.getChildGraph(), indent + "  ");
			}
		}
	}

	private static void printTree(GraphInnerElement element, String indent) {
		element.getElems().stream().sorted(Comparator.comparing(GraphInnerElement::getName)).forEach(child -> {
			System.out.println(indent + child.getName());
			printTree(child, indent + "  ");
		});
	}
}
