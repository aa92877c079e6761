/*
 * Reads an XPDL document with the Xerces DOM parser and turns it into a GMModel holding a model
 * header and one WorkflowProcessModel per WorkflowProcess element. Both build methods walk every
 * node of the parsed tree. They hand ModelHeader and WorkflowProcess nodes to handler methods,
 * which read direct children into HashMaps keyed by element name, or recurse for nested
 * structures. After parsing, initModel links the transitions of the first process to their
 * activities by id. The handlers share no fields, so one builder can be reused across calls.
 */
package com.garridex.calnero.process.processdefinitionclient.xml;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActionModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ElementModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.EventModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GlobalDataType;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.NoteModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.Participant;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TypeDef;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.VirtualGroupModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;
import org.xml.sax.InputSource;

/**
 * Stateless builder: each call to build creates its own parser, tree walker and model.
 */
public class XPDLModelBuilder {

    /**
     * Nothing to set up, because every handler works only on the Node it is given.
     */
    public XPDLModelBuilder() {

    }


    /**
     * Builds a model from an XPDL file named by filename, which is passed directly to the parser
     * as a system identifier.
     */
    public GMModel build(String filename) {

      GMModel model = new GMModel();
      ModelHeader modelHeader = null;
      WorkflowProcessModel  workflowProcessModel = null;

      try {

      // The three features turn off external general entities, external parameter entities and
      // external DTD loading, so parsing reads only the given document.
      DOMParser parser = new DOMParser();
      // do not resolve external entities or DTDs
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

      parser.parse(filename);
      Document document = parser.getDocument();
      // A NameNodeFilter with no name set accepts every node, so the walker visits the whole tree
      // in document order, descendants included.
      TreeWalker treeWalker = ( (DocumentTraversal) document).createTreeWalker(
      document, NodeFilter.SHOW_ALL, new NameNodeFilter(), false);

        for( //walk the document nodes to build the model
            Node node = treeWalker.nextNode(); node != null;
            node =
           treeWalker.nextNode ()) {

           // If there are several ModelHeader elements, the last one wins; with none, the header
           // stays null and is set as null below.
           if(node.getNodeName().equals("ModelHeader")) modelHeader = handleModelHeader(node);
           else if(node.getNodeName().equals("WorkflowProcess")) {
                // Each WorkflowProcess is added in document order, so the first one in the file
                // becomes process 0, which initModel links.
                workflowProcessModel = handleWorkflowProcess(node);
                model.addProcess(workflowProcessModel);
           }
          }



      } catch (Exception ex) {
           // Parser, I/O and handler exceptions all reach the caller unchecked, as a
           // RuntimeException wrapping the cause.
           throw new RuntimeException(ex);
      }
         model.setModelHeader(modelHeader);

      // Must run after every process has been added, because it reads process 0 and its complete
      // lists of transitions and activities.
      initModel(model); // setting transitions
      return model;
    }


    /**
     * Build the GM model from a stream representing the XPDL
     */

