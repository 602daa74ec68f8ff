// Stand-in for the host: an entity id made of segments, looked up by their class.
package com.ez.internal.id;

import java.util.ArrayList;
import java.util.List;

public class EZEntityID {

	private List<Object> segments = new ArrayList<>();

	public void addSegment(Object segment) {
		segments.add(segment);
	}

	public <T> T getSegment(Class<T> segmentClass) {
		for (Object segment : segments) {
			if (segmentClass.isInstance(segment)) {
				return segmentClass.cast(segment);
			}
		}
		return null;
	}
}
