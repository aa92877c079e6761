/*
 * Lays out a form with no behaviour of its own: two rows of labelled text fields, two tables each
 * with a row of buttons, and a text area, all on one grid panel inside a scroll pane. Every
 * component is a package-visible field created at declaration, and jbInit only sets texts, sizes
 * and grid positions. Nothing here attaches listeners, table models or data, so callers must fill
 * the tables and read the fields themselves. Label and button texts come from the I18NTools string
 * table.
 */
package com.garridex.calnero.form.data;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

public class GlobalDataTypePanel extends JPanel {
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JTextField jTextField1 = new JTextField();
    JLabel jLabel2 = new JLabel();
    JTextField jTextField2 = new JTextField();
    JLabel jLabel4 = new JLabel();
    JTextField jTextField3 = new JTextField();
    JLabel jLabel5 = new JLabel();
    JTextField jTextField4 = new JTextField();
    JScrollPane jScrollPane2 = new JScrollPane();
    JPanel jPanel2 = new JPanel();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JLabel jLabel6 = new JLabel();
    JPanel jPanel3 = new JPanel();
    JButton jButton3 = new JButton();
    JButton jButton4 = new JButton();
    JButton jButton5 = new JButton();
    JScrollPane jScrollPane3 = new JScrollPane();
    JTable jTable1 = new JTable();
    JTable jTable2 = new JTable();
    JScrollPane jScrollPane4 = new JScrollPane();
    JTextArea jTextArea1 = new JTextArea();
    JPanel jPanel4 = new JPanel();
    /**
     * Created in jbInit rather than at declaration because its title comes from I18NTools; it
     * stays null until jbInit has run.
     */
    TitledBorder titledBorder1;
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Any exception from jbInit is printed and swallowed, so a failing string lookup leaves the
     * panel partly built instead of failing construction.
     */
    public GlobalDataTypePanel() {
      try {
        jbInit();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    private void jbInit() throws Exception {
      titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),I18NTools.getString("com.garridex.calnero.form.data", "I18N.21"));
      this.setLayout(borderLayout1);
        // The outer scroll pane fills the panel's centre; its 400-by-450 size matches the dialog
        // size used by main.
        jScrollPane1.setMinimumSize(new Dimension(400, 450));
        jScrollPane1.setPreferredSize(new Dimension(400, 450));
        jPanel1.setLayout(gridBagLayout1);
        jLabel1.setText(I18NTools.getString("com.garridex.calnero.form.data", "I18N.22"));
        jLabel2.setText(I18NTools.getString("com.garridex.calnero.form.data", "I18N.23")+"ID");
        jLabel4.setText(I18NTools.getString("com.garridex.calnero.form.data", "I18N.24"));
        jLabel5.setText(I18NTools.getString("com.garridex.calnero.form.data", "I18N.25"));
        jButton1.setText(I18NTools.getString("com.garridex.calnero.form.data", "I18N.12"));
        jButton2.setText(I18NTools.getString("com.garridex.calnero.form.data", "I18N.13"));
        jLabel6.setText(I18NTools.getString("com.garridex.calnero.form.data", "I18N.26"));
        jButton3.setText(I18NTools.getString("com.garridex.calnero.form.data", "I18N.27"));
        // jButton4 and jButton5 reuse the keys of jButton1 and jButton2, so both button rows show
        // the same pair of captions.
        jButton4.setText(I18NTools.getString("com.garridex.calnero.form.data", "I18N.12"));
        jButton5.setText(I18NTools.getString("com.garridex.calnero.form.data", "I18N.13"));
        // Scroll panes 2 and 3 always show a vertical bar, so the table width does not jump when
        // rows outgrow the pane and a bar would otherwise appear.
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setPreferredSize(new Dimension(400, 100));
        jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane3.setPreferredSize(new Dimension(400, 100));
        // The fixed preferred height of 600 is taller than the 450-high outer pane, so the form
        // scrolls vertically there instead of squeezing its rows.
        jPanel1.setPreferredSize(new Dimension(300, 600));
        // A preferred height of 1 on jScrollPane4 keeps the text area from growing the grid.
        // jScrollPane4 and its 0.5 weight decide how tall it shows.
        jScrollPane4.setPreferredSize(new Dimension(60, 1));
        jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jPanel4.setBorder(titledBorder1);
        this.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jPanel1, null);
        // Row 0 holds the first label-and-field pair and row 2 the second pair; rows 3 to 8 stack
        // table, buttons, label, text area, buttons and table; row 1 holds only the bordered
        // jPanel4. Columns 1 and 3 get weightx 1.0, so the text fields share any extra width while
        // the labels keep their natural size.
        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 5), 0, 0));
        jPanel1.add(jTextField1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5), 0, 0));
        jPanel1.add(jLabel2, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 5, 5), 0, 0));
        jPanel1.add(jTextField2, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 10), 0, 0));
        // Row 2 uses a 30-pixel top inset and 15-pixel side insets so its fields sit inside the
        // titled frame drawn by jPanel4, below the title.
        jPanel1.add(jLabel4, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30, 15, 5, 5), 0, 0));
        jPanel1.add(jTextField3, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(30, 5, 5, 5), 0, 0));
        jPanel1.add(jLabel5, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30, 5, 5, 5), 0, 0));
        jPanel1.add(jTextField4, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(30, 5, 5, 15), 0, 0));
        // Extra height is split by weighty across rows 3, 6 and 8 as 1.0 : 0.5 : 1.0; with 100
        // spare pixels each table gets 40 and the text area 20.
        jPanel1.add(jScrollPane2, new GridBagConstraints(0, 3, 4, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 15, 5, 15), 0, 0));
        jScrollPane2.getViewport().add(jTable2, null);
        jPanel1.add(jPanel2, new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0));
        // FlowLayout places buttons in add order, so jButton2 sits left of jButton1, and in the
        // lower row jButton5, jButton4 and jButton3 run left to right.
        jPanel2.add(jButton2, null);
        jPanel2.add(jButton1, null);
        jPanel1.add(jLabel6, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 10, 5, 5), 0, 0));
        jPanel1.add(jPanel3, new GridBagConstraints(0, 7, 4, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel3.add(jButton5, null);
        jPanel3.add(jButton4, null);
        jPanel3.add(jButton3, null);
        jPanel1.add(jScrollPane3, new GridBagConstraints(0, 8, 4, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), 0, 0));
        jPanel1.add(jScrollPane4, new GridBagConstraints(0, 6, 4, 1, 0.0, 0.5
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0));
        // jPanel4 spans rows 1 to 4 across all four columns. It is added after the components in
        // those rows, so Swing paints it beneath them, and it only draws the titled frame around
        // the second field row, the first table and its buttons.
        jPanel1.add(jPanel4, new GridBagConstraints(0, 1, 4, 4, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        jScrollPane4.getViewport().add(jTextArea1, null);
        jScrollPane3.getViewport().add(jTable1, null);
    }
    /**
     * Shows the panel alone in an ownerless 400-by-450 dialog, so the layout can be viewed without
     * the rest of the application.
     */
    public static void main(String[] args) {
      JDialog dlg = new JDialog();
      dlg.getContentPane().add(new GlobalDataTypePanel());
      dlg.setSize(400,450);
      dlg.setVisible(true);
    }
}
