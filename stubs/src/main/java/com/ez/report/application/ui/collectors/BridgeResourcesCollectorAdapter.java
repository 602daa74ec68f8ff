// Stand-in for the host: collects resources of a project over its repository connection.
package com.ez.report.application.ui.collectors;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class BridgeResourcesCollectorAdapter<T> {

	protected abstract List<T> collect(boolean useFilters, Set<String> apps, EZSourceConnection conn);

	public abstract List<ImageObj4Wizard> getAvailableImages();

	public List<T> collect(boolean useFilters, Set<String> apps, String projectName, IProgressMonitor monitor) {
		List<T> resources = new ArrayList<>();
		IMFProjectHandler ph = ServiceUtils.getService(IMFConnectionService.class).getProjectHandler(projectName, monitor);
		ph.executeWithLock(ph, (conn, m) -> resources.addAll(collect(useFilters, apps, conn)), LockType.Shared, monitor);
		return resources;
	}
}
