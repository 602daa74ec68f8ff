/*
 * Runs ControlmGraphAnalysis end to end. Each test builds a fresh project with ControlmFixture,
 * runs the wizard through a consumer that answers it with a direction and picked names, and checks
 * the result. The private run wrapper stores the wizard in a field, so listed() and the page
 * checks only work after run. The nodes, edges and tree helpers turn graphs into sorted strings
 * with nested brackets, so assertions don't depend on node order. out(c, j) and in(c, j) mean
 * condition c leaves or enters job j, so a pair of rows with the same c links two jobs.
 */
package com.ibm.ad.graphs.viewer.controlm;

import static com.ibm.ad.graphs.viewer.controlm.ControlmFixture.*;
import static example.ControlmGraphExample.input;
import static example.ControlmGraphExample.projectInput;
import static java.util.stream.Collectors.joining;
import static java.util.stream.Collectors.toList;
import static org.junit.jupiter.api.Assertions.*;

import com.ez.graphs.ImpactMainPage;
import com.ez.internal.analysis.config.inputs.ControlmJobObjectType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.wizard.InputsWithSettingsPage;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.projects.info.RepositoryConnectionService;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.model.GraphInnerElement;
import com.ez.workspace.model.segments.ControlmApplicationSg;
import com.ez.workspace.model.segments.ControlmJobSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmCondition;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmGraphModel;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmJob;
import com.ibm.ad.graphs.viewer.controlm.wizard.ControlmJobCollector;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

class ControlmGraphAnalysisTest {

	private static final Object[][] NONE = {};
	/**
	 * Set by run on each wizard opening. Tests that never go through run leave it unset.
	 */
	private PrepareReportWizard wizard;

	@Test
	void projectInputListsEveryJobAndGraphsThePickedOnesInTheDirection() throws Exception {
		// Condition 1 leaves A and enters B, so A feeds B. Picking A forward graphs A and B but
		// not C, and each node is nested under its application and then its folder.
		String p = project(new Object[][] { { 1, "A", "APP1", "F1" }, { 2, "B", "APP2", "F2" }, { 3, "C", "APP1", "F1" } },
				new Object[][] { out(1, 1), in(1, 2) });
		ControlmGraphAnalysisJob job = run(List.of(projectInput(p)), Direction.FORWARD, "A");
		assertEquals(List.of("A", "B", "C"), listed());
		assertEquals("APP1[F1[A]], APP2[F2[B]]", nodes(job));
	}

	@Test
	void applicationInputsListOnlyTheirJobsWithNoApplicationAsALabel() throws Exception {
		// N has a null application, so the "(no application)" input selects it. Condition 1 links
		// N to A and condition 2 links A to C. No names are picked. The forward result reaches C
		// in APP2 even though only A and N were listed. B is neither listed nor reached.
		String p = project(new Object[][] { { 1, "A", "APP1", "F" }, { 2, "B", "APP2", "F" }, { 3, "C", "APP2", "F" }, { 4, "N", null, "F" } },
				new Object[][] { out(1, 4), in(1, 1), out(2, 1), in(2, 3) });
		ControlmGraphAnalysisJob job = run(List.of(input(p, new ControlmApplicationSg("APP1")), input(p, new ControlmApplicationSg("(no application)"))), Direction.FORWARD);
		assertEquals(List.of("A", "N"), listed());
		assertEquals("(no application)[F[N]], APP1[F[A]], APP2[F[C]]", nodes(job));
	}

	@Test
	void jobInputsAskOnlyTheDirectionAndAreTheSelection() throws Exception {
		String p = project(new Object[][] { { 1, "A", "APP", "F" }, { 2, "B", "APP", "F" }, { 3, "C", "APP", "F" }, { 4, "D", "APP", "F" } },
				new Object[][] { out(1, 1), in(1, 2), out(2, 3), in(2, 2) });
		// Uses jobs.get(0) as A and jobs.get(2) as C, which relies on the collector returning jobs
		// in id order.
		List<ControlmJob> jobs = jobs(p);
		ControlmGraphAnalysisJob job = run(List.of(input(p, ControlmGraphModel.buildSegmentFromJob(jobs.get(0))), input(p, ControlmGraphModel.buildSegmentFromJob(jobs.get(2)))), Direction.FORWARD);
		assertEquals(List.of(ImpactMainPage.class), wizard.getPages().stream().map(Object::getClass).collect(toList()));
		// A reaches B through condition 1 and C reaches B through condition 2. D has no conditions
		// and is not picked, so it stays out.
		assertEquals("APP[F[A, B, C]]", nodes(job));
	}

