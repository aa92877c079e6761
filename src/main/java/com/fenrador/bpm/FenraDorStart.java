/*
 * Builds the main window from three builder objects: a search work panel fills the content area, a
 * tool bar runs along the top and a menu bar is attached. main sizes the frame to the screen and
 * ends the process when the window closes.
 */
package com.fenrador.bpm;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class FenraDorStart extends JFrame{
	public FenraDorStart(){  
		super("CalneRoBPM");               //指定标题
		Container contentPane=this.getContentPane();//返回此窗体的 contentPane 对象
		InformationSearch searchSpace=new InformationSearch();//创建信息检索面板
		JPanel workPanel=searchSpace.buildWorkSpace();//返回JPanel对象
		// With no constraint this goes to the BorderLayout CENTER region, so the panel fills
		// whatever space the north tool bar leaves.
		contentPane.add(workPanel);             //添加到内容面板
		
		ToolBox toolBox=new ToolBox();                //创建工具条
		JToolBar toolBar=toolBox.buildToolBar();
		contentPane.add(toolBar,BorderLayout.NORTH);//将工具条加人内容面板
		
		MenuLook menuLook=new MenuLook();
		JMenuBar menuBar=menuLook.buildMenu();  //生成菜单栏
		this.setJMenuBar(menuBar);           //添加菜单条到JFrame
	}  
	public static void main(String[]  args) {   
		FenraDorStart start=new FenraDorStart();     //构造窗体
		Dimension dPoint=Toolkit.getDefaultToolkit().getScreenSize();
		start.setBounds(0,0,dPoint.width, dPoint.height);
		start.addWindowListener(new WindowAdapter(){ //捕获关闭窗口事件
			public void windowClosing(WindowEvent e){
				System.exit(0);
			} 
		});  
		start.setVisible(true);    //显示窗体
	}       
}
