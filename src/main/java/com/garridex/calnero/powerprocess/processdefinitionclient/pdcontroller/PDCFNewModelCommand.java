/*
 * Creates a new empty model and makes it editable right away. A single ModelChangeListener is
 * registered on both the new GMModel and its new ModelHeader. The model is then added to the
 * Globals model manager and flagged as changed and newly created. After the model tree and menus
 * are refreshed, it runs PDCFNewProcessDefCommand, which adds a first process containing a start
 * activity and an end activity.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelChangeListener;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

public class PDCFNewModelCommand
        extends PDCCommand {

    public PDCFNewModelCommand() {
        super();
    }

    public PDCFNewModelCommand(String name) {
        super(name);
    }

    public PDCFNewModelCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

	public void execute() {
		
		// One listener instance is shared by the model and its header.
		ModelChangeListener listener = new ModelChangeListener();
		GMModel gmm = new GMModel();
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
                "I18N.16"));
        
		gmm.addChangeListener(listener);
		ModelHeader mh = new ModelHeader();
		mh.addChangeListener(listener);
		gmm.setModelHeader(mh);
		// The model must be registered before the following lines, because they act on
		// getCurModel() rather than on gmm.
		Globals.getModelManager().addModel(gmm);
        Globals.getModelManager().getCurModel().setChanged(true);
        Globals.getModelManager().getCurModel().setNewCreated(true);

		Globals.getApplet().getModelTreeView().refresh();
		Globals.getApplet().UpdateMenuUI();
        // This must come last: the process command adds its process to getCurModel() and places a
        // pane in Globals.getTabbedPane().
        new PDCFNewProcessDefCommand().execute();
	}
}