    public GMModel build(InputStream in) {
        // Wrap the stream in an InputSource and parse it
        InputSource is = new InputSource(in);

        // Same steps as build(String); only the parser input differs.
        GMModel model = new GMModel();
        ModelHeader modelHeader = null;
        WorkflowProcessModel  workflowProcessModel = null;

        try {

            DOMParser parser = new DOMParser();
            // do not resolve external entities or DTDs
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // The InputSource wraps the caller's stream without a system id, so the parse reads
            // whatever the stream supplies.
            parser.parse(is);

            Document document = parser.getDocument();
            TreeWalker treeWalker = ( (DocumentTraversal) document).
                createTreeWalker(
                document, NodeFilter.SHOW_ALL, new NameNodeFilter(), false);

            for( //walk the document nodes to build the model
                Node node = treeWalker.nextNode(); node != null;
                node =
                treeWalker.nextNode()) {

                if(node.getNodeName().equals("ModelHeader")) modelHeader = handleModelHeader(node);
                else if(node.getNodeName().equals("WorkflowProcess")) {
                    workflowProcessModel = handleWorkflowProcess(node);
                    model.addProcess(workflowProcessModel);
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        model.setModelHeader(modelHeader);

        initModel(model); // setting transitions
        return model;
    }

    /**
     * Links each transition of the first process to its source and target activities.
     */
    public void initModel(GMModel model) {
        if (model == null) {
            return;
        }

        // Only the first process is linked; transitions of later processes are left without a
        // source or target here.
        WorkflowProcessModel wfpm = (WorkflowProcessModel)model.getProcesses().get(0);
        ArrayList transitions = wfpm.getAllTransitions();
        ArrayList activities = wfpm.getAllActivitys();
        TransitionModel tm = null;
        ActivityModel am = null;
        long idf = 0;
        long idt = 0;

        // Nested scan over every transition and every activity. If several activities share an id,
        // the last match is kept. If none matches, that end of the transition is left unset.
        for (int i = 0; i < transitions.size(); i++) {
            tm = (TransitionModel) transitions.get(i);
            idf = tm.getFromActivityId();
            idt = tm.getToActivityId();
            for (int j = 0; j < activities.size(); j++) {
                am = (ActivityModel) activities.get(j);
                // The same activity may be both source and target when the from and to ids are
                // equal, so both checks run for every activity.
                if (am.getId() == idf ) {
                    tm.setSource(am);
                }
                if (am.getId() == idt ) {
                    tm.setTarget(am);
                }
            }
        }
    }



   /**
    * Direct children are split three ways. GlobalDataType children are added as data types, unless
    * their name is a base type. ModelGlobalData children are added as global data. Every other
    * element child is recorded in attrs as name to text.
    */
   private ModelHeader handleModelHeader(Node handleNode) {

     HashMap attrs = new HashMap();
     String values = "";
     ModelHeader modelHeader = new ModelHeader();

     NodeList nl = handleNode.getChildNodes();
     int size = nl.getLength();

      for(int i=0 ; i<size ; i++) {
          Node item = nl.item(i);


          // Not chained with else to the check below, so a GlobalDataType child also reaches the
          // else branch and is stored in attrs under its own name.
          if(item.getNodeName().equals("GlobalDataType")) {
            GlobalDataType dataType = handleGlobalDataType(item);
            if(dataType != null) { modelHeader.addGlobalDataType(dataType);  }
          }

          if (item.getNodeName().equals("ModelGlobalData")) {
            modelHeader.addModelGlobalData(handleModelGlobalData(item));
          }else {

                // values ends up as the node value of the last child. For <Version>2</Version>
                // that is "2". An empty element keeps "", and an element whose last child is an
                // element gets that child's null value.
                NodeList nl1 = item.getChildNodes();
                int attrsSize = nl1.getLength();
                for(int j=0 ; j<attrsSize ; j++) {
                    Node itemChild = nl1.item(j);
                    values = itemChild.getNodeValue();
                }

                // Text and whitespace nodes between elements have no children, so they leave
                // values unchanged and are skipped here. A repeated element name overwrites the
                // earlier entry.
                if(item.getNodeType() == Node.ELEMENT_NODE) {
                    attrs.put(item.getNodeName(), values);
                    values = "";
                }
          }
      }

      modelHeader.setAttributes(attrs);

      return modelHeader;

    }

 private GlobalDataType handleGlobalDataType(Node handleNode) {
     // Types whose name matches one of these eight entries, case-sensitively, are dropped, and
     // callers skip the null result.
     String [] baseType = {"short", "int", "long", "String", "char", "float", "double", "boolean"};
     HashMap attrs = new HashMap();
     NodeList nl = handleNode.getChildNodes();
     GlobalDataType globalDataType = new GlobalDataType();
     String values = "";
     int size = nl.getLength();

     for (int i = 0; i < size; i++) {
         Node item = nl.item(i);

         if (item.getNodeName().equals("TypeDef")) {
           // Every TypeDef child is kept in document order; all other element children become flat
           // attributes.
           globalDataType.addTypeDef(handleTypeDef(item));

         }else {

             NodeList nl1 = item.getChildNodes();
             int attrsSize = nl1.getLength();
             for (int j = 0; j < attrsSize; j++) {
                 Node itemChild = nl1.item(j);
                 values = itemChild.getNodeValue();
             }

             if (item.getNodeType() == Node.ELEMENT_NODE) {
                 attrs.put(item.getNodeName(), values);
                 values = "";
             }

         }
     }

     // Attributes are set before the base-type check, so the name being compared is the one read
     // from these children.
     globalDataType.setAttributes(attrs);

     for(int i=0; i < baseType.length; i++) {
       // For example, a type named "int" returns null, but "Integer" is kept.
       if(globalDataType.getName().equals(baseType[i])) {
           return null;  //do not add this types since it is a base type.
       }

     }


     return globalDataType;
   }


 private TypeDef handleTypeDef(Node node ) {
    HashMap attrs = new HashMap();
    // The map created on the line above is replaced at once by the result of handleNode.
    attrs = handleNode(node);
    return new TypeDef(attrs);

 }

 private ModelGlobalData handleModelGlobalData(Node node) {
    HashMap attrs = new HashMap();
    attrs = handleNode(node);
    return new ModelGlobalData(attrs);

 }

  private EventModel handleEventModel(Node node) {
      HashMap attrs = new HashMap();
      attrs = handleNode(node);
      return new EventModel(attrs);
  }

  private ActionModel handleActionModel( Node node) {
     HashMap attrs = new HashMap();
     attrs = handleNode(node);
     return new ActionModel(attrs);

 }




  /**
   * Reads one WorkflowProcess. Data types, global data, participants and actions go straight into
   * the model, while Activity, Transition and NoteActivity children are collected in al. Any other
   * element child becomes a process attribute.
   */
  private WorkflowProcessModel
        handleWorkflowProcess(Node handleNode) {

      WorkflowProcessModel processModel = new WorkflowProcessModel();
      ArrayList al = new ArrayList();
      HashMap attrs = new HashMap();
      NodeList nl = handleNode.getChildNodes();
      int size = nl.getLength();
      String values = "";

      GlobalDataType gbt = null;

      for (int i = 0; i < size; i++) {
          Node node = nl.item(i);

          if(node.getNodeName().equals("GlobalDataType")) {
             gbt = handleGlobalDataType(node);

             if(gbt != null)  processModel.addGlobalDataType(gbt);
          }
          else if(node.getNodeName().equals("ModelGlobalData")) {
            processModel.addModelGlobalData(handleModelGlobalData(node));
          }else if (node.getNodeName().equals("ParticipantData")) {
            processModel.addParticipantData(handleParticipant(node));
          }else if (node.getNodeName().equals("Action")) {
            processModel.addActionModel(handleActionModel(node));
          }else if (node.getNodeName().equals("Activity")) {
            // Activities, transitions and notes share one list, so their relative document order
            // is preserved when they are added below.
            al.add(handleActivity(node));
          }else if (node.getNodeName().equals("Transition")) {
            al.add(handleTransition(node));
          }else if (node.getNodeName().equals("NoteActivity")) {
            al.add(handleNote(node));
          } else {

            NodeList nl1 = node.getChildNodes();
            int attrsSize = nl1.getLength();
            for (int j = 0; j < attrsSize; j++) {
                Node itemChild = nl1.item(j);
                values = itemChild.getNodeValue();
            }
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                attrs.put(node.getNodeName(), values);
                values = "";
            }

          }
      }

    processModel.setAttributes(attrs);

      // Elements are added only after setAttributes, so the process attributes are already in
      // place when each element is added.
      for (int i = 0; i < al.size(); i++) {
          processModel.addElement((ElementModel)al.get(i));
      }

    return processModel;

}

/**
 * Unlike the other handlers this one is public; it maps each child element of a ParticipantData
 * node to its text.
 */
public Participant handleParticipant(Node node) {
    HashMap attrs = new HashMap();
    attrs = handleNode(node);
    return new Participant(attrs);
}

private ActivityModel handleActivity(Node handleNode) {
  ActivityModel activityModel = new ActivityModel();

  HashMap attrs = new HashMap();

  NodeList nl = handleNode.getChildNodes();
  String values = "";
  int size = nl.getLength();

  for(int i=0 ; i<size ; i++) {
         Node item = nl.item(i);

      // Nested Activity elements are handled recursively and attached to this activity, not to the
      // process, and the same holds for nested Transitions.
      if(item.getNodeName().equals("Activity")) {
         ActivityModel child = handleActivity(item);
             activityModel.addElement(child);
      }
      else if(item.getNodeName().equals("Transition")) {
           TransitionModel child = handleTransition(item);
            activityModel.addElement(child);
      }
      else if(item.getNodeName().equals("Action")) {
           activityModel.addActionModel(handleActionModel(item));
      }
      else if(item.getNodeName().equals("VirtualGroup")) {
         activityModel.addVirtualGroupModel(handleVirtualGroupModel(item));
      }else {
         NodeList nl1 = item.getChildNodes();
         int attrsSize = nl1.getLength();
         for(int j=0 ; j<attrsSize ; j++) {
            Node itemChild = nl1.item(j);
            values = itemChild.getNodeValue();
          }

         if(item.getNodeType() == Node.ELEMENT_NODE) {
            attrs.put(item.getNodeName(), values);
            values = "";
         }
      }
   }

  // Only the remaining element children end up here; actions, virtual groups and nested elements
  // are stored separately above.
  activityModel.setAttribute(attrs);

 return activityModel;
}
    /**
     * Reads a NoteActivity with the same child-to-text rule as handleNode, but stores the map on a
     * NoteModel.
     */
    private NoteModel handleNote(Node handleNode) {
      NoteModel noteModel = new NoteModel();

      HashMap attrs = new HashMap();

      NodeList nl = handleNode.getChildNodes();
      String values = "";
      int size = nl.getLength();

      for(int i=0 ; i<size ; i++) {
             Node item = nl.item(i);

             NodeList nl1 = item.getChildNodes();
             int attrsSize = nl1.getLength();
             for(int j=0 ; j<attrsSize ; j++) {
                 Node itemChild = nl1.item(j);
                 values = itemChild.getNodeValue();
              }

             if(item.getNodeType() == Node.ELEMENT_NODE) {
                attrs.put(item.getNodeName(), values);
                values = "";
             }
       } //end of for loop

      noteModel.setAttribute(attrs);

     return noteModel;
    }

    private TransitionModel handleTransition(Node node) {
      HashMap attrs = new HashMap();
      attrs = handleNode(node);
      return new TransitionModel(attrs);
    }

    /**
     * Shared flat reader: returns a map from each direct child element's name to the node value of
     * its last child. Deeper nesting is not followed, so <Id>5</Id> gives "Id" -> "5", while an
     * element holding only sub-elements gives null.
     */
    private HashMap handleNode(Node node) {

      HashMap attrs = new HashMap();

      NodeList nl = node.getChildNodes();
          String values = "";
          int size = nl.getLength();

          for(int i=0 ; i<size ; i++) {
                 Node item = nl.item(i);

                 NodeList nl1 = item.getChildNodes();
                 int attrsSize = nl1.getLength();
                 for(int j=0 ; j<attrsSize ; j++) {
                     Node itemChild = nl1.item(j);
                     values = itemChild.getNodeValue();
                 }

                 if(item.getNodeType() == Node.ELEMENT_NODE) {
                    attrs.put(item.getNodeName(), values);
                    values = "";
                 }
           } //end of for loop

           return attrs;

   }


    /**
     * A VirtualGroup becomes a flat map of its child elements; any deeper structure is not read.
     */
    private VirtualGroupModel handleVirtualGroupModel(Node node) {
      HashMap attrs = new HashMap();
      attrs = handleNode(node);
      return new VirtualGroupModel(attrs);
    }



}
