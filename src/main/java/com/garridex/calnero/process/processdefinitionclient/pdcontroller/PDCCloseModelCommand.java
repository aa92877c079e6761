/*
 * Closes the current model. If the model is changed and its kind is not 1, the user is asked
 * whether to save: yes runs the save command, while cancel or closing the prompt abandons the
 * close with state 2. Otherwise the model is removed from the manager and a CLOSEPROCESS request
 * is posted to the server. Every tab whose process the manager no longer knows is then closed, and
 * the current diagram, trees, page lists and menus are refreshed. The close-all command reads the
 * resulting state to decide whether to keep looping.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.ModelManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCTabbedPane;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class PDCCloseModelCommand
    extends PDCCommand
{
    public PDCCloseModelCommand()
    {
    }

    public PDCCloseModelCommand(String name)
    {
        super(name);
    }

    public PDCCloseModelCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
    {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
            "I18N.8"));
        GMModel gmm = Globals.getModelManager().getCurModel();
        // Models of kind 1 close without a prompt, even when changed.
        if (gmm.isChanged() &&
            gmm.getModelKind() != 1)
        {
            int ret = JOptionPane.showConfirmDialog(Globals.getMainFrame(),
                gmm.getModelHeader().getName()+
                I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
                "I18N.9"),
                I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
                "I18N.10"),
                JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
            // Answering no falls through and closes without saving.
            if (ret == JOptionPane.YES_OPTION)
            {
                PDCFSaveCommand com1 = new PDCFSaveCommand();
                com1.execute();  //需要保存文件
                // If the save reports 2, the model stays open and nothing below runs.
                executeState = com1.getExecuteState();
                if(executeState == 2)
                {
                   return;
                }
            }
            else if (ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION)
            {
               executeState = 2;
               return;
            }
        }
        // Messages tied to this model are cleared before the model itself is removed.
        MessageManager.clearAllMessage(gmm);

        // Both names are read before removeModel so the server request can still identify the
        // model and its first process. getProcesses must hold at least one element.
        String modelName = gmm.getModelHeader().getName();
        WorkflowProcessModel process = (WorkflowProcessModel)gmm.getProcesses().get(0);
        String processName = process.getName();

        // The model is removed locally before the server call, so an exception during the request
        // still leaves it closed on the client.
        Globals.getModelManager().removeModel(gmm);
        // The request names the command and carries the user id together with the model and
        // process names.
        HashMap hm = new HashMap();
        hm.put("COMMAND", "CLOSEPROCESS");
        hm.put("userID", Globals.getUserId());
        hm.put("modelName",modelName);
        hm.put("processName",processName);

        PDSReturnObject returnObject = null;
        try{
           ServletConnection conn = new ServletConnection();
           conn.postData(hm);
           conn.executeCommand();
            returnObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();


            if(!returnObject.isSuccess())
            {
            }
        }catch(Exception ex)
        {
            // Any exception from the request is printed and swallowed, so the local close still
            // completes.
            ex.printStackTrace();
        }
        Globals.getApplet().getModelTreeView().refresh();

        PDCTabbedPane tabbedPane = Globals.getTabbedPane();
        int pageCount = tabbedPane.getTabCount();
        ModelManager modelManager = Globals.getModelManager();

        // Tabs are walked from last to first so that removing a pane does not shift the indices
        // still to visit. With three tabs, the order is 2, 1, 0.
        for (int i = pageCount - 1; i >= 0; i--)
        {
            // Each tab is assumed to be a JScrollPane whose first viewport child is a
            // PDCProcessDiagram. Any other tab type would fail the cast.
            JScrollPane component = (JScrollPane) tabbedPane.
                getComponentAt(i);
            // Tabs with an empty viewport are skipped.
            if (component.getViewport().getComponentCount() > 0)
            {
                PDCProcessDiagram childComponent = (PDCProcessDiagram)
                    component.getViewport().getComponent(0);
                WorkflowProcessModel wfpm = childComponent.getModel();
                if (!modelManager.isExist(wfpm))
                {
                    //需要关闭几个pane(这个流程一起被删除了)
                    tabbedPane.removeProcessPane(wfpm);
                }
            }
        }

        // The current diagram is reset to the one the tab pane now reports as active, since the
        // previous one may have just been removed.
        Globals.setCurDiagram(Globals.getTabbedPane().getActivateDiagram());
        Globals.getApplet().getModelTreeView().refresh();
        Globals.getApplet().getProcessTreeView().refresh(null);
        // Page bookkeeping for the closed process and model is cleared only after their tabs are
        // gone.
        Globals.getTabbedPane().removeClosedPage(process);
        Globals.getTabbedPane().clearPageList(gmm);

        Globals.getApplet().UpdateMenuUI();
        Globals.getApplet().getProcessFilePanel().refreshTree();
    }
    /**
     * Hides the inherited field. It holds 2 when the close was abandoned, 0 before any save, or
     * the save command's state when the user chose yes.
     */
    private int executeState = 0;
    public int getExecuteState() {
      return executeState;
    }
}