	@Test
	void wizardFinishHandsPicksAndDirectionToTheAnalysis() throws Exception {
		ControlmGraphAnalysis analysis = analysis(project(new Object[][] { { 1, "A", "APP", "F" }, { 2, "B", "APP", "F" } }, NONE), Direction.BACKWARD, "B");
		// The wizard answers come back from the analysis context under these exact keys.
		assertEquals(List.of("B"), names(analysis.getContextListValue("selected resources")));
		assertEquals(Direction.BACKWARD, analysis.getContextValue("graph direction: forward or backward or both"));
	}

	@Test
	void collectorReadsJclDetailsOnlyForJclLinkedJobsOfTheFilteredApplications() throws Exception {
		// A and C are linked to JCL, but the APP1 filter leaves C out. B has no JCL, so every JCL
		// field of B is null.
		String p = project(new Object[][] { { 1, "A", "APP1", "F", 50 }, { 2, "B", "APP1", "F" }, { 3, "C", "APP2", "F", 60 } }, NONE);
		List<ControlmJob> jobs = new ControlmJobCollector(List.of("APP1")).collect(false, null, p, new NullProgressMonitor());
		assertEquals(List.of("A", "B"), names(jobs));
		// The order follows details(): id, application, folder, member name, data source name and
		// type, then the JCL id, name, start row and column, end row and column, and file path.
		assertEquals(Arrays.asList(1, "APP1", "F", "A", "CTM", "Control-M", 50, "JCL50", 1, 1, 9, 72, "jcl/A.jcl"), details(jobs.get(0)));
		assertEquals(Arrays.asList(2, "APP1", "F", "B", "CTM", "Control-M", null, null, null, null, null, null, null), details(jobs.get(1)));
	}

	@Test
	void computeResultsAttachesEachConditionToBothEndsOfTheLink() throws Exception {
		String p = project(new Object[][] { { 1, "A", "APP", "F" }, { 2, "B", "APP", "F" }, { 3, "C", "APP", "F" } },
				new Object[][] { out(1, 1), in(1, 2), out(2, 1), in(2, 2), out(3, 3) });
		ControlmGraphModel m = model(run(List.of(projectInput(p)), Direction.FORWARD, "A"));
		// Out maps are keyed first by the job at the other end, then by condition id. A's entry
		// for job 2 holds conditions 1 and 2.
		Map<Integer, ControlmCondition> out = m.getControlmJob(1).getOutMap().get(2);
		assertEquals(Set.of(1, 2), out.keySet());
		assertEquals(out, m.getControlmJob(2).getInMap().get(1));
		ControlmCondition c = out.get(1);
		assertEquals(List.of("C1", "AND", "ODAT"), List.of(c.getName(), c.getAndOr(), c.getODate()));
		assertNull(m.getControlmJob(3));
	}

	@Test
	void loadGraphNestsNodesJoinsConditionsPerPairAndSetsNodeAttributes() throws Exception {
		String p = project(new Object[][] { { 1, "A", "APP1", "F1", 50 }, { 2, "B", "APP1", "F2" }, { 3, "C", "APP2", "F3" } },
				new Object[][] { out(1, 1), in(1, 2), out(2, 1), in(2, 2), in(3, 3) });
		ControlmGraphAnalysisJob job = run(List.of(projectInput(p)), Direction.BOTH);
		ControlmGraphModel m = model(job);
		assertEquals("APP1[F1[A], F2[B]], APP2[F3[(unknown job), C]]", nodes(job));
		assertEquals(List.of("(unknown job)->C[C3]", "A->B[C1, C2]"), edges(job));
		// Nine nodes: APP1, APP2, F1, F2, F3, A, B, C and the placeholder.
		assertEquals(9, m.getNumberOfResultNodes());
		TSENode a = node(job, "APP1", "F1", "A"), b = node(job, "APP1", "F2", "B");
		assertEquals(p + "/APP1", id(m.getApplicableInputType(node(job, "APP1"))));
		assertNull(m.getApplicableInputType(node(job, "APP1", "F1")));
		assertEquals(p + "/A", id(m.getApplicableInputType(a)));
		assertEquals(p + "/B", id(m.getApplicableInputType(b)));
		// A has JCL id 50 and B has none. Only A's input is not a ControlmJobObjectType, and only
		// A's node gets the FILE and GOTOSOURCE attributes.
		assertFalse(m.getApplicableInputType(a) instanceof ControlmJobObjectType);
		assertTrue(m.getApplicableInputType(b) instanceof ControlmJobObjectType);
		assertTrue(a.hasAttribute("FILE") && a.hasAttribute("GOTOSOURCE"));
		assertFalse(b.hasAttribute("FILE") || b.hasAttribute("GOTOSOURCE"));
	}

