/*
 * Shows a form for one role as a modal frame on a root pane's glass pane. The glass pane covers
 * the window, takes all mouse events through an empty adapter, and centres the frame.
 * setVisible(true) blocks: on the event thread it dispatches events itself until the frame is
 * hidden, and on other threads it waits for stopModal's notifyAll. OK copies the form values,
 * refuses a blank second field, and clears the cancel flag. Cancel leaves the flag set. Both hide
 * the frame and the glass pane, after which callers read getCancel and getData.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodelingx.RoleRmiOperation;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MenuComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

public class RoleViewFrame extends JInternalFrame {
  final JPanel glass = new JPanel();
  String[] data;
  RoleDataPane dp;
  /**
   * Starts true, so the caller sees a cancel unless OK completes.
   */
  boolean cancel = true;
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public RoleViewFrame(JRootPane rootPane, Component desktop, String[] data) {
    this.data = data;
    glass.setOpaque(false);
    // An empty adapter still consumes mouse clicks and motion on the glass pane, so components
    // underneath get none while the frame is up.
    MouseInputAdapter adapter = new MouseInputAdapter() {};
    glass.addMouseListener(adapter);
    glass.addMouseMotionListener(adapter);
    desktop.validate();
    try {
      setSelected(true);
    }
    catch (PropertyVetoException ignored) {
    }
    glass.setLayout(gridBagLayout1);
    // A single cell with zero weights and no fill keeps the frame at its preferred size, centred
    // on the glass pane.
    glass.add(this, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 0, 0));
    rootPane.setGlassPane(glass);
    glass.setVisible(true);
    try {
      // Exceptions are ignored, so the frame can show without its form.
      jbInit();
    }
    catch (Exception ex) {
    }
  }

  public void setVisible(boolean value) {
    super.setVisible(value);
    if (value) {
      startModal();
    }
    else {
      stopModal();
    }
  }

  private synchronized void startModal() {
    try {
      if (SwingUtilities.isEventDispatchThread()) {
        // pump events ourselves while visible so the frame blocks like a modal dialog
        EventQueue theQueue = getToolkit().getSystemEventQueue();
        // The loop ends when OK or Cancel, which run inside this loop's dispatch, call
        // setVisible(false).
        while (isVisible()) {
          AWTEvent event = theQueue.getNextEvent();
          Object source = event.getSource();
          if (event instanceof ActiveEvent) {
            ( (ActiveEvent) event).dispatch();
          }
          else if (source instanceof Component) {
            ( (Component) source).dispatchEvent(event);
          }
          else if (source instanceof MenuComponent) {
            ( (MenuComponent) source).dispatchEvent(event);
          }
          else {
            System.err.println("Unable to dispatch: " + event);
          }
        }
      }
      else {
        // Off the event thread, the caller waits on this frame's monitor; stopModal's notifyAll
        // wakes it to check isVisible again.
        while (isVisible()) {
          wait();
        }
      }
    }
    catch (InterruptedException ignored) {
    }
  }

  private synchronized void stopModal() {
    notifyAll();
  }

  private void jbInit() throws Exception {
    // The form is built from the caller's array, with the role field names and input components
    // taken from RoleRmiOperation.
    dp = new RoleDataPane(data, RoleRmiOperation.orleName,
                              RoleRmiOperation.displayedComponent);
    getContentPane().add(new JScrollPane(dp));
  }

  /**
   * Returns what the OK action read from the form; if OK never ran, as after Cancel, this is the
   * array passed to the constructor.
   */
  public String[] getData() {
    return data;
  }

  public boolean getCancel() {
    return cancel;
  }

  public class RoleDataPane extends DataPaneWithPanel {
    public RoleDataPane(String[] data, String[] name, JComponent[] comp) {
      super(data, name, comp);
    }

    public JPanel getPanel() {
      JPanel buttonPanel = new JPanel();
      JButton okButton = new JButton();
      JButton cancelButton = new JButton();

      okButton.setText(I18NTools.getString(
          "com.garridex.calnero.monitor.organizationmodelingx.gui",
          "I18N.10"));
      cancelButton.setText(I18NTools.getString(
          "com.garridex.calnero.monitor.organizationmodelingx.gui",
          "I18N.11"));
      buttonPanel.add(okButton, null);
      buttonPanel.add(cancelButton, null);
      okButton.addActionListener(new OkAction());
      cancelButton.addActionListener(new CancelAction());
      JPanel pane = new JPanel();
      pane.setLayout(new BorderLayout());
      pane.add(buttonPanel, BorderLayout.CENTER);
      return pane;
    }

    class OkAction
        implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        RoleViewFrame.this.data = RoleDataPane.this.getData();
        // Field 1 must not be blank; for example, "  " trims to length 0, so a message appears and
        // the frame stays open with cancel unchanged, even though data already holds the form
        // values.
        if (RoleViewFrame.this.data[1].toString().trim().length() == 0) {
          JOptionPane.showInternalMessageDialog(RoleViewFrame.this,
              I18NTools.getString(
              "com.garridex.calnero.monitor.organizationmodelingx.gui",
              "I18N.32"),
              "",
              JOptionPane.INFORMATION_MESSAGE);
          return;
        }
        RoleViewFrame.this.cancel = false;
        RoleViewFrame.this.stopModal();
        RoleViewFrame.this.setVisible(false);
        // Hidden on its own, because setVisible(false) hides only the frame and the glass pane
        // would otherwise keep blocking mouse input to the window.
        RoleViewFrame.this.glass.setVisible(false);
      }
    }

    class CancelAction
        implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        RoleViewFrame.this.cancel = true;
        RoleViewFrame.this.stopModal();
        RoleViewFrame.this.setVisible(false);
        RoleViewFrame.this.glass.setVisible(false);
      }
    }

  }
}
