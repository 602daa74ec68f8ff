/*
 * Tests the SWT side of the Control-M graph: clicking edges to fill the condition properties
 * section, the tab icon, the legend, and the menu, toolbar and layout actions. One Display is
 * shared by the whole class, and each test gets a fresh Shell that is disposed afterwards. view()
 * builds a project, runs the analysis in both directions with no picked names, then builds the
 * components into the shell so the canvas and graph info can be used.
 */
package com.ibm.ad.graphs.viewer.controlm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.mainframe.model.Direction;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.gui.GraphCanvas;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmGraphModel;
import com.ibm.ad.graphs.viewer.controlm.properties.ControlmConditionSection;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

import example.ControlmGraphExample;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ControlmGraphViewTest {

	/**
	 * Two jobs in one application and folder, with A_TO_B linking them through condition 10, from
	 * A to B.
	 */
	private static final Object[][] TWO_JOBS = { { 1, "A", "APP", "F" }, { 2, "B", "APP", "F" } };
	private static final Object[][] A_TO_B = { { 10, 1, "OUT", "AND" }, { 10, 2, "IN", "AND" } };

	/**
	 * Created once before all tests and disposed after them. The shell of every test is its child.
	 */
	private static Display display;
	private Shell shell;

	@BeforeAll
	static void openDisplay() {
		display = new Display();
	}

	@AfterAll
	static void closeDisplay() {
		display.dispose();
	}

	@BeforeEach
	void openShell() {
		shell = new Shell(display);
	}

	@AfterEach
	void closeShell() {
		shell.dispose();
	}

	private ControlmGraphAnalysisJob view(Object[][] jobs, Object[][] conditions) throws Exception {
		String project = ControlmFixture.project(jobs, conditions);
		ControlmGraphAnalysisJob job = ControlmFixture.run(List.of(ControlmGraphExample.projectInput(project)), ControlmFixture.user(Direction.BOTH));
		// The canvas and graph controls only exist once components are built into the shell.
		job.buildComponents(shell);
		return job;
	}

	private static TSEEdge edge(ControlmGraphAnalysisJob job, String from, String to) {
		// Returns the first edge from one named node to the other; get() throws if there is none.
		return job.getGraphModel().getGraphManager().edges().stream()
				.filter(e -> e.getSourceNode().getName().equals(from) && e.getTargetNode().getName().equals(to)).findFirst().get();
	}

	@Test
	void edgeClickListsThatEdgesConditionsAndEdgeWithoutConditionsClearsSection() throws Exception {
		ControlmGraphAnalysisJob job = view(new Object[][] { { 1, "A", "APP", "F" }, { 2, "B", "APP", "F" }, { 3, "C", "APP", "F" } },
				new Object[][] { { 10, 1, "OUT", "AND" }, { 10, 2, "IN", "AND" }, { 11, 1, "OUT", "OR" }, { 11, 2, "IN", "OR" },
						{ 12, 2, "OUT", "AND" }, { 12, 3, "IN", "AND" } });
		ControlmConditionSection section = new ControlmConditionSection();
		// Edge clicks reach the section through the select job's selection listener.
		job.getSelectJob().addSelectionListener(section);
		List<String> titles = List.of("Condition", "And/Or", "ODate");

		job.getCanvas().click(edge(job, "A", "B"));
		// The title row comes first, then one row per condition sorted by the string form of its
		// key, so C10 comes before C11.
		assertEquals(List.of(titles, List.of("C10", "AND", "ODAT"), List.of("C11", "OR", "ODAT")), section.getRows());
		job.getCanvas().click(edge(job, "B", "C"));
		assertEquals(List.of(titles, List.of("C12", "AND", "ODAT")), section.getRows());

		AnalysisGraphManager manager = job.getGraphModel().getGraphManager();
		// Adds a new edge between the same nodes as the first edge, with no condition attribute.
		// The flag lets the click reach the properties view.
		TSEEdge bare = manager.addEdge(manager.edges().get(0).getSourceNode(), manager.edges().get(0).getTargetNode());
		bare.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", true);
		job.getCanvas().click(bare);
		// getRows adds the title row whenever the selection is not empty, so an empty list means
		// this click produced an empty selection.
		assertEquals(List.of(), section.getRows());
	}

	@Test
	void tabIconIsControlmPngAndIsCreatedOnce() throws Exception {
		ControlmGraphAnalysisJob job = view(TWO_JOBS, A_TO_B);
		Image image = job.getGraphInfo().getImage();
		assertNotNull(image);
		// A second call returns the same Image instance, so the icon is made only once.
		assertSame(image, job.getGraphInfo().getImage());
		try (InputStream png = getClass().getResourceAsStream("/icons/controlm.png")) {
			ImageData expected = new ImageData(png), actual = image.getImageData();
			assertEquals(expected.width, actual.width);
			assertEquals(expected.height, actual.height);
			assertArrayEquals(expected.data, actual.data);
		}
		job.getGraphInfo().dispose();
		// Disposing the graph info also disposes the icon.
		assertTrue(image.isDisposed());
	}

	private static IGraphNodeLegendInfo legendInfo(String label, int hash) {
		// The hash code is set explicitly so a test can choose the order these entries take in a
		// HashSet.
		return new IGraphNodeLegendInfo() {
			public String getLegendLabel() { return label; }
			public String getNodeTypeClass() { return label; }
			public String getGraphImagePath() { return label + ".svg"; }
			public String getLegendImagePath() { return label + ".svg"; }
			public String getColorboxImagePath() { return label + "_box.png"; }
			public TSEColor getTSEColor() { return TSEColor.black; }
			public int hashCode() { return hash; }
		};
	}

	private static List<String> entries(Composite legendContainer, boolean tooltips) {
		// The legend is a ScrolledComposite whose content holds one Label per entry. The label
		// text is the legend label and the tooltip is the image path.
		Composite legend = (Composite) ((ScrolledComposite) legendContainer).getContent();
		return Arrays.stream(legend.getChildren()).map(c -> tooltips ? ((Label) c).getToolTipText() : ((Label) c).getText()).collect(Collectors.toList());
	}

	@Test
	void legendListsNodeTypesSortedByLabelWithStyleImagesAndGivesGraphWidthShare() throws Exception {
		ControlmGraphAnalysisJob job = view(TWO_JOBS, A_TO_B);
		// the hashes put "Folder" before "Application" in the model's HashSet, so only sorting orders them
		job.getGraphModel().getNodeTypesForLegend().add(legendInfo("Folder", 0));
		job.getGraphModel().getNodeTypesForLegend().add(legendInfo("Application", 1));
		ComponentBuilderInterface legendControl = job.getGraphInfo().getLegendControl();

		Composite svg = legendControl.buildComponent(shell);
		// "JCL job" and "jcl_job.svg" match CallgraphNodeLegendInfo.JCL_JOB, which the legend adds
		// without being put in the set.
		assertEquals(List.of("Application", "Folder", "JCL job"), entries(svg, false));
		assertEquals(List.of("Application.svg", "Folder.svg", "jcl_job.svg"), entries(svg, true));

		// Style 0 switches the legend tooltips from SVG images to the "_box.png" colour boxes.
		job.getGraphModel().setUIStyle(0);
		Composite container = new Composite(shell, SWT.NONE);
		Composite shapes = legendControl.buildComponent(container);
		assertEquals(List.of("Application", "Folder", "JCL job"), entries(shapes, false));
		assertEquals(List.of("Application_box.png", "Folder_box.png", "jcl_job_box.png"), entries(shapes, true));

		((ScrolledComposite) shapes).getContent().setSize(200, 100);
		container.setSize(800, 600);
		// The legend content is 200 wide in an 800-wide container, which is 25%, and that leaves
		// 75% for the graph.
		assertEquals(75, legendControl.getPercent());
	}

	private static List<String> texts(List<?> items) {
		// Actions are shown by their text and any other item by its class name, such as a
		// separator.
		return items.stream().map(i -> i instanceof IAction ? ((IAction) i).getText() : i.getClass().getSimpleName()).collect(Collectors.toList());
	}

	private static List<Object> jobNodeStyles(ControlmGraphAnalysisJob job) {
		// Collects the "uiStyle" attribute of nodes A and B from every graph of the model.
		return ((ControlmGraphModel) job.getGraphModel()).getGraphs().stream().map(TSEGraph::nodes).flatMap(List::stream)
				.filter(n -> List.of("A", "B").contains(n.getName())).map(n -> n.getAttributeValue("uiStyle")).collect(Collectors.toList());
	}

	@Test
	void viewSetUpRegistersMouseToolContributesActionsSwitchesIconsAndLaysOutHierarchically() throws Exception {
		ControlmGraphAnalysisJob job = view(TWO_JOBS, A_TO_B);
		GraphCanvas canvas = job.getCanvas();
		assertNotNull(canvas.getToolManager().getDefaultTool());
		assertSame(canvas.getToolManager().getTool("mouse"), canvas.getToolManager().getDefaultTool());

		job.makeGraphActions();
		List<?> menu = job.getMenuItems();
		// The menu and the toolbar list the same actions in different orders, and only the toolbar
		// has a separator.
		assertEquals(List.of("Layout", "Edges", "Icons"), texts(menu));
		assertEquals(List.of("Edges", "Icons", "Separator", "Layout"), texts(job.getToolBarItems()));

		// Icons is the last menu entry. Each run switches the job nodes between "svg" and "!svg".
		IAction icons = (IAction) menu.get(menu.size() - 1);
		assertEquals(List.of("svg", "svg"), jobNodeStyles(job));
		icons.run();
		assertEquals(List.of("!svg", "!svg"), jobNodeStyles(job));
		icons.run();
		assertEquals(List.of("svg", "svg"), jobNodeStyles(job));

		// Style 1 stores "hierarchical" and turns on threaded layout. Style 0 is stored as the
		// number 0.
		job.layout(1);
		assertEquals("hierarchical", job.getGraphModel().getGraphManager().inputData.get("layoutStyle"));
		assertEquals(true, canvas.getPreferenceData().get("threadedLayout"));
		job.layout(0);
		assertEquals(0, job.getGraphModel().getGraphManager().inputData.get("layoutStyle"));
	}
}
