// Stand-in for the host: the id segment of a Control-M application.
package com.ez.workspace.model.segments;

public class ControlmApplicationSg {

	private String jobApplication;

	public ControlmApplicationSg(String jobApplication) {
		this.jobApplication = jobApplication;
	}

	public String getJobApplication() {
		return jobApplication;
	}
}
