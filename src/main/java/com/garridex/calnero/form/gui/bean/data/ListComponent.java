/*
 * Backs a select list in the form designer. updateProperty reads HTML attributes into the bean
 * fields and redraws a FormSelect preview, getComponent rebuilds that preview from the fields, and
 * getAttr writes the fields back into a copy of an attribute set. getAttr also fills the Swing
 * option model stored under StyleConstants.ModelAttribute. Entries come either from datalist, a
 * ';'-separated list of data names resolved when the page is served, or from option, ';'-separated
 * "label,value" pairs. The preview widget is reused by every call, the counter n is shared by all
 * instances, and getAttr needs updateProperty to have set name and tabindex first.
 */
package com.garridex.calnero.form.gui.bean.data;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;
import com.garridex.calnero.form.gui.view.widget.FormSelect;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.Option;

public class ListComponent extends AbstractBeanComponent {
    
	/**
	 * datalist takes priority over option: updateProperty clears option whenever datalist is set.
	 */
	private String dataList = "";
	private String name;
	private String option = "";
	/**
	 * Passed to the preview as its height; updateProperty falls back to 1 for a missing or
	 * unreadable size attribute.
	 */
	private int size;
	
	private boolean multiple;
	private boolean disabled;
	
	/**
	 * Stays null until updateProperty runs, and getAttr calls equals on it, so updateProperty must
	 * come first.
	 */
	private String tabindex;
	
	
	/**
	 * Built once per instance; getComponent and updateProperty replace its entries instead of
	 * creating a new widget.
	 */
	FormSelect list = new FormSelect();
	
	/**
	 * Shared across instances, so the default names D1, D2 and so on increase across all lists.
	 */
	private static int n = 0;
	
	public String createSource (){
		n++;
        return "<select name=\"D"+n+"\" size=\"1\"></select>";
    }
	
	public void setDataList(String dataList) {
        this.dataList = dataList;
    }
    
    public String getDataList() {
        return dataList;
    }
    
    public void setName (String name) {
        this.name = name;
    }
    
	public String getName() {
        return name;
    }
	
	public void setOption(String option) {
        this.option = option;
    }
	
	public String getOption() {
        return option;
    }
	
	public void setSize(int size) {
        this.size = size;
    }
	
	public int getSize() {
        return size;
    }
	
