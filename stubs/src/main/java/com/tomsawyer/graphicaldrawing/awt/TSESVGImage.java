// Stand-in for the graph library: an SVG image, known by its resource; nothing is rendered.
package com.tomsawyer.graphicaldrawing.awt;

import java.net.URL;

public class TSESVGImage {

	private static boolean batikInitialized;

	private URL url;

	public TSESVGImage(URL url) {
		this.url = url;
	}

	public static boolean isBatikInitialized() {
		return batikInitialized;
	}

	public static void initBatik() {
		batikInitialized = true;
	}
}
