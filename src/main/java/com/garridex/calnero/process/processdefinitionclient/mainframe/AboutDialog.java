/*
 * Shows a fixed-size modal dialog holding a single image whose resource path is looked up by
 * locale; pressing the mouse on the image disposes the dialog. showAboutDialog opens it over the
 * main frame with a localized title.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends JDialog 
{

	private JPanel panel1 = new JPanel();
	private JLabel jLabel1 = new JLabel();

	//the about image
	private ImageIcon aboutIcon =
		new ImageIcon(this.getClass().getClassLoader().getResource(I18N.I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.jpg.modelabout")));
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	

	public AboutDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			// Any layout failure is only printed, and the dialog is still constructed.
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public AboutDialog() {
		this(null, "", false);
	}

	void jbInit() throws Exception {
		// Forces modality, so even the no-argument constructor's false becomes modal.
		this.setModal(true);
		panel1.setLayout(gridBagLayout1);
		jLabel1.setAlignmentX((float) 0.5);
		jLabel1.setIcon(aboutIcon);
		jLabel1.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) 
			{
				closeDialog();
			}
		});

		getContentPane().add(panel1);
		panel1.add(
			jLabel1,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		
		setSize(400, 340);


		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers using the 400x340 size set above. For example, on a 1920x1080 screen the dialog
		// is placed at (760, 370).
		setLocation((screenSize.width - getSize().width) / 2, (screenSize.height - getSize().height) / 2);
	}

	void closeDialog() 
	{
		this.dispose();
	}


	public static void showAboutDialog(){
		AboutDialog dialog = new AboutDialog(Globals.getMainFrame(),I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.0"),true);
		dialog.setResizable(false);
		dialog.setVisible(true);
		dialog.repaint();
	}

	public static void main(String[] args)
	{
		showAboutDialog();
	}
}
