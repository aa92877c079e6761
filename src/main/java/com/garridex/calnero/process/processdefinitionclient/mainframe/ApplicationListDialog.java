/*
 * Shows a read-only, single-selection table of the applications that the process definition server
 * returns, and records the one the user confirms. Building the dialog sends an APPLICATIONLIST
 * command and adds one row per application: its id, name, type, parameter variable names joined by
 * commas, and function. OK checks the selected row's type against applicationType, which the
 * caller sets beforehand, then copies the row's id, name and parameter names into fields that the
 * getters expose after the dialog closes. Cancel, or OK with no row selected, leaves those fields
 * as they were, which is empty by default.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.monitor.resourcemanage.Application;
import com.garridex.calnero.process.processdefinitionserver.PDSApplicationInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSApplicationListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class ApplicationListDialog
    extends JDialog {
  private static final long serialVersionUID = 6024996592720826508L;
JPanel panel1 = new JPanel();
GridBagLayout gridBagLayout1 = new GridBagLayout();
JLabel jLabel1 = new JLabel();
JPanel jPanel1 = new JPanel();
JButton jButton_Ok = new JButton();
JButton jButton_Cancel = new JButton();
JScrollPane jScrollPane1 = new JScrollPane();
FlowLayout flowLayout1 = new FlowLayout();
String[] columnHeader = {
    I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.7") + "ID",
    I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.96"),
    I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.97"),
    I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.98"),
    I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.99")};

/**
 * Every cell is read-only; the table serves only to pick a row.
 */
DefaultTableModel applicationListModel = new DefaultTableModel(columnHeader, 0) {
  private static final long serialVersionUID = -986940268202136478L;

public boolean isCellEditable(int row, int column)
  {
    return false;
  }
};

/**
 * Filled only by an accepted OK, so ApplicationExtendDialog tests applicationId for emptiness to
 * tell a choice from a cancel.
 */
String applicationId = "";
String applicationName = "";
String applicationParameter = "";
/**
 * Empty by default, and then timer applications are refused; a value longer than two characters,
 * such as "timer", makes OK accept only timer applications.
 */
String applicationType = "";
ServletConnection conn;

JTable jTable_Application = new JTable();

