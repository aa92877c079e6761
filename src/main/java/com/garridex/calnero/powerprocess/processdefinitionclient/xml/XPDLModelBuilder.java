/*
 * Turns an XML process-definition document into a GMModel: a Xerces DOMParser reads it with
 * external entities and external DTD loading switched off, and a TreeWalker then visits every
 * node. ModelHeader elements become the model header and each WorkflowProcess element becomes a
 * process, built by recursive handlers that turn nested Activity, Transition, Action and similar
 * elements into model objects and collect every other child element into a name-to-text HashMap.
 * After parsing, initModel links each transition of the first process to its source and target
 * activities by comparing activity ids, so it runs only after all processes are added.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.xml;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ElementModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.EventModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GlobalDataType;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.NoteModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.Participant;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TypeDef;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.VirtualGroupModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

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

public class XPDLModelBuilder {
    /**
     * Reads the document from filename, which DOMParser.parse(String) treats as a system
     * identifier, and returns a model whose processes are in document order; any parse or handler
     * exception surfaces as an unchecked RuntimeException.
     */
    public GMModel build(String filename) {
        GMModel model = new GMModel();
        ModelHeader modelHeader = null;
        WorkflowProcessModel workflowProcessModel = null;
        try {
            // A new parser is created on every call and the builder keeps no fields, so separate
            // build calls share no parsing state.
            DOMParser parser = new DOMParser();
            // do not resolve external entities or DTDs
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            parser.parse(filename);

            Document document = parser.getDocument();
            DocumentTraversal traversal = (DocumentTraversal) document;
            // A NameNodeFilter with no name set accepts every node, and SHOW_ALL lets text and
            // comment nodes through as well; the false flag keeps the walk out of the children of
            // entity reference nodes.
            TreeWalker treeWalker =
                    traversal.createTreeWalker(document, NodeFilter.SHOW_ALL, new NameNodeFilter(), false);

            // nextNode moves in document order starting from the root element and also enters the
            // subtrees of nodes already handled, so a ModelHeader or WorkflowProcess at any depth
            // is picked up.
            for (Node node = treeWalker.nextNode(); node != null; node = treeWalker.nextNode()) {

                // When several ModelHeader elements exist, each is parsed and the last one
                // replaces the earlier results.
                if (node.getNodeName().equals("ModelHeader"))
                    modelHeader = handleModelHeader(node);
                else
                    if (node.getNodeName().equals("WorkflowProcess")) {
                        workflowProcessModel = handleWorkflowProcess(node);
                        model.addProcess(workflowProcessModel);
                    }
            }

        } catch (Exception ex) {
            // Parse or handling errors reach the caller with their cause.
            throw new RuntimeException(ex);

        }
        // modelHeader stays null when the document has no ModelHeader element; it is stored once
        // here, after the walk, not as each header is found.
        model.setModelHeader(modelHeader);
        // A document with no WorkflowProcess fails in initModel.
        initModel(model);
        return model;
    }

    /**
     * Same steps as build(String), but the parser reads from the given stream wrapped in an
     * InputSource that has no system identifier set.
     */
    public GMModel build(InputStream in) {
        InputSource is = new InputSource(in);
        GMModel model = new GMModel();
        ModelHeader modelHeader = null;
        WorkflowProcessModel workflowProcessModel = null;
        try {
            DOMParser parser = new DOMParser();
            // do not resolve external entities or DTDs
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            parser.parse(is);

            Document document = parser.getDocument();
            DocumentTraversal traversal = (DocumentTraversal) document;
            TreeWalker treeWalker =
                    traversal.createTreeWalker(document, NodeFilter.SHOW_ALL, new NameNodeFilter(), false);

            for (Node node = treeWalker.nextNode(); node != null; node = treeWalker.nextNode()) {

                if (node.getNodeName().equals("ModelHeader"))
                    modelHeader = handleModelHeader(node);
                else
                    if (node.getNodeName().equals("WorkflowProcess")) {
                        workflowProcessModel = handleWorkflowProcess(node);
                        model.addProcess(workflowProcessModel);
                    }
            }

        } catch (Exception ex) {
            // Errors reach the caller with their cause.
            throw new RuntimeException(ex);

        }
        model.setModelHeader(modelHeader);
        // Reached only when parsing succeeded, because the catch block rethrows; a stream holding
        // no WorkflowProcess makes initModel fail just as in the file variant.
        initModel(model);
        return model;
    }

    /**
     * Resolves the from and to activity ids of each transition in the first process into object
     * references through setSource and setTarget; a null model is ignored, and processes after the
     * first are left unlinked.
     */
    public void initModel(GMModel model) {
        if (model == null)
            return;
        WorkflowProcessModel wfpm = (WorkflowProcessModel) model.getProcesses().get(0);
        ArrayList transitions = wfpm.getAllTransitions();
        ArrayList activities = wfpm.getAllActivitys();

        TransitionModel tm = null;
        ActivityModel am = null;
        // Each transition is checked against every activity, costing transitions times activities
        // comparisons; for example, a transition with from id 3 and to id 7 over activities 3, 5
        // and 7 gets activity 3 as source and activity 7 as target.
        for (int i = 0; i < transitions.size(); i++) {
            tm = (TransitionModel) transitions.get(i);
            long idf = tm.getFromActivityId();
            long idt = tm.getToActivityId();
            for (int j = 0; j < activities.size(); j++) {
                am = (ActivityModel) activities.get(j);
                // The two checks are independent, so a transition whose from and to ids are equal
                // gets the same activity as source and target; when no activity matches, that end
                // is not set here, and when ids repeat, the last matching activity wins.
                if (am.getId() == idf) {
                    tm.setSource(am);
                }
                if (am.getId() == idt) {
                    tm.setTarget(am);
                }
            }
        }
    }

    /**
     * Builds the header from the direct children of a ModelHeader element: GlobalDataType children
     * become data types unless they name a base type, ModelGlobalData children become global data
     * objects, and element children other than ModelGlobalData are also stored in attrs by name
     * with the value of their last child.
     */
    private ModelHeader handleModelHeader(Node handleNode) {

        HashMap attrs = new HashMap();
        String values = "";
        ModelHeader modelHeader = new ModelHeader();
        NodeList nl = handleNode.getChildNodes();
        int size = nl.getLength();
        Node item = null;
        for (int i = 0; i < size; i++) {
            item = nl.item(i);

            if (item.getNodeName().equals("GlobalDataType")) {
                GlobalDataType dataType = handleGlobalDataType(item);
                if (dataType != null)
                    modelHeader.addGlobalDataType(dataType);
            }

            if (item.getNodeName().equals("ModelGlobalData")) {
                modelHeader.addModelGlobalData(handleModelGlobalData(item));
            } else {
                // After this loop values holds the node value of the last child only: the text for
                // a text-only element, or null when the last child is itself an element, since DOM
                // elements have a null node value.
                NodeList nl1 = item.getChildNodes();
                int attrsSize = nl1.getLength();
                Node itemChild;
                for (int j = 0; j < attrsSize; j++) {
                    itemChild = nl1.item(j);

                    values = itemChild.getNodeValue();

                }
                // Whitespace, text and comment children are not elements and are skipped, so only
                // element names become keys; a repeated name keeps the value of its last
                // occurrence.
                if( item.getNodeType() == Node.ELEMENT_NODE )
                {
                    attrs.put(item.getNodeName(), values);
                    // Resetting values makes a following empty element map to an empty string
                    // rather than to the previous element's text.
                    values = "";
                }
               
            }
        }
        modelHeader.setAttributes(attrs);
        return modelHeader;
    }


    /**
     * Converts a GlobalDataType element: TypeDef children are added as TypeDef objects, and other
     * element children go into attrs by name with their last child's value.
     */
    private GlobalDataType handleGlobalDataType(Node handleNode) {
        String baseType[] = {"short", "int", "long", "String", "char", "float", "double", "boolean"};

        HashMap attrs = new HashMap();
        NodeList nl = handleNode.getChildNodes();

        GlobalDataType globalDataType = new GlobalDataType();

        Node item = null;
        String values = "";
        int size = nl.getLength();
        for (int i = 0; i < size; i++) {
            item = nl.item(i);
            if (item.getNodeName().equals("TypeDef")) {
                globalDataType.addTypeDef(handleTypeDef(item));
            } else {
                NodeList nl1 = item.getChildNodes();
                int attrsSize = nl1.getLength();
                Node itemChild;
                for (int j = 0; j < attrsSize; j++) {
                    itemChild = nl1.item(j);
                    values = itemChild.getNodeValue();
                }
                if( item.getNodeType() == Node.ELEMENT_NODE )
                {
                    attrs.put(item.getNodeName(), values);
                    values = "";
                }
            }
        }

        globalDataType.setAttributes(attrs);
        // built-in base types are not reported as global data types
        for (int i = 0; i < baseType.length; i++) {
            // The name read back after setAttributes is compared exactly, so case matters, against
            // the eight base type names; a match such as "int" returns null, which both callers
            // check before adding.
            if (globalDataType.getName().equals(baseType[i]))
                return null;
        }

        return globalDataType;
    }

    /**
     * Like the other small wrappers here, builds its object from handleNode's name-to-value map of
     * the node's direct element children; the empty HashMap created first is simply replaced by
     * that result.
     */
    private TypeDef handleTypeDef(Node node) {
        HashMap attrs = new HashMap();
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

    private ActionModel handleActionModel(Node node) {
        HashMap attrs = new HashMap();
        attrs = handleNode(node);
        return new ActionModel(attrs);
    }

    /**
     * Builds one process from the direct children of a WorkflowProcess element: GlobalDataType,
     * ModelGlobalData and Action children go straight into the process model, Activity, Transition
     * and NoteActivity children are built into element models, and every other element child is
     * stored in attrs with its last child's value.
     */
    private WorkflowProcessModel handleWorkflowProcess(Node handleNode) {
        WorkflowProcessModel processModel = new WorkflowProcessModel();
        ArrayList al = new ArrayList();

        HashMap attrs = new HashMap();
        NodeList nl = handleNode.getChildNodes();
        int size = nl.getLength();
        String values = "";

        for (int i = 0; i < size; i++) {
            Node node = nl.item(i);
            if (node.getNodeName().equals("GlobalDataType")) {
                GlobalDataType dataType = handleGlobalDataType(node);
                if (dataType != null)
                    processModel.addGlobalDataType(dataType);
            } else {
                if (node.getNodeName().equals("ModelGlobalData")) {
                    processModel.addModelGlobalData(handleModelGlobalData(node));
                } else {
                    if (node.getNodeName().equals("Action")) {
                        processModel.addActionModel(handleActionModel(node));
                    } else {
                        if (node.getNodeName().equals("Activity")) {
                            // Activities, transitions and notes share one list, so they are added
                            // later in the exact document order in which they appear.
                            al.add(handleActivity(node));
                        } else {
                            if (node.getNodeName().equals("Transition")) {
                                al.add(handleTransition(node));
                            } else {
                                if (node.getNodeName().equals("NoteActivity")) {
                                    al.add(handleNote(node));
                                } else {
                                    // Same rule as the other handlers: values ends as the last
                                    // child's value and is stored only for element nodes, then
                                    // reset to an empty string.
                                    NodeList nl1 = node.getChildNodes();
                                    int attrsSize = nl1.getLength();
                                    Node itemChild;
                                    for (int j = 0; j < attrsSize; j++) {
                                        itemChild = nl1.item(j);
                                        values = itemChild.getNodeValue();
                                    }
                                    if( node.getNodeType() == Node.ELEMENT_NODE )
                                    {
                                        attrs.put(node.getNodeName(), values);
                                        values = "";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Attributes are set on the process before any element is added; the elements then go in
        // one by one in the collected order.
        processModel.setAttributes(attrs);
        for (int i = 0; i < al.size(); i++) {
            processModel.addElement((ElementModel) al.get(i));
        }
        return processModel;
    }

    public Participant handleParticipant(Node node) {
        HashMap attrs = new HashMap();
        attrs = handleNode(node);
        return new Participant(attrs);
    }

    /**
     * Builds an activity from its direct children; a nested Activity is built by a recursive call,
     * so XML nesting depth sets the recursion depth, and nested Transitions, Actions and
     * VirtualGroups are attached as they are met, before setAttribute is called at the end.
     */
    private ActivityModel handleActivity(Node handleNode) {
        ActivityModel activityModel = new ActivityModel();
        HashMap attrs = new HashMap();
        NodeList nl = handleNode.getChildNodes();
        String values = "";
        int size = nl.getLength();
        for (int i = 0; i < size; i++) {
            Node item = nl.item(i);
            if (item.getNodeName().equals("Activity")) {
                ActivityModel child = handleActivity(item);
                activityModel.addElement((ElementModel) child);
            } else {
                if (item.getNodeName().equals("Transition")) {
                    TransitionModel child = handleTransition(item);
                    activityModel.addElement((ElementModel) child);
                } else {
                    if (item.getNodeName().equals("Action")) {
                        activityModel.addActionModel(handleActionModel(item));
                    } else {
                        if (item.getNodeName().equals("VirtualGroup")) {
                            activityModel.addVirtualGroupModel(handleVirtualGroupModel(item));
                        } else {
                            NodeList nl1 = item.getChildNodes();
                            int attrsSize = nl1.getLength();
                            Node itemChild;
                            for (int j = 0; j < attrsSize; j++) {
                                itemChild = nl1.item(j);

                                values = itemChild.getNodeValue();

                            }
                            if( item.getNodeType() == Node.ELEMENT_NODE )
                            {
                                attrs.put(item.getNodeName(), values);
                                values = "";
                            }
                        }
                    }
                }
            }
        }
        activityModel.setAttribute(attrs);
        return activityModel;
    }

    /**
     * Builds a note by storing every element child of the NoteActivity by name with its last
     * child's value, applying the handleNode rule inline; no nested element type gets special
     * handling.
     */
    private NoteModel handleNote(Node handleNode) {
        NoteModel noteModel = new NoteModel();

        HashMap attrs = new HashMap();
        NodeList nl = handleNode.getChildNodes();

        String values = "";
        int size = nl.getLength();
        for (int i = 0; i < size; i++) {
            Node item = nl.item(i);

            NodeList nl1 = item.getChildNodes();
            int attrsSize = nl1.getLength();
            Node itemChild;
            for (int j = 0; j < attrsSize; j++) {
                itemChild = nl1.item(j);

                values = itemChild.getNodeValue();

            }
            if( item.getNodeType() == Node.ELEMENT_NODE )
            {
                attrs.put(item.getNodeName(), values);
                values = "";
            }
        }
        noteModel.setAttribute(attrs);
        return noteModel;
    }

    private TransitionModel handleTransition(Node node) {
        HashMap attrs = new HashMap();
        attrs = handleNode(node);
        return new TransitionModel(attrs);
    }

    /**
     * Maps each child element name to the value of its last child node.
     */
    private HashMap handleNode(Node node) {
        // Example: <Transition><Id>4</Id><From>3</From><To/></Transition> yields Id to "4", From
        // to "3" and To to the empty string; a child whose last node is an element maps to null,
        // text is kept untrimmed, and a repeated child name keeps its last value.
        HashMap attrs = new HashMap();
        NodeList nl = node.getChildNodes();
        String values = "";
        int size = nl.getLength();
        for (int i = 0; i < size; i++) {
            Node item = nl.item(i);
            NodeList nl1 = item.getChildNodes();
            int attrsSize = nl1.getLength();
            Node itemChild;
            for (int j = 0; j < attrsSize; j++) {
                itemChild = nl1.item(j);

                values = itemChild.getNodeValue();

            }
            if( item.getNodeType() == Node.ELEMENT_NODE )
            {
                attrs.put(item.getNodeName(), values);
                values = "";
            }
        }
        return attrs;
    }

    /**
     * Builds a VirtualGroupModel from the name-to-value map of the VirtualGroup element's direct
     * element children.
     */
    private VirtualGroupModel handleVirtualGroupModel(Node node) {
        HashMap attrs = new HashMap();
        attrs = handleNode(node);
        return new VirtualGroupModel(attrs);
    }

}
