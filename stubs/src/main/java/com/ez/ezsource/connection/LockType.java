// Stand-in for the host: the lock taken on a project while it is read.
package com.ez.ezsource.connection;

public enum LockType {
	Shared
}
