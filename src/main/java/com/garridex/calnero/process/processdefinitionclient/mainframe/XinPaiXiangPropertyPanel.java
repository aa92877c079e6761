/*
 * Builds a form, shown in a modal dialog, for viewing and renaming the one activity selected in
 * the current diagram. The constructor runs jbInit, which lays out the widgets and then reads the
 * selection through Globals, copying the activity's id and name into the text fields and the names
 * of its join and split transitions into two lists. The caller must then call showDialog, which
 * creates the dialog that the OK and Cancel handlers close. OK writes the name back to the diagram
 * view and the model and refreshes the process tree.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class XinPaiXiangPropertyPanel
	extends JPanel {
  GMModel modelHandle = null;
  WorkflowProcessModel curProcessModel = null;
  /**
   * curActivityModel and curActivity stay null unless exactly one component was selected when the
   * panel was built; the OK handler checks each before writing.
   */
  ActivityModel curActivityModel = null;
  PDCActivityView curActivity = null;
  /**
   * Created by showDialog; OK and Cancel dispose it, so showDialog must run before either button
   * is pressed.
   */
  JDialog dialog = null;
  /**
   * Dialog title, looked up through I18NTools once per panel.
   */
  String title = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
									"I18N.228");
  BorderLayout borderLayout1 = new BorderLayout();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JButton jButton_Ok = new JButton();
  JButton jButton_Cancel = new JButton();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField_XinPaiXiangId = new JTextField();
  GridBagLayout gridBagLayout6 = new GridBagLayout();
  JLabel jLabel2 = new JLabel();
  JTextField jTextField_XinPaiXiangName = new LengthLimitTextField(40);
  JLabel jLabel3 = new JLabel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel7 = new JPanel();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  GridBagLayout gridBagLayout15 = new GridBagLayout();
  JPanel jPanel6 = new JPanel();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout14 = new GridBagLayout();
  JPanel jPanel5 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel16 = new JPanel();
  JPanel jPanel15 = new JPanel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel5 = new JLabel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JList jList_JoinTransition = new JList();
  JScrollPane jScrollPane2 = new JScrollPane();
  JList jList_SplitTransition = new JList();

  /**
   * Any exception from jbInit, such as a selected component that is not a PDCActivityView, is
   * printed and the panel is left as far as it got.
   */
  public XinPaiXiangPropertyPanel() {
	try {
	  jbInit();
	}
	catch (Exception e) {
	  e.printStackTrace();
	}
  }

  void jbInit() throws Exception {
	this.setLayout(borderLayout1);
	jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
										   "I18N.41"));
	jButton_Ok.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		jButton_Ok_actionPerformed(e);
	  }
	});
	jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
											   "I18N.42"));
	jButton_Cancel.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		jButton_Cancel_actionPerformed(e);
	  }
	});
	jPanel1.setLayout(gridBagLayout6);
	jLabel1.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
										"I18N.508"));
	jLabel2.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
										"I18N.132") + "ID");
	jLabel3.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
										"I18N.88"));
	jPanel3.setBorder(BorderFactory.createEtchedBorder());
	jPanel3.setLayout(gridBagLayout2);
	jPanel7.setLayout(gridBagLayout3);
	jPanel6.setLayout(gridBagLayout4);
	jPanel5.setLayout(gridBagLayout1);
	jPanel16.setBorder(BorderFactory.createEtchedBorder());
	jPanel16.setLayout(gridBagLayout15);
	jPanel15.setBorder(BorderFactory.createEtchedBorder());
	jPanel15.setLayout(gridBagLayout14);
	// The label text joins three parts: a resource string, the fixed word SPLIT and another
	// resource string; jLabel5 does the same with JOIN.
	jLabel6.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
										"I18N.52") + "SPLIT" + I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
		"I18N.509"));
	jLabel5.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
										"I18N.54") + "JOIN" + I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
		"I18N.509"));
	// The ID field is display-only, so its text is either what jbInit copied from the model or
	// empty when no single activity was selected.
	jTextField_XinPaiXiangId.setEnabled(false);
	this.add(jTabbedPane1, BorderLayout.CENTER);
	this.add(jPanel2, BorderLayout.SOUTH);
	jPanel2.add(jButton_Ok, null);
	jPanel2.add(jButton_Cancel, null);
	jTabbedPane1.add(jPanel1,
					 I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
										 "I18N.86"));
	// Form column by gridy: 0 title label, 1 name field, 2 ID label, 3 ID field, 4 transitions
	// label, 5 the transitions box, which alone takes extra height.
	jPanel1.add(jLabel1,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
									   , GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 5), 0, 0));
	jPanel1.add(jLabel2,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
									   , GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 0), 0, 0));
	jPanel1.add(jTextField_XinPaiXiangName,
				new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
									   , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 5, 5), 0, 0));
	jPanel1.add(jLabel3,
				new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
									   , GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
	jPanel1.add(jPanel3,
				new GridBagConstraints(0, 5, 1, 1, 0.5, 0.5
									   , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
	jPanel3.add(jPanel5, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
												, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
												new Insets(5, 5, 5, 5), 0, 0));
	jPanel6.add(jLabel6,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
									   , GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
	jPanel6.add(jPanel16, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
		, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		new Insets(0, 0, 0, 0), 0, 0));
	jPanel16.add(jScrollPane2,
				 new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
										, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 0), 0, 0));
	jPanel1.add(jTextField_XinPaiXiangId,
				new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
									   , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
	jScrollPane2.getViewport().add(jList_SplitTransition, null);
	// jPanel5 holds two equal columns: the join list panel jPanel7 at x 0 on the left and the
	// split list panel jPanel6 at x 1 on the right.
	jPanel5.add(jPanel7,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
									   , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 5), 0, 0));
	jPanel5.add(jPanel6, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
		, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		new Insets(0, 5, 0, 0), 0, 0));
	jPanel7.add(jLabel5,
				new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
									   , GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
	jPanel7.add(jPanel15, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
		, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		new Insets(0, 0, 0, 0), 0, 0));
	jPanel15.add(jScrollPane1,
				 new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
										, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 0), 0, 0));
	jScrollPane1.getViewport().add(jList_JoinTransition, null);
	// Reads the diagram current at construction time, so a panel built before the selection
	// changes keeps showing the earlier activity.
	curProcessModel = Globals.getCurDiagram().getModel();
	AbstractComponent[] curComponents = Globals.getCurDiagram().
										getCurComponents();
        
	if (curComponents.length == 1) {    // exactly one activity is selected
	  // The single selected component must be an activity view; any other type throws
	  // ClassCastException, which the constructor catches.
	  curActivity = (PDCActivityView) curComponents[0];
	  curActivityModel = curActivity.getModel();
	  // The ID field is filled only here, so when the selection count is not 1 it stays empty and
	  // OK refuses to save.
	  jTextField_XinPaiXiangId.setText(String.valueOf(curActivityModel.
		  getId()));
	  jTextField_XinPaiXiangName.setText(curActivityModel.getName());
	  Globals.getCurDiagram().getModel();
	  ArrayList jointransitions = curActivityModel.getJoins();
	  ArrayList splittransitions = curActivityModel.getSplits();
	  Vector jointransitionsVector = null;
	  Vector splittransitionsVector = null;
	  // A list is filled only when there are transitions; with none it keeps its initial empty
	  // content.
	  if (jointransitions.size() > 0) {
		jointransitionsVector = new Vector();
		// Names keep the model's order, e.g. joins [t1, t2] list t1 then t2; each element must be
		// a TransitionModel for the cast to succeed.
		for (int i = 0; i < jointransitions.size(); i++) {
		  String transitionName = ( (TransitionModel) jointransitions.get(i)).
			  getName();
		  jointransitionsVector.addElement(transitionName);
		}
		jList_JoinTransition.setListData(jointransitionsVector);
	  }
	  if (splittransitions.size() > 0) {
		splittransitionsVector = new Vector();
		for (int i = 0; i < splittransitions.size(); i++) {
		  String transitionName = ( (TransitionModel) splittransitions.get(i)).
			  getName();
		  splittransitionsVector.addElement(transitionName);
		}
		jList_SplitTransition.setListData(splittransitionsVector);
	  }
	}
  }

  void jButton_Ok_actionPerformed(ActionEvent e) { // 确认操作
	StringBuffer message = new StringBuffer();

	// The ID is the only field checked; the name may be blank and is saved as it stands.
	if (jTextField_XinPaiXiangId.getText().trim().length() == 0) {
	  message.append(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
										 "I18N.132") + "ID"
					 + I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
										   "I18N.73")
					 + "\n");
	}

	// With any error the message is shown, nothing is written and the dialog stays open.
	if (message.length() > 0) {
	  message.append(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
										 "I18N.510"));
	  JOptionPane.showMessageDialog(Globals.getMainFrame(), message,
									I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
										"I18N.77"),
									JOptionPane.INFORMATION_MESSAGE);
	}
	else {
	  if (curActivity != null) {
		curActivity.setLabelText(jTextField_XinPaiXiangName.getText());
	  }
	  if (curActivityModel != null) {
		// parseInt turns the ID text back into a number; text that is not a plain integer throws
		// NumberFormatException out of this handler.
		curActivityModel.setId(Integer.parseInt(
			jTextField_XinPaiXiangId.getText()));
		curActivityModel.setName(jTextField_XinPaiXiangName.getText());
	  }
	  // Refreshing the tree after the model change lets it show the new name.
	  Globals.getApplet().getProcessTreeView().refresh(Globals.getCurDiagram().
		  getModel());
	  // Closing the modal dialog returns control to the caller of showDialog.
	  dialog.dispose();

	}

  }

  void jButton_Cancel_actionPerformed(ActionEvent e) { // 取消操作
	// Closes without writing anything back to the view or the model.
	dialog.dispose();
  }

  /**
   * Wraps this panel in a new modal dialog owned by the parent's frame, sizes it, centres it on
   * the screen and shows it.
   */
  public void showDialog(Component parent) {
	// Uses parent itself when it is a Frame, otherwise its nearest Frame ancestor; with none,
	// frame is null and the dialog has no owning frame.
	Frame frame = (parent instanceof Frame ? (Frame) parent :
				   (Frame) SwingUtilities.getAncestorOfClass(
					   (frameClass == null ?
						(frameClass = classForName("java.awt.Frame")) :
						frameClass), parent));

	// Modal, so show() below blocks until OK or Cancel disposes the dialog.
	dialog = new JDialog(frame, title, true);
	Container contentPane = dialog.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(this, BorderLayout.CENTER);
	dialog.setSize(500, 480);

	Dimension frameSize = Toolkit.getDefaultToolkit().
						  getScreenSize();
	// Centring example: on a 1920 by 1080 screen the 500 by 480 dialog is placed at (710, 300).
	dialog.setLocation( (frameSize.width - dialog.getSize().width) / 2,
					   (frameSize.height - dialog.getSize().height) / 2);
	dialog.show();
  }

  /**
   * Shows the panel in a plain frame without a dialog; jbInit still reads the current diagram
   * through Globals.
   */
  public static void main(String[] args) {
	JFrame jFrame = new JFrame();
	jFrame.getContentPane().setLayout(new BorderLayout());
	XinPaiXiangPropertyPanel xinPaiXiangPropertyPanel = new XinPaiXiangPropertyPanel();
	jFrame.getContentPane().add(xinPaiXiangPropertyPanel, BorderLayout.CENTER);
	jFrame.pack();
	jFrame.show(true);
  }

/**
 * Caches the Frame class, looked up on the first showDialog call and reused afterwards.
 */
private static Class frameClass;

  // Loads a class by name, turning a missing class into an error.
  static Class classForName(String cName) {
	// Wrapping the failure in NoClassDefFoundError, an unchecked Error, lets callers use this
	// method without a try block.
	try { return Class.forName(cName); }
	catch(ClassNotFoundException cnfe) {
	  throw new NoClassDefFoundError(cnfe.getMessage());
	}
  }
}
