/*
 * Opens a modal dialog with the data panel for the activity selected in the current diagram. The
 * command reads the open diagram from Globals and takes its current selection. It acts only when
 * element zero of that selection is an activity view. It then wraps that view's model in a
 * GlobalDataPanel4Power inside a 400 by 450 dialog centred on the screen.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.form.data.GlobalDataPanel4Power;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

/**
 * <p>Description: 显示某活动定义的外部表单</p>
 */

public class PDCShowDataPanel
	extends PDCCommand
{
	public PDCShowDataPanel()
	{
	}

	public PDCShowDataPanel( String name )
	{
		super( name );
	}

	public PDCShowDataPanel( String name, ImageIcon image )
	{
		super( name, image );
	}

	public void execute()
	{
		// The flash message is built from two localized strings with the literal word Form between
		// them, and it is shown even if nothing follows.
		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.20")+"Form"+I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.21"));
		Diagram curEditor = Globals.getCurDiagram();
		if( curEditor == null )
			return;
		AbstractComponent[] selectedElements = curEditor
		   .getCurComponents();
		// Only element zero is tested, so if a non-activity comes first, an activity later in the
		// selection is ignored.
		if( ( selectedElements == null ) || ( selectedElements.length == 0 ) )
			return;
		else if( selectedElements[ 0 ] instanceof PDCActivityView )
		{
			PDCActivityView actView = (PDCActivityView)selectedElements[ 0 ];
			ActivityModel actModel = actView.getModel();
			actModel.getName();

			JDialog dlg = new JDialog( Globals.getMainFrame(), true );
			dlg.setSize( 400, 450 );
			// Centring uses the screen size, not the main frame: on a 1920x1080 screen the dialog
			// lands at (760, 315).
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			dlg.setLocation( ( d.width - dlg.getSize().width ) / 2,
							  ( d.height - dlg.getSize().height ) / 2 );

			dlg.getContentPane().add( new GlobalDataPanel4Power(actModel ) );
			// The dialog is modal, so this call blocks until the user closes it.
			dlg.setVisible( true );
		}
	}

}