	@Test
	void inventoryTreeNestsApplicationFolderJobsWithChildCounts() throws Exception {
		String p = project(new Object[][] { { 1, "A", "APP", "F1" }, { 2, "B", "APP", "F2" }, { 3, "C", "APP", "F2" } },
				new Object[][] { out(1, 1), in(1, 2), out(2, 1), in(2, 3) });
		ControlmGraphAnalysisJob job = run(List.of(projectInput(p)), Direction.FORWARD);
		// The count in parentheses is the number of children: APP has two folders, and F2 holds B
		// and C.
		assertEquals("APP (2)[F1 (1)[A], F2 (2)[B, C]]", tree((GraphInnerElement) job.getGraphInfo().getContentProviders().get(0).getInputTree()));
	}

	@Test
	void tabTextNamesUpToTwoJobsAndTooltipAddsTheDirection() throws Exception {
		String p = project(new Object[][] { { 1, "A", "APP", "F" }, { 2, "B", "APP", "F" }, { 3, "C", "APP", "F" } }, NONE);
		GraphInfoAdapter two = run(List.of(projectInput(p)), Direction.BACKWARD, "A", "B").getGraphInfo();
		// Two picks are named in the text. The run below picks no names, giving three jobs: the
		// first two are named and the third is counted as "1 more".
		assertEquals("Control-M graph: A (F), B (F) (" + p + ")", two.getText());
		assertEquals(two.getText() + "; BACKWARD", two.getTooltip());
		assertEquals("Control-M graph: A (F), B (F), 1 more (" + p + ")", run(List.of(projectInput(p)), Direction.BOTH).getGraphInfo().getText());
	}

	@Test
	void equalAnalysesAreRecognisedJobIsCachedAndDisposeEmptiesTheModel() throws Exception {
		String p = project(new Object[][] { { 1, "A", "APP", "F" }, { 2, "B", "APP", "F" } }, NONE);
		// Analyses are equal only when the project, direction and picks all match, as the two
		// assertNotEquals lines check.
		ControlmGraphAnalysis a = analysis(p, Direction.BOTH, "A");
		assertEquals(a, analysis(p, Direction.BOTH, "A"));
		assertNotEquals(a, analysis(p, Direction.FORWARD, "A"));
		assertNotEquals(a, analysis(p, Direction.BOTH, "B"));
		// a job with no id equals the picked job of its name, so a hash set finds it too
		assertTrue(new HashSet<>(a.getContextListValue("selected resources")).contains(new ControlmJob(null, "A", "APP", "F", null, null, null)));
		// The same id returns the same cached job instance, not a new one.
		ControlmGraphAnalysisJob job = (ControlmGraphAnalysisJob) a.getJob(a.makeID());
		assertSame(job, a.getJob(a.makeID()));
		assertEquals("APP[F[A]]", nodes(job));
		// Disposing the graph info empties both the graph and the inventory tree.
		job.getGraphInfo().dispose();
		assertEquals(0, job.getGraphModel().getGraph().numberOfNodes());
		assertTrue(((GraphInnerElement) job.getGraphInfo().getContentProviders().get(0).getInputTree()).getElems().isEmpty());
	}

	@Test
	void directionGivesDownstreamUpstreamOrBothFromAMiddleJob() throws Exception {
		List<EZObjectType> inputs = List.of(projectInput(project(new Object[][] { { 1, "A", "APP", "F" }, { 2, "B", "APP", "F" }, { 3, "C", "APP", "F" } },
				new Object[][] { out(1, 1), in(1, 2), out(2, 2), in(2, 3) })));
		assertEquals("APP[F[B, C]]", nodes(run(inputs, Direction.FORWARD, "B")));
		assertEquals("APP[F[A, B]]", nodes(run(inputs, Direction.BACKWARD, "B")));
		assertEquals("APP[F[A, B, C]]", nodes(run(inputs, Direction.BOTH, "B")));
	}

