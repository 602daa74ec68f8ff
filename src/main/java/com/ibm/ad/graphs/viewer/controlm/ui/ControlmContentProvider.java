/*
 * Turns the inherited inputTree, a nested map, into a tree of GraphInnerElement nodes for the
 * graph. Each map key becomes a child node of the current parent. A collection value adds its
 * elements as leaf children, and a map value is walked recursively beneath that key's node. A map
 * whose only key is the hidden-root marker puts its children straight onto the given parent.
 */
package com.ibm.ad.graphs.viewer.controlm.ui;

import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.workspace.analysis.graph.model.GraphInnerElement;
import com.ez.workspace.analysis.graph.mouseHook.MouseActionsHook;

import java.util.Collection;
import java.util.Map;

public class ControlmContentProvider extends ContentProvider
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2019.\n" +
						"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
						"restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public ControlmContentProvider(MouseActionsHook mouseActionsHook)
	{
		super(mouseActionsHook);
	}

	@Override
	public Object getInputTree()
	{
		// With no inputTree the result is null rather than an empty root.
		GraphInnerElement root = null;

		if (inputTree != null)
		{
			root = new GraphInnerElement();

			initialize(root, inputTree);
		}

		return root;
	}

	private void initialize(GraphInnerElement root, @SuppressWarnings("rawtypes") Map map)
	{
		// Reset for every key, so only the sole hidden-root key is treated as the parent itself.
		boolean isRoot = false;

		for (Object key : map.keySet())
		{
			GraphInnerElement gie = null;

			// a single hidden root key maps its children directly onto the given root
			if (map.keySet().size() == 1 && key instanceof String && "graph inventory hidden root".equals(key))
			{
				gie = root;

				isRoot = true;
			}
			else
			{
				// getGIE may return null, and such a key is skipped along with its whole value.
				gie = getGIE(key);

				isRoot = false;
			}

			if (gie != null)
			{
				if (!isRoot)
				{
					// The hidden root is the parent itself, so adding it would make it its own
					// child.
					root.addElem(gie);
				}

				Object value = map.get(key);
				if (value != null)
				{
					// Values that are neither a collection nor a map are ignored.
					if (value instanceof Collection<?>)
					{
						Collection<?> elemSet = (Collection<?>) value;

						for (Object element : elemSet)
						{
							GraphInnerElement gieChild = getGIE(element);
							if (gieChild != null)
							{
								gie.addElem(gieChild);
							}
						}
					}
					else if (value instanceof Map)
					{
						@SuppressWarnings("rawtypes")
						Map elemMap = (Map) value;

						// Keys of the nested map become children of gie, so nesting depth in the
						// map equals depth in the tree.
						initialize(gie, elemMap);
					}
				}

				// Only nodes that ended up with children are annotated, and this includes the
				// given root when the hidden-root key was used.
				if (gie.getElems().size() != 0)
				{
					annotateName(gie);
				}
			}
		}
	}
}
