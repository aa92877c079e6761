/*
 * Asks for a target file in a loop until the user approves a path that is new or may be
 * overwritten. It then paints the current diagram at its preferred size into an image and writes
 * it with the first JPEG ImageWriter at compression quality 1.0. Any exception while writing is
 * printed, and the command ends.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.Diagram;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Saves the current process diagram as a JPEG image file.
 **/
public class PDCSaveGif extends PDCCommand
{
	public PDCSaveGif()
	{}

	public PDCSaveGif(String name)
	{super(name);}

	public PDCSaveGif(String name,ImageIcon icon)
	{super(name,icon);}

	public void execute()
	{
		Diagram pdm = Globals.getCurDiagram(); // use to paint
		WorkflowProcessModel processModel = Globals.getCurDiagram().getModel();
		String modelName = processModel.getName(); // to form a default file name
		Dimension dim = pdm.getPreferredSize();
		boolean if_open = true; // keep asking until a file is chosen that may be written

		// initialize a jfilechooser
		JFileChooser fc = new JFileChooser();
		// The default name is the model name plus ".JPG"; a name typed without that suffix is
		// saved as given.
		fc.setSelectedFile(new java.io.File(modelName+".JPG")); // default filename
		fc.setFileFilter(new FileFilter(){
			public boolean accept(File f)
			{
				String fname = f.getName().toLowerCase();
				// Lists names ending in .jpg in any letter case, plus directories so the user can
				// browse.
				return (fname.endsWith(".jpg") || f.isDirectory());
			}
			public String getDescription()
			{ return "JPEG Images"; }
		});

		java.io.File file = null;
		int result = 0;
		int answer = 0;
		String errorMsg = "";

		while (if_open)
		{
			result = fc.showSaveDialog(Globals.getApplet());
			// Cancelling or closing the save dialog ends the command without writing.
			if(result != JFileChooser.APPROVE_OPTION)
			{
				return;
			}
			file = fc.getSelectedFile();
			if (file.exists())
			{
				errorMsg = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.520") + "\"" + file.getName() + "\"" +
                        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.fileExist");
				// Closing this dialog matches none of the checks below, so, as with NO, the loop
				// shows the file chooser again.
				answer = JOptionPane.showConfirmDialog(Globals.getMainFrame(), errorMsg,
                                                       I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                                                                           "I18N.filePrompt"),
                                                       JOptionPane.YES_NO_CANCEL_OPTION,
                                                       JOptionPane.INFORMATION_MESSAGE);
				if(answer == JOptionPane.CANCEL_OPTION)
				{
					return;
				}
				if(answer == JOptionPane.NO_OPTION)
				{
					if_open = true;
				}
				// YES keeps the existing file as the target, and it is overwritten.
				if(answer == JOptionPane.YES_OPTION)
				{
					if_open = false;
				}
			}
			else
			if_open = false;
		}

		if (file != null)
		{
			try
			{
				new Robot();
				BufferedImage tag =
					 (BufferedImage) pdm.createImage(dim.width, dim.height);
				Graphics2D g2 = tag.createGraphics(); // painting the panel of processMap
				pdm.print(g2);
				FileOutputStream out = new FileOutputStream(file);
				ImageWriter encoder = ImageIO.getImageWritersByFormatName("jpeg").next();
				ImageWriteParam jep = encoder.getDefaultWriteParam();
				jep.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
				// setCompressionQuality needs MODE_EXPLICIT set first, and 1.0 asks the writer for
				// its highest quality.
				jep.setCompressionQuality(1.0F);
				ImageOutputStream ios = ImageIO.createImageOutputStream(out);
				encoder.setOutput(ios);
				encoder.write(null, new IIOImage(tag, null, null), jep);
				encoder.dispose();
				// The image stream is closed before the file stream it wraps.
				ios.close();
				out.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
