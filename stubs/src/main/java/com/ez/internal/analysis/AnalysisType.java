// Stand-in for the host: the kinds of analyses.
package com.ez.internal.analysis;

public enum AnalysisType {
	CONTROLM_GRAPH_ANALYSIS
}
