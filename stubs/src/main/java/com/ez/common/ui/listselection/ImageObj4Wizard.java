// Stand-in for the host: an image offered by a resources collector to the wizard.
package com.ez.common.ui.listselection;

public class ImageObj4Wizard {
}
