package com.ibm.ad.graphs.viewer.controlm;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.wizard.InputsWithSettingsPage;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.RepositoryConnectionService;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.workspace.model.segments.ControlmApplicationSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmGraphModel;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmJob;
import com.ibm.ad.graphs.viewer.controlm.wizard.ControlmJobCollector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Plays the host around the plug-in: a repository per test, the explorer's inputs and the wizard's user.
 */
class ControlmFixture {

	private static final AtomicInteger PROJECTS = new AtomicInteger();

	/**
	 * A new project holding the given jobs (id, name, application, folder; a JCL job id as fifth
	 * value) and conditions (condition id, job id, IN or OUT, and/or).
	 */
	static String project(Object[][] jobs, Object[][] conditions) throws Exception {
		String name = "P" + PROJECTS.incrementAndGet();
		try (Connection conn = RepositoryConnectionService.connect(name)) {
			for (Object[] j : jobs) {
				Object jcl = j.length > 4 ? j[4] : null;
				insert(conn, "INSERT INTO ControlmJobs VALUES (?, ?, ?, NULL, ?, ?, NULL, 'CTM', 'Control-M', ?, ?, 1, 1, 9, 72, ?)",
						j[0], j[1], j[2], j[3], j[1], jcl, jcl == null ? null : "JCL" + jcl, jcl == null ? null : "jcl/" + j[1] + ".jcl");
			}
			for (Object[] c : conditions) {
				insert(conn, "INSERT INTO ControlmConditions VALUES (?, ?, ?, ?, ?, 'ODAT')", c[0], "C" + c[0], c[1], c[2], c[3]);
			}
		}
		return name;
	}

	private static void insert(Connection conn, String sql, Object... values) throws Exception {
		try (PreparedStatement statement = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			statement.execute();
		}
	}

	static List<ControlmJob> jobs(String project) {
		return new ControlmJobCollector().collect(false, null, project, new NullProgressMonitor());
	}

	static EZObjectType projectInput(String project) {
		EZSourceProjectInputType input = new EZSourceProjectInputType();
		input.setProperty("PROJECT_INFO", new ProjectInfo(project));
		return input;
	}

	/**
	 * An application (a String) or a job (a ControlmJob) of the project, as the explorer gives it.
	 */
	static EZObjectType input(String project, Object resource) {
		EZEntityID entID = new EZEntityID();
		entID.addSegment(new EZSourceProjectIDSg(new ProjectInfo(project)));
		entID.addSegment(resource instanceof ControlmJob ? ControlmGraphModel.buildSegmentFromJob((ControlmJob) resource) : new ControlmApplicationSg((String) resource));
		EZObjectType input = new EZObjectType();
		input.setEntID(entID);
		return input;
	}

	/**
	 * The user: picks the named jobs, or all that the job page lists, and the direction.
	 */
	@SuppressWarnings("unchecked")
	static Consumer<PrepareReportWizard> user(Direction direction, String... names) {
		return wizard -> {
			if (wizard.getPages().get(0) instanceof InputsWithSettingsPage) {
				InputsWithSettingsPage<ControlmJob> page = (InputsWithSettingsPage<ControlmJob>) wizard.getPages().get(0);
				page.setSelectedResources(page.getAvailableResources().stream()
						.filter(j -> names.length == 0 || List.of(names).contains(j.getJobName())).collect(Collectors.toList()));
			}
			wizard.getPages().get(0).setDirection(direction);
		};
	}

	static ControlmGraphAnalysisJob run(List<EZObjectType> inputs, Consumer<PrepareReportWizard> user) throws Exception {
		ControlmGraphAnalysis analysis = new ControlmGraphAnalysis();
		analysis.setInputs(inputs);
		return (ControlmGraphAnalysisJob) analysis.run(user, new NullProgressMonitor());
	}
}
