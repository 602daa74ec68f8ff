// Stand-in for the host: an input of an analysis, identified by its entity id.
package com.ez.internal.analysis.config.inputs;

import com.ez.internal.id.EZEntityID;

public class EZObjectType {

	private EZEntityID entID;

	public EZEntityID getEntID() {
		return entID;
	}

	public void setEntID(EZEntityID entID) {
		this.entID = entID;
	}
}
