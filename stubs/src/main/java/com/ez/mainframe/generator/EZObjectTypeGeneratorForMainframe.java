// Stand-in for the host: creates the input of a mainframe resource type.
package com.ez.mainframe.generator;

import com.ez.internal.analysis.config.inputs.EZObjectType;

public class EZObjectTypeGeneratorForMainframe {

	private static EZObjectTypeGeneratorForMainframe instance = new EZObjectTypeGeneratorForMainframe();

	public static EZObjectTypeGeneratorForMainframe getInstanceGenerator() {
		return instance;
	}

	public Object createInstance(Integer type) {
		return new EZObjectType();
	}

	public Object createInstance(Integer type, String kind) {
		return new EZObjectType();
	}
}
