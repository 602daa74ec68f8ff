// Stand-in for the host: a wizard holding its project, its pages and the values they set; it draws no dialog.
package com.ez.report.application.ui.wizard;

import com.ez.graphs.ImpactMainPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrepareReportWizard {

	private String project;
	private List<ImpactMainPage> pages = new ArrayList<>();
	private Map<String, Object> values = new HashMap<>();

	public void setWindowTitle(String windowTitle) {
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getProject() {
		return project;
	}

	public void addPage(ImpactMainPage page) {
		page.setWizard(this);
		pages.add(page);
	}

	public List<ImpactMainPage> getPages() {
		return pages;
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String key) {
		return values.get(key);
	}

	@SuppressWarnings("rawtypes")
	public List getList(String key) {
		return (List) values.get(key);
	}
}
