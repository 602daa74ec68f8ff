// Stand-in for the host: the graph canvas, a plain SWT control with its tools and preferences that draws nothing; a click goes to the default tool.
package com.ez.workspace.analysis.graph.gui;

import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.tomsawyer.interactive.command.TSCommand;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class GraphCanvas extends Canvas {

	private ToolManager toolManager = new ToolManager();
	private Map<String, Object> preferenceData = new HashMap<>();

	public GraphCanvas(Composite parent) {
		super(parent, SWT.NONE);
	}

	public ToolManager getToolManager() {
		return toolManager;
	}

	public Map<String, Object> getPreferenceData() {
		return preferenceData;
	}

	public void execute(TSCommand command) {
		command.execute();
	}

	public void click(Object element) {
		toolManager.getDefaultTool().onClick(element);
	}

	public static class ToolManager {

		private Map<String, EZMouseTool> tools = new HashMap<>();
		private EZMouseTool defaultTool;

		public void register(String name, EZMouseTool tool) {
			tools.put(name, tool);
		}

		public EZMouseTool getTool(String name) {
			return tools.get(name);
		}

		public void setDefaultTool(EZMouseTool tool) {
			defaultTool = tool;
		}

		public EZMouseTool getDefaultTool() {
			return defaultTool;
		}
	}
}
