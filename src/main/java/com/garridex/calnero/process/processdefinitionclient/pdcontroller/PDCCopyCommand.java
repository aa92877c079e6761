/*
 * Copies the current diagram's selection to the shared clipboard held by Globals, but only when
 * every selected transition also has its source and its target in the selection. When that holds,
 * the clipboard is replaced and the applet's menus are refreshed. Otherwise a localized
 * information dialog is shown and the clipboard is left as it was.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * 功能：复制
 */
public class PDCCopyCommand extends PDCCommand
{

	/**构造函数：无参构造*/
	public PDCCopyCommand() {
		super();
	}
	
	/**
	 * 构造函数
	 * @param name 命令说明
	 */
	public PDCCopyCommand(String name) {
		super(name);
	}

	/**
	 * 构造函数
	 * @param name 命令说明
	 * @param icon 命令按钮图标
	 */
	public PDCCopyCommand(String name, ImageIcon icon) {
		super(name, icon);
	}
	
	/**执行复制动作*/
	@Override
	public void execute () {
		Diagram curEditor = Globals.getCurDiagram();
		
		// getCurComponents is called twice, once for the check and once for the clipboard; a null
		// or empty selection passes the check and is stored as returned.
		if(isCopy(curEditor.getCurComponents())){
			Globals.setClipboard(curEditor.getCurComponents());
			Globals.getApplet().UpdateMenuUI();	
		}else {
			JOptionPane.showMessageDialog(Globals.getMainFrame(),
					I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.12"), 
					I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.13"), JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	/**判断选择部分是否能进行复制
	 * @param selectedControl 选中的控件
	 * @return 转移的起点和终点都在选中范围内时返回true
	 */
	private boolean isCopy(AbstractComponent[] selectedControl) {
		// Each transition is checked in turn; the first one with an endpoint that is not selected
		// ends the check.
		boolean findSource = false;
		boolean findTarget= false;
		
		if(selectedControl != null && selectedControl.length > 0){
			for(int i = 0;i < selectedControl.length;i ++){
				if(selectedControl[i] instanceof PDCTransitionView)
				{
					PDCTransitionView transitionView = (PDCTransitionView)selectedControl[i];
					AbstractComponent source = transitionView.getSource();
					AbstractComponent target = transitionView.getTarget();
		
				 // Example: selecting activities A and B plus a transition from A to C finds A
				 // here but not C in the target loop, so the method returns false.
				 for(int j = 0;j < selectedControl.length;j ++)
				 { 
					if(source.equals(selectedControl[j]))
					{
						findSource = true;
						break;
					}else{
						findSource = false;
						}
				 }
			
				 for(int k = 0;k < selectedControl.length;k ++){
					if(target.equals(selectedControl[k])){
						findTarget = true;
						break;
					}else{
						findTarget =false;
					}
				 }
				 if(!findSource || !findTarget){
					return false;
				 }
				}
			}
			
			// Reached only when no selected transition had a missing endpoint; a selection with no
			// transitions at all also ends here.
			return true;
		}else{
			return true;
		}		
		
	}
	
}
