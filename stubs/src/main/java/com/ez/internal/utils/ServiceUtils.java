// Stand-in for the host: finds a service implementation with java.util.ServiceLoader.
package com.ez.internal.utils;

import java.util.ServiceLoader;

public class ServiceUtils {

	public static <T> T getService(Class<T> service) {
		return ServiceLoader.load(service).findFirst().orElse(null);
	}
}
