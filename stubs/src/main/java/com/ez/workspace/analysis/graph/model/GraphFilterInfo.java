// Stand-in for the host: the filters applied to a graph (the stand-in host applies none).
package com.ez.workspace.analysis.graph.model;

public class GraphFilterInfo {
}
