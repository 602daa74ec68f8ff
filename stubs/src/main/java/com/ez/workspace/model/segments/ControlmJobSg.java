// Stand-in for the host: the id segment of a Control-M job; it holds the same fields as the plug-in's ControlmJob.
package com.ez.workspace.model.segments;

import com.ibm.ad.graphs.viewer.controlm.model.ControlmJob;

public class ControlmJobSg extends ControlmJob {

	private static final long serialVersionUID = 1L;

	public ControlmJobSg(Integer jobGeneralId, String jobName, String jobApplication, String jobFolderName,
			String jobMemberName, String dataSourceName, String dataSourceTypeName) {
		super(jobGeneralId, jobName, jobApplication, jobFolderName, jobMemberName, dataSourceName, dataSourceTypeName);
	}
}
