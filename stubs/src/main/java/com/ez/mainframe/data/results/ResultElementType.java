// Stand-in for the host: the kinds of mainframe result elements.
package com.ez.mainframe.data.results;

public enum ResultElementType {
	JCL_JOB("JCL Job");

	private String displayName;

	ResultElementType(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
