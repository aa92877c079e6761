/*
 * Main installer window. The content pane holds jPanel1 in the centre. setContentText swaps in a
 * scrollable text area plus a south button bar for the statements an action prepared, and
 * setContentImage removes the bar and shows the label. Menu actions fill the text through
 * setSQLContent. The execute button runs TransferResource.currentAction and then returns to the
 * label view. Closing the window exits the JVM.
 */
package com.garridex.calnero.install;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * installer主窗口
 */
public class FunctionFrame extends JFrame {
    BorderLayout borderLayout1;
    JPanel jPanel1;
    JPanel jPanel2;
    JLabel jLabel1;
    BorderLayout borderLayout2;
    FlowLayout flowLayout1;
    JScrollPane jScrollPane1;
    /**
     * Preview area; edits made here are not read back, since execution uses TransferResource.sqls.
     */
    JTextArea jTextPane1;
    /**
     * Lives in jPanel2, which is in the content pane only between setContentText and
     * setContentImage.
     */
    JButton executeButton;
    JMenuBar functionMenuBar;
    //Construct the frame
    public FunctionFrame(String title) {
        borderLayout1 = new BorderLayout();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        borderLayout2 = new BorderLayout();
        flowLayout1 = new FlowLayout();
        jScrollPane1 = new JScrollPane();
        jTextPane1 = new JTextArea();
        executeButton = new JButton();
        functionMenuBar = new JMenuBar();
        // An exception in any step is printed, and the steps after it are skipped.
        try {
            jbInit();
            this.setTitle(title);
        // The look and feel is set after the components exist, so each component tree must be
        // refreshed. jPanel2 and jScrollPane1 are refreshed separately because they are not yet in
        // the frame's tree and would otherwise keep the old look.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        SwingUtilities.updateComponentTreeUI(this);
        SwingUtilities.updateComponentTreeUI(jPanel2);
        SwingUtilities.updateComponentTreeUI(jScrollPane1);
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // Closing the window ends the whole process, not just this frame.
                    System.exit(0);
                }
            });
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception  {
        this.getContentPane().setLayout(borderLayout1);
        this.getContentPane().setBounds(10, 10, 500, 500);
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(flowLayout1);
        executeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                executeButton_actionPerformed(e);
            }
        });
        // jPanel2 receives the button now but joins the frame only through setContentText.
        jPanel2.add(executeButton, null);
        executeButton.setMargin(new Insets(0, 20, 0, 20));
        executeButton.setText(I18NTools.getString("com.garridex.calnero.install","I18N.4"));
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        // The scroll pane is likewise attached to jPanel1 only by setContentText.
        jScrollPane1.getViewport().add(jTextPane1, null);
        setJMenuBar(functionMenuBar);
    }
    /**
     * Uses the current size, so it must be called after setSize. For example, a 600x500 frame on a
     * 1920x1080 screen is placed at (660, 290).
     */
    public void setCenter(){
        Dimension screenD = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension d = getSize();
        setBounds((int)(screenD.getWidth()-d.width)/2,(int)(screenD.getHeight()-d.height)/2,d.width,d.height);
    }
    public void setContentImage(){
        // jPanel1 is emptied before the new view is added, so only one view shows; invalidate and
        // validate then lay out the swapped content.
        this.getContentPane().remove(jPanel2);
        jPanel1.removeAll();
        jPanel1.add(jLabel1, BorderLayout.CENTER);
        invalidate();
        validate();
    }
    public void setContentText(){
        // Container.add first removes jPanel2 from any old parent, so calling this twice does not
        // duplicate the bar.
        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jPanel1.removeAll();
        jPanel1.add(jScrollPane1,BorderLayout.CENTER);
        invalidate();
        validate();
    }
    /**
     * Items are grouped by menu text. The first JMenu whose text equals menuName receives the
     * item; otherwise a new menu is appended to the end of the bar.
     */
    public void addMenuItem(String menuName,AbstractAction actionName){
        for (int i = 0 ; i < functionMenuBar.getComponentCount() ; i++){
            if(functionMenuBar.getComponent(i) instanceof JMenu && ((JMenu)functionMenuBar.getComponent(i)).getText().equals(menuName)){
                JMenu menu = (JMenu)functionMenuBar.getComponent(i);
                menu.add(actionName);
                return;
            }
        }
        JMenu menu = new JMenu(menuName);
        menu.add(actionName);
        functionMenuBar.add(menu);
    }
    public void setSQLContent(String str){
        jTextPane1.setText(str);
    }
    void executeButton_actionPerformed(ActionEvent e) {
        // With no current action, the button only switches back to the label view.
        if (TransferResource.currentAction != null){
            TransferResource.currentAction.executeAction();
        }
        setContentImage();
    }
}
