// Stand-in for the host: the inputs filter of an analysis on one project.
package com.ez.mainframe.gui.filters;

import com.ez.mainframe.filters.InputsFilter;

public abstract class AbstractProjectInputsFilter extends InputsFilter {
}
