/*
 * Rewrites a bean-backed element's JSP text when the bean's properties change, then records that
 * change for undo. onPropertyModify reads each bean property through introspection, uses
 * replaceAttrValue to put its value into the element's model text, writes the attributes back, and
 * stores the editor text from before and after as one undo entry.
 */
package com.garridex.calnero.form.html;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.controller.UndoData;
import com.garridex.calnero.form.gui.controller.UndoManager;
import com.garridex.calnero.form.gui.view.HTMLDesignView;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.PlainDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Custom the BeanView.
 * In process property changing.
 */
public class FlowBeanView extends BeanView {

	public FlowBeanView(Element element) {
		super(element);
	}

	/**
	 * Deal with property changing,then apply changed properties to the
	 * underlying tag.
	 */
	@Override
	public void onPropertyModify() {
		// Only elements whose name attribute is an HTML.Tag get the rewrite and the undo entry;
		// the base handling at the end runs for every element unless an exception comes first.
		Object obj = elem.getAttributes()
				.getAttribute(StyleConstants.NameAttribute);
		HTMLDesignView text = (HTMLDesignView) getContainer();
		try {
			if (obj instanceof HTML.Tag) {
				// extract bean info
				PlainDocument d = (PlainDocument) elem.getAttributes()
						.getAttribute(StyleConstants.ModelAttribute);
				AttributeSet set = elem.getAttributes();
				MutableAttributeSet attr = new SimpleAttributeSet(set);
				// jspValue carries over between iterations, so each property is substituted into
				// the text already changed by the earlier ones.
				String jspValue = d.getText(0, d.getLength());
				BeanInfo beanInfo = Introspector.getBeanInfo(bean.getClass());
				PropertyDescriptor[] descriptors = beanInfo
						.getPropertyDescriptors();

				// deal with changed properties
				for (int j = 0; j < descriptors.length; j++) {
					String propertyName = descriptors[j].getName();
					Method readMethod = descriptors[j].getReadMethod();
					String propertyValue;
					if (readMethod.invoke(bean, null) != null) {
						propertyValue = readMethod.invoke(bean, null).toString();
					} else {
						propertyValue = "";
					}

					// deal with dataName differently from others
					if (propertyName.equalsIgnoreCase("dataname")) {
						jspValue = replaceAttrValue(jspValue, propertyName, propertyValue);
					} else {
						jspValue = replaceAttrValue(jspValue, propertyName, "\"" + propertyValue + "\"");
					}

					// set attributes
					d.replace(0, d.getLength(), jspValue, attr);
				}
				if (attr == null)
					return;

				// add into undo/redo list
				int pos = getHTMLDesignView().getCaretPosition();
				HTMLDocument htmlDoc = (HTMLDocument) getDocument();

				// create UndoData
				String fText = FormDesigner.getCmdContext().getTextPane().getText();
				((ExtendedHTMLDocument) text.getDocument()).setAttributes(elem, attr, true);
				// fText is captured before setAttributes and lText after it, so the undo entry
				// pairs the text before and after this change, with one caret position for both.
				String lText = FormDesigner.getCmdContext().getTextPane().getText();

				// add UndoData
				UndoData uData = new UndoData(new String[] { fText, lText }, new int[] { pos, pos });
				UndoManager undoManager = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
				undoManager.setNextUData(uData);

				if (FormDesigner.getCmdContext().getLastActionName().equalsIgnoreCase("undo")) {
					undoManager.clearAll(1);
				}
			}
			super.onPropertyModify();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// replace attribute value
	protected String replaceAttrValue(String src, String findString, String replaceString) {
		// Each semicolon-separated piece is handled on its own: find a space plus the name, then
		// the first '=' after it, and if isSpace accepts the text between them, replace everything
		// after '=' to the end of the piece; for example " y =b" with name y and replacement c
		// becomes " y =c".
		int offset_findString = 0;
		int offset_equal = 0;

		// get every sentence which is delimited by ;
		String[] sentence = src.split(";");
		String temp = "";

		for (int i = 0; i < sentence.length; i++) {
			StringBuffer sb = new StringBuffer(sentence[i]);
			offset_findString = sentence[i].indexOf(" " + findString); // find the offset
			offset_equal = sentence[i].indexOf("=", offset_findString); // find the offset
			if (offset_findString > -1 && offset_equal > -1
					&& offset_equal > offset_findString && isSpace(sentence[i].substring(offset_findString + findString.length() + 1, offset_equal)))
				sb.replace(offset_equal + 1, sb.length(), replaceString);
			sentence[i] = sb.toString();
			
			// Pieces are joined again with ';' between them; split drops trailing empty pieces, so
			// a src that ends in ';' comes back without it.
			if (i == sentence.length - 1)
				temp += sentence[i];
			else
				temp += sentence[i] + ";";
		}
		return temp;
	}
}
