/*
 * Deletes the current diagram's selection after the user confirms an OK/Cancel warning with
 * localized text. It clears the selection, widens the set to remove with the join and split
 * transitions of each selected activity, and records one undo entry. Each component is then
 * removed by type, and inline block activities also close their process tab. Unlike cut, it makes
 * no endpoint check and leaves the clipboard alone. It ends by repainting, marking the current
 * model changed and refreshing the menus.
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
 * 功能：删除
 */
public class PDCDeleteCommand extends PDCCommand 
{
	/**无参构造函数*/
	public PDCDeleteCommand() {
		super();
	}

	/**
	 * 构造函数
	 * @param name 命令说明
	 */
	public PDCDeleteCommand(String name) {
		super(name);
	}

	/**
	 * 构造函数
	 * @param name 命令说明
	 * @param icon 命令按钮标识
	 */
	public PDCDeleteCommand(String name, ImageIcon icon) {
		super(name, icon);
	}

	/**执行删除动作*/
	@Override
	public void execute ()
	{	
		//提示是否删除所选对象
		if(JOptionPane.showConfirmDialog(
				Globals.getMainFrame(),
				I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.14"),
				I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.15"),
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.WARNING_MESSAGE
				)==JOptionPane.OK_OPTION){
			
			Diagram curEditor = Globals.getCurDiagram();		
			AbstractComponent[] selectedElements = curEditor.getCurComponents();
								
			// A null selection returns before the selection is cleared and before any undo entry
			// is added.
			if (selectedElements == null)
			{
				return;
			}
			// The selection is emptied before anything is removed.
			curEditor.setCurComponents(new AbstractComponent[0]);
			/**
			 * 当选择的控件中有加入或分离点时
			 * 其相关的转移也加入到重复性判断中来
			 */
			ArrayList elementEx = new ArrayList();
			for(int i=0;i<selectedElements.length;i++)
				elementEx.add(selectedElements[i]);
			// Joins and splits are removed and re-added so each one appears only once and moves to
			// the end, the same as in cut.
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
			selectedElements=new AbstractComponent[elementEx.size()];
			for(int i=0;i<elementEx.size();i++)
				selectedElements[i]=(AbstractComponent)elementEx.get(i);
						
			if (selectedElements!=null)
				((PDCProcessDiagram)curEditor).addUndo(new UndoData(selectedElements, 2));			
			
			// An empty selection reaches this point after the undo entry has already been added,
			// and stops here with nothing removed.
			if (selectedElements==null||selectedElements.length==0)
			{
				return;
			}
			// Selected items are removed first, then the added joins and splits. Components that
			// are not transitions, activities or edit labels are skipped.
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
							// Closing the tab is keyed by the block activity's model.
							Globals.getTabbedPane().removeProcessPane(((PDCActivityView)selectedElements[i]).getModel());
						}
					}
					else
						if(selectedElements[i] instanceof EditLabel)
							((PDCProcessDiagram)curEditor).removeEditLabel((EditLabel)selectedElements[i]);
			}
			curEditor.repaint();
			Globals.getModelManager().getCurModel().setChanged(true);
			// The menus are refreshed last, after the model has been marked changed.
			Globals.getApplet().UpdateMenuUI();
		}
	}  
}
