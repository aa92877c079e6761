/*
 * Models a note with an id, a position, a size and remark text, and tells listeners when its
 * position changes. Its state round-trips through a map of strings: getAttribute writes every
 * field as text, and setAttribute parses back the keys present. clone uses that round trip to copy
 * a note. initId takes a fresh id from the current model held by Globals, while the constructor
 * leaves the id at 0.
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class NoteModel extends ElementModel
{

  private int id;
  protected EventListenerList listenerList = new EventListenerList();
  protected transient ChangeEvent changeEvent = null;
  private int x_position = 0;
  private int y_position = 0;
  /**
   * Default size is 160 by 48; the size setters fire no change event, unlike the position setters.
   */
  private int width = 160;
  private int height = 48;
  private String remark = "Note:";

  public NoteModel()
  {
    id = 0;
  }

  public int getId()
  {
    return id;
  }

  public void setId(int id)
  {
    this.id = id;
  }

  /**
   * Needs Globals to have a model manager with a current model when called.
   */
  public void initId()
  {
    this.id = getNextId();
  }

  /**
   * Copies by round-tripping through the attribute map. The stored remark has no newline
   * characters left, so passing it through setRemark again leaves it unchanged. The position
   * setters fire on the new note, which has no listeners yet.
   */
  public Object clone() {
    NoteModel model = new NoteModel();
    ArrayList oe = new ArrayList();
    HashMap hm = getAttribute();
    model.setAttribute(hm);
    ElementModel[] cloneElements = new ElementModel[0];
    // Sets the field directly to the same id the "Id" map entry has just set.
    model.id = this.getId();
    return model;
  }

  private int getNextId()
  {
    return Globals.getModelManager().getCurModel().getNextId();
  }

  public int getXposition()
  {
    return x_position;
  }

  public void setXposition(int xpos)
  {
    x_position = xpos;
    fireStateChanged();
  }

  public int getYposition()
  {
    return y_position;
  }

  public void setYposition(int ypos)
  {
    y_position = ypos;
    fireStateChanged();
  }

  public int getWidth()
  {
    return width;
  }

  public void setWidth(int width)
  {
    this.width = width;
  }

  public int getHeight()
  {
    return height;
  }

  public void setHeight(int height)
  {
    this.height = height;
  }

  public String getRemark()
  {
    return remark;
  }

  /**
   * Escapes only '\n', so other characters such as '\r' are kept as they are. For example, "a\nb"
   * (three characters) is stored as four characters: a, backslash, n, b.
   */
  public void setRemark(String remark)
  {
    // line breaks are stored as the two characters "\n"
    String temp = "";
    for (int i = 0; i < remark.length(); i++)
    {
      if (remark.charAt(i) == '\n')
      {
        temp += "\\n";
      }
      else
      {
        temp += remark.charAt(i);
      }
    }
    this.remark = temp;
  }

  public void addChangeListener(ChangeListener l)
  {
    listenerList.add(ChangeListener.class, l);
  }

  /**
   * Works like ModelHeader.fireStateChanged: pairs are walked from the end, and one lazily built
   * event is reused.
   */
  protected void fireStateChanged()
  {
    Object[] listeners = listenerList.getListenerList();

    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == ChangeListener.class)
      {
        if (changeEvent == null)
        {
          changeEvent = new ChangeEvent(this);
        }

        ( (ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
      }
    }
  }

  /**
   * Applies only the keys present. The numeric keys must hold integer text, or new Integer throws
   * NumberFormatException.
   */
  public void setAttribute(HashMap hm)
  {
    String value = null;
    if ( (value = (String) hm.get("Id")) != null)
    {
      setId(new Integer(value));
    }
    if ( (value = (String) hm.get("Xposition")) != null)
    {
      setXposition(new Integer(value));
    }
    if ( (value = (String) hm.get("Yposition")) != null)
    {
      setYposition(new Integer(value));
    }
    if ( (value = (String) hm.get("Width")) != null)
    {
      setWidth(new Integer(value));
    }
    if ( (value = (String) hm.get("Height")) != null)
    {
      setHeight(new Integer(value));
    }
    if ( (value = (String) hm.get("Remark")) != null)
    {
      setRemark(value);
    }
  }

  /**
   * Writes every field as a decimal string and the remark in its escaped form, so feeding the map
   * back into setAttribute rebuilds an equal note.
   */
  public HashMap getAttribute() {
    HashMap hm = new HashMap();
    hm.put("Id", new Integer(this.getId()).toString());
    hm.put("Xposition", new Integer(this.getXposition()).toString());
    hm.put("Yposition", new Integer(this.getYposition()).toString());
    hm.put("Width", new Integer(this.getWidth()).toString());
    hm.put("Height", new Integer(this.getHeight()).toString());
    hm.put("Remark", this.getRemark());
    return hm;
  }

}
