// Stand-in for the host: a text range in a source file (start row, start column, end row, end column).
package com.ez.mainframe.data.utils;

public class TextSelectionInFile {

	public TextSelectionInFile(String filePath, String fileType, Integer[] range) {
	}
}
