/*
 * Holds one global data item of a process model (id, name, description, data type id, length and
 * initial value) plus the ids of the header, process and goal that own it, and tells registered
 * ChangeListeners whenever one of its six data fields is set. The static lookups search a model's
 * header list first and then the list of the model's first process, so a header entry wins over a
 * process entry with the same id or name. expandGlobalData resolves the item's data type through
 * the same two lists in the current model from Globals and prefixes the type's expanded rows with
 * the item's name. toXml writes the six data fields as one ModelGlobalData element.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class ModelGlobalData extends ElementModel {

    private int id;
    private String name;
    private String description;
    private int dataTypeId;
    private int dataLength;
    private String initValue;

    /**
     * 该全局数据所属的ModelHeader的id
     */
    private int modelHeaderId;
    /**
     * 该全局数据所属的process的id
     */
    private int processId;
    /**
     * 使用该全局数据的目标id
     */
    private int goalId;

    /**
     * @return the modelHeaderId
     */
    public int getModelHeaderId() {
        return modelHeaderId;
    }

    /**
     * @param modelHeaderId
     *            the modelHeaderId to set
     */
    public void setModelHeaderId(int modelHeaderId) {
        this.modelHeaderId = modelHeaderId;
    }

    /**
     * @return the processId
     */
    public int getProcessId() {
        return processId;
    }

    /**
     * @param processId
     *            the processId to set
     */
    public void setProcessId(int processId) {
        this.processId = processId;
    }

    /**
     * @return the goalId
     */
    public int getGoalId() {
        return goalId;
    }

    /**
     * @param goalId
     *            the goalId to set
     */
    public void setGoalId(int goalId) {
        this.goalId = goalId;
    }

    /**
     * goalId is the only ownership id included; modelHeaderId and processId are left out.
     */
    @Override
    public String toString() {
        return "ModelGlobalData: id: " + id + "\t name: " + name
                + "\t description: " + description + "\t dataTypeId: "
                + dataTypeId + "\t dataLength: " + dataLength
                + "\t initValue: " + initValue + "\t goal_id: " + goalId;
    }

    /**
     * Overrides clone; always returns null.
     */
    @Override
    public Object clone() {
        return null;
    }

    // <ModelGlobalData><Id>{Id}</Id><Name>{Name}</Name><Description>{Description}</Description>
    // <DataTypeId>{DataTypeId}</DataTypeId><DataLength>{DataLength}</DataLength>
    // <InitValue>{InitValue}</InitValue></ModelGlobalData>
    public String toXml() {
        // The numeric fields are written as decimal text. The ownership ids are not part of the
        // element, so a round trip through the HashMap constructor leaves modelHeaderId, processId
        // and goalId at 0.
        StringBuilder str = new StringBuilder()
                .append("<ModelGlobalData>")
                .append("<Id>").append(id).append("</Id>")
                .append("<Name>").append(escapeXml(name)).append("</Name>")
                .append("<Description>").append(escapeXml(description)).append("</Description>")
                .append("<DataTypeId>").append(dataTypeId).append("</DataTypeId>")
                .append("<DataLength>").append(dataLength).append("</DataLength>")
                .append("<InitValue>").append(escapeXml(initValue)).append("</InitValue>")
                .append("</ModelGlobalData>");

        return str.toString();
    }

    /**
     * Created on the first notification and reused for every later one, with this object as its
     * source; marked transient so it stays out of Java serialization.
     */
    protected transient ChangeEvent changeEvent = null;
    /**
     * Holds ChangeListener registrations as class/listener pairs, which fireStateChanged walks.
     */
    protected EventListenerList listenerList = new EventListenerList();

    public ModelGlobalData() {
        super();
        // Only the no-argument constructor draws a random id; the map constructor takes its id
        // from the map instead.
        id = getRandomId();
    }

    /**
     * Builds an item from parsed key/value pairs. Id, DataTypeId and DataLength must be present:
     * their values go through toString, so a missing key ends in a NullPointerException, and the
     * text must parse as an integer, e.g. "12" gives 12. Name, Description and InitValue are
     * optional and must be Strings; absent ones stay null. No listener can be registered yet, so
     * the setters' notifications reach nobody.
     */
    public ModelGlobalData(HashMap hm) {
        super();

        String value = null;
        if ((value = hm.get("Id").toString()) != null)
            setId(new Integer(value));

        if ((value = (String) hm.get("Name")) != null)
            setName(value);

        if ((value = (String) hm.get("Description")) != null)
            setDescription(value);

        if ((value = hm.get("DataTypeId").toString()) != null)
            setDataTypeId(new Integer(value));

        if ((value = hm.get("DataLength").toString()) != null)
            setDataLength(new Integer(value));

        if ((value = (String) hm.get("InitValue")) != null)
            setInitValue(value);
    }

    public void setId(int newId) {
        id = newId;
        fireStateChanged();
    }

    @Override
    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
        fireStateChanged();
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
        fireStateChanged();
    }

    public String getDescription() {
        return description;
    }

    public void setDataTypeId(int dataTypeId) {
        this.dataTypeId = dataTypeId;
        fireStateChanged();
    }

    public int getDataTypeId() {
        return dataTypeId;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
        fireStateChanged();
    }

    public int getDataLength() {
        return dataLength;
    }

    public void setInitValue(String initValue) {
        this.initValue = initValue;
        fireStateChanged();
    }

    public String getInitValue() {
        return initValue;
    }

    /**
     * Returns one row per entry of the item's data type, with the name in column 0 and the
     * description in column 2, while column 1 passes through unchanged; an empty String[0][0]
     * comes back when the type id is not found. A row with an empty name stands for the type
     * itself and takes the item's own name and description; other rows are qualified. Example:
     * name "order", description "Order", rows {"", t, "x"} and {"qty", u, " qty"} become {"order",
     * t, "Order"} and {"order.qty", u, "Order qty"}, since descriptions are joined with no
     * separator.
     */
    public String[][] expandGlobalData() {
        String[][] result = new String[0][0];
        GMModel model = Globals.getModelManager().getCurModel();

        GlobalDataType datatype = findDataTypeById(model, getDataTypeId());
        if (datatype == null)
            return result;

        result = datatype.expandDataType();
        for (int i = 0; i < result.length; i++) {
            if (result[i][0].equals("")) {
                result[i][0] = getName();
                result[i][2] = getDescription();
            } else {
                result[i][0] = getName() + "." + result[i][0];
                result[i][2] = getDescription() + result[i][2];
            }
        }

        return result;
    }

    /**
     * Searches the header's type list, then the first process's list, and skips either list when
     * it is null. The model must have at least one process, because get(0) is reached whenever the
     * header holds no match.
     */
    private GlobalDataType findDataTypeById(final GMModel model, final int id) {
        ArrayList al = model.getModelHeader().getGlobalDataType();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                GlobalDataType datatype = (GlobalDataType) al.get(i);
                if (datatype.getId() == id)
                    return datatype;
            }
        }

        al = ((WorkflowProcessModel) model.getProcesses().get(0))
                .getGlobalDataType();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                GlobalDataType datatype = (GlobalDataType) al.get(i);
                if (datatype.getId() == id)
                    return datatype;
            }
        }

        return null;
    }

    /**
     * Same two-stage search as findDataTypeById, but it matches by exact, case-sensitive name.
     */
    private GlobalDataType findDataTypeByName(final GMModel model, final String name) {
        ArrayList al = model.getModelHeader().getGlobalDataType();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                GlobalDataType datatype = (GlobalDataType) al.get(i);
                if (datatype.getName().equals(name))
                    return datatype;
            }
        }

        al = ((WorkflowProcessModel) model.getProcesses().get(0))
                .getGlobalDataType();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                GlobalDataType datatype = (GlobalDataType) al.get(i);
                if (datatype.getName().equals(name))
                    return datatype;
            }
        }

        return null;
    }

    /**
     * Returns the first item whose id matches, checking the header list before the first process's
     * list, or null when neither holds it.
     */
    public static ModelGlobalData findGlobalDataById(final GMModel model, final int id) {
        ArrayList al = model.getModelHeader().getModelGlobalData();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                ModelGlobalData data = (ModelGlobalData) al.get(i);
                if (data.getId() == id)
                    return data;
            }
        }

        al = ((WorkflowProcessModel) model.getProcesses().get(0))
                .getModelGlobalData();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                ModelGlobalData data = (ModelGlobalData) al.get(i);
                if (data.getId() == id)
                    return data;
            }
        }

        return null;
    }

    /**
     * Like findGlobalDataById, but it compares names with equals, so the match is case-sensitive
     * and the first hit in list order wins.
     */
    public static ModelGlobalData findGlobalDataByName(final GMModel model,
            final String name) {
        ArrayList al = model.getModelHeader().getModelGlobalData();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                ModelGlobalData data = (ModelGlobalData) al.get(i);
                if (data.getName().equals(name))
                    return data;
            }
        }

        al = ((WorkflowProcessModel) model.getProcesses().get(0))
                .getModelGlobalData();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                ModelGlobalData data = (ModelGlobalData) al.get(i);
                if (data.getName().equals(name))
                    return data;
            }
        }

        return null;
    }

    /**
     * Reports whether this item's id appears among the access-restriction ids of the first process
     * of the current model from Globals, not of any other model. An empty array gives false.
     */
    public boolean isUsed() {
        final GMModel model = Globals.getModelManager().getCurModel();
        final WorkflowProcessModel wpm = (WorkflowProcessModel) model
                .getProcesses().get(0);
        int[] accessArray = wpm.getAccessRestrictions();
        for (int i = 0; i < accessArray.length; i++) {
            if (accessArray[i] == getId())
                return true;
        }

        return false;
    }

    /**
     * Same search order as findGlobalDataByName, returning true on the first exact name match and
     * false when neither list has it.
     */
    public static boolean isNamehasUsed(final GMModel model, final String sName) {
        ArrayList al = model.getModelHeader().getModelGlobalData();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                ModelGlobalData data = (ModelGlobalData) al.get(i);
                if (data.getName().equals(sName))
                    return true;
            }
        }

        al = ((WorkflowProcessModel) model.getProcesses().get(0))
                .getModelGlobalData();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                ModelGlobalData data = (ModelGlobalData) al.get(i);
                if (data.getName().equals(sName))
                    return true;
            }
        }

        return false;
    }

    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    /**
     * Walks the array from its end in steps of two, because EventListenerList stores each
     * registration as a class followed by its listener. Later-added listeners therefore hear
     * first, and all of them share one lazily created ChangeEvent.
     */
    protected void fireStateChanged() {
        Object[] listeners = listenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                if (changeEvent == null)
                    changeEvent = new ChangeEvent(this);
                ((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
            }
        }
    }
}
