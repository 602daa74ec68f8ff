package com.ibm.ad.graphs.viewer.controlm.model;

import com.ez.cobol.callgraph.CallgraphNodeLegendInfo;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.config.inputs.ControlmJobObjectType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.generator.EZObjectTypeGeneratorForMainframe;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.model.Direction;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.AbstractSharedAnalysis;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.LoadTSESVGImage;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.ez.workspace.model.segments.ControlmApplicationSg;
import com.ez.workspace.model.segments.ControlmJobSg;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;
import com.tomsawyer.graphicaldrawing.complexity.TSENestingManager;

import images.LoadSVGImages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Graph model implementation for Control-m analysis result.
 *  </p>The model builds nested graphs to display jobs and their condition relations.
 *  As instance of AbstractAnalysisGraphModel, it has a main graph and a set of nested graphs:
 *  
 *  - application nodes are placed at the top of nesting
 *  - job folder nodes are the second level of nesting
 *  - job nodes are placed inside the folder graphs
 *  - each node has a "Node_Mainframe" property holding a GenericProgramRelatedNode object
 * <p/>
 * Data stored for control-m edge:
 * - has properties in properties view,
 * - source and target node
 * - the conditions linking the two jobs
 */

public class ControlmGraphModel extends AbstractAnalysisGraphModel {

   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2019.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   // label of the placeholder node used for conditions without a known job
   private static String JOB_UNKNOWN_LABEL = Messages.getString(ControlmGraphModel.class, "controlm.job.node.unknown.label");
   /**
    * Labels are resolved once, when the class loads, and then shared by every model instance.
    */
   private static String PROPERTIES_APPLICATION_LABEL = Messages.getString(ControlmGraphModel.class, "controlm.properties.application.label");
   private static String PROPERTIES_FOLDER_LABEL = Messages.getString(ControlmGraphModel.class, "controlm.properties.folder.label");

   // analysis providing the context values
   private AbstractSharedAnalysis analysis = null;
   // jobs, indexed by id
   private Map<Integer, ControlmJob> jobsById = new HashMap<>();
   // job nodes, indexed by job id. Only one node per job.
   private Map<Integer, TSENode> jobNodesById= new HashMap<>();

   // these are used to store inventory of various graph components" nodes
   private Map<String, TSENode> appNodesByName = new HashMap<>();
   /**
    * Folder nodes are grouped by application, so the same folder name under two applications gives
    * two separate folder nodes.
    */
   private Map<String, Map<String, TSENode>> folderNodesMapByApp = new HashMap<>();   
    
   /**
    * Key is "upstreamId-downstreamId" in both directions, so A's out-map entry for B and B's
    * in-map entry for A both give "A-B" and share one edge.
    */
   private Map<String, TSEEdge> edgesByKey = new HashMap<>();

   // constructor
   public ControlmGraphModel(AnalysisGraphManager graphManager, AbstractSharedAnalysis analysis) { 
      this.graphManager = graphManager;
      this.analysis = analysis;

      // initialize the SVG usage, just once when we arrive here...
      if (!TSESVGImage.isBatikInitialized()) {
         // Batik initialisation is process-wide, so the check stops later models from repeating
         // it.
         TSESVGImage.initBatik();
      }

   }

   /** 
    * Adds a new job to the model. 
    * This is the method used to fill the model with data, before graph creation
    * @param job
    */
   public void addControlmJob(ControlmJob job) {    
      // A job with an id already present replaces the earlier one.
      jobsById.put(job.getJobGeneralId(), job);
   }

   /**
    * @param jobId
    * @return job data object with the object id given.
    */
   public ControlmJob getControlmJob(Integer jobId) {
      return jobsById.get(jobId);
   }
 
   private void initGraph() {
      // Disposing the old graph and clearing the caches first lets loadGraph run again without
      // reusing nodes or edges from an earlier build.
      clearData();
      graph = (TSEGraph) graphManager.addGraph();
      // node resizability mode
      graphManager.getNodeBuilder().setResizability(3);
   }

   public List<TSEGraph> getGraphs() {
      TSEGraph mainGraph = (TSEGraph) graphManager.getMainDisplayGraph();
      List<TSEGraph> graphsList = new ArrayList<>(); 
      graphsList.add(mainGraph);
      // The result holds the main graph followed by every nested application and folder graph.
      TSENestingManager.buildAllNestedGraphList(mainGraph, graphsList, false);

      return graphsList;
   }

