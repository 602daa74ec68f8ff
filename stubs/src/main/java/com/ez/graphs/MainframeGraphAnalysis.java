// Stand-in for the host: the base of the mainframe graph analyses.
package com.ez.graphs;

import com.ez.workspace.analysis.AbstractSharedAnalysis;

public abstract class MainframeGraphAnalysis extends AbstractSharedAnalysis {
}
