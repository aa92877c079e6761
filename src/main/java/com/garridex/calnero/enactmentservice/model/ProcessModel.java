/*
 * Holds the header values of one process model. Its mId is the key that ProcessIns.getProcessDef
 * compares, together with the definition id, when matching a cached definition. Fields are private
 * and have no setters, so their values are fixed once a constructor has run and can only be read
 * through the getters.
 */
package com.garridex.calnero.enactmentservice.model;

import java.io.Serializable;

public class ProcessModel implements Serializable{
  private int mId;

  private int modelId;

  private String name;

  private String WPDLVersion;

  private String vendor;

  private String createdTime;

  private String description;

  private String priorityUnit;

  private String costUnit;

  private String author;

  private String version;

  private String characterset;

  private String countryCode;

  private String publishStatus;

  private String blocked;

  private String fileName;

  /**
   * Sets only mId; every other field stays at its default, null for the strings and zero for
   * modelId.
   */
  public ProcessModel(int mId) {
    this.mId = mId;
  }

  /**
   * Copies each argument as given, with no checks and no defaults for null values.
   */
  public ProcessModel(int mId, int modelId, String name, String WPDLVersion,
                      String vendor, String createdTime, String description, 
                      String priorityUnit,
                      String costUnit, String author, String version,
                      String characterset, String countryCode,
                      String publishStatus, String blocked, String fileName) {
      this.mId=mId;
      this.modelId=modelId;
      this.name=name;
      this.WPDLVersion=WPDLVersion;
      this.vendor=vendor;
      this.createdTime=createdTime;
      this.description=description;
      this.priorityUnit=priorityUnit;
      this.costUnit=costUnit;
      this.author=author;
      this.version=version;
      this.characterset=characterset;
      this.countryCode=countryCode;
      this.publishStatus=publishStatus;
      this.blocked=blocked;
      this.fileName =fileName;
      
  }

  /**
   * Compared by ProcessIns.getProcessDef against the instance's mId to find the matching
   * definition.
   */
  public int getMId() {
    return this.mId;
  }
  
  public int getModelId() {
    return this.modelId;
  }
  public String getName() {
    return this.name;
  }
  public String getWPDLVersion() {
    return this.WPDLVersion;
  }
  public String getVendor() {
    return this.vendor;
  }
  public String getCreatedTime() {
    return this.createdTime;
  }
  public String getDescription() {
    return this.description;
  }

  public String getPriorityUnit() {
    return this.priorityUnit;
  }
  public String getCostUnit() {
    return this.costUnit;
  }
  public String getAuthor() {
    return this.author;
  }
  public String getVersion() {
    return this.version;
  }
  public String getCharacterset() {
    return this.characterset;
  }
  public String getCountryCode() {
    return this.countryCode;
  }
  public String getPublishStatus() {
    return this.publishStatus;
  }
  public String getBlocked() {
    return this.blocked;
  }

  public String getFileName() {
    return this.fileName;
  }

}
