/*
 * Handles the add, delete and clear buttons for a table of goal input arguments, and records the
 * argument type chosen in a selectable list. Button commands are told apart by comparing the
 * action command with localized labels. Adding validates the typed name and the static argsType
 * through checkNameAndType, then appends a name/type/description row to the data vector held by
 * goalArgs and revalidates its table. Because argsType is only set by itemStateChanged, a type
 * must be picked before adding, or the validation ends in its null branch.
 */
package com.fenrador.bpm.edit.eventhandler;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.fenrador.bpm.InformationSearch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import powerx.util.Util;

/**
 * 目标输入参数按钮事件处理器<br>
 */
public class GoalInputButtonEventHandler implements ActionListener, ItemListener {
    /**
     * Every table, text field and data vector this handler touches is read through this instance,
     * so the add, delete and clear paths all act on its state.
     */
    GoalInputOutputEventHandler goalArgs = new GoalInputOutputEventHandler();
    /**
     * Static, so it is shared by all handler instances; it stays null until an item event arrives,
     * which checkNameAndType catches as a NullPointerException.
     */
    static String argsType;// 输入参数类型
    ModelGlobalDataDAO modelGlobalDataDAO = new ModelGlobalDataDAO(Util.rmiAddress);
    public static String inputDataIDs;

    public void actionPerformed(ActionEvent e) {
        final String _add = I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.38");//$NON-NLS-1$//$NON-NLS-2$
        final String _delete = I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.39");//$NON-NLS-1$//$NON-NLS-2$
        final String _clear = I18NTools.getString(
                "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.28");//$NON-NLS-1$//$NON-NLS-2$
        String cmd = e.getActionCommand();
        // Both sides are trimmed, so a label with surrounding spaces still matches its command.
        if (cmd.trim().equals(_add.trim())) {
            String name = goalArgs.argNameText.getText().trim();
            String desc = goalArgs.descriptionTextArea.getText();
            // On failure checkNameAndType has already shown its own dialog, so only the success
            // path shows a message here.
            boolean tag = checkNameAndType(name, argsType);
            if (tag) {
                Vector newRow = new Vector();
                newRow.add(name);
                newRow.add(argsType);
                newRow.add(desc);

                goalArgs.data.add(newRow);
                goalArgs.table.revalidate();
                System.out.println("[add new row]" + name + argsType + desc);
                showConfirmDialog("Add");
            }
            // The name field is cleared whether or not the row was added, while the description
            // text is kept.
            goalArgs.argNameText.setText("");
        } else if (cmd.trim().equals(_delete.trim())) {
            if (goalArgs.data.size() == 0) {
                showConfirmDialog("No input argument!");
            } else {
                // getSelectedRow returns -1 when no row is selected, which leads to the else
                // branch below.
                int rowCount = goalArgs.table.getSelectedRow();
                if (rowCount != -1) {
                    String selectedValue = (String) goalArgs.table.getValueAt(rowCount, 0);
                    String desc = (String) goalArgs.table.getValueAt(rowCount, 1);

                    System.out.println("[table select row]" + rowCount);

                    int size = goalArgs.data.size();

                    // The row is located by its name in column 0 rather than by index; the add
                    // path rejects duplicate names, so at most one match is expected, and the
                    // break stops the loop before the shrunken vector is read past its end.
                    for (int i = 0; i < size; i++) {
                        Vector rowData = new Vector();
                        rowData = (Vector) goalArgs.data.get(i);// 得到某一行的值
                        if (rowData.get(0).equals(selectedValue)) {
                            String type = (String) rowData.get(1);
                            System.out.println("[data delete(name,type)]" + selectedValue + type + desc);
                            goalArgs.data.removeElement(rowData);
                            break;
                        }
                    }
                    goalArgs.table.revalidate();
                    showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.48"));
                } else {
                    this.showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.104"));
                }
            }
        } else if (cmd.trim().equals(_clear.trim())) {
            goalArgs.argNameText.setText("");
            goalArgs.descriptionTextArea.setText("");
            // Only the input rows are emptied; goalArgs.outputTableData is left as it was.
            goalArgs.data.clear();
            goalArgs.table.revalidate();
            showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.2"));
        }
    }

