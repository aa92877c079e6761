/*
 * Presents a bean's properties as a two-column Swing table of display name and current value, and
 * writes edits back to the bean. The constructor introspects the bean class, then setDataVector
 * builds one row per property listed by the companion "<class>BeanInfo" class loaded through
 * BeansLoader.loader, taking the type, editor class and getter from the introspected descriptors.
 * Rows and the three parallel vectors of types, names and editor classes share one index, so row n
 * matches element n of each. An edit in column 1 rebuilds an attribute set from every row and
 * hands it to the bean. If that throws a RuntimeException, the cell is rolled back; otherwise the
 * listener is notified.
 */
package com.garridex.calnero.form.gui.bean;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.beanload.BeansLoader;
import com.garridex.calnero.form.html.ComponentEditListener;
import com.garridex.calnero.form.html.Util;

import java.awt.Component;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.text.SimpleAttributeSet;


public class PropertyTableModel extends AbstractTableModel {

    /**
     * Column headers. isCellEditable compares against the second header string, so only the value
     * column is editable.
     */
    protected static final String[] COLUMNNAMES = {I18NTools.getString("com.garridex.calnero.form.gui.bean", "I18N.3"), I18NTools.getString("com.garridex.calnero.form.gui.bean", "I18N.4")};

    /**
     * Notified through onPropertyModify after each value edit the bean accepts; stays null unless
     * a caller assigns it.
     */
    public ComponentEditListener listener = null;

	FlowBeanInterface beanObject;
    /**
     * One Vector per row: display name at 0, property name at 1, and the value at 2, either as a
     * String or as null.
     */
    private Vector dataVector;

    /**
     * Parallel to dataVector: element n holds the declared type of row n. propertyEditorClasses
     * and propertyNames follow the same index.
     */
    private Vector propertyTypes;

    private Vector propertyEditorClasses;

    private Vector propertyNames;

    private BeanInfo beanInfo;

    public PropertyTableModel(FlowBeanInterface beanObject) {
		try {
			this.beanObject = beanObject;

			// The introspected descriptors supply display names, types, editor classes and
			// getters, which setDataVector reads.
			beanInfo = Introspector.getBeanInfo(beanObject.getClass());

			dataVector = new Vector();

			propertyTypes = new Vector();
			propertyEditorClasses = new Vector();
			propertyNames = new Vector();
			setDataVector(beanObject);
		} catch (IntrospectionException e) {
			e.printStackTrace();
			beanInfo = null;
			dataVector = null;
			propertyEditorClasses = null;
			propertyTypes = null;
			propertyNames = null;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			beanInfo = null;
			dataVector = null;
			propertyEditorClasses = null;
			propertyTypes = null;
			propertyNames = null;

		} catch (IllegalAccessException e) {
			e.printStackTrace();
			beanInfo = null;
			dataVector = null;
			propertyEditorClasses = null;
			propertyTypes = null;
			propertyNames = null;

		}
	}
	@Override
	public int getRowCount() {
		return dataVector.size();
	}

	@Override
	public int getColumnCount() {
		return COLUMNNAMES.length;
	}
	@Override
	public String getColumnName(int columnIndex) {
		return COLUMNNAMES[columnIndex];
	}
	@Override
	public Object getValueAt(int row, int column) {
		Object returnedObject = null;

		switch (column) {
		case 0:
			returnedObject = ((Vector) dataVector.elementAt(row)).elementAt(0);
            break;
        case 1:
            returnedObject = ((Vector) dataVector.elementAt(row)).elementAt(2);
            break;
        default:
            break;
        }

		// A null value is shown as an empty string.
		return returnedObject == null ? "" : returnedObject;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Compares header text rather than the index. With the two headers above, column 1 is
        // editable and column 0 is not.
        if (COLUMNNAMES[columnIndex].equals(I18NTools.getString("com.garridex.calnero.form.gui.bean", "I18N.4"))) {
            return true;
        } else {
            return false;
        }
    }

	public void setValueAt(Object aValue, int row, int column) {
		switch (column) {
		case 1:

			// The new value is stored first, so the attribute set built below already contains it.
			Vector rowData = (Vector) dataVector.elementAt(row);
			Object oldValue = rowData.elementAt(2);
			rowData.setElementAt(aValue, 2);


            // Every row adds its lower-cased property name as key and its value, or "" when null.
            // For example, a width row holding "30" adds width=30 alongside all the other
            // properties.
            SimpleAttributeSet set = new SimpleAttributeSet();
            for (int i = 0; i < dataVector.size(); i++) {
                if(((Vector) dataVector.elementAt(i)).elementAt(2) != null){
                    set.addAttribute(((Vector) dataVector.elementAt(i)).elementAt(1).toString().toLowerCase(), ((Vector)dataVector.elementAt(i)).elementAt(2));
                }else {
                    set.addAttribute(((Vector) dataVector.elementAt(i)).elementAt(1).toString().toLowerCase(), "");
                }
            }

            try {
                // Beans implementing BeanInterface apply the set themselves; others go through
                // Util.updateProperty.
                if (beanObject instanceof BeanInterface) {
                    ((BeanInterface) beanObject).updateProperty(set);
                } else {
                    Util.updateProperty(beanObject,set);
                }
            } catch (RuntimeException e) {
                // Restores the previous cell value so the table does not keep a value the bean
                // rejected, then rethrows.
                rowData.setElementAt(oldValue, 2);
                throw e;
            }
			if (listener != null) {
				listener.onPropertyModify();
			}

			break;
        default:
            break;
        }
    }

