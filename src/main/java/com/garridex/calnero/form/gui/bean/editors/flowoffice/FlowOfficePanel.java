/*
 * Provides the inline editor component for a key=value property: a text field showing the current
 * value and a "..." button. The button opens FlowOfficeEditor as a modal dialog centred on screen.
 * When the dialog closes, the panel ends the table cell edit through the property editor's
 * listener.
 */
package com.garridex.calnero.form.gui.bean.editors.flowoffice;

import com.garridex.calnero.form.FormDesigner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FlowOfficePanel
    extends JPanel
{
  JTextField jTextField = new JTextField();
  JButton jButton = new JButton();
  FlowOfficePropertyEditor editor;

  public FlowOfficePanel ()
  {
  }

  /**
   * Only this constructor builds the components. The no-argument constructor leaves the panel
   * empty with no editor attached.
   */
  public FlowOfficePanel (FlowOfficePropertyEditor editor)
  {
    this.editor = editor;
    try
    {
      jbInit ();
    }
    catch (Exception e)
    {
      e.printStackTrace ();
    }

  }

  private void jbInit () throws Exception
  {
    this.setLayout (new BorderLayout ());
    // Requires a non-null editor whose value is a String or null.
    jTextField.setText ((String) editor.getValue ());
    jButton.setText ("..."); //$NON-NLS-1$
    jButton.setEnabled(true);
    this.add (jTextField, BorderLayout.CENTER);
    this.add (jButton, BorderLayout.EAST);
    jButton.addActionListener (new ActionListener ()
    {
      public void actionPerformed (ActionEvent e)
      {
        jButton_actionPerformed(e);
      }
    });
  }

  void jButton_actionPerformed (ActionEvent e)
  {

    // The empty title is replaced by the dialog constructor's own localized setTitle call.
    FlowOfficeEditor d = new FlowOfficeEditor (FormDesigner.getMainFrame (), "", true,(String) editor.getValue ());
    // Must be set before show so OK can write back to this panel's text field and editor.
    d.setPanel(this);
    /*获取屏幕的边界*/
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    /*修改窗口位置使其居中*/
    d.setLocation( (screenSize.width - d.getSize().width) / 2,(screenSize.height - d.getSize().height) / 2);
    d.setModal(true);
    // show blocks on a modal dialog until OK or Cancel disposes it, so the next line runs only
    // after editing ends.
    d.show();
    editor.getListener ().stopCellEditing ();
  }
}
