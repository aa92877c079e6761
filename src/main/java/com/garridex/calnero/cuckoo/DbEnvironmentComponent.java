package com.garridex.calnero.cuckoo;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * The form designer's database environment: creating it shows the modal dialog that sets the one
 * database connection (DbEnv.conn) which the database wizard then uses.
 */
public class DbEnvironmentComponent
{
	public DbEnvironmentComponent()
	{
		DbConnectDialog dialog = new DbConnectDialog();
		// Its components have fixed bounds, so pack() leaves it without a size: given here, as the
		// wizard's other dialogs are by their callers.
		dialog.setBounds(new Rectangle(0, 0, 577, 290));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = dialog.getSize();
		// Centres the dialog; on a 1920x1080 screen, (1920-577)/2 = 671 and (1080-290)/2 = 395.
		dialog.setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
		// Blocks here until the modal dialog closes.
		dialog.show();
	}
}
