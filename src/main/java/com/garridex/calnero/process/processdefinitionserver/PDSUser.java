/*
 * Holds one user's name, a read-only list, a writable list, and a map from process name to a
 * Boolean state that callers add to and remove from.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.util.ArrayList;
import java.util.HashMap;

public class PDSUser {
  private String userName;
  private ArrayList readOnlyList = new ArrayList();
  private ArrayList writableList = new ArrayList();
  /**
   * Keyed by process name, with one Boolean per name, because addProcessToList replaces any
   * earlier entry.
   */
  private HashMap currentList = new HashMap();

  public PDSUser(){
  }

  public void setUserName(String name){
    this.userName = name;
  }

  public void setReadOnlyList(ArrayList list){
    this.readOnlyList = list;
  }

  public void setWritalbeList(ArrayList list){
    this.writableList = list;
  }

  public String getUserName(){
    return userName;
  }

  public ArrayList getReadOnlyList()
  {
    return readOnlyList;
  }

  public ArrayList getWritableList(){
    return writableList;
  }

  /**
   * The getters return the stored objects themselves, so changes a caller makes to them show up in
   * this user.
   */
  public HashMap getCurrentList(){
    return currentList;
  }

  /**
   * Adding "p" with true and then with false leaves one entry, "p" mapped to false.
   */
  public void addProcessToList(String processName,boolean state){
    if( currentList.containsKey(processName) ){
      currentList.remove(processName);
    }
    currentList.put(processName,new Boolean(state)) ;
  }

  public void deleteProcessFromList(String processName){
    currentList.remove(processName);
  }

}
