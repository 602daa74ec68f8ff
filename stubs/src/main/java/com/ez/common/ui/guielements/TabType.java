// Stand-in for the host: the tabs of the properties view (none is used here).
package com.ez.common.ui.guielements;

public enum TabType {
}