	@Test
	void everyJobPickedTakesTheUnfilteredCallWhateverTheDirection() throws Exception {
		// Condition 1 leaves A and enters no job, so even the backward run with no picks adds a
		// placeholder below A.
		String p = project(new Object[][] { { 1, "A", "APP", "F" }, { 2, "B", "APP", "F" } }, new Object[][] { out(1, 1) });
		// a filtered backward call would not return A's orphan OUT row
		assertEquals("APP[F[(unknown job), A, B]]", nodes(run(List.of(projectInput(p)), Direction.BACKWARD)));
	}

	@Test
	void computeResultsKeepsTheKnownEndOfAConditionWithAnUnknownJobId() throws Exception {
		// Condition 1 leaves A and enters job 99, which the project doesn't have.
		String p = project(new Object[][] { { 1, "A", "APP", "F" } }, new Object[][] { out(1, 1), in(1, 99) });
		ControlmGraphAnalysis a = new ControlmGraphAnalysis();
		a.setInputs(List.of(projectInput(p)));
		// Opening the inputs filter answers the wizard without running the analysis, so the job
		// can be fetched and computeResults called on its own.
		a.getInputsFilter().open(a, user(Direction.BOTH));
		ControlmGraphAnalysisJob job = (ControlmGraphAnalysisJob) a.getJob(a.makeID());
		// loadGraph is left out: it throws on the unknown id
		job.computeResults(job.getGraphModel(), new NullProgressMonitor());
		ControlmGraphModel m = model(job);
		// A keeps its out entry for job 99, but no job 99 is added to the model.
		assertEquals(Set.of(99), m.getControlmJob(1).getOutMap().keySet());
		assertNull(m.getControlmJob(99));
	}

	@Test
	void orphanConditionsGetPlaceholdersWithEdgesFromTheOutJobToTheInJob() throws Exception {
		// Condition 1 leaves A with no IN and condition 2 enters A with no OUT. Each gets its own
		// placeholder: one downstream of A and one upstream. B is not reached.
		String p = project(new Object[][] { { 1, "A", "APP", "F" }, { 2, "B", "APP", "F" } }, new Object[][] { out(1, 1), in(2, 1) });
		ControlmGraphAnalysisJob job = run(List.of(projectInput(p)), Direction.BOTH, "A");
		assertEquals("APP[F[(unknown job), (unknown job), A]]", nodes(job));
		assertEquals(List.of("(unknown job)->A[C2]", "A->(unknown job)[C1]"), edges(job));
	}

	@Test
	void pickedJobWithoutConditionsStillGetsItsNode() throws Exception {
		String p = project(new Object[][] { { 1, "A", "APP", "F" }, { 2, "B", "APP", "F" }, { 3, "C", "APP", "F" } }, new Object[][] { out(1, 1), in(1, 3) });
		// Condition 1 links A to C. B has no conditions, but as the picked job it still gets a
		// node.
		assertEquals("APP[F[B]]", nodes(run(List.of(projectInput(p)), Direction.FORWARD, "B")));
	}

	@Test
	void emptyApplicationIsFilteredAsTheNoApplicationLabel() throws Exception {
		// An empty application string is filtered and reported under the same label as a null one.
		String p = project(new Object[][] { { 1, "A", "", "F" }, { 2, "B", "APP", "F" } }, NONE);
		List<ControlmJob> jobs = new ControlmJobCollector(List.of("(no application)")).collect(false, null, p, new NullProgressMonitor());
		assertEquals(List.of("A"), names(jobs));
		assertEquals("(no application)", jobs.get(0).getJobApplication());
	}

