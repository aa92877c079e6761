/*
 * Builds a fixed, docked toolbar: one row of ButtonPanel buttons split into groups by separators.
 * Each public button field is created during field initialization by pairing a pdcontroller
 * command with an icon fetched by index from the shared ImageResource. Only two buttons get an
 * icon alone. Field initializers run before the constructor body, so every button exists by the
 * time the constructor calls jbInit. jbInit sets the layout, loads tooltips through I18NTools,
 * adds the buttons in display order and disables the edit, search, zoom and layer buttons. Because
 * the fields are public, other code can reach each button after construction.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCCloseModelCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCCopyCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCCutCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCDeleteCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCFNewModelCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCFOpenCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCFSaveAsCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCFSaveCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCGoAfterLayerCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCGoBeforeLayerCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCGoParentLayerCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCHorizonSameCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCInputXmlCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCLeftSplitCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCOutputXmlCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCPasteCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCRedoCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCSearchCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCUndoCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCUpSplitCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCVerticalSameCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCZoomInCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.PDCZoomOutCommand;
import com.garridex.calnero.powerprocess.processdefinitionclient.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;

import java.awt.FlowLayout;

import javax.swing.JToolBar;

/**
 * Fixed toolbar of ButtonPanel buttons, each wired at construction to the controller command it
 * runs.
 */
public class MainFrameToolBar extends JToolBar {
    /**
     * Must stay above the button fields: Java runs field initializers in textual order, so moving
     * this below them would leave it null when getIcon is called.
     */
    ImageResource imageResource = ImageFactory.getImageResource();

    /**
     * Icons are picked by fixed index into imageResource, and the indices do not follow field
     * order: delete uses 65, while undo and redo use 63 and 64. Tooltips are not passed to the
     * command constructors; jbInit sets them on each button separately.
     */
    public ButtonPanel newBtn = new ButtonPanel(new PDCFNewModelCommand("",
            imageResource.getIcon(24)));
    public ButtonPanel openBtn = new ButtonPanel(new PDCFOpenCommand("",
            imageResource.getIcon(25)));
    public ButtonPanel closeBtn = new ButtonPanel(new PDCCloseModelCommand("",
            imageResource.getIcon(26)));
    public ButtonPanel saveBtn = new ButtonPanel(new PDCFSaveCommand("",
            imageResource.getIcon(27)));
    public ButtonPanel saveAsBtn = new ButtonPanel(new PDCFSaveAsCommand("",
            imageResource.getIcon(28)));
    /**
     * Built from an icon alone with no command, so unlike most buttons it carries no command of
     * its own.
     */
    public ButtonPanel saveAllBtn = new ButtonPanel(imageResource.getIcon(29));
    /**
     * The XML buttons take icons 95 and 96, well apart from the file buttons' run of 24 to 29,
     * even though jbInit adds them right after those buttons.
     */
    public ButtonPanel inputxmlBtn = new ButtonPanel(new PDCInputXmlCommand("",
            imageResource.getIcon(95)));
    public ButtonPanel outputxmlBtn = new ButtonPanel(new PDCOutputXmlCommand("",
            imageResource.getIcon(96)));
    public ButtonPanel cutBtn = new ButtonPanel(new PDCCutCommand("",
            imageResource.getIcon(30)));
    public ButtonPanel copyBtn = new ButtonPanel(new PDCCopyCommand("",
            imageResource.getIcon(31)));
    public ButtonPanel pasteBtn = new ButtonPanel(new PDCPasteCommand("",
            imageResource.getIcon(32)));
    public ButtonPanel deleteBtn = new ButtonPanel(new PDCDeleteCommand("",
            imageResource.getIcon(65)));
    public ButtonPanel undoBtn = new ButtonPanel(new PDCUndoCommand("",
            imageResource.getIcon(63)));
    public ButtonPanel redoBtn = new ButtonPanel(new PDCRedoCommand("",
            imageResource.getIcon(64)));
    public ButtonPanel searchBtn = new ButtonPanel(new PDCSearchCommand("",
            imageResource.getIcon(66)));
    public ButtonPanel zoomOutBtn = new ButtonPanel(new PDCZoomOutCommand("",
            imageResource.getIcon(55)));
    public ButtonPanel zoomInBtn = new ButtonPanel(new PDCZoomInCommand("",
            imageResource.getIcon(56)));
    /**
     * The three layer buttons use consecutive icons 60, 61 and 62, and all three start disabled in
     * jbInit.
     */
    public ButtonPanel upLayerBtn = new ButtonPanel(new PDCGoParentLayerCommand("",
            imageResource.getIcon(60)));
    public ButtonPanel beforeLayerBtn = new ButtonPanel(new PDCGoBeforeLayerCommand("",
            imageResource.getIcon(61)));
    public ButtonPanel afterLayerBtn = new ButtonPanel(new PDCGoAfterLayerCommand("",
            imageResource.getIcon(62)));
    /**
     * Like saveAllBtn, created from an icon only, without a command.
     */
    public ButtonPanel printBtn = new ButtonPanel(imageResource.getIcon(33));
    /**
     * The split pair uses icons 70 and 71, while the alignment pair is reversed: verticalSame
     * takes 75 and horizonSame takes 74.
     */
    public ButtonPanel upsplitBtn = new ButtonPanel(new PDCUpSplitCommand("",
            imageResource.getIcon(70)));
    public ButtonPanel leftsplitBtn = new ButtonPanel(new PDCLeftSplitCommand("",
            imageResource.getIcon(71)));
    public ButtonPanel verticalSameBtn = new ButtonPanel(new PDCVerticalSameCommand("",
            imageResource.getIcon(75)));
    public ButtonPanel horizonSameBtn = new ButtonPanel(new PDCHorizonSameCommand("",
            imageResource.getIcon(74)));


