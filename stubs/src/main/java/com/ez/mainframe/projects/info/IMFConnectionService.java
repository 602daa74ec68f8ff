// Stand-in for the host: gives the handler of a project's repository.
package com.ez.mainframe.projects.info;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IMFConnectionService {

	IMFProjectHandler getProjectHandler(String projectName, IProgressMonitor monitor);
}
