// Stand-in for the host: runs work on a project's repository connection under a lock.
package com.ez.mainframe.projects.info;

import com.ez.ezsource.connection.LockType;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IMFProjectHandler {

	void executeWithLock(IMFProjectHandler handler, IMFRunnable runnable, LockType lockType, IProgressMonitor monitor);
}
