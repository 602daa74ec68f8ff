// Stand-in for the graph library: sets the canvas preferences of a layout.
package com.tomsawyer.interactive;

import java.util.Map;

public class TSInteractivePreferenceTailor {

	private Map<String, Object> preferenceData;

	public TSInteractivePreferenceTailor(Map<String, Object> preferenceData) {
		this.preferenceData = preferenceData;
	}

	public void setThreadedLayout(boolean threaded) {
		preferenceData.put("threadedLayout", threaded);
	}

	public void setShowLayoutProgress(boolean show) {
		preferenceData.put("showLayoutProgress", show);
	}
}
