// Stand-in for the host: the project repositories, one HSQLDB database a project, created from the schema script where missing.
package com.ez.mainframe.projects.info;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The URL is jdbc:hsqldb:mem: and the project name, unless the system property repository.url names another.
 */
public class RepositoryConnectionService implements IMFConnectionService {

	public IMFProjectHandler getProjectHandler(String projectName, IProgressMonitor monitor) {
		return (handler, runnable, lockType, m) -> {
			try (Connection conn = connect(projectName)) {
				runnable.run(new EZSourceConnection(conn), m);
			} catch (SQLException | IOException e) {
				throw new EZSourceConnectionException(e);
			}
		};
	}

	/**
	 * Opens the project's repository, creating its tables and procedures first where they are missing.
	 */
	public static Connection connect(String projectName) throws SQLException, IOException {
		Connection conn = DriverManager.getConnection(System.getProperty("repository.url", "jdbc:hsqldb:mem:" + projectName), "SA", "");
		if (!conn.getMetaData().getTables(null, null, "CONTROLMJOBS", null).next()) {
			try (InputStream in = RepositoryConnectionService.class.getResourceAsStream("/controlm-schema.sql")) {
				executeScript(conn, new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		return conn;
	}

	/**
	 * Runs a script whose statements are separated by a line holding only "/".
	 */
	public static void executeScript(Connection conn, String script) throws SQLException {
		try (Statement statement = conn.createStatement()) {
			for (String sql : script.split("(?m)^/\\s*$")) {
				if (!sql.isBlank()) {
					statement.execute(sql);
				}
			}
		}
	}
}
