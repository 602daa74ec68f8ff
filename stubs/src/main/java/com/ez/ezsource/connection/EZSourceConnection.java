// Stand-in for the host: calls the repository's stored procedures over JDBC; every column comes back as a string.
package com.ez.ezsource.connection;

import com.ez.ezdao.api.EZSourceDataType;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EZSourceConnection {

	private Connection conn;

	public EZSourceConnection(Connection conn) {
		this.conn = conn;
	}

	public String[][] execNonTransactionalStoredProc(String name, Object[] params) {
		return execNonTransactionalStoredProc(name, params, null, null);
	}

	/**
	 * The values are passed after the params, as one SQL array of the first type.
	 */
	public String[][] execNonTransactionalStoredProc(String name, Object[] params, List<EZSourceDataType> types, List<?> values) {
		int count = params.length + (values == null ? 0 : 1);
		try (CallableStatement statement = conn.prepareCall("{call " + name + "(" + String.join(", ", Collections.nCopies(count, "?")) + ")}")) {
			for (int i = 0; i < params.length; i++) {
				statement.setObject(i + 1, params[i]);
			}
			if (values != null) {
				statement.setArray(count, conn.createArrayOf(types.get(0).name().toUpperCase(), values.toArray()));
			}
			statement.execute();
			List<String[]> rows = new ArrayList<>();
			try (ResultSet rs = statement.getResultSet()) {
				int columns = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					String[] row = new String[columns];
					for (int i = 0; i < columns; i++) {
						row[i] = rs.getString(i + 1);
					}
					rows.add(row);
				}
			}
			return rows.toArray(new String[0][]);
		} catch (SQLException e) {
			throw new EZSourceConnectionException(e);
		}
	}
}
