/*
 * Draws each content-assist entry as a label with an icon chosen by how its text ends. Entries
 * ending in 'package' or 'class' keep their full text. Entries ending in ':StaticMethod',
 * ':StaticField', ':Method' or ':Field' lose that suffix, so the model value keeps the tag and
 * only the display drops it. One label is reused for every cell.
 */
package com.garridex.calnero.form.plugins.contentassist.selection;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

/**
 * 对内容提示中的元素类型按照图标的方式显示，依赖于javax.swing.ListCellRenderer的实现
 * 
 * 
 */
class ListRendering extends JLabel implements ListCellRenderer {

	/**
	 * Icon paths are resolved against the classpath through this class's class loader.
	 */
	final String classIcon = "images/class.gif";

	final String packageIcon = "images/package.gif";

	final String staticMethodIcon = "images/staticMethod.gif";

	final String staticFieldIcon = "images/staticField.gif";

	final String methodIcon = "images/method.gif";

	final String fieldIcon = "images/field.gif";

	private Border lineBorder = BorderFactory.createLineBorder(Color.blue, 1);

	private Border emptyBorder = BorderFactory
			.createEmptyBorder(1, 1, 1, 1);

	public ListRendering() {
		setOpaque(true);
	}

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		try {

			// A new ImageIcon is built on every call rather than shared across cells.
			String s = value.toString();
			int width = 300;
			if (s.endsWith("package")) {
				setIcon(new ImageIcon(getClass().getClassLoader().getResource(
						packageIcon)));
				setText(s);
			} else {
				if (s.endsWith("class")) {
					setIcon(new ImageIcon(getClass().getClassLoader()
							.getResource(classIcon)));
					setText(s);
				}

				else {
					if (s.endsWith(":StaticMethod")) {
						setIcon(new ImageIcon(getClass().getClassLoader()
								.getResource(staticMethodIcon)));
						// Example: 'size()  int:StaticMethod' is shown as 'size()  int'.
						setText(s.substring(0, s.length()
								- (":StaticMethod").length()));
					} else {
						if (s.endsWith(":StaticField")) {
							setIcon(new ImageIcon(getClass().getClassLoader()
									.getResource(staticFieldIcon)));
							setText(s.substring(0, s.length()
									- (":StaticField").length()));
						} else {
							if (s.endsWith(":Method")) {
								setIcon(new ImageIcon(getClass()
										.getClassLoader().getResource(
												methodIcon)));
								setText(s.substring(0, s.length()
										- (":Method").length()));
							} else {
								if (s.endsWith(":Field")) {
									setIcon(new ImageIcon(getClass()
											.getClassLoader().getResource(
													fieldIcon)));
									setText(s.substring(0, s.length()
											- (":Field").length()));
								}
								else {
									setText(s);
								}
							}
						}
					}

				}

			}

			// Colours follow the list's own selection colours so that the highlighted row matches
			// the list.
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return this;
	}
}
