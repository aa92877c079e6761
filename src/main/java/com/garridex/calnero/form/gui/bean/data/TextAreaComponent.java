package com.garridex.calnero.form.gui.bean.data;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;
import com.garridex.calnero.form.gui.view.widget.FormTextArea;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.PlainDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

/**
 * Bean connected with &lt;TEXTAREA&gt; tag. Represents a multi-line text input
 * control.
 */
public class TextAreaComponent extends AbstractBeanComponent
{
	private String data = "";
	private String name;
	private String value = "";
	private int cols = 20;
	private int rows = 2;
	private boolean readonly;
	private String tabindex;
	FormTextArea textArea = new FormTextArea();
	/**
	 * Static, so S-numbers continue across all text areas created in the run.
	 */
	private static int n = 0; // counter of textAreas

	/**
	 * This method should be overriden in subclasses to provide source
	 * code creation for specified component.
	 * @return String
	 */
	public String createSource()
	{
		n++;
		// Emitted rows and cols are fixed at 2 and 20, matching the field defaults.
		return "<textarea name=\"S" + n + "\" rows=\"2\" cols=\"20\"></textarea>";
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
	 * Set the cols
	 */
	public void setCols(int cols)
	{
		this.cols = cols;
	}

	/**
	 * Returns the cols
	 */
	public int getCols()
	{
		return cols;
	}

	/**
	 * Set the rows
	 */
	public void setRows(int rows)
	{
		this.rows = rows;
	}

	/**
	 * Returns the rows
	 */
	public int getRows()
	{
		return rows;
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
	 * Set the readonly
	 */
	public void setReadonly(boolean readonly)
	{
		this.readonly = readonly;
	}

	/**
	 * Returns the readonly
	 */
	public boolean isReadonly()
	{
		return readonly;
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
		// A bound data field name is shown in place of the literal value.
		if (!data.equals(""))
		{
			textArea.setText(data);
		} else {
			textArea.setText(value);
		}
		textArea.setHeight(rows);
		textArea.setWidth(cols);

		return textArea;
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
			setData("");
		}

		if (data.equals("")) {
			if (set.getAttribute("name") != null
				&& !set.getAttribute("name").equals(""))
			{
				setName( (String) set.getAttribute("name"));
			}
			else
			{
				// Falls back to the most recent generated name, not a fresh one.
				setName("S" + n);
			}

			if (set.getAttribute("value") != null)
			{
				setValue( (String) set.getAttribute("value"));
			} else {
				setValue("");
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

			setValue("");
		}

		if (set.getAttribute("rows") != null)
		{
			if (!set.getAttribute("rows").equals(""))
			{
				try
				{
					setRows(Integer.parseInt( (String) set.getAttribute("rows")));
				}
				catch (NumberFormatException ex)
				{
					// ignoring
					setRows(2);
				}
			}
			else
			{
				// ignoring
				setRows(2);
			}
		}
		else
		{
			setRows(2);
		}

		if (set.getAttribute("cols") != null)
		{
			// "0" columns is treated like a missing value and resets to 20; rows has no such
			// check, so "0" rows is kept.
			if (!set.getAttribute("cols").equals("") && !set.getAttribute("cols").equals("0"))
			{
				try
				{
					setCols(Integer.parseInt( (String) set.getAttribute("cols")));
				}
				catch (NumberFormatException ex)
				{
					// ignoring
					setCols(20);
				}
			}
			else
			{
				// ignoring
				setCols(20);
			}
		}
		else
		{
			setCols(20);
		}

		// Any present value other than "false" means readonly.
		if (set.getAttribute("readonly") != null
			&& !set.getAttribute("readonly").equals("false"))
		{
			setReadonly(true);
		}
		else
		{
			setReadonly(false);
		}

		if (set.getAttribute("tabindex") != null)
		{
			setTabindex( (String) set.getAttribute("tabindex"));
		}
		else
		{
			setTabindex("");
		}

		// Same text choice as getComponent, so the preview matches whether or not it was fetched
		// first.
		if (!data.equals("")) {
			textArea.setText(data);
		} else {
			textArea.setText(value);
		}
		textArea.setHeight(rows);
		textArea.setWidth(cols);

		// getting preferred size
		Dimension di = textArea.getPreferredSize();
		textArea.setSize(di);
	}

	/**
	 * Method that should create AttributeSet that describes component
	 * bean in Document. Note that method should first delegate all attributes
	 * from given AttributeSet that are not it's properties and then add it's
	 * own properties.
	 * @param set AttributeSet
	 * @return MutableAttributeSet
	 */
	public MutableAttributeSet getAttr(AttributeSet set)
	{
		// initializing attr from set
		MutableAttributeSet attr = new SimpleAttributeSet(set);
		// The element text lives in the document stored under ModelAttribute; d is null if the set
		// holds none.
		PlainDocument d = (PlainDocument)
						  attr.getAttribute(StyleConstants.ModelAttribute);
		// adding fields that correspond to component properties
		if (!data.equals(""))
		{
			attr.addAttribute(HTML.Attribute.DATA, data);
			if (!name.equals(""))
			{
				attr.addAttribute(HTML.Attribute.NAME, name);
			}
			else
			{
				attr.addAttribute(HTML.Attribute.NAME, data);
			}
			try {
				// Replaces the whole text with a JSP expression, e.g. data "note" gives
				// <%=formSupport.getData("note")%>.
				d.replace(0, d.getLength(), "<%=formSupport.getData(\"" + data + "\")%>",
					attr);
			} catch (Throwable ex2)
			{}
		}
		else
		{
			attr.removeAttribute(HTML.Attribute.DATA);
			attr.addAttribute(HTML.Attribute.NAME, name);
			try {
				// Without data the literal value replaces all current text, so an empty value
				// clears it.
				d.replace(0, d.getLength(), value, attr);
			} catch (Throwable ex1)
			{}
		}

		// cols and rows are always written, defaulting to 20 and 2.
		attr.addAttribute(HTML.Attribute.COLS, Integer.toString(cols));
		attr.addAttribute(HTML.Attribute.ROWS, Integer.toString(rows));

		if (readonly)
		{
			attr.addAttribute("readonly", "true");
		}
		else
		{
			attr.removeAttribute("readonly");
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
