// Stand-in for the host: the id segment of a JCL job.
package com.ez.workspace.model.segments;

public class EZSourceJobIDSg {

	public EZSourceJobIDSg(String name, String id, int type, String member, boolean deleted) {
	}
}
