// Stand-in for the host: loads an SVG image from the resources beside a class; null where there is none.
package com.ez.workspace.analysis.graph;

import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;

import java.net.URL;

public class LoadTSESVGImage {

	public static TSESVGImage loadImage(Class<?> anchor, String path) {
		URL url = anchor.getResource(path);
		return url == null ? null : new TSESVGImage(url);
	}
}
