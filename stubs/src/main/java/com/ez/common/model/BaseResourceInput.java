// Stand-in for the host: a named repository resource with its id.
package com.ez.common.model;

public class BaseResourceInput {

	protected String name;
	protected Integer resourceID;

	public BaseResourceInput(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
