// Stand-in for the host: reads the "messages" bundle of the given class's package.
package com.ez.graphs.internal;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class Messages {

	public static String getString(Class<?> cls, String key) {
		return ResourceBundle.getBundle(cls.getPackageName() + ".messages").getString(key);
	}

	public static String getString(Class<?> cls, String key, String[] args) {
		return MessageFormat.format(getString(cls, key), (Object[]) args);
	}
}
