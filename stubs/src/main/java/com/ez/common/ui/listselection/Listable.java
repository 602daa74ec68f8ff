// Stand-in for the host: an element shown in the wizard's lists.
package com.ez.common.ui.listselection;

import org.eclipse.jface.resource.ImageDescriptor;

public interface Listable {

	String getListableName();

	ImageDescriptor getTypeImageDescriptor();

	String getTypeText();
}
