/*
 * Lets the user pick an image file in a chooser that shows a thumbnail preview, then inserts it as
 * an img tag at the caret of the form designer's text pane and queues the before and after
 * document text as undo data. execute drives the flow: getImageFromChooser builds an
 * ImageFileChooser with a MutableFilter for the allowed extensions and an ImageFileChooserPreview
 * accessory, and the chosen file becomes an HTML fragment inserted through
 * FDEditorKit.insertHTML_Ex. CheckPosition decides whether the caret sits inside a td cell, which
 * changes how the temporary placeholder character is inserted. The preview listens for the
 * chooser's selected-file changes and shrinks large images to fit a 200 by 100 area.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.html.FDEditorKit;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class InsertImageAction extends AbstractCommand {

    /**
     * accept compares a lowercased extension against these entries, so each entry must be
     * lowercase to ever match.
     */
    private final String[] extsIMG = { "gif", "jpg", "bmp" };

    public void execute(ActionEvent ae) {
        Context c = FormDesigner.getCmdContext(); 
        JTextPane textPane = c.getTextPane();
        File image = getImageFromChooser(".", extsIMG, "Image File",textPane);
        if (image != null) {
            ImageIcon icon = new ImageIcon(image.getAbsolutePath());
            // The img tag carries the loaded icon's pixel size; if the file cannot be decoded,
            // ImageIcon reports -1 for both, and the tag goes in without a size.
            int h = icon.getIconHeight(), w = icon.getIconWidth();
            FDEditorKit editorKit = (FDEditorKit)textPane.getEditorKit();
            int pos = textPane.getCaretPosition();
            HTMLDocument doc = (HTMLDocument)textPane.getDocument();
            int cnt;
            // For a 64 by 32 image this yields <img src = '/abs/path.gif' width = '64' height =
            // '32'>.
            String ht = "<img src = '"+image.getAbsolutePath()+"' "+
                (w < 0 || h < 0 ? "" : "width = '"+w+"' height = '"+h+"'")+">";
            try{
                // The full text is captured before any edit so the undo data can hold both states.
                String beforeText = textPane.getText();
                // In both branches a one-character space is placed at pos, the HTML goes in at
                // pos+1, and the space at pos is removed, leaving the image at pos. Inside a table
                // cell the current selection is replaced by that space; outside, the space is
                // inserted at the caret and any selection is kept.
                if (CheckPosition(pos,doc)){
                    // replaceSelection works from the selection start, so pos is moved there; the
                    // caret may sit at the selection's end.
                    pos = textPane.getSelectionStart();
                    textPane.replaceSelection(" ");
                    editorKit.insertHTML_Ex(doc,pos+1, ht, 0, 0, HTML.Tag.IMG);
                    doc.remove(pos,1);
                }else{
                    doc.insertString(pos, " ", new SimpleAttributeSet());
                    editorKit.insertHTML_Ex(doc,pos+1, ht, 0, 0, HTML.Tag.IMG);
                    doc.remove(pos,1);
                }
                
                String afterText = textPane.getText();
                
                cnt = pos;
                // The image takes one position in the document, so the recorded range runs from
                // pos to pos+1.
                UndoData data = new UndoData(new String[]{beforeText,afterText},new int[]{cnt,cnt+1});
                UndoManager undoManager = FormDesigner.getOpenedFileListPane().getActiveFilePane().
                                        getDesignPane().getUndoManager();
                undoManager.setNextUData(data);
                String actionName = c.getLastActionName();
                if (actionName.equalsIgnoreCase("undo"))
                    undoManager.clearAll(1);
            } catch (Exception e) {
                // Any failure in the insertion or undo bookkeeping is only printed; the caret is
                // still moved and the pane repainted below.
                e.printStackTrace();
            }
            textPane.setCaretPosition(pos+1);
            textPane.repaint();
        }
    }

    private File getImageFromChooser(String path, String[] exts, String ftype, JTextPane textPane) {
        ImageFileChooser imgFC = new ImageFileChooser(this, path);
        imgFC.setDialogType(JFileChooser.CUSTOM_DIALOG);
        imgFC.setFileFilter(new MutableFilter(this,exts,ftype));
        imgFC.setDialogTitle(I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.63"));
        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog using half the leftover space, e.g. a 1920 wide screen and a 500 wide
        // dialog give x = 710.
        imgFC.setLocation((scrSize.width-imgFC.getSize().width)/2,(scrSize.height-imgFC.getSize().height)/2);
        // Cancel or closing the dialog returns null, which execute treats as nothing to insert.
        if (imgFC.showDialog(textPane,I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.64")) ==
            JFileChooser.APPROVE_OPTION) {
            return imgFC.getSelectedFile();
        } else {
            return null;
        }
    }
    
    static class MutableFilter extends FileFilter {
        private final InsertImageAction owner;
        public MutableFilter(InsertImageAction o,String[] extensions, String ftype) {
            owner=o;
            this.acceptableExtensions = extensions;
            // With "Image File" and gif, jpg, bmp the description becomes "Image File (*.gif,
            // *.jpg, *.bmp)".
            StringBuffer sb = new StringBuffer(ftype+" (");
            for (int i=0;i < acceptableExtensions.length; i++) {
                if (i>0) { sb.append(", "); }
                sb.append("*."+acceptableExtensions[i]);
            }
            sb.append(")");
            descriptor=sb.toString();
        }

        public boolean accept(File file) {
            // Directories are always accepted so the user can navigate through them.
            if (file.isDirectory()) { return true; }
            String filename=file.getName();
            // Takes the text after the last dot, lowercased, so "Photo.JPG" gives "jpg"; a name
            // with no dot gives the whole name, since lastIndexOf returns -1.
            String extension=filename.substring(filename.
                               lastIndexOf(".")+1, filename.length()).toLowerCase();
            if (extension!=null) {
                for (int i=0; i<acceptableExtensions.length; i++) {
                    if (extension.equals(acceptableExtensions[i])) {
                        return true;
                    }
                }
            }
            return false;
        }

        public String getDescription() { return descriptor; }

        private String[] acceptableExtensions;

        private String descriptor;
    }
    
    static class ImageFileChooser extends JFileChooser {
        private final InsertImageAction owner;
        public ImageFileChooser(InsertImageAction o, String directory) {
            this(o, new File(directory));
        }
        public ImageFileChooser(InsertImageAction o) {
            this(o,(File)null);
        }
        /**
         * A null directory makes JFileChooser start in the user's default directory; the preview
         * registers itself as a listener on this chooser.
         */
        public ImageFileChooser(InsertImageAction o, File directory) {
            owner=o;
            setCurrentDirectory(directory);
            setAccessory(new ImageFileChooserPreview(o, this));
        }
    }

    static class ImageFileChooserPreview extends JComponent implements PropertyChangeListener {
        private final InsertImageAction owner;

        public ImageFileChooserPreview(InsertImageAction o, JFileChooser jfc) {
            owner=o;
            imageThumb=null;
            imageFile=null;
            setPreferredSize(new Dimension(previewWidth,previewHeight));
            jfc.addPropertyChangeListener(this);
        }

        /**
         * Images smaller than 200 by 100 in both dimensions stay at native size. Otherwise the
         * longer side picks the fixed dimension and -1 keeps the aspect ratio: 800 by 400 becomes
         * 200 by 100, 300 by 600 becomes 50 by 100. A 1000 by 900 image becomes 200 by 180, taller
         * than the preview, which is why paintComponent clamps y at 0.
         */
        public void loadImage() {
            if (imageFile==null) {
                imageThumb=null;
                return;
            }
            int nw=previewWidth;
            int nh=previewHeight;
            imageThumb = new ImageIcon(imageFile.getPath());

            if (imageThumb.getIconHeight()<previewHeight &&
                imageThumb.getIconWidth()<previewWidth) { return; }

            if (imageThumb.getIconHeight()>imageThumb.getIconWidth()) {
                nw = -1;
            } else {
                nh = -1;
            }
            imageThumb = new ImageIcon(imageThumb.
                         getImage().getScaledInstance(nw, nh, Image.SCALE_DEFAULT));
        }

        public void propertyChange(PropertyChangeEvent e) {
            if (e.getPropertyName().equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) {
                imageFile = (File) e.getNewValue();
                // While hidden the thumbnail is not rebuilt; paintComponent loads it later.
                if (isShowing()) {
                    loadImage();
                    repaint();
                }
            }
        }

        /**
         * Loads lazily when no thumbnail exists, so painting with no selected file retries
         * loadImage on every paint. The image is centred, with at least a 5 pixel left margin and
         * a top edge never above 0.
         */
        public void paintComponent(Graphics g) {
            if (imageThumb==null) {
                loadImage();
            }
            if (imageThumb==null) { return; }
            int x = (getWidth()-imageThumb.getIconWidth())/2;
            int y = (getHeight()-imageThumb.getIconHeight())/2;
            if (y<0) { y=0; }
            if (x<5) { x=5; }
            imageThumb.paintIcon(this, g, x, y);
        }

        private ImageIcon imageThumb;
        private File imageFile;

        private final static int previewWidth=200;
        private final static int previewHeight=100;
    }
    
    /**
     * Walks from the root down, at each level taking the child that contains caretPos, and
     * remembers any element on that path whose name is td. Leaf elements have no children, so
     * getElement then yields null and the loop ends; the result is true when some ancestor of the
     * caret is a table cell.
     */
    private boolean CheckPosition(int caretPos,HTMLDocument doc){
        HTML.Tag tag = HTML.Tag.TD;
        Element root = doc.getDefaultRootElement();
        Element tempElement = null;
        while (root != null) {
           if ( root.getAttributes().getAttribute(StyleConstants.NameAttribute) == tag){
            //when element has tag td, the pos is on it
            tempElement = root;
           }
           root = root.getElement(root.getElementIndex(caretPos));
        }
        //when no td html tag is found, return false
        if (tempElement == null)
            return false;
        else
            return true;
    }
}
