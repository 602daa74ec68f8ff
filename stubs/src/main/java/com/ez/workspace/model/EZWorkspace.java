// Stand-in for the host: the workspace, which creates analysis jobs by their (EZEntityID) constructor.
package com.ez.workspace.model;

import com.ez.internal.id.EZEntityID;

public class EZWorkspace {

	private static EZWorkspace instance = new EZWorkspace();

	public static EZWorkspace getInstance() {
		return instance;
	}

	public Object getJob(EZEntityID id, Class<?> jobClass) {
		try {
			return jobClass.getConstructor(EZEntityID.class).newInstance(id);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
