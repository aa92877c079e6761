/*
 * Holds a root element name and a list of element names in static fields, so every instance sees
 * and changes the same values. The no-arg constructor fills in defaults, the two-arg one replaces
 * both, and addElement grows the list by copying into a larger array.
 */
package com.garridex.calnero.enactmentservice.processdefload;

public class Entity
{
  private static String Root = null;
  private static String[] Element = new String[10];

  public Entity()
  {
    // Defaults are set only while Root is null, so they never overwrite values set by the two-arg
    // constructor.
    if (Root == null)
    {
      Root = "ModelHeader";
      Element[0] = "GlobalDataType";
      Element[1] = "ModelGlobalData";
      Element[2] = "WorkflowProcess";
      Element[3] = "Activity";
      Element[4] = "Transition";
      Element[5] = "Event";
      Element[6] = "Action";
      Element[7] = "NoteActivity";
      Element[8] = "VirtualGroup";
      Element[9] = "ParticipantData";
    }
  }

  public Entity(String root,
                String[] element)
  {
    Root = root;

    // The array reference is stored as passed, so later changes to the caller's array show
    // through.
    Element = element;
  }

  public String getRoot()
  {
    return Root;
  }

  public String[] getElement()
  {
    return Element;
  }

  public String getElement(int index)
  {
    return Element[index];
  }

  public void addElement(String ele)
  {
    String[] str =
        new String[1];
    str[0] = ele;
    addElement(str);
  }

  /**
   * Builds an array of the combined length, old names first; e.g. the ten defaults plus one name
   * give eleven slots, with the new name at index 10.
   */
  public void addElement(String[] ele)
  {
    int oldsize = Element.length;
    int addsize = ele.length;
    String[] newstring=new String[oldsize+addsize];

    for(int i=0;i<oldsize;i++)
    {
    	newstring[i]=Element[i];
    }
    for(int j=0;j<addsize;j++)
    {
    	newstring[oldsize+j]=ele[j];
    }
    Element=newstring;
  }
}
