// Stand-in for the host: the plug-in activator; images are classpath resources.
package com.ez.graphs.viewer;

import org.eclipse.jface.resource.ImageDescriptor;

public class Activator {

	public static ImageDescriptor getImageDescriptor(String path) {
		return ImageDescriptor.createFromURL(Activator.class.getClassLoader().getResource(path));
	}
}
