/*
 * Creates an empty model with a blank header and registers one shared ModelChangeListener on both.
 * It adds the model to the model manager, marks it changed and newly created, and refreshes the
 * model tree and the menus. It then runs the new-process command so that the model starts with a
 * default process definition.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelChangeListener;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

/**
 * 功能：新建模型
 */
public class PDCFNewModelCommand extends PDCCommand
{

	/**
	 * 功能：构造函数
	 */
	public PDCFNewModelCommand() {
		super();
	}

	/**
	 * 功能：构造函数
	 * @param name 命令说明
	 */
	public PDCFNewModelCommand(String name) {
		super(name);
	}

	/**
	 * 功能：构造函数
	 * @param name 命令说明
	 * @param icon 命令按钮标识
	 */
	public PDCFNewModelCommand(String name, ImageIcon icon) {
		super(name, icon);
	}
	
	/**
	 * 功能：创建和显示新的模型，并添加一个默认的新的流程定义
	 */
	@Override
	public void execute ()
	{

		ModelChangeListener listener = new ModelChangeListener();
		
		//create new gmmodel
		GMModel gmm = new GMModel();
		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.16"));
		gmm.addChangeListener(listener);

		//add a new empty modelheader
		ModelHeader mh = new ModelHeader();
		mh.addChangeListener(listener);
		gmm.setModelHeader(mh);

		//add gmmodel to modelmanager
		Globals.getModelManager().addModel(gmm);
		// The changed and new flags are set through getCurModel right after addModel, not on gmm
		// directly.
		Globals.getModelManager().getCurModel().setChanged(true);
		Globals.getModelManager().getCurModel().setNewCreated(true);
  		Globals.getApplet().getModelTreeView().refresh(); 
  		Globals.getApplet().UpdateMenuUI();
		// A new command instance is created each time and runs only after the model has been added
		// and the views refreshed.
		new PDCFNewProcessDefCommand().execute();
		
	} 

}
