// Stand-in for the host: a project as an analysis input, with its properties.
package com.ez.internal.analysis.config.inputs;

import java.util.HashMap;
import java.util.Map;

public class EZSourceProjectInputType extends EZObjectType {

	private Map<String, Object> properties = new HashMap<>();

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}
}