    /**
     * Any exception from jbInit is printed and swallowed, so a failure leaves a partly built
     * toolbar instead of failing construction.
     */
    public MainFrameToolBar() {
        // jbInit runs here, after all field initializers, so every button field is already
        // non-null when it is configured and added.
        try {
            jbInit();
        }
        catch (Exception e) {
            // The trace goes to standard error and the caller gets a toolbar with no sign of
            // failure. All tooltip calls come before any add, so a throw while setting a tooltip
            // skips every add and leaves the bar with no buttons at all.
            e.printStackTrace();
        }
    }

    /**
     * Runs in four phases: layout and docking, then tooltips, then adding components, then
     * disabling. The layout is set before any add, so the buttons are only ever placed by the
     * left-aligned FlowLayout.
     */
    private void jbInit() throws Exception {
        // Writes one dot, with no newline, to standard output each time a toolbar is constructed.
        System.out.print(".");
        // Zero gaps make the buttons sit flush against each other and against the separators.
        this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // Keeps the toolbar docked; it cannot be dragged out into its own window.
        this.setFloatable(false);

        // Each tooltip is looked up once, by bundle name and key, and stored as a plain String.
        // The text stays fixed for this instance, so a later change of bundle or locale only shows
        // in toolbars built after it.
        newBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.241"));
        openBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.229"));
        closeBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.104"));
        saveBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.242"));
        saveAsBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.239"));
        saveAllBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.243"));
        // These two tooltips come from the pdcontroller resource bundle, not the mainframe one
        // used by every other button.
        inputxmlBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.61"));
        // Keys 61 and 62 are resolved in the pdcontroller bundle, so renumbering keys in that
        // bundle changes these two tooltips.
        outputxmlBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.62"));
        cutBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.209"));
        copyBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.210"));
        pasteBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.211"));
        deleteBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.117"));
        undoBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.207"));
        redoBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.208"));
        searchBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.213"));
        // zoomOut reads key 215 and zoomIn reads key 214, the reverse of their icon order of 55
        // and 56.
        zoomOutBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.215"));
        zoomInBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.214"));
        upLayerBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.216"));
        beforeLayerBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.217"));
        afterLayerBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.218"));
        printBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.204"));
        upsplitBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.244"));
        leftsplitBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.245"));
        verticalSameBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.246"));
        horizonSameBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.247"));

        // Adding order sets the on-screen order, and it differs from field order in places:
        // outputxml comes before inputxml, and horizonSame before verticalSame.
        this.add(newBtn, null);
        // The two-argument add with null constraints places the button like a plain add, since
        // FlowLayout takes no constraints; each button lands after the previous one.
        this.add(openBtn, null);
        this.add(closeBtn, null);
        this.add(saveBtn, null);
        this.add(saveAsBtn, null);
        this.add(saveAllBtn, null);
        this.add(outputxmlBtn, null);
        this.add(inputxmlBtn, null);
        // Separators split the bar into file, edit, navigation and layout groups.
        this.add(new ToolBarSeparator());

        this.add(cutBtn, null);
        this.add(copyBtn, null);
        this.add(pasteBtn, null);
        this.add(deleteBtn, null);
        this.add(undoBtn, null);
        this.add(redoBtn, null);
        this.add(searchBtn, null);
        // Each separator is a new ToolBarSeparator instance, because a Swing component can sit in
        // only one parent at a time.
        this.add(new ToolBarSeparator());

        this.add(zoomOutBtn, null);
        this.add(zoomInBtn, null);
        this.add(upLayerBtn, null);
        this.add(beforeLayerBtn, null);
        this.add(afterLayerBtn, null);
        this.add(new ToolBarSeparator());

        this.add(upsplitBtn, null);
        this.add(leftsplitBtn, null);
        this.add(horizonSameBtn, null);
        this.add(verticalSameBtn, null);
        // Print is added last, after the layout group, with no separator before it.
        this.add(printBtn, null);

        // These buttons start disabled until something enables them; file, XML, split, align and
        // print buttons start enabled.
        cutBtn.setEnabled(false);
        // The twelve buttons disabled here are exactly those of the second and third groups added
        // above, while the first and last groups stay enabled.
        copyBtn.setEnabled(false);
        deleteBtn.setEnabled(false);
        pasteBtn.setEnabled(false);
        beforeLayerBtn.setEnabled(false);
        afterLayerBtn.setEnabled(false);
        upLayerBtn.setEnabled(false);
        zoomInBtn.setEnabled(false);
        zoomOutBtn.setEnabled(false);
        undoBtn.setEnabled(false);
        // Undo and redo begin disabled like the rest, so neither can be clicked on a freshly built
        // toolbar.
        redoBtn.setEnabled(false);
        searchBtn.setEnabled(false);
    }

}