	@Test
	void databaseErrorIsLoggedAndGivesAnEmptyJobList() throws Exception {
		String p = project(new Object[][] { { 1, "A", "APP", "F" } }, NONE);
		// an error of the procedure call: a connection that fails is not caught by the collector
		try (Connection conn = RepositoryConnectionService.connect(p); Statement statement = conn.createStatement()) {
			// Dropping the job details procedure makes the collector's call fail inside its own
			// error handling.
			statement.execute("DROP PROCEDURE EZViewer_ControlM_JobDetails");
		}
		// Standard error is captured so the log line can be checked. The finally block restores it
		// so later tests still print to the console.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			assertEquals(List.of(), jobs(p));
		} finally {
			System.setErr(err);
		}
		assertTrue(log.toString().contains("Error while collecting the Control-M jobs"), log.toString());
	}

	private ControlmGraphAnalysisJob run(List<EZObjectType> inputs, Direction direction, String... picks) throws Exception {
		// Stores the wizard before answering it, so a test can inspect the pages afterwards.
		return ControlmFixture.run(inputs, w -> {
			wizard = w;
			user(direction, picks).accept(w);
		});
	}

	private static ControlmGraphAnalysis analysis(String project, Direction direction, String... picks) throws Exception {
		ControlmGraphAnalysis a = new ControlmGraphAnalysis();
		a.setInputs(List.of(projectInput(project)));
		a.run(user(direction, picks), new NullProgressMonitor());
		return a;
	}

	@SuppressWarnings("unchecked")
	private List<String> listed() {
		// Assumes the first page is the job list. getAvailableResources gives every listed job,
		// not just the picks.
		return names(((InputsWithSettingsPage<ControlmJob>) wizard.getPages().get(0)).getAvailableResources());
	}

	private static Object[] out(int condition, int job) {
		return new Object[] { condition, job, "OUT", "AND" };
	}

	private static Object[] in(int condition, int job) {
		return new Object[] { condition, job, "IN", "AND" };
	}

	private static List<String> names(Collection<?> jobs) {
		return jobs.stream().map(j -> ((ControlmJob) j).getJobName()).collect(toList());
	}

	private static List<Object> details(ControlmJob j) {
		return Arrays.asList(j.getJobGeneralId(), j.getJobApplication(), j.getJobFolderName(), j.getJobMemberName(), j.getDataSourceName(), j.getDataSourceTypeName(),
				j.getJclJobId(), j.getJclJobName(), j.getJclStartRow(), j.getJclStartCol(), j.getJclEndRow(), j.getJclEndCol(), j.getJclJobFilePath());
	}

	private static ControlmGraphModel model(ControlmGraphAnalysisJob job) {
		return (ControlmGraphModel) job.getGraphModel();
	}

	private static String nodes(ControlmGraphAnalysisJob job) {
		return nodes(job.getGraphModel().getGraph());
	}

	private static String nodes(TSEGraph graph) {
		// Recurses into child graphs and sorts at each level. For example, a folder F holding A
		// and B under APP reads "APP[F[A, B]]".
		return graph.nodes().stream().map(n -> n.getName() + (n.getChildGraph() == null ? "" : "[" + nodes(n.getChildGraph()) + "]")).sorted().collect(joining(", "));
	}

	private static TSENode node(ControlmGraphAnalysisJob job, String... path) {
		TSEGraph graph = job.getGraphModel().getGraph();
		TSENode node = null;
		for (String name : path) {
			// get() throws when no node has that name. Where several nodes share a name, the first
			// one found is used.
			node = graph.nodes().stream().filter(n -> n.getName().equals(name)).findFirst().get();
			graph = node.getChildGraph();
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	private static List<String> edges(ControlmGraphAnalysisJob job) {
		// Each edge is written as "source->target" followed by the sorted names of the conditions
		// stored under "edge properties key".
		return job.getGraphModel().getGraphManager().edges().stream().map(e -> e.getSourceNode().getName() + "->" + e.getTargetNode().getName()
				+ ((Collection<ControlmCondition>) e.getAttributeValue("edge properties key")).stream().map(ControlmCondition::getName).sorted().collect(joining(", ", "[", "]")))
				.sorted().collect(toList());
	}

	private static String id(EZObjectType input) {
		EZEntityID id = input.getEntID();
		ControlmJobSg job = id.getSegment(ControlmJobSg.class);
		// The project name, then a slash, then the job name; an input without a job segment uses
		// the application name instead.
		return id.getSegment(EZSourceProjectIDSg.class).getProjectInfo().getName() + "/"
				+ (job != null ? job.getJobName() : id.getSegment(ControlmApplicationSg.class).getJobApplication());
	}

	private static String tree(GraphInnerElement element) {
		// Same sorted, bracketed form as nodes, applied to the inventory tree.
		return element.getElems().stream().map(e -> e.getName() + (e.getElems().isEmpty() ? "" : "[" + tree(e) + "]")).sorted().collect(joining(", "));
	}
}
