// Stand-in for the host: an analysis whose results can be shared.
package com.ez.workspace.analysis;

public abstract class AbstractSharedAnalysis extends AbstractAnalysis {
}
