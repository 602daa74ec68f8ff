// Stand-in for the host: a project of the repository, known by its name.
package com.ez.mainframe.model;

public class ProjectInfo {

	private String name;

	public ProjectInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ProjectInfo && name.equals(((ProjectInfo) obj).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