    /**
     * show confirm dialog
     * 
     * @param message
     */
    private void showConfirmDialog(String message) {
        int optionType = JOptionPane.DEFAULT_OPTION;
        int messageType = JOptionPane.INFORMATION_MESSAGE;
        String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                "I18N.powerprocess.44");//$NON-NLS-1$//$NON-NLS-2$
        // DEFAULT_OPTION with an information message gives a single-button notice anchored on
        // InformationSearch.patternPanel.
        int result = JOptionPane.showConfirmDialog(InformationSearch.patternPanel, message, title, optionType,
                messageType);
        // Every possible result falls through to the same break, so the dialog's outcome never
        // changes what happens next.
        switch (result) {
        case JOptionPane.NO_OPTION:
        case JOptionPane.YES_OPTION:
        case JOptionPane.CANCEL_OPTION:
        case JOptionPane.CLOSED_OPTION:
            break;
        }
    }

    public void itemStateChanged(ItemEvent e) {
        Object item = e.getItem();
        // The item's toString text becomes the type stored in each new row; a combo box fires for
        // both the deselected and the selected item, so argsType ends up holding the item from
        // whichever event came last.
        argsType = item.toString();
        System.out.println("[ItemListener]" + argsType);
    }

    /**
     * 检测输入参数名称和类型
     * 
     * @param name
     *            参数名称
     * @param type
     *            参数类型
     */
    private boolean checkNameAndType(String name, String type) {
        boolean state = true;
        try {
            // A null type (nothing selected yet) throws here and lands in the NullPointerException
            // handler below.
            if (name.trim().equals("") || type.trim().equals("")) {
                this.showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.96"));// 变量名称和类型不能为空
                state = false;
                return state;
            } else {// 检测输入变量名和Java关键字重名不能为其关键字
                // The name must start with an ASCII letter, underscore or dollar sign and continue
                // with those or digits; for example "a1" and "$x" pass, "1a" fails, and non-ASCII
                // letters always fail.
                boolean tag = name.trim().matches("^(_|[a-zA-Z]|[$])(_|[a-zA-Z]|[0-9]|[$])*$");
                if (!tag) {
                    this.showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.97"));// 变量名称错误
                    state = false;
                    return state;
                }
                String keyword1 = "abstract double char for int private strictfp throws assert  boolean class else goto interface protected super";
                String keyword2 = " enum transient break const extends if long public switch true false try byte continue final";
                String keyword3 = " implements native return synchronized void case default finally";
                String keyword4 = " import new short this volatile catch do float instanceof package static throw while";
                String keyword = keyword1 + keyword2 + keyword3 + keyword4;
                // The double space after "assert" yields one empty element, which cannot match
                // because an empty name was already rejected above.
                String[] words = keyword.split(" ");
                for (int i = 0; i < words.length; i++) {
                    if (name.trim().equals(words[i])) {
                        this.showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.98"));// 变量名称不能使用Java关键字
                        state = false;
                        // This break only leaves the keyword loop; the duplicate and output checks
                        // still run, so more than one dialog can appear for one add.
                        break;
                    }
                }
                int size = goalArgs.data.size();
                for (int i = 0; i < size; i++) {
                    Vector rowData = new Vector();
                    rowData = (Vector) goalArgs.data.get(i);// 得到某一行的值
                    // The caller passes the trimmed name, which is the form stored, so the name is
                    // compared as given.
                    if (rowData.get(0).equals(name)) {
                        this.showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.99"));// 输入参数名和本目标的其他输入参数名重名
                        state = false;
                        break;
                    }
                }
                /**
                 * 检测输入参数名和/输出参数名，若重名，其输入参数的类型必须和输出变量类型一致
                 */
                int outputSize = goalArgs.outputTableData.size();
                for (int i = 0; i < outputSize; i++) {
                    Vector rowData = new Vector();
                    rowData = (Vector) goalArgs.outputTableData.get(i);
                    // An input may share a name with an output only if their types are equal; for
                    // example an output "x" of type int and a new input "x" of type String is
                    // rejected, and the dialog appends the output's type.
                    if (rowData.get(0).equals(name)) {
                        // 已有同名输出参数时，类型必须相同
                        if (!rowData.get(1).equals(type)) {
                            this.showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.100")
                                    + I18NTools.getString("com.fenrador.bpm", "I18N.101")
                                    + rowData.get(1));
                            state = false;
                            break;
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            this.showConfirmDialog(I18NTools.getString("com.fenrador.bpm", "I18N.102"));// 用户没有选择类型
            state = false;
        }
        return state;
    }
}
