/*
 * Loads the jobs offered on the job selection page by calling a stored procedure and turning each
 * returned row into a ControlmJob. An optional list of application names, given at construction,
 * keeps only jobs whose application matches. Jobs with no application are matched through a
 * localized label. Connection errors are logged and reported, and the jobs gathered up to that
 * point are returned.
 */
package com.ibm.ad.graphs.viewer.controlm.wizard;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.viewer.utils.GraphsErrorLog;
import com.ez.report.application.ui.collectors.BridgeResourcesCollectorAdapter;
import com.ibm.ad.graphs.viewer.controlm.ControlmGraphAnalysis;
import com.ibm.ad.graphs.viewer.controlm.model.ControlmJob;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControlmJobCollector extends BridgeResourcesCollectorAdapter<ControlmJob> {
	public static final String COPYRIGHT =
		    "\n\nLicensed Materials - Property of Vendorco\n5737-B16" +
		    "\n\u00a9 Copyright Vendorco 2003, 2023.\n" +
		    "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		    "restricted by GSA ADP Schedule Contract with Vendorco.\n\n";

	private static final Logger L = LoggerFactory.getLogger( ControlmJobCollector.class );
	/**
	 * Stands in for a blank application so that such jobs can still be listed and filtered by
	 * name.
	 */
	private static String NO_APPLICATION_LABEL = Messages.getString( ControlmJobCollector.class, "controlm.no.application.label" );

	/**
	 * Null means every job is kept.
	 */
	private List<String> appToFilter = null;
	
	/**
	 * Leaves appToFilter null, so every job is collected.
	 */
	public ControlmJobCollector() {
		
	}
	
	/**
	 * @param filterByApps applications whose jobs are collected; null collects all jobs
	 */
	public ControlmJobCollector(List<String> filterByApps) {
		this.appToFilter = filterByApps;
	}

	@Override
	protected List<ControlmJob> collect(boolean useFilters, Set<String> apps, EZSourceConnection conn) {
		List<ControlmJob> jobsList = new ArrayList<>();
		
		try {
			// The procedure gets one empty-string argument, and each row is read by column
			// position 0 to 15, so the procedure's column order must match the indexes below.
			String[][] results = conn.execNonTransactionalStoredProc( ControlmGraphAnalysis.CONTROLM_JOB_DETAILS_SP_NAME, new Object[] { "" } );				
			if(results != null && results.length > 0) {
				for(String[] row : results) {
					// Only EZSourceConnectionException is caught, so a non-numeric id here
					// propagates out of collect.
					Integer jobGeneralId = Integer.valueOf(row[0]);
					String jobName = row[1];
					// The label is substituted before the filter test, so a filter must contain
					// NO_APPLICATION_LABEL to keep jobs whose application is null or empty.
					String jobApplication = (row[2] != null && !row[2].isEmpty()) ? row[2] : NO_APPLICATION_LABEL;
					if(appToFilter==null || appToFilter.contains(jobApplication)) {
						String jobFolderName = row[4];
						String jobMemberName = row[5];
						String dataSourceName = row[7];
						String dataSourceTypeName = row[8];
													
						ControlmJob controlmJob = new ControlmJob(jobGeneralId, 
								jobName, 
								jobApplication, 
								jobFolderName, 
								jobMemberName, 
								dataSourceName, 
								dataSourceTypeName);
						
						controlmJob.setJobSubApplication(row[3]);
						controlmJob.setJobDescription(row[6]);
						
						// JCL details are read only when a JCL job id is present; the start and
						// end positions are set one by one because each may be null.
						if(row[9] != null) {
							controlmJob.setJclJobId(Integer.valueOf(row[9]));
							controlmJob.setJclJobName(row[10]);
							if(row[11] != null) {								
								controlmJob.setJclStartRow(Integer.valueOf(row[11]));
							}
							if(row[12] != null) {
								controlmJob.setJclStartCol(Integer.valueOf(row[12]));
							}
							if(row[13] != null) {
								controlmJob.setJclEndRow(Integer.valueOf(row[13]));
							}
							if(row[14] != null) {
								controlmJob.setJclEndCol(Integer.valueOf(row[14]));
							}
							controlmJob.setJclJobFilePath(row[15]);
						}
						
						jobsList.add(controlmJob);					
					}
				}
				return jobsList;
			}
		} catch (EZSourceConnectionException e) {
			L.error( "error while collecting available control-m jobs", e );
			GraphsErrorLog.err( Messages.getString( ControlmJobCollector.class, "controlm.jobcollector.log.error.message" ), e );
		}

		// Returns an empty list when the procedure gives null or no rows, or the jobs added before
		// a connection error.
		return jobsList;	
	}

	@Override
	public List<ImageObj4Wizard> getAvailableImages() {
		// no images
		return null;
	}

}
