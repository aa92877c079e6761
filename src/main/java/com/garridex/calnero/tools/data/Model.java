package com.garridex.calnero.tools.data;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Title: Model</p>
 */

public class Model implements Serializable {

    /**
     * Raw list of the model's form files; its element type is not fixed by this class.
     */
    private List formFile;

    private String appId;

    private String formId;

    // model id
    private String id;

    // model name
    private String name;

    private String fileName;

    // models's procdef id
    private String procDefID;

    private String procID;

    private String filePath;

    private String processName;

    // process type, the last part of the model's right (model|process|type)
    private String processType = "";

    // is temporary ?
    private boolean temp;

    /**
     * create model
     *
     * @param id      model id
     * @param name    model name
     * @param temp    is temporary?
     * @param procDefID procDefID
     * @param procID    procID
     * @param filePath Model file path
     * @param processName Model's process name
     */
    public Model(String id, String name, String fileName, String procDefID, String procID, String filePath,
                 String processName, boolean temp) {
        // This constructor leaves appId, formId and formFile null and processType empty; the
        // setters fill them in afterwards.
        this.id = id;
        this.name = name;
        this.fileName = fileName;
        this.temp = temp;

        this.procDefID = procDefID;
        this.procID = procID;
        this.filePath = filePath;
        this.processName = processName;
    }



    /**
     * Full form used when the model's form and application ids are known; processType still starts
     * empty.
     */
    public Model(String id, String name, String fileName, String procDefID, String procID, String filePath, String processName, String formId, String appId, List formFile, boolean temp) {
        this.id = id;
        this.name = name;
        this.fileName = fileName;
        this.temp = temp;

        this.procDefID = procDefID;
        this.procID = procID;
        this.filePath = filePath;
        this.processName = processName;
        this.appId = appId;
        this.formId = formId;
        this.formFile = formFile;
    }


    /**
     *  get model ID
     *
     * @return String
     */
    public String getID() {
        return id;
    }

    /**
     * get model name
     *
     * @return model's name
     */
    public String getName() {
        return name;
    }

    /**
     * if is temporary return true , else return false
     *
     * @return boolean
     */
    public boolean isTemp() {
        return temp;
    }

    /**
     * return model's file name
     *
     * @return String
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * return "id:name"
     *
     * @return String
     */
    public String toString() {
        // JList shows models through this text, so id "7" and name "Leave" appear as "7:Leave".
        return id + ":" + name;
    }

    /**
     * return procDef ID
     *
     * @return String
     */
    public String getProcDefID() {
        return procDefID;
    }

    /**
     * return procID
     *
     * @return String
     */
    public String getProcID() {
        return procID;
    }

    /**
     * return file path
     *
     * @return String
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * return process name
     *
     * @return String
     */
    public String getProcessName() {
        return processName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public List getFormFile() {
        return formFile;
    }

    public void setFormFile(List formFile) {
        this.formFile = formFile;
    }

    /**
     * Never null unless set so: it defaults to "", and ModelExporter joins it into
     * "name|process|type" (e.g. "Leave|Apply|" while unset).
     */
    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }
}
