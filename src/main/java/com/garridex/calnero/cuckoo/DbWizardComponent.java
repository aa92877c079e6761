/*
 * Editor bean that, when constructed, clears the shared generated JSP text and opens the
 * ResultSetManager dialog modally, centred on screen; createSource then returns whatever JSP text
 * FreeForm.jspCode holds.
 */
package com.garridex.calnero.cuckoo;

import com.garridex.calnero.cuckoo.freeform.FreeForm;
import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.text.AttributeSet;

public class DbWizardComponent extends AbstractBeanComponent
{
	public DbWizardComponent()
	{

		// Cleared first so code from an earlier wizard run isn't returned if this one produces
		// none.
		FreeForm.jspCode = "";// Init

		ResultSetManager rsm = new ResultSetManager();
		rsm.setModal(true);
		rsm.setBounds(new Rectangle(0, 0, 577, 426));
		setLocation(rsm);
		// The dialog is modal, so show blocks the constructor until it closes.
		rsm.show();
	}

	public void updateProperty(AttributeSet attributes)
	{
	}

	// Return the generated JSP code
	public String createSource()
	{
		return FreeForm.jspCode;
	}

	// Dialog to screen middle
	void setLocation(JDialog dialog)
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = dialog.getSize();
		// Clamping to the screen keeps both offsets non-negative; e.g. a 577x426 dialog on a
		// 1280x800 screen lands at (351, 187).
		if (frameSize.height > screenSize.height)
		{
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width;
		}
		dialog.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
	}
}
