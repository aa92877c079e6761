/*
 * Holds the position, size and remark text of a note in a process diagram, and moves that state
 * between three forms: a tab-separated debug string, an XML fragment, and a map of string values
 * keyed Id, Xposition, Yposition, Width, Height and Remark. getAttribute and setAttribute use the
 * same keys, so clone copies a note by writing one map and reading it back. Only changes to the x
 * or y position notify registered ChangeListeners; id, size and remark changes are stored
 * silently.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class NoteModel extends ElementModel
{
	/*
	*基本属性
	 */
	private int id = 0;
	/**
	 * Stores ChangeListener registrations as class/listener pairs, which fireStateChanged walks.
	 */
	protected EventListenerList listenerList = new EventListenerList();
	/**
	 * Created on the first notification and reused for every later one; transient, so Java
	 * serialization leaves it out.
	 */
	protected transient ChangeEvent changeEvent = null;
	private int x_position = 0;//x坐标
	private int y_position = 0;//y坐标
	/**
	 * Default note size of 160 by 48, kept until setWidth, setHeight or setAttribute replaces it.
	 */
	private int width = 160;//宽度
	private int height = 48;//高度
	private String remark = "Note:";//备注
	
	public String toString()
	{
		return "NoteModel: id: " + id + "\t x_position: " + x_position
			+ "\t y_position: " + y_position + "\t width: " + width + "\t height: " + height
			+ "\t remark: " + remark;
	}
	
	/**
	 * Values are concatenated, with the remark escaped so that markup characters in it stay
	 * plain text inside the Remark element.
	 */
	public String toXml()
	{
		return "<NoteModel>" + "<Id>" + id +"</Id>"
			+ "<Xposition>" + x_position + "</Xposition>" + "<Yposition>" + y_position + "</Yposition>"
			+"<Width>" + width + "</Width>" + "<Height>" + height + "</Height>" 
			+ "<Remark>" + escapeXml(remark) +"</Remark>" + "</NoteModel>";
	}

	public int getId()
	{
		return this.id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * Draws the id from the model open in the model manager at call time, so a current model must
	 * exist.
	 */
	public void initId()
	{
		this.id = getNextId();
	}

	/**
	 * The copy gets the same id, position, size and remark through the attribute map, but a fresh,
	 * empty listenerList, so listeners are not carried over.
	 */
	public Object clone()
	{
		NoteModel model = new NoteModel();
		ArrayList al = new ArrayList();
		HashMap hm = getAttribute();
		model.setAttribute(hm);
		ElementModel[] cloneElements = new ElementModel[0];
		model.id =getId();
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
		this.x_position = xpos;
		// Only the two position setters notify listeners.
		fireStateChanged();
	}
	
	public int getYposition()
	{
		return y_position;
	}
	
	public void setYposition(int ypos)
	{
		this.y_position = ypos;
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
	//备注中的换行符强制写成\n
	public void setRemark(String remark)
	{
		// Each real line break becomes a backslash followed by n, so a 3-character "a", newline,
		// "b" is stored as 4 characters. An existing backslash is copied as is, so a remark fed
		// back from getAttribute is not escaped a second time. remark must not be null, since its
		// length() is read.
		String temp = "";
		for(int i = 0;i < remark.length();i++)
		{
			if(remark.charAt(i) == '\n')
				temp = temp + "\\n";
			else
				temp = temp + remark.charAt(i);
		}
		this.remark = temp;
	}
	
	public void addChangeListener(ChangeListener l)
	{
		listenerList.add(ChangeListener.class, l);
	}
	
	protected void fireStateChanged()
	{
		// The array is laid out as [class0, listener0, class1, listener1, ...]; stepping back by 2
		// from the last pair notifies the most recently added listener first.
		Object[] listeners = listenerList.getListenerList();
		for(int i = listeners.length - 2;i >= 0;i -= 2)
		{
		if(listeners[i] == ChangeListener.class)
		{
			if(changeEvent == null)
				changeEvent = new ChangeEvent(this);
			((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
		}
	}
}

	/**
	 * toString runs on Id, Xposition, Yposition, Width and Height before the null test, so those
	 * keys must be present. Their text must parse as an int, otherwise new Integer throws
	 * NumberFormatException. Remark is optional but must be a String when present. Because x and y
	 * go through their setters, loading a map fires two change notifications.
	 */
	public void setAttribute(HashMap hm)
	{
		String value = null;
       	if ((value = (hm.get("Id")).toString()) != null)
       	    setId(((new Integer(value)).intValue()));
        if ((value = (hm.get("Xposition")).toString()) != null)
			setXposition(((new Integer(value)).intValue()));
        if ((value = (hm.get("Yposition")).toString()) != null)
			setYposition(((new Integer(value)).intValue()));
        if ((value = (hm.get("Width")).toString()) != null)
			setWidth(((new Integer(value)).intValue()));
        if ((value = (hm.get("Height")).toString()) != null)
			setHeight(((new Integer(value)).intValue()));
	    if ((value = (String)hm.get("Remark")) != null)
			setRemark(value);
	}

	/**
	 * Every value is stored as a String: for example, an x of 40 becomes "40", the form
	 * setAttribute parses back.
	 */
	public HashMap getAttribute()
	{
		HashMap hm = new HashMap();
	    hm.put("Id",(new Integer(getId())).toString());
		hm.put("Xposition", (new Integer(getXposition())).toString());
		hm.put("Yposition", (new Integer(getYposition())).toString());
		hm.put("Width", (new Integer(getWidth())).toString());
		hm.put("Height", (new Integer(getHeight())).toString());
	    hm.put("Remark", getRemark());
		return hm;
    }

}
