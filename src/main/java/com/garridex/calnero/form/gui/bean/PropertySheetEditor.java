/*
 * Adapts a BeanEditor's custom component into a Swing cell editor for both JTable and JTree. The
 * constructor registers itself with the BeanEditor, takes its custom component and installs a
 * delegate, and all editing calls are forwarded to that delegate. When editing starts, the cell
 * value is pushed into the component, shown as text only for a JTextField. The committed value is
 * read back from the BeanEditor rather than from the component. The delegate's action and item
 * handlers stop editing, which notifies listeners through AbstractCellEditor.
 */
package com.garridex.calnero.form.gui.bean;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreeCellEditor;

public class PropertySheetEditor extends AbstractCellEditor
    implements TableCellEditor, TreeCellEditor
{
    protected class EditorDelegate
        implements ActionListener, ItemListener, Serializable
    {

        public Object getCellEditorValue()
        {
            return value;
        }

        public void setValue(Object obj)
        {
            value = obj;
        }

        /**
         * A mouse event starts editing only after clickCountToStart clicks, so the constructor's
         * default of 1 means a single click; any other event, or null, always allows editing.
         */
        public boolean isCellEditable(EventObject eventobject)
        {
            if(eventobject instanceof MouseEvent)
                return ((MouseEvent)eventobject).getClickCount() >= clickCountToStart;
            else
                return true;
        }

        public boolean shouldSelectCell(EventObject eventobject)
        {
            return true;
        }

        public boolean startCellEditing(EventObject eventobject)
        {
            return true;
        }

        /**
         * Always returns true, so edits are never rejected; the listeners notified are those
         * registered on the outer editor.
         */
        public boolean stopCellEditing()
        {
            fireEditingStopped();
            return true;
        }

        public void cancelCellEditing()
        {
            fireEditingCanceled();
        }

        public void actionPerformed(ActionEvent actionevent)
        {
            stopCellEditing();
        }

        public void itemStateChanged(ItemEvent itemevent)
        {
            stopCellEditing();
        }

        protected Object value;

        protected EditorDelegate()
        {
        }
    }


    public PropertySheetEditor(BeanEditor beaneditor)
    {
        // The default of 1 lets a single click start editing.
        clickCountToStart = 1;
        beaneditor.setListener(this);
        editorComponent = beaneditor.getCustomEditor();
        delegate = new EditorDelegate() {

            // This override never updates the base value field; components other than JTextField
            // receive no value, and null is shown as empty text.
            public void setValue(Object obj)
            {
                if(editorComponent instanceof JTextField)
                {
                    ((JTextField)editorComponent).setText(obj == null ? "" : obj.toString());
                }
            }

                    // The result comes from the BeanEditor, so the custom component must store its
                    // edits there before editing stops.
                    public Object getCellEditorValue()
                    {
                        beaneditor.getCustomEditor();
                        return beaneditor.getValue();
                    }

        };

    }

    public void setValue(Object obj)
    {
        delegate.setValue(obj);
    }

    public Component getComponent()
    {
        return editorComponent;
    }

    public void setClickCountToStart(int i)
    {
        clickCountToStart = i;
    }

    public int getClickCountToStart()
    {
        return clickCountToStart;
    }

    public Object getCellEditorValue()
    {
        return delegate.getCellEditorValue();
    }

    public boolean isCellEditable(EventObject eventobject)
    {
        return delegate.isCellEditable(eventobject);
    }

    public boolean shouldSelectCell(EventObject eventobject)
    {
        return delegate.shouldSelectCell(eventobject);
    }

    public boolean stopCellEditing()
    {
        return delegate.stopCellEditing();
    }

    public void cancelCellEditing()
    {
        delegate.cancelCellEditing();
    }

    /**
     * Only the raw cell object is used; the table, selection, row and column are ignored.
     */
    public Component getTableCellEditorComponent(JTable jtable, Object obj, boolean flag, int i, int j)
    {
        delegate.setValue(obj);
        return editorComponent;
    }

    public Component getTreeCellEditorComponent(JTree jtree, Object obj, boolean flag, boolean flag1, boolean flag2, int i)
    {
        // The tree's text form of the node is passed to the editor in place of the node itself,
        // computed as not focused.
        String s = jtree.convertValueToText(obj, flag, flag1, flag2, i, false);
        delegate.setValue(s);
        return editorComponent;
    }

    protected int clickCountToStart;
    protected Component editorComponent;
    protected EditorDelegate delegate;


}
