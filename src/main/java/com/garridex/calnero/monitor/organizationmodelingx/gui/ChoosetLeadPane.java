/*
 * Lets a user pick one person. A read-only text field shows the name, and a button opens an
 * OrgUserTreeWindow whose choice is kept as a UserObject. getText yields that object's id, and
 * setText loads the name for an id through UserRmiOperation, so values go in and out as ids while
 * the field shows names.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodelingx.FrameContext;
import com.garridex.calnero.monitor.organizationmodelingx.UserRmiOperation;
import com.garridex.calnero.monitor.organizationmodelingx.tree.UserObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ChoosetLeadPane extends JPanel {

	JButton chooseButton;

	JTextField LeadText;

	UserObject userObject = null;


	public ChoosetLeadPane() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		chooseButton.addActionListener(new chooseAction());
	}

	private void jbInit() throws Exception {
		LeadText = new JTextField(10);
		chooseButton = new JButton(I18NTools
				.getString(
						"com.garridex.calnero.monitor.organizationmodelingx.gui",
						"I18N.0"));
		// Kept disabled even when setEnabled(true) is called, so the name changes only through the
		// chooser or setText.
		LeadText.setEnabled(false);

		add(LeadText, null);
		add(chooseButton, null);
	}

	class chooseAction implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			OrgUserTreeWindow orw= new OrgUserTreeWindow( FrameContext.getContext().getMainFrame().getRootPane() , ( (MainFrame) FrameContext.getContext().getMainFrame() ).getJDestop()  );
			orw.setVisible(true);
			// The result is read straight after setVisible returns; a cancelled window leaves the
			// previous user in place.
			if(!orw.isCancel()){
				userObject = orw.getValue();
				LeadText.setText(userObject.getName());
			}
		}
	}

	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		chooseButton.setEnabled(flag);
	}

	public String getText() {
		if (userObject != null) {
			return userObject.getId();
		}
		return "";
	}

	public void setText(String id) {
		Object[][] result = null;
		result = UserRmiOperation.getUserInfoById(id);
		// When no row comes back, only the text is cleared; userObject keeps any earlier choice,
		// so getText still returns its id.
		if (result != null && result.length > 0) {
			userObject = new UserObject(result[0][0].toString(), result[0][1]
					.toString());
			LeadText.setText(result[0][1].toString());
		} else
			LeadText.setText("");

	}
}
