/*
 * Builds a separate Control-M repository for each test by inserting job and condition rows, then
 * runs ControlmGraphAnalysis with a consumer that fills in the wizard. The project counter is the
 * only shared state, so every project gets a new name. A test calls project first, then passes the
 * returned name to jobs or to an input for run.
 */
package com.ibm.ad.graphs.viewer.controlm;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.projects.info.RepositoryConnectionService;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmJob;
import com.ibm.ad.graphs.viewer.controlm.wizard.ControlmJobCollector;

import example.ControlmGraphExample;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * A repository per test, and the example's host playing the wizard's user.
 */
class ControlmFixture {

	/**
	 * Static and atomic, so names stay distinct across all tests in the JVM: the first call gives
	 * "P1" and the second "P2".
	 */
	private static final AtomicInteger PROJECTS = new AtomicInteger();

	/**
	 * A new project holding the given jobs (id, name, application, folder; a JCL job id as fifth
	 * value) and conditions (condition id, job id, IN or OUT, and/or).
	 */
	static String project(Object[][] jobs, Object[][] conditions) throws Exception {
		String name = "P" + PROJECTS.incrementAndGet();
		try (Connection conn = RepositoryConnectionService.connect(name)) {
			for (Object[] j : jobs) {
				// A four-value row has no JCL id, which also makes the JCL name and file path
				// null. The row {1, "A", "APP1", "F1", 50} stores JCL id 50, name "JCL50" and path
				// "jcl/A.jcl".
				Object jcl = j.length > 4 ? j[4] : null;
				// The job name is bound twice, once as the name and once as the member name. The
				// constants 1, 1, 9 and 72 come back as the JCL start row and column and the end
				// row and column in the collector tests.
				insert(conn, "INSERT INTO ControlmJobs VALUES (?, ?, ?, NULL, ?, ?, NULL, 'CTM', 'Control-M', ?, ?, 1, 1, 9, 72, ?)",
						j[0], j[1], j[2], j[3], j[1], jcl, jcl == null ? null : "JCL" + jcl, jcl == null ? null : "jcl/" + j[1] + ".jcl");
			}
			for (Object[] c : conditions) {
				// The condition name is "C" followed by the id, so condition 10 is named "C10".
				// Every condition gets the order date 'ODAT'.
				insert(conn, "INSERT INTO ControlmConditions VALUES (?, ?, ?, ?, ?, 'ODAT')", c[0], "C" + c[0], c[1], c[2], c[3]);
			}
		}
		return name;
	}

	/**
	 * Binds the values to the placeholders in order, starting at index 1. Only the statement is
	 * closed here; the caller's connection stays open for the next insert.
	 */
	private static void insert(Connection conn, String sql, Object... values) throws Exception {
		try (PreparedStatement statement = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			statement.execute();
		}
	}

	static List<ControlmJob> jobs(String project) {
		// The collector is built with no application filter, so it returns every job of the
		// project.
		return new ControlmJobCollector().collect(false, null, project, new NullProgressMonitor());
	}

	/**
	 * The names are the jobs to pick and the direction is the one to answer with.
	 * ControlmGraphExample.answer enters both into the wizard.
	 */
	static Consumer<PrepareReportWizard> user(Direction direction, String... names) {
		return wizard -> ControlmGraphExample.answer(wizard, List.of(names), direction);
	}

	static ControlmGraphAnalysisJob run(List<EZObjectType> inputs, Consumer<PrepareReportWizard> user) throws Exception {
		ControlmGraphAnalysis analysis = new ControlmGraphAnalysis();
		analysis.setInputs(inputs);
		// Inputs must be set before run. The cast expects run to return the analysis job.
		return (ControlmGraphAnalysisJob) analysis.run(user, new NullProgressMonitor());
	}
}
