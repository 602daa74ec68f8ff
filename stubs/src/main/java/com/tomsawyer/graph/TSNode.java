// Stand-in for the graph library: a node.
package com.tomsawyer.graph;

public class TSNode extends TSGraphObject {
}