	public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }
	
	public  boolean isMultiple() {
        return multiple;
    }
	
	public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
	
	public  boolean isDisabled() {
        return disabled;
    }
    
    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
    }
    
    public String getTabindex() {
        return tabindex;
    }	
	
	/**
	 * Splits on ';' into entries. For "a;b;" the result is a, b, and an empty last entry, since
	 * the trailing piece is always added.
	 */
	public Component getComponent(){
		
		Vector data = new Vector();
		int index = 0;
		String listData = "";
		String listValue = "";

		// The height is reapplied from size on every call, before the entries are replaced.
		list.setHeight(size);
		
		// datalist is checked first; when both datalist and option are empty, data stays empty and
		// the preview is cleared to no entries.
		if (!dataList.equals("")) {
			listValue = dataList;
			// For "x;y" the first pass adds x and leaves "y"; the second pass finds no ';', adds
			// y, and the -1 index ends the loop.
			while (index != -1) {
				index = listValue.indexOf(";");
				if (index != -1) {
					listData = listValue.substring(0,index);
					data.addElement(listData);
					listValue = listValue.substring(index+1);
				} else
					data.addElement(listValue);
			}			
		} else if (!option.equals("")){
			listValue = option;
			// Each split replaces this array, and only element 0 is read.
			String [] aa = new String[2];
			while (index != -1) {
				index = listValue.indexOf(";");
				if (index != -1) {
					listData = listValue.substring(0,index);
					// Each option entry is "label,value"; only the label is shown, so "Yes,1;No,0"
					// displays Yes and No.
					aa = listData.split(",");
					data.addElement(aa[0]);
					listValue = listValue.substring(index+1);
				} else {
					aa = listValue.split(",");
					data.addElement(aa[0]);
				}
			}			
		}
		list.setOption(data);
		return list;
	}

    
    public void updateProperty(AttributeSet set) {
        if (set.getAttribute("datalist") != null)
            setDataList(((String)set.getAttribute("datalist")));
        else
            setDataList("");
        
        // A missing or empty name falls back to D plus the counter's current value, the number
        // createSource last handed out, so a freshly created select keeps its generated name;
        // before any createSource call this gives D0.
        if (set.getAttribute("name") != null && !set.getAttribute("name").equals(""))
            setName(((String)set.getAttribute("name")));
        else
            setName("D"+n);
        
        if (set.getAttribute("size") != null) {
            if (!set.getAttribute("size").equals(""))
                try {
                    // A missing, empty or non-numeric size becomes 1, which matches the size="1"
                    // used by createSource.
                    setSize(Integer.parseInt((String)set.getAttribute("size")));
                } catch (NumberFormatException ex)
                {setSize(1);}
            else
                setSize(1);
        } else {
            setSize(1);
        }
        
        // option is read only when there is no datalist, so a tag carrying both keeps only
        // datalist.
        if (dataList.equals("")) {
            if (set.getAttribute("option") != null)
                setOption(((String)set.getAttribute("option")));
            else
                setOption("");
        } else {
            setOption("");
        }
        
        // Any present value other than "false" sets the flag.
        if (set.getAttribute("multiple") != null && !set.getAttribute("multiple").equals("false"))
            setMultiple(true);
        else
            setMultiple(false);
        
        // The same rule applies to disabled: disabled="" turns it on, and only the exact string
        // "false" turns it off.
        if (set.getAttribute("disabled") != null && !set.getAttribute("disabled").equals("false"))
            setDisabled(true);
        else
            setDisabled(false);
        
        if (set.getAttribute("tabindex") != null)
            setTabindex((String)set.getAttribute("tabindex"));
        else
            setTabindex("");
        
        // The same parsing as in getComponent, repeated here so the preview is rebuilt whenever
        // the attributes change.
        Vector data = new Vector();
		int index = 0;
		String listData = "";
		String listValue = "";

		list.setHeight(size);
		
		if (!dataList.equals("")) {
			listValue = dataList;
			while (index != -1) {
				index = listValue.indexOf(";");
				if (index != -1) {
					listData = listValue.substring(0,index);
					data.addElement(listData);
					listValue = listValue.substring(index+1);
				} else
					data.addElement(listValue);
			}			
		} else if (!option.equals("")){
			listValue = option;
			String [] aa = new String[2];
			while (index != -1) {
				index = listValue.indexOf(";");
				if (index != -1) {
					listData = listValue.substring(0,index);
					aa = listData.split(",");
					data.addElement(aa[0]);
					listValue = listValue.substring(index+1);
				} else {
					aa = listValue.split(",");
					data.addElement(aa[0]);
				}
			}			
		}
		list.setOption(data);
        
        // Resizing to the preferred size lets the preview show the new entries and height at once.
        Dimension di = list.getPreferredSize();
        list.setSize(di);
    }
    
    /**
     * Rebuilds the option entries inside the existing Swing model, keeping that model object while
     * replacing its contents.
     */
    public MutableAttributeSet getAttr(AttributeSet set) {
        
        String [] aa = new String[2];
        
        MutableAttributeSet attr = new SimpleAttributeSet(set);
        // The name is always written; after updateProperty it is never null, because it falls back
        // to the generated D name.
        attr.addAttribute(HTML.Attribute.NAME, name);
        
        // datalist is kept as a custom attribute so a later updateProperty reads it back; when
        // empty it is removed so a stale value from the copied set does not survive.
        if (!dataList.equals(""))
            attr.addAttribute("datalist", dataList);
        else 
            attr.removeAttribute("datalist");
        
        // The size is always written, even when it is the default of 1.
        attr.addAttribute(HTML.Attribute.SIZE, Integer.toString(size));
        
        // Clears the model before adding entries, so repeated calls do not append duplicates. Any
        // other model type is left untouched and gets no options.
        Object model = attr.getAttribute(StyleConstants.ModelAttribute);
        if (model instanceof DefaultComboBoxModel)
            ((DefaultComboBoxModel)model).removeAllElements();
        else if (model instanceof DefaultListModel)
            ((DefaultListModel)model).removeAllElements();
        
        Vector dataOption = new Vector();
        int indexOption = 0;
		String listData = "";
		String listValue = "";
        // Datalist entries become options whose text is a server-side expression; no VALUE
        // attribute is set for them.
        if (!dataList.equals("")) {           
            listValue = dataList;
			while (indexOption != -1) {
				indexOption = listValue.indexOf(";");
				if (indexOption != -1) {
					listData = listValue.substring(0,indexOption);
					dataOption.addElement(listData);
					listValue = listValue.substring(indexOption+1);
				} else
					dataOption.addElement(listValue);
			}
            
            // When the model is neither supported type, the Option objects are still built but
            // nothing receives them.
            for (int i = 0; i < dataOption.size(); i++) {
                MutableAttributeSet att = new SimpleAttributeSet();
                // For datalist entry "city" the option text becomes
                // <%=formSupport.getData("city")%>, and the label stays "city".
                att.addAttribute("option", "<%=formSupport.getData(\""+dataOption.get(i)+"\")%>");
                Option op = new Option(att);
                op.setLabel((String)dataOption.get(i));                
                if (model instanceof DefaultComboBoxModel)
                    ((DefaultComboBoxModel)model).addElement(op);
                else if (model instanceof DefaultListModel)
                    ((DefaultListModel)model).addElement(op);
            }
        } else if (!option.equals("")) {
            listValue = option;
			while (indexOption != -1) {
				indexOption = listValue.indexOf(";");
				if (indexOption != -1) {
					listData = listValue.substring(0,indexOption);
					dataOption.addElement(listData);
					listValue = listValue.substring(indexOption+1);
				} else
					dataOption.addElement(listValue);
			}
            
            // For "Yes,1;No" this yields option Yes with value 1, and option No with no value.
            for (int i = 0; i < dataOption.size(); i++) {
                String [] bb = ((String)dataOption.get(i)).split(",");
                MutableAttributeSet att = new SimpleAttributeSet();
                // With "label,value" the value is stored separately; a bare "label" has no value
                // attribute. Any text after a second comma is ignored.
                if (bb.length != 1) {
                    att.addAttribute("option", bb[0]);
                    att.addAttribute(HTML.Attribute.VALUE, bb[1]);
                } else
                    att.addAttribute("option", bb[0]);
                Option op = new Option(att);
                op.setLabel(bb[0]);
                if (model instanceof DefaultComboBoxModel)
                    ((DefaultComboBoxModel)model).addElement(op);
                else if (model instanceof DefaultListModel)
                    ((DefaultListModel)model).addElement(op);
            }
        }
        
        // Written as "true", which updateProperty reads back as set, since only "false" clears the
        // flag.
        if (multiple)
            attr.addAttribute(HTML.Attribute.MULTIPLE, "true");
        else 
            attr.removeAttribute(HTML.Attribute.MULTIPLE);
        
        if (disabled)
            attr.addAttribute("disabled", "true");
        else
            attr.removeAttribute("disabled");
        
        // An empty tabindex removes the attribute, so a value cleared in the designer does not
        // linger from the copied set.
        if (!tabindex.equals(""))
            attr.addAttribute("tabindex", tabindex);
        else
            attr.removeAttribute("tabindex");
        
        // The returned set is a new object, but the model stored in it is the same object as in
        // the caller's set, so its contents were changed in place.
        return attr;
    }
}