   /**
    * Populates the graph model according to the job structures stored in it.
    * @param monitor - progress indicator
    */
   public void loadGraph(IProgressMonitor monitor) {
      // Of the 100 units, 90 go to building nodes and edges, 5 to expanding application nodes and
      // 5 to expanding folders.
      SubMonitor progress = SubMonitor.convert(monitor, 100);
      progress.setTaskName(Messages.getString(ControlmGraphModel.class, "controlm.load.graph.progress.text"));

      initGraph();
      // batch processing while the graph is built
      graphManager.startBatchProcessing(true); 

      // build controlm graph here        
      SubMonitor loopProgress = progress.newChild(90).setWorkRemaining(jobsById.values().size());

      for(ControlmJob sourceJob : jobsById.values()) {

         TSENode sourceJobNode = getOrCreateJobNode(sourceJob);

         // Both directions are handled for every job. Shared edge keys keep a link seen from both
         // ends as one edge.
         handleConditions(sourceJob, sourceJobNode, Direction.FORWARD);
         handleConditions(sourceJob, sourceJobNode, Direction.BACKWARD);

         loopProgress.worked(1);
      }

      loopProgress = progress.newChild(5).setWorkRemaining(appNodesByName.values().size());

      // Expansion runs only after all jobs are placed, so each nested graph is already complete
      // when it opens.
      for(TSENode jobAppNode : appNodesByName.values()) {
         TSENestingManager.expand(jobAppNode);
         loopProgress.worked(1);
      }
      
      // Work is counted per application, not per folder.
      loopProgress = progress.newChild(5).setWorkRemaining(folderNodesMapByApp.values().size());
      for(Map<String, TSENode> folderNodesByName : folderNodesMapByApp.values()) {
         for(TSENode folderNode : folderNodesByName.values()) {
            TSENestingManager.expand(folderNode);
         }
         loopProgress.worked(1);
      }

      graphManager.endBatchProcessing();
   }

   private void handleConditions(ControlmJob sourceJob, TSENode sourceJobNode, Direction edgeDirection) {
      
      Map<Integer, Map<Integer, ControlmCondition>> conditionsByTargetJobId = null;
      if(Direction.FORWARD.equals(edgeDirection)) {
         conditionsByTargetJobId = sourceJob.getOutMap();
      } else {
         conditionsByTargetJobId = sourceJob.getInMap();
      }
      // Each entry maps one linked job id to all conditions between the two jobs. A null key
      // stands for conditions without a known job.
      for(Map.Entry<Integer, Map<Integer, ControlmCondition>> mapEntry : conditionsByTargetJobId.entrySet()) {
         Integer targetJobId = mapEntry.getKey();
         Map<Integer, ControlmCondition> conditionsById = mapEntry.getValue();

         ControlmJob targetJob = null;
         TSENode targetJobNode = null;
         if(targetJobId != null) {
            // A non-null id is expected to have been added through addControlmJob before
            // loadGraph.
            targetJob = jobsById.get(targetJobId);
         } else {
            // no job id assigned to condition --> put a dummy node
            targetJob = new ControlmJob(null, JOB_UNKNOWN_LABEL, sourceJob.getJobApplication(),
                  sourceJob.getJobFolderName(), null, null, null);
         }
         targetJobNode = getOrCreateJobNode(targetJob);
         
         String edgeKey = null;
         if(Direction.FORWARD.equals(edgeDirection)) {
            // A null id shows as "null" in the key, for example "12-null" forward or "null-12"
            // backward.
            edgeKey = sourceJob.getJobGeneralId() + "-" + targetJob.getJobGeneralId();
         } else {
            edgeKey = targetJob.getJobGeneralId() + "-" + sourceJob.getJobGeneralId();
         }

         getOrCreateEdge(sourceJobNode, targetJobNode, conditionsById, edgeDirection, edgeKey);
      }      
   }

