/*
 * Builds the main toolbar. Each button wraps a controller Action, with a fixed 24 by 24 size, a
 * classpath icon and a localized tooltip. The buttons are added in four groups split by
 * separators: file, edit, search and pane display. They are public fields so other code can toggle
 * them; SourcePane sets paste, find, replace, undo and redo whenever the source tab activates. An
 * exception during construction is printed and swallowed, leaving every button created after that
 * point null.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.controller.CopyAction;
import com.garridex.calnero.form.gui.controller.CutAction;
import com.garridex.calnero.form.gui.controller.DisplayMessagePaneAction;
import com.garridex.calnero.form.gui.controller.DisplayProjectPaneAction;
import com.garridex.calnero.form.gui.controller.NewFileAction;
import com.garridex.calnero.form.gui.controller.OpenFileAction;
import com.garridex.calnero.form.gui.controller.PasteAction;
import com.garridex.calnero.form.gui.controller.ReDoAction;
import com.garridex.calnero.form.gui.controller.SaveAllAction;
import com.garridex.calnero.form.gui.controller.SaveFileAction;
import com.garridex.calnero.form.gui.controller.SearchAction;
import com.garridex.calnero.form.gui.controller.UnDoAction;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class SysToolBar extends JToolBar {
    public JButtonNoFocus newButton = null;
    public JButtonNoFocus openButton = null;
    public JButton saveButton = null;
    public JButton saveallButton = null;
    public JButtonNoFocus undoButton = null;
    public JButtonNoFocus redoButton = null;
    public JButtonNoFocus cutButton = null;
    public JButtonNoFocus copyButton = null;
    public JButtonNoFocus pasteButton = null;
    public JButtonNoFocus findButton = null;
    public JButtonNoFocus replaseButton = null;
    public JToggleButton displayProjectButton = null;
    public JToggleButton displayMessageButton = null;

    public SysToolBar() {
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        FormDesigner.getCmdContext();
        this.setToolTipText(I18NTools.getString("com.garridex.calnero.form", "I18N.170"));
        // Client property read by Swing look-and-feels to draw toolbar buttons with rollover
        // borders.
        this.putClientProperty("JToolBar.isRollover", Boolean.TRUE);

        newButton = createToolBarButton(new NewFileAction() ,
                "imgs/new.gif",
                I18NTools.getString("com.garridex.calnero.form", "I18N.55"),
                true);

        openButton = createToolBarButton(new OpenFileAction() ,
                "imgs/open.gif",
                I18NTools.getString("com.garridex.calnero.form", "I18N.95"),
                true);

        // Save and Save All start disabled through the last argument, as do find and replace
        // below.
        saveButton = createToolBarButton(new SaveFileAction() ,
                "imgs/save.gif",
                I18NTools.getString("com.garridex.calnero.form", "I18N.7"),
                false);

        saveallButton = createToolBarButton(new SaveAllAction() ,
                "imgs/saveall.gif",
                I18NTools.getString("com.garridex.calnero.form", "I18N.117"),
                false);

        undoButton = createToolBarButton(new UnDoAction(),
                "imgs/undo.gif",
                I18NTools.getString("com.garridex.calnero.form", "I18N.123"),
                true);
        // Clears the text the Action supplies so only the icon shows; both start disabled, and
        // SourcePane later sets them from canUndo and canRedo.
        undoButton.setText("");
        undoButton.setEnabled(false);

        redoButton = createToolBarButton(new ReDoAction(),
                "imgs/redo.gif",
                I18NTools.getString("com.garridex.calnero.form", "I18N.124"),
                true);
        redoButton.setText("");
        redoButton.setEnabled(false);

        cutButton = createToolBarButton(new CutAction(),
                "imgs/cut.gif",
                I18NTools.getString("com.garridex.calnero.form", "I18N.125"),
                true);

        copyButton = createToolBarButton(new CopyAction(),
                "imgs/copy.gif",
                I18NTools.getString("com.garridex.calnero.form", "I18N.171"),
                true);

        pasteButton = createToolBarButton(new PasteAction(),
                "imgs/paste.gif",
                I18NTools.getString("com.garridex.calnero.form", "I18N.127"),
                true);

        // Find and replace each get their own SearchAction instance; only icon and tooltip tell
        // them apart here.
        findButton = createToolBarButton(new SearchAction(),
                "imgs/find.gif",
                I18NTools.getString("com.garridex.calnero.form", "I18N.132"),
                false);

        replaseButton = createToolBarButton(new SearchAction(),
                "imgs/replease.gif",
                I18NTools.getString("com.garridex.calnero.form", "I18N.134"),
                false);
        displayProjectButton = createToolBarToggleButton(new DisplayProjectPaneAction(),
                "imgs/displayProject.gif",
                I18NTools.getString("com.garridex.calnero.form", "I18N.150"),
                true);
        displayMessageButton = createToolBarToggleButton(new DisplayMessagePaneAction(),
                "imgs/displayMessage.gif",
                I18NTools.getString("com.garridex.calnero.form", "I18N.149"),
                true);

        // Both pane toggles start selected.
        displayProjectButton.setSelected(true);
        displayMessageButton.setSelected(true);

        // These are created enabled and then disabled, so at start only new, open and the two
        // toggles are active.
        cutButton.setEnabled(false);
        copyButton.setEnabled(false);
        pasteButton.setEnabled(false);
        findButton.setEnabled(false);
        replaseButton.setEnabled(false);

        this.add(newButton);
        this.add(openButton);
        this.add(saveButton);
        this.add(saveallButton);
        this.addSeparator();

        this.add(undoButton);
        this.add(redoButton);
        this.add(cutButton);
        this.add(copyButton);
        this.add(pasteButton);
        this.addSeparator();

        this.add(findButton);
        this.add(replaseButton);
        this.addSeparator();

        this.add(displayProjectButton);
        this.add(displayMessageButton);
    }

    /**
     * Minimum, maximum and preferred sizes are all 24 by 24, so the toolbar neither stretches nor
     * shrinks the button, and zero margins leave the whole area to the icon. The image path is
     * resolved from the classpath root through the class loader. A missing resource gives a null
     * URL, on which ImageIcon throws NullPointerException and jbInit stops.
     */
    private JButtonNoFocus createToolBarButton(Action a, String imgfile, String tooltip, boolean enabled) {
        JButtonNoFocus b = new JButtonNoFocus(a);

        b.setMaximumSize(new Dimension(24, 24));
        b.setMinimumSize(new Dimension(24, 24));
        b.setPreferredSize(new Dimension(24, 24));
        b.setMargin(new Insets(0, 0, 0, 0));

        b.setIcon(new ImageIcon(getClass().getClassLoader().getResource(imgfile)));
        b.setToolTipText(tooltip);
        b.setEnabled(enabled);
        return b;
    }

    /**
     * Same sizing and icon loading as createToolBarButton, plus a pressed icon loaded from the
     * same image, so pressing does not change the picture.
     */
    private JToggleButton createToolBarToggleButton(Action a, String imgfile, String tooltip, boolean enabled) {
        JToggleButton b = new JToggleButton(a);

        b.setMaximumSize(new Dimension(24, 24));
        b.setMinimumSize(new Dimension(24, 24));
        b.setPreferredSize(new Dimension(24, 24));
        b.setMargin(new Insets(0, 0, 0, 0));

        b.setIcon(new ImageIcon(getClass().getClassLoader().getResource(imgfile)));
        b.setPressedIcon(new ImageIcon(getClass().getClassLoader().getResource(imgfile)));
        b.setToolTipText(tooltip);
        b.setEnabled(enabled);
        return b;
    }

	public JButton getUndoButton() {
		return undoButton;
	}

	public JButton getRedoButton() {
		return redoButton;
	}
}
