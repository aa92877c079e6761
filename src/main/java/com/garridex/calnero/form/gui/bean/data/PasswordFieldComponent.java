package com.garridex.calnero.form.gui.bean.data;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;
import com.garridex.calnero.form.gui.view.widget.FormTextField;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

/**
 * Bean for a password input; the preview always shows a masked placeholder, never real data.
 */
public class PasswordFieldComponent
	extends AbstractBeanComponent
{
	private String data = "";
	private String name;
	private int size = 20;
	private String tabindex;
	/**
	 * Built with the field default of 20 because field initializers run in declaration order,
	 * before any setSize call.
	 */
	FormTextField passwordField = new FormTextField("***", size);
	/**
	 * Shared by every instance, so generated names keep counting across all password fields
	 * created in this run.
	 */
	private static int n = 0; // counter of passwordFields

	public PasswordFieldComponent()
	{
		passwordField.setPassword(true);
	}

	/**
	 * This method should be overriden in subclasses to provide source
	 * code creation for specified component.
	 * @return String
	 */
	public String createSource()
	{
		// Incremented before use, so the first generated field is P1, the next P2.
		n++;
		// The emitted size is fixed at 20 and does not follow the size property.
		return "<input type=\"password\" name=\"P" + n + "\" size=\"20\">";
	}

	/**
	 * Set the data
	 */
	public void setData(String data)
	{
		this.data = data;
	}

	/**
	 * Returns the data
	 */
	public String getData()
	{
		return data;
	}

	/**
	 * Set the name
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Returns the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Set the size
	 */
	public void setSize(int size)
	{
		this.size = size;
	}

	/**
	 * Returns the size
	 */
	public int getSize()
	{
		return size;
	}

	/**
	 * Set the tabindex
	 */
	public void setTabindex(String tabindex)
	{
		this.tabindex = tabindex;
	}

	/**
	 * Returns the tabindex
	 */
	public String getTabindex()
	{
		return tabindex;
	}

	/**
	 * This method should be overriden in subclasses to return form
	 * component that should be inserted in document and represent
	 * component which is created by this BeanCompoent
	 * @return Component
	 */
	public Component getComponent()
	{
		passwordField.setText("***");
		passwordField.setPassword(true);
		passwordField.setWidth(size);

		return passwordField;
	}

	/**
	 * Method that should update component's properties from AttributeSet that
	 * describes that component in Document or delegate this operation to
	 * property editors.
	 * @param set AttributeSet
	 */
	public void updateProperty(AttributeSet set)
	{
		if (set.getAttribute("data") != null)
		{
			setData( (String) set.getAttribute("data"));
		}
		else
		{
			// A missing data attribute becomes an empty string, so later equals calls on data
			// never see null.
			setData("");
		}
		// Without data the field falls back to the last generated name, e.g. P3 after three
		// createSource calls; with data an empty name is kept empty.
		if (data.equals("")) {
			if (set.getAttribute("name") != null
				&& !set.getAttribute("name").equals(""))
			{
				setName( (String) set.getAttribute("name"));
			}
			else
			{
				setName("P" + n);
			}
		} else {
			if (set.getAttribute("name") != null
				&& !set.getAttribute("name").equals(""))
			{
				setName( (String) set.getAttribute("name"));
			}
			else
			{
				setName("");
			}
		}

		// Missing, empty or non-numeric size all reset to 20; "abc" gives 20.
		if (set.getAttribute("size") != null)
		{
			if (!set.getAttribute("size").equals(""))
			{
				try
				{
					setSize(Integer.parseInt( (String) set.getAttribute("size")));
				}
				catch (NumberFormatException ex)
				{
					// ignoring
					setSize(20);
				}
			}
			else
			{
				// ignoring
				setSize(20);
			}
		}
		else
		{
			setSize(20);
		}

		if (set.getAttribute("tabindex") != null)
		{
			setTabindex( (String) set.getAttribute("tabindex"));
		}
		else
		{
			// Empty rather than null so getAttr can call equals on tabindex.
			setTabindex("");
		}

		passwordField.setText("***");
		passwordField.setPassword(true);
		passwordField.setWidth(size);

		// getting preferred size
		Dimension di = passwordField.getPreferredSize();
		// Sized to its preferred size after the width change so the embedded component reflects
		// the new size.
		passwordField.setSize(di);
	}

	/**
	 * Method that should create AttributeSet that describes component
	 * bean in Document. Note that method should first delegate all attributes
	 * from given AttributeSet that are not it's properties and then add it's
	 * own properties.
	 *
	 * @param set AttributeSet
	 */
	public MutableAttributeSet getAttr(AttributeSet set)
	{
		// initializing attr from set
		MutableAttributeSet attr = new SimpleAttributeSet(set);

		// adding fields that correspond to component properties
		if (!data.equals(""))
		{
			attr.addAttribute(HTML.Attribute.DATA, data);

			// name must be non-null here; it is set only by updateProperty, so getAttr assumes
			// that has run.
			if (!name.equals(""))
			{
				attr.addAttribute(HTML.Attribute.NAME, name);
			}
			else
			{
				// With data but no name, the data field name doubles as the form name.
				attr.addAttribute(HTML.Attribute.NAME, data);
			}
		}
		else
		{
			// Without data any stale data attribute from the incoming set is dropped.
			attr.removeAttribute(HTML.Attribute.DATA);
			attr.addAttribute(HTML.Attribute.NAME, name);
		}

		attr.addAttribute(HTML.Attribute.SIZE, Integer.toString(size));

		if (!tabindex.equals(""))
		{
			attr.addAttribute("tabindex", tabindex);
		}
		else
		{
			attr.removeAttribute("tabindex");
		}

		return attr;
	}
}