   /**
    * Gets the job node when found in parents nodes, or creates one
    * @param job
    * @return job node
    */
   @SuppressWarnings("unchecked")
   private TSENode getOrCreateJobNode(ControlmJob job) {
      // put the job in model (is it already existing? yes or not)
      String application = job.getJobApplication();
      // Each job first gets its application and folder node, created on first use, and then the
      // job node inside that folder.
      TSENode appNode = appNodesByName.get(application);
      if(appNode == null) {
         // first job for the application --> create the node
         appNode = (TSENode) graph.addNode();
         appNode.setName(application);
         appNodesByName.put(application, appNode);
         appNode.setAttribute("Node_Mainframe", new GenericProgramRelatedNode(application, 
               PROPERTIES_APPLICATION_LABEL));
         // The application node's input entity id holds the project segment followed by the
         // application segment.
         EZObjectType inputType = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().
               createInstance(5224, "EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
         ControlmApplicationSg resourceSg = new ControlmApplicationSg(application);
         EZEntityID entID = new EZEntityID();
         inputType.setEntID(entID);
         ProjectInfo projectInfo = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
         EZSourceProjectIDSg projectSg = new EZSourceProjectIDSg(projectInfo);
         entID.addSegment(projectSg);
         entID.addSegment(resourceSg);
         appNode.setAttribute("APPLICABLE_INPUT", inputType);
      }

      // Child graphs are created on first use, so an application or folder with no jobs never gets
      // a nested graph.
      TSEGraph appGraph = (TSEGraph) appNode.getChildGraph();
      if(appGraph == null) {
         appGraph = (TSEGraph) graphManager.addGraph();
         appNode.setChildGraph(appGraph);
      }

      Map<String, TSENode> folderNodesByName = folderNodesMapByApp.get(application);
      if(folderNodesByName == null) {
         folderNodesByName = new HashMap<>();
         folderNodesMapByApp.put(application, folderNodesByName);
      }
      String folder = job.getJobFolderName();
      TSENode folderNode = folderNodesByName.get(folder);
      if(folderNode == null) {
         folderNode = (TSENode) appGraph.addNode();
         folderNode.setName(folder);
         folderNodesByName.put(folder, folderNode);
         folderNode.setAttribute("Node_Mainframe", new GenericProgramRelatedNode(folder, 
               PROPERTIES_FOLDER_LABEL));
      }

      TSEGraph folderGraph = (TSEGraph) folderNode.getChildGraph();
      if(folderGraph == null) {
         folderGraph = (TSEGraph) graphManager.addGraph();
         folderNode.setChildGraph(folderGraph);
      }

      // A cached job node is returned as it is, even if this job names another application or
      // folder. That node stays in the folder where it was first placed.
      TSENode jobNode = jobNodesById.get(job.getJobGeneralId());
      if(jobNode == null) {
         jobNode = (TSENode) folderGraph.addNode();
         jobNode.setName(job.getName());
         setJobNodeAttributes(job, jobNode);
         putEntryInGraphInventory(appNode, folderNode, jobNode);

         // Only known ids are cached, which keeps placeholder jobs separate from one another.
         if(job.getJobGeneralId() != null) {
            jobNodesById.put(job.getJobGeneralId(), jobNode);
         }
      }

      return jobNode;
   }   

   /**
    * Gets the edge between source and target nodes if found in model, or creates one
    * @param sourceJobNode
    * @param targetJobNode
    * @param conditionsById
    * @param edgeDirection
    * @param edgeKey
    * @return specific edge
    */
   @SuppressWarnings("unchecked")
   private TSEEdge getOrCreateEdge(TSENode sourceJobNode, TSENode targetJobNode,
         Map<Integer, ControlmCondition> conditionsById, Direction edgeDirection,
         String edgeKey) {

      // Only the call that creates the edge attaches its conditions. A later call with the same
      // key gets the existing edge and its map is ignored.
      TSEEdge edge = edgesByKey.get(edgeKey);
      if(edge == null) {
         if(Direction.FORWARD.equals(edgeDirection)) {
            // Backward edges are drawn from target to source, so every edge points from the job in
            // whose out-map the link appears.
            edge = (TSEEdge) graphManager.addEdge(sourceJobNode, targetJobNode);
         } else {
            edge = (TSEEdge) graphManager.addEdge(targetJobNode, sourceJobNode);
         }
         // values() is a view of the map, so later changes to that condition map are visible
         // through this attribute.
         edge.setAttribute("edge properties key", conditionsById.values());
         edge.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", true);
         edgesByKey.put(edgeKey, edge);
      }
      return edge;
   }
 
   /**
    * Sets the node attributes showing node properties in the workspace
    * @param job
    * @param jobNode
    */
   private void setJobNodeAttributes(ControlmJob job, TSENode jobNode) {
      // set the object type of the node
      setJobObjectType(job, jobNode);
      // these attrs used by props view
      jobNode.setAttribute("Node_Mainframe", new GenericProgramRelatedNode(job.getJobName(), ResultElementType.JCL_JOB.getDisplayName()));

      IGraphNodeLegendInfo nodeTypeInfo = CallgraphNodeLegendInfo.JCL_JOB;

      jobNode.setAttribute("class_name", nodeTypeInfo.getNodeTypeClass());
      TSEColor textColor = TSEColor.white;
      setNodeUI(jobNode, nodeTypeInfo.getGraphImagePath(), nodeTypeInfo.getTSEColor(), textColor);
      // The legend set collects one entry per node type shown.
      nodeTypesSetForLegend.add(nodeTypeInfo);
   }

   private void setJobObjectType(ControlmJob job, TSENode jobNode) {
      
      EZObjectType objectType = null;
      // create entity id, then, place segments as appropriate
      EZEntityID entityId = new EZEntityID();
      // Segment order is project, then the JCL job (only when linked), then the Control-M job.
      ProjectInfo projectInfo = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
      EZSourceProjectIDSg projectSg = new EZSourceProjectIDSg(projectInfo);
      entityId.addSegment(projectSg);
      
      if (job.getJclJobId() != null) {         
         // linked to JCL job
         objectType = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(22);
         // JCL job sg - this sg is not deleted <code>deleted</code> 
         boolean deleted = false;
         EZSourceJobIDSg jclJobSg = new EZSourceJobIDSg(job.getJclJobName(), job.getJclJobId().toString(), 
               22, job.getJobMemberName(), deleted);
         entityId.addSegment(jclJobSg);
         Set<TextSelectionInFile> set = new HashSet<>();
         // The integer array order is start row, start column, end row, end column.
         set.add(new TextSelectionInFile(job.getJclJobFilePath(), String.valueOf(22), 
               new Integer[] {
               job.getJclStartRow(),
               job.getJclStartCol(),
               job.getJclEndRow(),
               job.getJclEndCol() }));
         jobNode.setAttribute("FILE", set);
         // Only jobs linked to JCL get FILE and GOTOSOURCE, so jobs without that link have no
         // source location.
         jobNode.setAttribute("GOTOSOURCE", Boolean.TRUE); 
         
         
      } else { // without link to jcl job
         objectType = new ControlmJobObjectType();
      }
      ControlmJobSg controlmJobSg = buildSegmentFromJob(job);
      entityId.addSegment(controlmJobSg);         
      objectType.setEntID(entityId);
      jobNode.setAttribute("APPLICABLE_INPUT", objectType);
      
   }

   /**
    * Sets the graph node user interface properties...as SVG or as shape
    * @param node
    * @param svgImagePath
    * @param fillColor
    * @param textColor
    */
   private void setNodeUI(TSENode node, String svgImagePath, TSEColor fillColor, TSEColor textColor) {
      TSESVGImage svgimage = LoadTSESVGImage.loadImage(LoadSVGImages.class, svgImagePath);
      node.setAttribute("uiImage", svgimage);
      node.setAttribute("Fill_Color", fillColor);
      node.setAttribute("Color", textColor);

      // Called right after the attributes are set, so the node's style matches the current
      // uiStyle.
      setNodeUI(node);
   }

   /**
    * Set the graph node user interface properties...as SVG or as shape
    * @param node
    */
   public void setNodeUI(TSENode node) {
      TSESVGImage img = (TSESVGImage)node.getAttributeValue("uiImage");
      // try to show the SVG image
      if ( uiStyle == 2 && img != null ) {
         // When uiStyle is 2 and an image was loaded, the SVG is used and the text turns black,
         // overriding the stored Color. Otherwise the stored Color applies.
         node.setAttribute("uiStyle", "svg");
         // show text in black
         node.setAttribute("Text_Color", TSEColor.black);
      
      } else {
         node.setAttribute("uiStyle", "!svg");
         TSEColor color = (TSEColor) node.getAttributeValue("Color");
         if ( color != null ) {
           node.setAttribute("Text_Color", color);
         }
      }
   }


   /**
    * Puts the node in the internal inventory (application -> folder -> jobs)
    * @param appNode
    * @param folderNode
    * @param jobNode
    */
   private void putEntryInGraphInventory(TSENode appNode, TSENode folderNode, TSENode jobNode) {

      String root = "graph inventory hidden root";
      // The inventory lives in the inherited outForGISV under one fixed key, nested as application
      // node, then folder node, then a set of job nodes.
      Map<TSENode, Map<TSENode, Set<TSENode>>> foldersByApp = (Map<TSENode, Map<TSENode, Set<TSENode>>>) super.outForGISV.get(root);
      if(foldersByApp == null) {
         foldersByApp = new HashMap<>();
         super.outForGISV.put(root, foldersByApp);
      }

      Map<TSENode, Set<TSENode>> jobsByFolder = foldersByApp.get(appNode);
      if(jobsByFolder == null) {
         jobsByFolder = new HashMap<>();
         foldersByApp.put(appNode, jobsByFolder);
      }

      Set<TSENode> jobs = jobsByFolder.get(folderNode);
      if(jobs == null) {
         jobs = new HashSet<>();
         jobsByFolder.put(folderNode, jobs);
      }
      // A set, so adding the same job node twice has no effect.
      jobs.add(jobNode);
   }

   /** 
    * @param gNode a graph node
    * @return the associated objecttype saved if any
    */
   public EZObjectType getApplicableInputType(TSNode gNode) {
      // Returns null for a null node or a node without an input type.
      EZObjectType inputType = null;
      if (gNode != null && gNode.hasAttribute("APPLICABLE_INPUT")) {
         inputType = (EZObjectType)gNode.getAttributeValue("APPLICABLE_INPUT");
      }
      return inputType;
   }

   /**
    * Returns the number of nodes in all graphs(used for info)
    * @return sum of nodes in all graphs from the model
    */
   public int getNumberOfResultNodes() {
      int count = 0;
      // Counts application, folder, job and placeholder nodes together.
      for ( TSEGraph graph : getGraphs() ) {
         count += graph.numberOfNodes();
      }
      return count;
   }
   
   /** 
    * cleanup
    */
   private void clearData() {
      
      if(graph != null) {
         graph.clear();
         graph.dispose();
      }
      jobNodesById.clear();
      appNodesByName.clear();
      folderNodesMapByApp.clear();
      edgesByKey.clear();
      // Inherited inventory and legend sets are cleared too, so a rebuild starts with no entries
      // from a previous load.
      super.outForGISV.clear();
      // legend data
      super.edgeTypesSetForLegend.clear();
      super.nodeTypesSetForLegend.clear();
   }

   /** 
    * Disposes model
    */
   @Override
   public void dispose() {
      clearData();
      // After dispose the maps are null, so the model cannot be loaded again.
      jobNodesById = null;
      appNodesByName = null;
      folderNodesMapByApp = null;
      edgesByKey = null;
      super.dispose();
   }

   /**
    * Refresh the ui of nodes from all graphs 
    */
   public void updateDrawing() {
      for ( TSEGraph graph : getGraphs() ) {
         List<TSENode> nodes = graph.nodes();
         for ( TSENode node : nodes ) {
            this.setNodeUI(node);
         }
      }
   }

   /**
    * Build a controlm job segment out of a ControlmJob pojo
    * @param job
    * @return the built segment
    */
   public static ControlmJobSg buildSegmentFromJob(ControlmJob job) {
      // The JCL fields are copied only when a JCL job id is present. buildJobFromSegment mirrors
      // this, so a job survives a round trip through a segment.
      ControlmJobSg controlmJobSg = new ControlmJobSg(job.getJobGeneralId(), job.getJobName(), 
            job.getJobApplication(), job.getJobFolderName(), job.getJobMemberName(),
            job.getDataSourceName(), job.getDataSourceTypeName());
      
      controlmJobSg.setJobSubApplication(job.getJobSubApplication());
      controlmJobSg.setJobDescription(job.getJobDescription());
      
      if (job.getJclJobId() != null) {
         // job linked to jcl
         controlmJobSg.setJclJobId(job.getJclJobId());
         controlmJobSg.setJclJobName(job.getJclJobName());
         controlmJobSg.setJclStartRow(job.getJclStartRow());
         controlmJobSg.setJclStartCol(job.getJclStartCol());
         controlmJobSg.setJclEndRow(job.getJclEndRow());
         controlmJobSg.setJclEndCol(job.getJclEndCol());
         controlmJobSg.setJclJobFilePath(job.getJclJobFilePath());
         
      }
      return controlmJobSg;
   }
   
   /**
    * Build a ControlmJob pojo out of a controlm job segment
    * @param segment
    * @return ControlmJob bean object
    */
   public static ControlmJob buildJobFromSegment(ControlmJobSg segment) {
      ControlmJob controlmJob = new ControlmJob(segment.getJobGeneralId(), segment.getJobName(), 
            segment.getJobApplication(), segment.getJobFolderName(), segment.getJobMemberName(),
            segment.getDataSourceName(), segment.getDataSourceTypeName());
      
      controlmJob.setJobSubApplication(segment.getJobSubApplication());
      controlmJob.setJobDescription(segment.getJobDescription());
      
      if (segment.getJclJobId() != null) {
         // job linked to jcl
         controlmJob.setJclJobId(segment.getJclJobId());
         controlmJob.setJclJobName(segment.getJclJobName());
         controlmJob.setJclStartRow(segment.getJclStartRow());
         controlmJob.setJclStartCol(segment.getJclStartCol());
         controlmJob.setJclEndRow(segment.getJclEndRow());
         controlmJob.setJclEndCol(segment.getJclEndCol());
         controlmJob.setJclJobFilePath(segment.getJclJobFilePath());
         
      }
      return controlmJob;
   }      
}
