/*
 * Closes the model the model manager holds as current. If that model has unsaved changes, it first
 * asks whether to save them. It then removes the model locally and sends a CLOSEPROCESS request to
 * the server. Finally it drops tabs whose process models are no longer registered and refreshes
 * the trees, the current diagram and the menus. An aborted close leaves executeState at 2 and m at
 * 1; neither field is reset at the start of execute, so a reused instance keeps values from an
 * earlier aborted run.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.ModelManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCTabbedPane;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * This is the command class that close a model
 * 
 *  
 */
public class PDCCloseModelCommand extends PDCCommand {

    /**
     * Constructor
     */
    public PDCCloseModelCommand() {
    	super();
    }
    
    /**
     * Constructor
     * @param name  the string name for this command
     */
    public PDCCloseModelCommand( String name )
    {
    	super(name);
    }
    
    /**
     * Constructor
     * @param name the string name for this command
     * @param icon the icon for this command
     */
    public PDCCloseModelCommand( String name, ImageIcon icon )
    {
    	super(name, icon);
    }
    
    
	// set to 1 when closing was aborted
	public int m = 0;
    /**
     * Execute this command
     */
    public void execute(){
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.8"));
        
    	GMModel curModel = Globals.getModelManager().getCurModel();
        // With no current model there is nothing to close, and both state fields stay as they
        // were.
        if (curModel == null) return;
        
        // The prompt is skipped when the model is unchanged or its kind is 1, so such models close
        // without being saved.
        if (curModel.isChanged() == false || curModel.getModelKind() == 1){
        	// Do nothing.
        } else{
            int ret = JOptionPane.showConfirmDialog(Globals.getMainFrame(),
                										curModel.getModelHeader().getName() + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.9"),
														I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.10"),
                                                        JOptionPane.YES_NO_CANCEL_OPTION,
                                                        JOptionPane.QUESTION_MESSAGE);

            if (ret == JOptionPane.YES_OPTION) {
                // The save runs synchronously, and its state is copied here. A value of 2 means
                // the save did not complete, so the close is abandoned with the model still open.
                PDCFSaveCommand saveCommand = new PDCFSaveCommand();
                saveCommand.execute();
                executeState = saveCommand.getExecuteState();
                //check the save operation success or not
                if(executeState == 2){
                	m = 1;
                	return;
                }
            } else if (ret == JOptionPane.NO_OPTION){
            	//do nothing
            } else if (ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION){
				// Cancel, or dismissing the dialog, aborts the close with state 2 and m set to 1,
				// leaving the model and its tabs untouched.
				executeState = 2;
				m = 1;
            	return;
            } else{
            	//do nothing
            }
        }

		MessageManager.clearAllMessage(curModel);
		
		// The names are read before removeModel because the server request needs them. Only the
		// process at index 0 is reported, so the model must contain at least one process.
		String modelName = curModel.getModelHeader().getName();
        WorkflowProcessModel process = (WorkflowProcessModel)curModel.getProcesses().get(0);
        String processName = process.getName();
        
        Globals.getModelManager().removeModel(curModel);

		// update server side
		HashMap params = new HashMap();
		params.put("COMMAND", "CLOSEPROCESS");
		params.put("userID", Globals.getUserId());
		params.put("modelName", modelName);
		params.put("processName", processName);
		
		PDSReturnObject returnObject = null;
		ServletConnection conn = null;
		try {
		    conn = new ServletConnection();
		    // A failure anywhere in the request is caught and printed, and the local close
		    // continues regardless of the server's answer.
		    conn.postData(params);
		    conn.executeCommand();
		    returnObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();
			if (!returnObject.isSuccess()){
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    
        Globals.getApplet().getModelTreeView().refresh();

		PDCTabbedPane tabbedPane = Globals.getTabbedPane();
		int pageCount = tabbedPane.getTabCount();
		ModelManager modelManager = Globals.getModelManager();
		// Tabs are walked from last to first so that removing a page does not shift the indices
		// still to be visited. For example, with 3 tabs, removing index 2 leaves indices 0 and 1
		// unchanged.
		for (int i = pageCount - 1; i >= 0; i--) {
			JScrollPane component = (JScrollPane)tabbedPane.getComponentAt(i);
			// Each tab must hold a JScrollPane whose viewport's first child is a
			// PDCProcessDiagram; tabs with an empty viewport are skipped.
			if (component.getViewport().getComponentCount() > 0) {
				PDCProcessDiagram childComponent = (PDCProcessDiagram)component.getViewport().getComponent(0); 
				WorkflowProcessModel wfpm = childComponent.getModel(); 					
				// Processes of the model just removed are no longer registered, so their tabs are
				// removed here.
				if (modelManager.isExist(wfpm) == false){
					tabbedPane.removeProcessPane(wfpm);
				 }
					
			}               
		}
		
		// The current diagram is reset after the removals because the previous one may belong to a
		// tab that is now gone.
		Globals.setCurDiagram(Globals.getTabbedPane().getActivateDiagram());
    
        Globals.getApplet().getModelTreeView().refresh();
        Globals.getApplet().getProcessTreeView().refresh(null);
        
        // The local process and curModel references still hold the removed model, so the tabbed
        // pane's page bookkeeping can be cleared for it.
        Globals.getTabbedPane().removeClosedPage(process);
        Globals.getTabbedPane().clearPageList(curModel);
		
		Globals.getApplet().UpdateMenuUI();   
        Globals.getApplet().getProcessFilePanel().refreshTree();        
    }
    
	//if the save dialog was cancelled, so no close model!!
	private int executeState = 0;	
	
	/**
	 * Returns this class's own private executeState, which hides the protected field of the same
	 * name inherited from PDCCommand.
	 */
	public int getExecuteState(){
		return executeState;
	}

}
