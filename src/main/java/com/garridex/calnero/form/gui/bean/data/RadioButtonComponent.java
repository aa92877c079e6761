package com.garridex.calnero.form.gui.bean.data;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;
import com.garridex.calnero.form.gui.view.widget.FormRadio;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

/**
 * Bean for a radio input, either bound to a data field or carrying a literal name and value.
 */
public class RadioButtonComponent extends AbstractBeanComponent
{
	private String data; //correlative Data _field_name
	private String name; //reactive field name
	private String value;
	private boolean checked = false;
	private boolean disabled;
	private String tabindex;
	FormRadio radioButton = new FormRadio();
	/**
	 * Static, so the R-number sequence is shared by all radio buttons in the run.
	 */
	private static int n = 0; // counter of radioButtons

	/**
	 * This method should be overriden in subclasses to provide source
	 * code creation for specified component.
	 * @return String
	 */
	public String createSource()
	{
		n++;
		// Pre-increment makes the first generated name R1.
		return "<input type=\"radio\" name=\"R" + n + "\">";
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
	 * Set the value
	 */
	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * Returns the value
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * Set the checked
	 */
	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	/**
	 * Returns the checked
	 */
	public boolean isChecked()
	{
		return checked;
	}

	/**
	 * Set the disabled
	 */
	public void setDisabled(boolean disabled)
	{
		this.disabled = disabled;
	}

	/**
	 * Returns the disabled
	 */
	public boolean isDisabled()
	{
		return disabled;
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
		radioButton.setState(checked);
		return radioButton;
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
			// Empty instead of null so the equals checks below and in getAttr are safe.
			setData("");
		}

		// no data property
		if (data.equals(""))
		{
			if (set.getAttribute("name") != null
				&& !set.getAttribute("name").equals(""))
			{
				setName( (String) set.getAttribute("name"));
			}
			else
			{
				// Falls back to the most recent generated name, not a fresh one.
				setName("R" + n);
			}

			if (set.getAttribute("value") != null)
			{
				setValue( (String) set.getAttribute("value"));
			}
			else
			{
				setValue("");
			}

		} else
		{
			if (set.getAttribute("name") != null
				&& !set.getAttribute("name").equals(""))
			{
				setName( (String) set.getAttribute("name"));
			}
			else
			{
				setName("");
			}

			// With a data binding the literal value is cleared; getAttr derives the value from
			// data instead.
			setValue("");
		}

		// Any present value other than the exact string "false" counts as checked, including "" or
		// "FALSE".
		if (set.getAttribute("checked") != null
			&& !set.getAttribute("checked").equals("false"))
		{
			setChecked(true);
		}
		else
		{
			setChecked(false);
		}

		if (set.getAttribute("disabled") != null
			&& !set.getAttribute("disabled").equals("false"))
		{
			setDisabled(true);
		}
		else
		{
			setDisabled(false);
		}

		if (set.getAttribute("tabindex") != null)
		{
			setTabindex( (String) set.getAttribute("tabindex"));
		}
		else
		{
			setTabindex("");
		}

		// Preview state is resynced here so it matches the parsed checked flag before sizing.
		radioButton.setState(checked);

		// getting preferred size
		Dimension di = radioButton.getPreferredSize();
		radioButton.setSize(di);
	}

	/**
	 * This method should be overriden in subclasses to create AttributeSet that
	 * describes component bean in Document. Note that method should first delegate
	 * all attributes from given AttributeSet that are not it's properties
	 * and then add it's own properties (for example, width, datafield, etc...).
	 * @param set AttributeSet
	 * @return MutableAttributeSet
	 */
	public MutableAttributeSet getAttr(AttributeSet set)
	{
		MutableAttributeSet attr = new SimpleAttributeSet(set);

		// adding fields that correspond to component properties
		if (!data.equals(""))
		{
			attr.addAttribute(HTML.Attribute.DATA, data);
			// name and value must be non-null; only updateProperty sets them, so getAttr assumes
			// it ran first.
			if (!name.equals(""))
			{
				attr.addAttribute(HTML.Attribute.NAME, name);
			}
			else
			{
				attr.addAttribute(HTML.Attribute.NAME, data);
			}
			// Emits a JSP expression, e.g. data "city" gives <%=formSupport.getData("city")%>;
			// data is inserted unescaped.
			attr.addAttribute(HTML.Attribute.VALUE, "<%=formSupport.getData(\"" + data + "\")%>");
		}
		else
		{
			attr.removeAttribute(HTML.Attribute.DATA);
			attr.addAttribute(HTML.Attribute.NAME, name);
			if (!value.equals(""))
			{
				attr.addAttribute(HTML.Attribute.VALUE, value);
			} else {
				// An empty literal value removes the attribute rather than writing value="".
				attr.removeAttribute(HTML.Attribute.VALUE);
			}
		}

		if (checked)
		{
			// Written as "true", which updateProperty reads back as checked since it is not
			// "false".
			attr.addAttribute(HTML.Attribute.CHECKED, "true");
		}
		else
		{
			attr.removeAttribute(HTML.Attribute.CHECKED);
		}

		if (disabled)
		{
			attr.addAttribute("disabled", "true");
		}
		else
		{
			attr.removeAttribute("disabled");
		}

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
