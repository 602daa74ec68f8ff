// Stand-in for the host: the error log of the graphs, written to the logger.
package com.ez.graphs.viewer.utils;

import org.slf4j.LoggerFactory;

public class GraphsErrorLog {

	public static void err(String message, Throwable e) {
		LoggerFactory.getLogger(GraphsErrorLog.class).error(message, e);
	}
}
