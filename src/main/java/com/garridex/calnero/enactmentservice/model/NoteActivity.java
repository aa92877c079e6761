/*
 * Holds a note attached to a process definition: its position by x and y, its size by width and
 * height, and its remark text. Only the ProcessDef link can change after construction. Unlike the
 * other model classes here, it is not Serializable.
 */
package com.garridex.calnero.enactmentservice.model;

/**
 * 
 * <p>
 * 
 * 活动注释定义类
 * 
 * </p>
 * 
 *
 */
public class NoteActivity{
	private int id;
	private int Xposition;
	private int Yposition;
	private int Width;
	private int Height;
	private String Remark;
	
	private ProcessDef theProcessDef;
	
	public NoteActivity(int id,int Xposition,int Yposition,int Width,int Height,String Remark){
		this.id = id;
		this.Xposition = Xposition;
		this.Yposition = Yposition;
		this.Width = Width;
		this.Height =Height;
        this.Remark = Remark;
	}
	
	public int getId(){
		return this.id;
	}
	
	public int getXposition(){
		return this.Xposition;
	}
	public int getYposition(){
		return this.Yposition;
	}
	public int getWidth(){
		return this.Width;
	}
	public int getHeight(){
		return this.Height;
	}
	
	public String getRemark(){
		return this.Remark;
	}
	
	public ProcessDef getProcessDef(){
		return theProcessDef;
	}
	
	public void setProcessDef(ProcessDef theProcessDef){
		this.theProcessDef = theProcessDef;
	}
}
