/*
 * Exports the current diagram as a JPEG file. The diagram's preferred size sets the image size,
 * and a save dialog filtered to .jpg files picks the target. Overwriting an existing file needs
 * confirmation. The diagram is then printed into an image and written by the ImageIO JPEG writer
 * at full quality.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Diagram;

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
 * 保存为jpg文件命令
 */
public class PDCSaveGif extends PDCCommand {
    /**
     * Constructor
     */
    public PDCSaveGif(){
    }

    /**
     * Constructor
     * @param name 命令名
     */
    public PDCSaveGif(String name) {
        super(name);
    }

    /**
     * Constructor
     * @param name 命令名
     * @param icon 图标
     */
    public PDCSaveGif(String name, ImageIcon icon) {
        super(name, icon);
    }

    /**
     * 执行
     */
    public void execute() {
        Diagram pdm = Globals.getCurDiagram();
        WorkflowProcessModel processModel = Globals.getCurDiagram().getModel();
        String modelName = processModel.getName();
        Dimension dim = pdm.getPreferredSize();
        JFileChooser fc = new JFileChooser();
        // The suggested name is the process name plus ".JPG"; whatever name the user ends with is
        // written as is, without adding an extension.
        fc.setSelectedFile(new File(modelName + ".JPG"));
        fc.setFileFilter(new FileFilter() {
            // Matching is case-insensitive, so both .jpg and .JPG files are listed, and
            // directories stay visible for navigation.
            public boolean accept(File f) {
                String fname = f.getName().toLowerCase();
                return fname.endsWith(".jpg") || f.isDirectory();
            }
            public String getDescription() {
                return "JPEG Images";
            }
        });
        boolean if_open = true;
        File file = null;
        int result = 0, answer = 0;
        String errorMsg = "";
        // Loops until a file is settled. Any result other than 0 (APPROVE_OPTION) returns without
        // saving. For an existing file, Yes overwrites, No shows the chooser again and Cancel
        // returns; closing the prompt matches no branch, so the chooser also reopens.
        while (if_open) {
            result = fc.showSaveDialog(Globals.getApplet());
            if (result != 0) {
                return;
            }
            file = fc.getSelectedFile();
            if (file.exists()) {
                errorMsg = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.520") + "\"" + file.getName()+ "\"" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.fileExist");
                answer = JOptionPane.showConfirmDialog(Globals.getMainFrame(),
                                                       errorMsg,
                                                       I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.filePrompt"),
                                                       JOptionPane.
                                                       YES_NO_CANCEL_OPTION,
                                                       JOptionPane.
                                                       INFORMATION_MESSAGE);
                if (answer == JOptionPane.CANCEL_OPTION) {
                    return;
                }
                else if (answer == JOptionPane.NO_OPTION) {
                    if_open = true;
                }
                else if (answer == JOptionPane.YES_OPTION) {
                    if_open = false;
                }
            }
            else {
                if_open = false;
            }
        }
        if (file != null) {
            try {
                new Robot();
                // The image takes the diagram's preferred size, and print renders the diagram into
                // the image's graphics instead of onto the screen.
                BufferedImage image = (BufferedImage) pdm.createImage(dim.width,
                        dim.height);
                Graphics2D g2 = image.createGraphics();
                pdm.print(g2);
                FileOutputStream out = new FileOutputStream(file);
                ImageWriter encoder = ImageIO.getImageWritersByFormatName("jpeg").next();
                ImageWriteParam jep = encoder.getDefaultWriteParam();
                // MODE_EXPLICIT must be set before setCompressionQuality, which otherwise throws
                // IllegalStateException; quality 1.0 asks for the least compression.
                jep.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                jep.setCompressionQuality(1.0F);
                ImageOutputStream ios = ImageIO.createImageOutputStream(out);
                encoder.setOutput(ios);
                encoder.write(null, new IIOImage(image, null, null), jep);
                // The writer is disposed and the image stream closed before the file stream, so
                // buffered image data reaches out before it is closed.
                encoder.dispose();
                ios.close();
                out.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
