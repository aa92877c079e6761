package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Model of an action. One of its constructors takes the data in a HashMap as its argument.
 */
public class ActionModel extends ElementModel {
    /**
     * SYNCHRONIZED and ASYNCHRONIZED are values for synchronizedflag, SCRIPT_ACTION and
     * SYSTEM_ACTION values for type.
     */
    public static final int SYNCHRONIZED = 0;
    public static final int ASYNCHRONIZED = 1;
    public static final int SCRIPT_ACTION = 0;
    public static final int SYSTEM_ACTION = 1;
    private int id;
    private String name;
    private int type = 0;
    private String description;
    private String eventId;
    private int synchronizedflag;
    private String script; /*systemact,scriptact*/

    /**
     * Creates an empty instance of the model.
     */
    public ActionModel() {
        // Each new action gets a random id; the HashMap constructor does not do this, so its id
        // stays 0 unless "Id" is present.
        this.id = getRandomId();
    }

    /**
     * Create an instance of the model initilized by the argument.
     * @param hm contains the data for intilization of the model.
     */
    public ActionModel(HashMap hm) {
        // Each key is optional; a missing key leaves that field at its default. A numeric value
        // that is not a valid integer throws NumberFormatException.
        String value = null;
        if ( (value = (String) hm.get("Id")) != null) {
            setId(new Integer(value).intValue());
        }
        if ( (value = (String) hm.get("Name")) != null) {
            setName(value);
        }
        if ( (value = (String) hm.get("Type")) != null) {
            setType(new Integer(value).intValue());
        }
        if ( (value = (String) hm.get("Description")) != null) {
            setDescription(value);
        }
        if ( (value = (String) hm.get("EventId")) != null) {
            setEventId( (value));
        }
        if ( (value = (String) hm.get("Synchronized")) != null) {
            setSynchronizedflag(new Integer(value).intValue());
        }
        if ( (value = (String) hm.get("Script")) != null) {
            setScript(value);
        }
    }

    /**
     * Name lookups call getName() on each stored action, so an action with a null name throws
     * NullPointerException. The match is exact and case sensitive.
     */
    public static boolean isNamehasUsed(WorkflowProcessModel curProcessModel, String sName) {
        ArrayList al = curProcessModel.getActionModel();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                ActionModel ac = (ActionModel) al.get(i);
                if (ac.getName().equals(sName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNamehasUsed(ActivityModel curActivityModel, String sName) {
        ArrayList al = curActivityModel.getActionModel();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                ActionModel ac = (ActionModel) al.get(i);
                if (ac.getName().equals(sName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first action with the given id, or null if the list is null or has no match.
     * Duplicate ids are not detected.
     */
    public static ActionModel findActionObjById(WorkflowProcessModel curProcessModel, int sId) {
        ArrayList al = curProcessModel.getActionModel();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                ActionModel ac = (ActionModel) al.get(i);
                if (ac.getId() == sId) {
                    return ac;
                }
            }
        }
        return null;
    }

    public static ActionModel findActionObjById(ActivityModel curActivityModel, int sId) {
        ArrayList al = curActivityModel.getActionModel();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                ActionModel ac = (ActionModel) al.get(i);
                if (ac.getId() == sId) {
                    return ac;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first action whose name matches, or null when there is none.
     */
    public static ActionModel findActionObjByName(WorkflowProcessModel curProcessModel, String sName) {
        ArrayList al = curProcessModel.getActionModel();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                ActionModel ac = (ActionModel) al.get(i);
                if (ac.getName().equals(sName)) {
                    return ac;
                }
            }
        }
        return null;
    }

    public static ActionModel findActionObjByName(ActivityModel curActivityModel, String sName) {
        ArrayList al = curActivityModel.getActionModel();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                ActionModel ac = (ActionModel) al.get(i);
                if (ac.getName().equals(sName)) {
                    return ac;
                }
            }
        }
        return null;
    }

    /**
     * Returns null instead of a copy, so callers must not rely on this clone.
     */
    public Object clone() {
        return null;
    }

    /**
     * @return return id of the action model object.
     */
    public int getId() {
        return id;
    }

    /**
     * @param newId new id of the action model object
     */
    public void setId(int newId) {
        this.id = newId;
    }

    /**
     * @return name of the model object.
     */
    public String getName() {
        return name;
    }

    /**
     * @param newName new name for the model object.
     */
    public void setName(String newName) {
        this.name = newName;
    }

    /**
     * @return the description of the model object.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param des  new description for the model object.
     */
    public void setDescription(String des) {
        description = des;
    }

    /**
     * @return type of the model object.
     */
    public int getType() {
        return (type);
    }

    /**
     * @param newType new type for the model object.
     */
    public void setType(int newType) {
        this.type = newType;
    }

    /**
     * @return the event id associated with the action model object.
     */
    public String getEventId() {
        return this.eventId;
    }

    /**
     * @param idList the event id associated with the action model.
     */
    public void setEventId(String idList) {
        eventId = idList;
    }

    /**
     * @return synchronizeflag of the action oject.
     */
    public int getSynchronizedflag() {
        return this.synchronizedflag;
    }

    /**
     * @param flag synchronizedflag which set the synchronized property of the action.
     */
    public void setSynchronizedflag(int flag) {
        this.synchronizedflag = flag;
    }

    /**
     * @return the associated scriptaction or systemaction of the action object.
     */
    public String getScript() {
        return script;
    }

    /**
     * @param action the new associated scriptaction or systemaction to the action object.
     */
    public void setScript(String action) {
        this.script = action;
    }
}