    /**
     * Column 0 reports Class.class. Column 1 reports the row's property editor class when one is
     * set, and otherwise the declared property type. Other columns give null.
     */
    public Class getCellClass(int row, int column) {
        Class cellClass = null;
        Class editor = getPropertyEditorClass(row);

        switch (column) {
        case 0:
            cellClass = Class.class;
            break;
        case 1:
            if (editor != null) {
                cellClass = (Class) propertyEditorClasses.elementAt(row);
            } else {
                cellClass = (Class) propertyTypes.elementAt(row);
            }
            break;
        default:
            break;
        }
        return cellClass;
    }

	private void setDataVector(Object beanObject)
			throws InvocationTargetException, IllegalAccessException {
		// descriptors come from the Introspector. des comes from the companion BeanInfo and
		// decides which properties appear and in what order.
		PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();
		PropertyDescriptor[] des = null;
		String className = beanObject.getClass().getName();
		try {
			// Builds the class name by appending "BeanInfo", loads and instantiates it through
			// BeansLoader.loader, and casts it to SimpleBeanInfo. Any failure is printed and
			// leaves des null.
			des = ((SimpleBeanInfo) Class.forName(className + "BeanInfo", true,
					BeansLoader.loader).newInstance())
					.getPropertyDescriptors();

		} catch (Exception e) {
			e.printStackTrace();

		}
		// Each companion descriptor is paired with the introspected descriptor of the same name.
		// For AppletView, rows therefore follow the order align, code, codebase, height, hspace,
		// param, vspace, width.
		for (int i = 0; i < des.length; i++) {

			Vector row = new Vector(COLUMNNAMES.length);

			for (int j = 0; j < descriptors.length; j++) {

				if (des[i].getName().equals(descriptors[j].getName())) {

					String propertyDisplayName = descriptors[j].getDisplayName();
					propertyTypes.addElement(descriptors[j].getPropertyType());
					String propertyName = descriptors[j].getName();
					propertyNames.addElement(propertyName);
					propertyEditorClasses.addElement(descriptors[j]
							.getPropertyEditorClass());
					Method readMethod = descriptors[j].getReadMethod();

					row.addElement(propertyDisplayName);
					row.addElement(propertyName);
					// A non-null getter result is stored as its toString; for example, width 20
					// becomes "20". Null is stored as null. The getter runs once for the test and
					// again for the store.
					if (readMethod.invoke(beanObject, null)!=null) {
						row.addElement(readMethod.invoke(beanObject, null).toString());
					}else {
						row.addElement(readMethod.invoke(beanObject, null));
					}


					dataVector.addElement(row);

				}
			}

		}
	}

    public Class getPropertyClass(int index) {
        return (Class) propertyTypes.elementAt(index);
    }

	public String getPropertyName(int index) {
		return (String) propertyNames.elementAt(index);
	}

	public Class getPropertyEditorClass(int index) {
		return (Class) propertyEditorClasses.elementAt(index);
	}

	public String[] getPropertyTags(int index) {

		return getPropertyTags(getPropertyEditorClass(index));
	}

	/**
	 * Calls getTags by reflection on a fresh instance of the editor class. Returns null when the
	 * class is null or any step throws.
	 */
	public String[] getPropertyTags(Class propertyEditorClass) {

		Method method = null;
		Object tags = null;

		try {
			if (propertyEditorClass != null) {
				method = propertyEditorClass.getMethod("getTags", null);
				tags = method.invoke(propertyEditorClass.newInstance(), null);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (String[]) tags;
	}

	public Component getPropertyCustomEditor(int index) {

		return getPropertyCustomEditor(getPropertyEditorClass(index));
	}

	/**
	 * Calls getCustomEditor by reflection on a fresh instance of the editor class. Returns null
	 * when the class is null or any step throws.
	 */
	public Component getPropertyCustomEditor(Class propertyEditorClass) {

		Method method = null;
		Object component = null;

		try {
			if (propertyEditorClass != null) {
				method = propertyEditorClass.getMethod("getCustomEditor", null);
				component = method.invoke(propertyEditorClass.newInstance(),
						null);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return (Component) component;
	}
}
