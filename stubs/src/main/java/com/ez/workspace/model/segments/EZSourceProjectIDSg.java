// Stand-in for the host: the id segment of a project.
package com.ez.workspace.model.segments;

import com.ez.mainframe.model.ProjectInfo;

public class EZSourceProjectIDSg {

	private ProjectInfo projectInfo;

	public EZSourceProjectIDSg(ProjectInfo projectInfo) {
		this.projectInfo = projectInfo;
	}

	public ProjectInfo getProjectInfo() {
		return projectInfo;
	}
}
