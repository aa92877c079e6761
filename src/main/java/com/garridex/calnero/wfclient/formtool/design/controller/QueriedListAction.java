/*
 * Creates queried-list form elements and their design-time previews from a QueriedListPanel stored
 * in the inherited elementPanel field. constructElement copies every panel value into a
 * QueriedListElement, including both the auto-query parts and the manual SQL. constructView builds
 * a one-item placeholder widget. When the height is 1 it is a combo box; otherwise it is a list
 * whose visible row count equals the height. The item text is "table . field" in auto mode and the
 * SQL text in manual mode.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.QueriedListElement;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;

public class QueriedListAction
    extends ElementAction
{
    public QueriedListAction()
    {
        super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.153"));//$NON-NLS-1$ $NON-NLS-2$
        // A new panel is built here, and its constructor asks the servlet for table names.
        elementPanel = new QueriedListPanel();

    }

    /**
     * Creates the action with an existing panel, used when editing an element.
     * @param qlp QueriedListPanel
     */
    public QueriedListAction(QueriedListPanel qlp)
    {
        super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.153"));

        // The panel keeps whatever values it already holds, so the element and view reflect them.
        this.elementPanel = qlp;
    }

    protected FormElement constructElement()
    {
        // The table, field, condition and SQL are all passed whichever mode is selected; the auto
        // flag records which of them apply.
        return new QueriedListElement(((QueriedListPanel)elementPanel).
                                      getVarName(),
                                      ((QueriedListPanel)elementPanel).
                                      getLengthString(),
                                      ((QueriedListPanel)elementPanel).
                                      isMultiSelect(),
                                      ((QueriedListPanel)elementPanel).getSQL(),
                                      ((QueriedListPanel)elementPanel).isAutoSQL(),
                                      ((QueriedListPanel)elementPanel).
                                      getTableName(),
                                      ((QueriedListPanel)elementPanel).
                                      getFieldName(),
                                      ((QueriedListPanel)elementPanel).
                                      getCondition());
    }

    protected JComponent constructView()
    {
        // A height of 1 gives a drop-down. For example, a height of 4 gives a list showing four
        // rows.
        if(((QueriedListPanel)elementPanel).getLengthInt() == 1)
        {
            if(((QueriedListPanel)elementPanel).isAutoSQL())
            {
                // The preview holds a single descriptive item, not the query results.
                JComboBox jcbox = new JComboBox(new String[]
                    {
                    ((QueriedListPanel)elementPanel).getTableName() + " . " +
                    ((QueriedListPanel)elementPanel).getFieldName()
                });
                // Capping the maximum size at the preferred size stops the layout from stretching
                // the preview.
                jcbox.setMaximumSize(jcbox.getPreferredSize());
                return jcbox;
            }
            else
            {
                JComboBox jcbox = new JComboBox(new String[]
                                                { ((QueriedListPanel)elementPanel).getSQL()});
                jcbox.setMaximumSize(jcbox.getPreferredSize());
                return jcbox;
            }
        }
        else
        {
            if(((QueriedListPanel)elementPanel).isAutoSQL())
            {
                JList jl = new JList(new String[]
                                     {
                                     ((QueriedListPanel)elementPanel).
                                     getTableName() + " . " +
                                     ((QueriedListPanel)elementPanel).
                                     getFieldName()
                });
                jl.setMaximumSize(jl.getPreferredSize());
                // The height comes from the fixed "1" to "10" choices, so parsing succeeds.
                jl.setVisibleRowCount(Integer.parseInt((
                    (QueriedListPanel)elementPanel).getLengthString()));
                return jl;
            }
            else
            {
                JList jl = new JList(new String[]
                                     { ( (QueriedListPanel)elementPanel).getSQL()});
                jl.setMaximumSize(jl.getPreferredSize());
                jl.setVisibleRowCount(Integer.parseInt((
                    (QueriedListPanel)elementPanel).getLengthString()));
                return jl;
            }
        }
    }
}
