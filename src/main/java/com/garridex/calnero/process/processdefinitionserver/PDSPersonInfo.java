package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;

/**
 * Serializable ID and name pair for a person, sent from the server inside PDSPersonListInfo.
 */
public class PDSPersonInfo implements Serializable {

  private static final long serialVersionUID = -2225972089270995004L;

  /**
   * The no-argument constructor leaves the ID at 0 and the name at null.
   */
  public PDSPersonInfo() {
    }

    public PDSPersonInfo(int id, String name) {
        personID = id;
        personName = name;
    }

    /**
     * Get the ID of the person
     * @return the value of ID
     */
    public int getPersonID() {
        return personID;
    }

    /**
     * Get the person's name
     * @return the String value of name
     */
    public String getPersonName() {
        return personName;
    }

    private int personID;
    private String personName;
}
