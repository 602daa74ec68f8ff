// Stand-in for the host: graph utilities; the stand-in legend draws no images, so it needs no image provider.
package com.ez.cobol.callgraph.utils;

import com.ez.workspace.analysis.graph.gui.LegendPanel;

public class Utils {

	public static void setImageProvider(LegendPanel legend) {
	}
}
