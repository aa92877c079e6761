/*
 * Links the active form to a process element chosen in SelectActivityPanel. When an element is
 * chosen, the design view's text may first be replaced by the source text with its common
 * variables removed. A meta tag is then inserted carrying the current model's id and either the
 * activity id or the process id.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.data.SelectActivityPanel;
import com.garridex.calnero.form.html.CommonVariable;
import com.garridex.calnero.form.html.Util;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ElementModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.awt.event.ActionEvent;

public class SelectActivityAction extends AbstractCommand {
  /**
   * execute
   *
   * @param e ActionEvent
   */
  public void execute(ActionEvent e) {

    ElementModel selectedModel = SelectActivityPanel.showDialog(FormDesigner.
        getMainFrame(), I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.123"));

    // A null result leaves the file untouched.
    if (selectedModel != null) {

      String modelId = String.valueOf(Globals.getModelManager().getCurModel().
                                      getModelHeader().getId());

      CommonVariable[] commonVa = Util.getCommonVariable(FormDesigner.
          getOpenedFileListPane().getActiveFilePane().getSourcePane().getView().
          getText());

      // Only when the source text holds at least one common variable is the design view's text
      // replaced, using the source text with those variables removed.
      if(commonVa.length > 0){
        String content = Util.removeCommonVariable(FormDesigner.
                                        getOpenedFileListPane().getActiveFilePane().getSourcePane().getView().
                                        getText());
        FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getView().setText(content);
      }

      if (selectedModel instanceof ActivityModel) {

        String activityId = String.valueOf(( (ActivityModel) selectedModel).
                                           getId());

        // For model id 12 and activity 7 this inserts <meta modelid="12" , activityid ="7">.
        FormDesigner.getOpenedFileListPane().getActiveFilePane().insertId(

            "<meta modelid=\"" + modelId + "\" , activityid =\"" + activityId +
            "\">");

      } else
      if (selectedModel instanceof WorkflowProcessModel) {

        // Any other ElementModel type inserts no tag, although the design view may already have
        // been rewritten above.
        String processId = String.valueOf( ( (WorkflowProcessModel) selectedModel).getId());

        FormDesigner.getOpenedFileListPane().getActiveFilePane().insertId(

            "<meta modelid=\"" + modelId + "\" , processid =\"" + processId +
            "\">");
      }

    }

  }

}
