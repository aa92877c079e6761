/*
 * Cuts the current diagram's selection. It first runs the same endpoint check as copy, then puts
 * the original selection on the shared clipboard and refreshes the menus. Next it widens the
 * selection with the join and split transitions of each selected activity, records one undo entry,
 * and removes each component through the removal call for its type. Inline block activities also
 * close their process tab, and the model is marked changed. If the check fails, a localized
 * information dialog is shown and nothing is changed.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.UndoData;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.EditLabel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * 功能：剪切
 */
public class PDCCutCommand extends PDCCommand 
{

	/**无参构造函数*/
	public PDCCutCommand() {
		super();
	}
	
	/**
	 * 构造函数
	 * @param name 命令说明
	 */
	public PDCCutCommand(String name) {
		super(name);
	}
	
	/**
	 * 构造函数
	 * @param name 命令说明 
	 * @param icon 命令按钮图标
	 */
	public PDCCutCommand(String name, ImageIcon icon) {
		super(name, icon);
	}

	/**执行剪切动作*/
	@Override
	public void execute ()
	{	
		Diagram curEditor = Globals.getCurDiagram();
		AbstractComponent[] selectedElements = curEditor.getCurComponents();
				
		// The check reads the selection from the diagram again instead of reusing
		// selectedElements.
		if(isCopy(curEditor.getCurComponents())){
			
			// The clipboard gets the selection as the user made it, before widening, so attached
			// joins and splits that were not selected are removed below but not put on the
			// clipboard.
			Globals.setClipboard(selectedElements);
			Globals.getApplet().UpdateMenuUI();
			
			// For an empty selection the clipboard and menus have already been updated, but no
			// undo entry is added and nothing is removed.
			if (selectedElements == null||selectedElements.length==0)
			{
				return;
			}
			
			/**
			 * 当选择的控件中有加入或分离点时
			 * 其相关的转移也加入到重复性判断中来
			 */
			ArrayList elementEx = new ArrayList();
			for(int i=0;i<selectedElements.length;i++)
				elementEx.add(selectedElements[i]);
			// Each join and split is removed before it is re-added, so it appears once even when
			// it was already selected or belongs to two selected activities. Example: a selection
			// of activity A and transition T, where T is in A's splits, becomes A then T, with T
			// moved to the end.
			for(int i=0;i<selectedElements.length;i++)
			{
				if(selectedElements[i] instanceof PDCActivityView)
				{
					PDCActivityView pdcav=(PDCActivityView)selectedElements[i];
					for(int j=0;j<pdcav.getJoins().size();j++)
					{
						elementEx.remove(pdcav.getJoins().get(j));
						elementEx.add(pdcav.getJoins().get(j));
					}
					for(int j=0;j<pdcav.getSplits().size();j++)
					{
						elementEx.remove(pdcav.getSplits().get(j));
						elementEx.add(pdcav.getSplits().get(j));
					}
				}
			}
			// The cast below expects getJoins and getSplits to hold AbstractComponent instances.
			selectedElements=new AbstractComponent[elementEx.size()];
			for(int i=0;i<elementEx.size();i++)
				selectedElements[i]=(AbstractComponent)elementEx.get(i);			

			
									
		 if (selectedElements!=null)
			 ((PDCProcessDiagram)curEditor).addUndo(new UndoData(selectedElements, 2));
			// Removal follows list order: first the selected items, then any joins and splits that
			// were added. Components of any other type are skipped.
			for(int i=0;i<=selectedElements.length-1;i++)
			{
				if(selectedElements[i] instanceof PDCTransitionView)
					curEditor.removeTransitionView((PDCTransitionView)selectedElements[i]);
				else
					if(selectedElements[i] instanceof PDCActivityView)
					{
						curEditor.removeActivityView((PDCActivityView)selectedElements[i]);
						// 块活动还需关闭其对应的流程页
						if (((PDCActivityView)selectedElements[i]).getModel().getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK)
						{
							// The activity's model is passed so that the matching process tab is
							// closed along with the block.
							Globals.getTabbedPane().removeProcessPane(((PDCActivityView)selectedElements[i]).getModel());
						}
					}
					else
						if(selectedElements[i] instanceof EditLabel)
							((PDCProcessDiagram)curEditor).removeEditLabel((EditLabel)selectedElements[i]);
			}
			// The diagram repaints first, then the current model is marked changed. The menus are
			// not refreshed again after removal.
			curEditor.repaint();
			Globals.getModelManager().getCurModel().setChanged(true);
		}else{
			JOptionPane.showMessageDialog(Globals.getMainFrame(),
					I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.12"), 
					I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.13"), JOptionPane.INFORMATION_MESSAGE);
		
		}
		
		
	}  
	
	/**判断选择部分是否能进行剪切
	 * @param selectedControl 选中的控件
	 * @return 转移的起点和终点都在选中范围内时返回true
	 */
	private boolean isCopy(AbstractComponent[] selectedControl) {
		boolean findSource = false;
		boolean findTarget= false;
		
		if(selectedControl != null && selectedControl.length > 0){
			for(int i = 0;i < selectedControl.length;i ++){
				if(selectedControl[i] instanceof PDCTransitionView)
				{
					PDCTransitionView transitionView = (PDCTransitionView)selectedControl[i];
					AbstractComponent source = transitionView.getSource();
					AbstractComponent target = transitionView.getTarget();
		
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
			
			return true;
		}else{
			return true;
		}		
		
	}
		
}
