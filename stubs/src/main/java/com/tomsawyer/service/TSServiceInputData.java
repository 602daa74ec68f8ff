// Stand-in for the graph library: the settings of a layout, by name.
package com.tomsawyer.service;

import java.util.HashMap;

public class TSServiceInputData extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}