public ApplicationListDialog(Frame frame, String title, boolean modal)
{
  super(frame, title, modal);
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

public ApplicationListDialog()
{
  this(null, "", false);
}

  void jbInit() throws Exception
  {
	 	  // The fetch below uses this connection in a fixed order: postData, then executeCommand,
	 	  // then getHttpResponse.
	 	  conn = new ServletConnection();
	      panel1.setLayout(gridBagLayout1);
	  	  jLabel1.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.13"));
		      jButton_Ok.setPreferredSize(new Dimension(73, 29));
		      jButton_Ok.setMinimumSize(new Dimension(73, 29));
		      jButton_Ok.setMaximumSize(new Dimension(73, 29));
		      jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.41"));
		      jButton_Ok.addActionListener(new java.awt.event.ActionListener()
		      {
		        public void actionPerformed(ActionEvent e)
		        {
		        	jButtonOkActionPerformed(e);
		        }
		      });
		      jButton_Cancel.setPreferredSize(new Dimension(73, 29));
		      jButton_Cancel.setMinimumSize(new Dimension(73, 29));
		      jButton_Cancel.setMaximumSize(new Dimension(73, 29));
		      jButton_Cancel.setMargin(new Insets(0, 0, 0, 0));
		      jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.42"));
		      jButton_Cancel.addActionListener(new java.awt.event.ActionListener()
		      {
		        public void actionPerformed(ActionEvent e)
		        {
		        	jButtonCancelActionPerformed(e);
		        }
		      });
		      jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		      jPanel1.setLayout(flowLayout1);

		      jTable_Application.setModel(applicationListModel);

		      this.getContentPane().add(panel1);
		      panel1.add(jLabel1,     new GridBagConstraints(0, 0,
		          1, 1, 0.0, 0.0,
		          GridBagConstraints.WEST,
		          GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		      panel1.add(jPanel1, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.0,
		          GridBagConstraints.CENTER,
		          GridBagConstraints.HORIZONTAL,
		          new Insets(5, 0, 0, 5), 0, 0));
		      jPanel1.add(jButton_Ok, null);
		      jPanel1.add(jButton_Cancel, null);
		      panel1.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5,
		          GridBagConstraints.CENTER,
		          GridBagConstraints.BOTH,
		          new Insets(5, 5, 0, 5), 0, 0));
		      jScrollPane1.getViewport().add(jTable_Application, null);
		  	// Any failure while fetching or reading the list is only printed, and the table keeps
		  	// whatever rows were added before it.
		  	try
		  	{
		  	HashMap command = new HashMap();
		  	command.put("COMMAND", "APPLICATIONLIST");
		      conn.postData(command);

		      conn.executeCommand();
		      PDSReturnObject result=
		          (PDSReturnObject)conn.getHttpResponse().getTheObject();
		      // On success the result is itself the list and is walked with hasMoreObjects and
		      // nextObject; on failure it is an error message whose first entry is printed.
		      if (result.isSuccess())
		      {
		    	String appParams="";
		  	  PDSApplicationListInfo applicationListInfo=
		          (PDSApplicationListInfo)result;
		  	  while (applicationListInfo.hasMoreObjects())
		      {
		    	  PDSApplicationInfo applicationInfo=
		              (PDSApplicationInfo)applicationListInfo.nextObject();
		          Application[] app=applicationInfo.getAppParams();
		          // Puts a comma between each pair of names and none at the end, so x, y and z
		          // give "x,y,z", and an application without parameters gives an empty string.
		          for (int i=0;i<app.length;i++)
		          {
		              	appParams+=app[i].getappVarName();
		              if (i!= app.length-1)

		            	   appParams+=",";
		          }
		          Object[] application = new Object[5];
		          application[0]=String.valueOf(applicationInfo.getApplicationID());
		          application[1]=applicationInfo.getApplicationName();
		          application[2]=applicationInfo.getAppType();
		          application[3]=appParams;
		          application[4]=applicationInfo.getApplicationFunc();
		          applicationListModel.addRow(application);
		          // Reset so the next application's names are not appended to this one's.
		          appParams ="";
		      }
		      }
		      else
		      {
		    	  PDSErrorMessage error=(PDSErrorMessage)
		          ((PDSErrorMessage)result).nextObject();
		          System.out.println(error.getErrorMessage());
		      }
		  	}
		      catch (Exception e)
		      {
		          System.out.println(e.getMessage());
		      }
		  		  // Single selection makes getSelectedRow in OK return the one row the user
		  		  // picked.
		  		  jTable_Application.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	  }


void jButtonOkActionPerformed(ActionEvent e)
{
  // getSelectedRow is -1 when nothing is selected; the dialog then closes with the fields
  // unchanged.
  int selectedRow = jTable_Application.getSelectedRow();
  if (selectedRow >= 0)
  {
    // Column 2 holds the type, compared after trimming and ignoring case, so " Timer " matches.
    // With a short applicationType, such as the default empty one, a timer row is refused; with a
    // longer one, such as "timer", any non-timer row is refused. Either way a message is shown and
    // the dialog stays open for another choice.
    if (this.applicationType.length() <2 &&
        applicationListModel.getValueAt(selectedRow, 2).toString().trim().
        equalsIgnoreCase("timer"))
    {
		JOptionPane.showMessageDialog(null,I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.100")+
	"timer"+I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.101") ,I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.92"),1);
return;
    }
    else
    if (this.applicationType.length() >2 &&
        !applicationListModel.getValueAt(selectedRow, 2).toString().trim().
        equalsIgnoreCase("timer"))
    {
JOptionPane.showMessageDialog(null,I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.81")+
"timer"+I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.101") ,I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.92"),1);
return;
	    }
 // Columns 0, 1 and 3 give the id, name and comma-joined parameter names that
 // ApplicationExtendDialog reads back after show returns.
 setApplicationId(applicationListModel.getValueAt(
      selectedRow, 0).toString());
  setApplicationName(applicationListModel.getValueAt(selectedRow, 1).toString());
  setApplicationParameter(applicationListModel.getValueAt(
      selectedRow, 3).toString());
  }
  this.dispose();
}

void jButtonCancelActionPerformed(ActionEvent e)
{
  // The fields keep their values, so applicationId stays empty for a caller that checks it.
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

/**
 * Must be called before the user presses OK for the timer check there to use it.
 */
void setApplicationtype(String type)
{
  this.applicationType = type;
}

}
