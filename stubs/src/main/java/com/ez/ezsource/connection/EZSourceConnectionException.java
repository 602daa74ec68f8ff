// Stand-in for the host: an error of the repository connection.
package com.ez.ezsource.connection;

public class EZSourceConnectionException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public EZSourceConnectionException(Throwable cause) {
		super(cause);
	}
}
