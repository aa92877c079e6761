package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import javax.swing.ImageIcon;

/**
 * Class Name: PDCExitCommand
 * 
 * Description: Defined the exit command for the client.
 * 
 */
public class PDCExitCommand extends PDCCommand 
{

	/**
	 * 无参构造函数
	 */
	public PDCExitCommand()
	{
		super();
	}
	
	/**
	 * 构造函数
	 * @param name - 命令说明
	 */
	public PDCExitCommand(String name) 
	{
		super(name);
	}
	
	/**
	 * 构造函数
	 * @param name - 命令说明
	 * @param icon - 命令按钮标识
	 */
	public PDCExitCommand(String name, ImageIcon icon) 
	{
		super(name, icon);
	}
	
	/**
	 * 执行命令（空操作）
	 */
	@Override
	public void execute ()
	{

	} 

}
