/*
 * Opens a process definition in the editor. execute shows a flash message and lets the user pick a
 * local .xml file. It builds a GMModel from that file with XPDLModelBuilder, registers it with the
 * model manager, and opens the first process in a tab and in the tree views. Only when a file was
 * chosen does execute then clear the changed and new-created flags of the model manager's current
 * model. openRemoteFile is a second path: it takes a process chosen in a server dialog, builds the
 * model from its text, fetches the process's participant list from the server through a
 * ServletConnection, and refreshes the same views plus the menus.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.OpenProcessDefDialog;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ProcessInfoWrapper;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.xml.XPDLModelBuilder;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * <p>Description: open file command</p>
 */
public class PDCFOpenCommand extends PDCCommand
{
  public PDCFOpenCommand()
  {
  }

  public PDCFOpenCommand(String label)
  {
    super(label);
  }

  public PDCFOpenCommand(String label, ImageIcon icon)
  {
    super(label, icon);
  }

  public void execute()
  {
    MessageManager.showFlashMessage(I18NTools.getString(
        "com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
        "I18N.18"));
    // The changed and new-created flags are reset only after a file was opened; a cancelled
    // chooser leaves the current model's flags as they were.
    if (openLocalFile())
    {
      Globals.getModelManager().getCurModel().setChanged(false);
      Globals.getModelManager().getCurModel().setNewCreated(false);
    }
  }

  private boolean openLocalFile()
  {
    String url = null;
    JFileChooser chooser = new JFileChooser();
    // Directories stay visible so the user can move between folders. Files pass only when their
    // name ends in .xml, a case-sensitive test, so a name like PROC.XML is hidden.
    class Filter
        extends FileFilter
    {
      public boolean accept(File f)
      {
        if (f.isDirectory())
        {
          return true;
        }
        return f.getName().endsWith(".xml");
      }

      public String getDescription()
      {
        return "*.xml";
      }
    }
    chooser.addChoosableFileFilter(new Filter());
    // The filter is also set as the active one, so the dialog opens already showing only .xml
    // files.
    chooser.setFileFilter(new Filter());
    int result = chooser.showOpenDialog(null);
    if (result == JFileChooser.APPROVE_OPTION)
    {
      // url stays null unless the user approves a file, and a null url makes the method return
      // false without touching the model manager.
      url = chooser.getSelectedFile().getPath();
    }
    if (url != null)
    {
      XPDLModelBuilder xmb = new XPDLModelBuilder();
      GMModel gmm = xmb.build(url);
      Globals.getModelManager().addModel(gmm);
      // Only the first process, at index 0, gets a tab and a process-tree refresh; the model tree
      // is refreshed as a whole.
      Globals.getTabbedPane().addProcessPane(
          (WorkflowProcessModel) gmm.getProcesses().get(0),
          null);
      Globals.getApplet().getProcessTreeView().refresh(
          (WorkflowProcessModel) gmm.getProcesses().get(0));
      Globals.getApplet().getModelTreeView().refresh();
      return true;
    }
    return false;
  }

  private boolean openRemoteFile()
  {
    OpenProcessDefDialog dlg = new OpenProcessDefDialog(Globals.getMainFrame(),
        "", true);
    // The dialog is modal, so showOpenDialog returns only after the user has chosen or closed it.
    ProcessInfoWrapper processInfoWrapper = dlg.showOpenDialog();
    if (processInfoWrapper == null)
    { //user cancel open process
      return false;
    }
    // Only a PDSProcessInfo payload is opened; any other kind of process info falls through to
    // return false.
    if (processInfoWrapper.getProcessInfo() instanceof PDSProcessInfo)
    { //open existing process
      String processFileContent = ( (PDSProcessInfo) processInfoWrapper.
          getProcessInfo()).
          getProcessInfo();

      // The XPDL text is turned into bytes using a charset name read from the I18N bundle under
      // the language key. If that name is not supported, the exception is only printed, in stays
      // null, and null is what the builder receives.
      InputStream in = null;
      try
      {
        in = new ByteArrayInputStream(processFileContent.getBytes(I18NTools.
            getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
            "I18N.language")));
      }
      catch (Exception ex)
      {
        System.out.println("PDCFOpenCommand.class : " + ex.getMessage());
      }

      XPDLModelBuilder xmb = new XPDLModelBuilder();
      GMModel gmm = xmb.build(in);
      Globals.getModelManager().addModel(gmm);
      // The model kind from the dialog is stored on the model; PDCFSaveAllCommand saves only
      // models whose kind is 0.
      gmm.setModelKind(processInfoWrapper.getKind());

      PDSParticipantListInfo participantList = new PDSParticipantListInfo();
      ArrayList participantListArray = new ArrayList();

      // The model name and the first process's name identify the process to the server in the
      // PARTICIPANTLIST request built below.
      ModelHeader header = gmm.getModelHeader();
      String model = header.getName();
      WorkflowProcessModel curProcess = (WorkflowProcessModel) gmm.getProcesses().get(0);
      String process = curProcess.getName();

      try
      {
        ServletConnection conn = new ServletConnection();
        HashMap command = new HashMap();
        // COMMAND selects the server operation, and modelName and processName select the process.
        // postData and then executeCommand send the request, and the reply object is read from the
        // HTTP response.
        command.put("COMMAND", "PARTICIPANTLIST");
        command.put("modelName", model);
        command.put("processName", process);
        conn.postData(command);
        conn.executeCommand();

        PDSReturnObject result = (PDSReturnObject) conn.getHttpResponse().
            getTheObject();
        // On success the reply itself is the participant list; it is walked from its reset
        // position into a plain list that replaces the model's participants. On failure the first
        // error message is printed and setParticipants is not called.
        if (result.isSuccess())
        {
          participantList = (PDSParticipantListInfo) result;
          PDSParticipantInfo participantInfo = null;
          participantList.positionReset();
          while (participantList.hasMoreObjects())
          {
            participantInfo = (PDSParticipantInfo) participantList.nextObject();

            participantListArray.add(participantInfo);
          }
          gmm.setParticipants(participantListArray);
        }
        else
        {
          PDSErrorMessage error = (PDSErrorMessage)
              ( (PDSErrorMessage) result).
              nextObject();
          System.out.println(error.getErrorMessage());
        }
      }
      catch (Exception exp)
      {
        // Any connection or cast failure is only printed, and the method goes on to open the model
        // without server participants.
        System.out.println(exp.getMessage());
      }

      // Unlike the local path, the tab and process-tree refresh happen here only when the model
      // has at least one process.
      if (gmm.getProcesses().size() > 0)
      {
        Globals.getTabbedPane().addProcessPane(
            (WorkflowProcessModel) gmm.getProcesses().get(0),
            null);
        Globals.getApplet().getProcessTreeView().refresh(
            (WorkflowProcessModel) gmm.getProcesses().get(0));
      }

      Globals.getApplet().getModelTreeView().refresh();
      // The menus are refreshed here, a step the local path does not take.
      Globals.getApplet().UpdateMenuUI();

      return true;
    }

    return false;
  }
}
