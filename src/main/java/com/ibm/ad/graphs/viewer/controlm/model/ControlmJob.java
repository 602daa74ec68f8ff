/*
 * Holds one job's data for a graph view. Its identity is the inherited name plus a general id kept
 * in the inherited resourceID. It also carries descriptive fields and a JCL source location that
 * stay null until their setters run. The conditions linking it to other jobs sit in two nested
 * maps keyed by the other job's id and then the condition id. Equality goes by name and id, with a
 * null id matching any id, and its list label is the name followed by the folder in parentheses.
 */
package com.ibm.ad.graphs.viewer.controlm.model;

import com.ez.common.model.BaseResourceInput;
import com.ez.common.ui.listselection.Listable;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;

public class ControlmJob extends BaseResourceInput implements Listable
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2019.\n" +
						"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
						"restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final long serialVersionUID = 1L;

	private String jobApplication;
	private String jobSubApplication;

	private String jobFolderName;
	private String jobMemberName;

	private String jobDescription;

	private String dataSourceName;
	private String dataSourceTypeName;

	/**
	 * The JCL fields describe a job and a start/end row and column span; only setters fill them,
	 * so callers must handle null.
	 */
	private Integer jclJobId;
	private String jclJobName;
	private String jclJobFilePath;
	private Integer jclStartRow;
	private Integer jclStartCol;
	private Integer jclEndRow;
	private Integer jclEndCol;

	/**
	 * Outer key is the id passed to addInCondition as the source; the inner map is keyed by
	 * condition id, so a second condition with the same id from the same source replaces the
	 * first.
	 */
	private Map<Integer, Map<Integer, ControlmCondition>> inMap = new HashMap<Integer, Map<Integer, ControlmCondition>>();
	/**
	 * Same layout as inMap, but the outer key is the target id passed to addOutCondition.
	 */
	private Map<Integer, Map<Integer, ControlmCondition>> outMap = new HashMap<Integer, Map<Integer, ControlmCondition>>();


	/**
	 * Sub-application, description and the JCL fields are not constructor arguments and remain
	 * null here.
	 */
	public ControlmJob(
				Integer jobGeneralId,
				String jobName,
				String jobApplication,
				String jobFolderName,
				String jobMemberName,
				String dataSourceName,
				String dataSourceTypeName)
	{
		super(jobName);

		// The general id is stored in the inherited resourceID, which getJobGeneralId and equals
		// read.
		this.resourceID = jobGeneralId;
		this.jobApplication = jobApplication;
		this.jobFolderName = jobFolderName;
		this.jobMemberName = jobMemberName;
		this.dataSourceName = dataSourceName;
		this.dataSourceTypeName = dataSourceTypeName;
	}

	public Integer getJobGeneralId()
	{
		return resourceID;
	}

	public String getJobName()
	{
		return name;
	}

	public String getJobApplication()
	{
		return jobApplication;
	}

	public String getJobFolderName()
	{
		return jobFolderName;
	}

	public String getJobMemberName()
	{
		return jobMemberName;
	}

	public String getDataSourceName()
	{
		return dataSourceName;
	}

	public String getDataSourceTypeName()
	{
		return dataSourceTypeName;
	}

	public String getJobSubApplication()
	{
		return jobSubApplication;
	}

	public void setJobSubApplication(String subApplication)
	{
		this.jobSubApplication = subApplication;
	}

	public String getJobDescription()
	{
		return jobDescription;
	}

	public void setJobDescription(String jobDescription)
	{
		this.jobDescription = jobDescription;
	}

	public Integer getJclJobId()
	{
		return jclJobId;
	}

	public void setJclJobId(Integer id)
	{
		this.jclJobId = id;
	}

	public String getJclJobName()
	{
		return jclJobName;
	}

	public void setJclJobName(String jobName)
	{
		this.jclJobName = jobName;
	}

	public String getJclJobFilePath()
	{
		return jclJobFilePath;
	}

	public void setJclJobFilePath(String jobFilePath)
	{
		this.jclJobFilePath = jobFilePath;
	}

	public Integer getJclStartRow()
	{
		return jclStartRow;
	}

	public void setJclStartRow(Integer startRow)
	{
		this.jclStartRow = startRow;
	}

	public Integer getJclStartCol()
	{
		return jclStartCol;
	}

	public void setJclStartCol(Integer startCol)
	{
		this.jclStartCol = startCol;
	}

	public Integer getJclEndRow()
	{
		return jclEndRow;
	}

	public void setJclEndRow(Integer endRow)
	{
		this.jclEndRow = endRow;
	}

	public Integer getJclEndCol()
	{
		return jclEndCol;
	}

	public void setJclEndCol(Integer endCol)
	{
		this.jclEndCol = endCol;
	}

	@Override
	public String getListableName()
	{
		// String.valueOf and StringBuilder.append both turn null into "null", so name "PAYRUN"
		// with folder "DAILY" gives "PAYRUN (DAILY)", and a null folder gives "PAYRUN (null)".
		return new StringBuilder(String.valueOf(name)).append(" (").append(jobFolderName).append(")").toString();
	}

	@Override
	public ImageDescriptor getTypeImageDescriptor()
	{
		// No type image is supplied for jobs.
		return null;
	}

	@Override
	public String getTypeText()
	{
		return null;
	}

	/**
	 * Only the name feeds the hash, because equals lets a null id match any id; a null name
	 * hashes to 31 * 1 + 0 = 31.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());

		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		ControlmJob other = (ControlmJob) obj;

		// Names must match, with two null names counting as a match.
		if (name == null ? other.name != null : !name.equals(other.name))
			return false;

		// Ids are compared by int value only when both are set, so ("A", null) equals both ("A",
		// 5) and ("A", 7), while ("A", 5) and ("A", 7) differ.
		if (resourceID != null && other.resourceID != null && resourceID.intValue() != other.resourceID.intValue())
			return false;

		return true;
	}

	/**
	 * The inner map for fromId is created on its first condition; cond must be non-null because
	 * its id is read as the inner key.
	 */
	public void addInCondition(Integer fromId, ControlmCondition cond)
	{
		Map<Integer, ControlmCondition> conditionsMap = inMap.get(fromId);
		if (conditionsMap == null)
		{
			conditionsMap = new HashMap<Integer, ControlmCondition>();
			inMap.put(fromId, conditionsMap);
		}

		conditionsMap.put(cond.getId(), cond);
	}

	/**
	 * Mirrors addInCondition for outMap, keyed by the target id.
	 */
	public void addOutCondition(Integer toId, ControlmCondition cond)
	{
		Map<Integer, ControlmCondition> conditionsMap = outMap.get(toId);
		if (conditionsMap == null)
		{
			conditionsMap = new HashMap<Integer, ControlmCondition>();
			outMap.put(toId, conditionsMap);
		}

		conditionsMap.put(cond.getId(), cond);
	}

	/**
	 * The live field is returned, so changes made by a caller show up in this job.
	 */
	public Map<Integer, Map<Integer, ControlmCondition>> getInMap()
	{
		return inMap;
	}

	public Map<Integer, Map<Integer, ControlmCondition>> getOutMap()
	{
		return outMap;
	}
}
