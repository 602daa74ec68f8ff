// Stand-in for the host: the input type of a Control-M job.
package com.ez.internal.analysis.config.inputs;

public class ControlmJobObjectType extends EZObjectType {
}
