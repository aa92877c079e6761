/*
 * Lets the user pick an application and bind each of its input parameters to a global data item of
 * the current model. The select button opens a modal ApplicationListDialog, which is limited to
 * timer applications when activityType is the timer type. That choice fills the table with one row
 * per parameter name and an empty, editable binding column. OK checks every binding against the
 * current model's global data, stores the bindings as a comma-separated name=id string, sets
 * isSelected and disposes the dialog; Cancel clears isSelected and disposes it. setActivityType
 * must be called before the select button is used, and the getters hold the result once the dialog
 * closes.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.config.Configeration;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class ApplicationExtendDialog
    extends JDialog {

  JPanel panel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel1 = new JPanel();
  JButton jButton_Ok = new JButton();
  JButton jButton_Cancel = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  FlowLayout flowLayout1 = new FlowLayout();
  String[] appParaHeader = {
      I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionclient.mainframe",
          "I18N.1"),
      I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionclient.mainframe",
          "I18N.2")};

  /**
   * Column 0 holds the application's parameter names, which only the select button fills, so it is
   * read-only. Column 1 is where the user types the name of the global data item bound to that
   * parameter.
   */
  DefaultTableModel appParaModel = new DefaultTableModel(appParaHeader, 0) {
    public boolean isCellEditable(int row, int column)
    {
      if (column == 0)
      {
        return false;
      }
      return true;
    }
  };

  /**
   * These stay empty until the select button takes a choice; applicationParameter holds the built
   * name=id string only after OK succeeds.
   */
  String applicationId = "";
  String applicationName = "";
  String applicationParameter = "";
  String applicationType = "";
  /**
   * Compared with ActivityModel.ACTIVITY_TIMER when the select button opens the list, to decide
   * whether only timer applications are accepted.
   */
  int activityType = 0;
  /**
   * Set true only by a successful OK and false by Cancel; closing the window any other way leaves
   * it unchanged.
   */
  boolean isSelected = false;
  ServletConnection con;

  JTable jTable_ApplicationInPara = new JTable();
  JTextField jTextField_AppName = new JTextField();
  JButton jButton_SelectApplication = new JButton();
  JButton jButton_ClearApplication = new JButton();

  public ApplicationExtendDialog(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    // If jbInit throws, pack is skipped and the exception is only printed, so the dialog can be
    // left partly built and unsized.
    try
    {
      jbInit();
      pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public ApplicationExtendDialog()
  {
    this(null, "", false);
  }

  void jbInit() throws Exception
  {
    // A failed connection is only printed, and con then stays null.
    try {
      con = new ServletConnection(Configeration.getPDServer());
    }
    catch (IOException e1) {
      System.out.println(e1.getMessage());
    }
    panel1.setLayout(gridBagLayout1);
    jLabel1.setText(
        I18NTools.getString(
            "com.garridex.calnero.process.processdefinitionclient.mainframe",
            "I18N.4"));
    jButton_Ok.setPreferredSize(new Dimension(73, 29));
    jButton_Ok.setMaximumSize(new Dimension(73, 29));
    jButton_Ok.setMinimumSize(new Dimension(73, 29));
    jButton_Ok.setText(
        I18NTools.getString(
            "com.garridex.calnero.process.processdefinitionclient.mainframe",
            "I18N.41"));
    jButton_Ok.addActionListener(
        new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        jButton_Ok_actionPerformed(e);
      }
    });
    jButton_Cancel.setPreferredSize(new Dimension(73, 29));
    jButton_Cancel.setMinimumSize(new Dimension(73, 29));
    jButton_Cancel.setMaximumSize(new Dimension(73, 29));
    jButton_Cancel.setMargin(new Insets(0, 0, 0, 0));
    jButton_Cancel.setText(
        I18NTools.getString(
            "com.garridex.calnero.process.processdefinitionclient.mainframe",
            "I18N.42"));
    jButton_Cancel.addActionListener(
        new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        jButton_Cancel_actionPerformed(e);
      }
    });
    jScrollPane1.setHorizontalScrollBarPolicy(
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jPanel1.setLayout(flowLayout1);

    jTable_ApplicationInPara.setModel(appParaModel);

    jButton_SelectApplication.setMaximumSize(new Dimension(103, 26));
    jButton_SelectApplication.setMinimumSize(new Dimension(103, 26));
    jButton_SelectApplication.setPreferredSize(new Dimension(103, 26));

    jButton_SelectApplication.setText(
        I18NTools.getString(
            "com.garridex.calnero.process.processdefinitionclient.mainframe",
            "I18N.7") + "...");

    jButton_SelectApplication.addActionListener(
        new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        jButton_SelectApplication_actionPerformed(e);
      }
    });
    jButton_ClearApplication.setMaximumSize(new Dimension(70, 26));
    jButton_ClearApplication.setMinimumSize(new Dimension(70, 26));
    jButton_ClearApplication.setPreferredSize(new Dimension(70, 26));

    jButton_ClearApplication.setText(
        I18NTools.getString(
            "com.garridex.calnero.process.processdefinitionclient.mainframe",
            "I18N.9"));

    jButton_ClearApplication.addActionListener(
        new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        jButton_ClearApplication_actionPerformed(e);
      }
    });
    jTextField_AppName.setText("");
    // Grid rows: row 0 has the label, name field, select button and clear button in columns 0 to
    // 3; row 1 is the parameter table spanning all four columns; row 2 is the OK/Cancel panel.
    this.getContentPane().add(panel1);
    panel1.add(
        jLabel1,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(5, 5, 0, 0), 0, 0));
    panel1.add(
        jPanel1, new GridBagConstraints(0, 2, 4, 1, 0.5, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 0, 0, 5), 0, 0));
    jPanel1.add(jButton_Ok, null);
    jPanel1.add(jButton_Cancel, null);
    panel1.add(
        jScrollPane1, new GridBagConstraints(0, 1, 4, 1, 0.5, 0.5,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH,
                                             new Insets(5, 5, 0, 5), 0, 0));
    panel1.add(
        jTextField_AppName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.NONE,
                                                   new Insets(0, 0, 0, 0), 157,
                                                   4));
    panel1.add(
        jButton_ClearApplication,
        new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.NONE,
                               new Insets(0, 0, 0, 2), 1, -2));
    panel1.add(
        jButton_SelectApplication,
        new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                               GridBagConstraints.SOUTHEAST,
                               GridBagConstraints.NONE,
                               new Insets(4, 0, 4, 0), 1, -2));

    jScrollPane1.getViewport().add(jTable_ApplicationInPara, null);
  }

  void jButton_Ok_actionPerformed(ActionEvent e)
  {
    // Bindings are both checked against and resolved to ids in this model, so it must be the model
    // the activity belongs to.
    com.garridex.calnero.process.processdefinitionclient.pdmodel.
        GMModel modelHandle = Globals.getModelManager().
                              getCurModel();
    boolean flag = true;
    // Every parameter row must have a non-null, non-empty global data name that matches global data
    // in the current model; the first failing row shows an error, keeps the dialog open and stops
    // the check.
    if (appParaModel.getRowCount() > 0)
    {
      System.out.println(this.getApplicationId());
      System.out.println(this.getApplicationName());
      for (int i = 0; i < appParaModel.getRowCount(); i++)
      {
        if (appParaModel.getValueAt(i, 1) == null)
        {
          JOptionPane op = new JOptionPane(
              I18NTools.getString(
                  "com.garridex.calnero.process.processdefinitionclient.mainframe",
                  "I18N.94"));
          JOptionPane.showMessageDialog(this,
                                        I18NTools.getString(
                                            "com.garridex.calnero.process.processdefinitionclient.mainframe",
                                            "I18N.95"),
                                        "", JOptionPane.ERROR_MESSAGE);
          flag = false;
          break;
        }
        else if (appParaModel.getValueAt(i, 1).equals("")
                 || ModelGlobalData.findGlobalDataByName(modelHandle,
                 appParaModel.getValueAt(i, 1).toString()) == null)
        {
          JOptionPane op = new JOptionPane(
              I18NTools.getString(
                  "com.garridex.calnero.process.processdefinitionclient.mainframe",
                  "I18N.94"));
          JOptionPane.showMessageDialog(this,
                                        I18NTools.getString(
                                            "com.garridex.calnero.process.processdefinitionclient.mainframe",
                                            "I18N.95"),
                                        "", JOptionPane.ERROR_MESSAGE);
          flag = false;
          break;
        }
      }
    }
    if (flag)
    {
      String appInParameter = "";
      // Builds name=id pairs joined by commas. The first row takes the else branch because the
      // string is still empty, and each later row is preceded by a comma. For example, rows
      // count→total and mode→flag, with total at id 7 and flag at id 12, give "count=7,mode=12".
      for (int i = 0; i < appParaModel.getRowCount(); i++)
      {
        if (appInParameter.length() > 1)
        {
          appInParameter += ",";
          appInParameter += appParaModel.getValueAt(i, 0).
			  toString();
          appInParameter += "=";

          // The id is found by looking up the entered name in the current model; names with no
          // matching global data were rejected by the check above.
          appInParameter +=
              String.valueOf(ModelGlobalData.findGlobalDataByName(
              modelHandle,
              appParaModel.getValueAt(i, 1).toString()).getId());

        }
        else
        {
          appInParameter += appParaModel.getValueAt(i, 0).
			  toString();
          appInParameter += "=";
          appInParameter +=
              String.valueOf(ModelGlobalData.findGlobalDataByName(
              modelHandle,
              appParaModel.getValueAt(i, 1).toString()).getId());
        }
      }
      // With no rows the stored string is empty, yet OK still counts as a selection.
      this.setApplicationParameter(appInParameter);
      isSelected = true;
      this.dispose();
    }
  }

  void jButton_Cancel_actionPerformed(ActionEvent e)
  {
    // applicationId, applicationName and applicationParameter keep their values; only isSelected
    // marks the cancel.
    isSelected = false;
    this.dispose();
  }

  void setApplicationId(String applicationId)
  {
    this.applicationId = applicationId;
  }

  String getApplicationId()
  {
    return applicationId;
  }

  void setApplicationName(String applicationName)
  {
    this.applicationName = applicationName;
  }

  String getApplicationName()
  {
    return applicationName;
  }

  void setApplicationParameter(String applicationPara)
  {
    this.applicationParameter = applicationPara;
  }

  String getApplicationParameter()
  {
    return applicationParameter;
  }

  void setApplicationtype(String type)
  {
    this.applicationType = type;
  }

  /**
   * Opens the application list modally. If the user confirmed a row there, it replaces the current
   * application and rebuilds the parameter table from that application's comma-separated parameter
   * names.
   */
  void jButton_SelectApplication_actionPerformed(ActionEvent e)
  {
    com.garridex.calnero.process.processdefinitionclient.mainframe.
        ApplicationListDialog applicationListDialog = new com.garridex.
        calnero.process.processdefinitionclient.mainframe.
        ApplicationListDialog(
        Globals.
        getMainFrame(),
        I18NTools.
        getString(
            "com.garridex.calnero.process.processdefinitionclient.mainframe",
            "I18N.13"),
        true);
    // Only the timer type sets a filter. For any other activity type the list dialog keeps its
    // empty type, and with that type it refuses timer applications.
    if (activityType == ActivityModel.ACTIVITY_TIMER)
    {
      applicationListDialog.setApplicationtype("timer");
    }
    applicationListDialog.setSize(410, 330);
    // Centers the list on the screen; on a 1920x1080 screen the 410x330 dialog lands at (755,
    // 375).
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    applicationListDialog.setLocation( (d.width -
                                        applicationListDialog.getSize().width)
                                      / 2, (d.height -
        applicationListDialog.getSize().height) / 2);
    applicationListDialog.setModal(true);
    // The modal show blocks here until the list is disposed, so the getters below read its final
    // state.
    applicationListDialog.show();
    // The list dialog's id stays empty unless its OK was pressed on an accepted row, so Cancel or
    // no selection keeps the current application and rows.
    if (applicationListDialog.getApplicationId().length() > 0)
    {
      clearApplicationParameter();
      applicationId = applicationListDialog.getApplicationId();
      applicationName = applicationListDialog.getApplicationName();
      jTextField_AppName.setText(applicationListDialog.getApplicationName());
      // This local shadows the field of the same name, so the field keeps its old value until OK
      // rebuilds it from the table.
      String applicationParameter = applicationListDialog.
          getApplicationParameter().trim();
      if (applicationParameter.length() > 0)
      {
        // Each token becomes a row with an empty binding, which OK rejects until it is filled.
        // StringTokenizer skips empty tokens, so "a,,b" gives two rows.
        StringTokenizer appPara = new StringTokenizer(applicationParameter, ",");
        while (appPara.hasMoreTokens())
        {
          Object[] processInArgs = {
              appPara.nextToken(), ""};
          appParaModel.addRow(processInArgs);
        }
      }
    }
  }

  /**
   * Removes rows from last to first, so each removal leaves the indices still to be visited
   * unchanged.
   */
  void clearApplicationParameter()
  {
    if (appParaModel.getRowCount() > 0)
    {
      for (int i = appParaModel.getRowCount() - 1; i > -1;
           i--)
      {
        appParaModel.removeRow(i);
      }
    }
  }

  void jButton_ClearApplication_actionPerformed(ActionEvent e)
  {
    // Clears the chosen application and its rows, but applicationParameter keeps any string built
    // by an earlier OK.
    applicationId = "";
    applicationName = "";
    jTextField_AppName.setText("");
    clearApplicationParameter();
  }

  /**
   * Read when the select button is pressed, so it must be set before that for the timer filter to
   * apply.
   */
  public void setActivityType(int activityType)
  {
    this.activityType = activityType;
  }
}
