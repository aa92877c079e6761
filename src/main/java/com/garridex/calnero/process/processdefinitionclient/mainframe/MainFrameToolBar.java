/*
 * Builds the main window's fixed tool bar from ButtonPanel buttons. Most buttons wrap a command
 * object that is given an empty string and an icon from the shared image resource. saveAllBtn and
 * printBtn get only an icon. Construction runs jbInit, which sets each tooltip from the I18N
 * bundle, adds the buttons left to right in four groups split by ToolBarSeparator, and then
 * disables the edit, navigation, zoom, undo, redo and search buttons as the start state. The
 * button fields are public, so any code that holds the tool bar can reach them.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCCloseModelCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCCopyCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCCutCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCDeleteCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCFNewModelCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCFOpenCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCFSaveAsCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCFSaveCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCGoAfterLayerCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCGoBeforeLayerCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCGoParentLayerCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCHorizonSameCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCLeftSplitCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCPasteCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCRedoCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCSearchCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCUndoCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCUpSplitCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCVerticalSameCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCZoomInCommand;
import com.garridex.calnero.process.processdefinitionclient.pdcontroller.PDCZoomOutCommand;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;

import java.awt.FlowLayout;

import javax.swing.JToolBar;

/**
 * Tool bar of the main frame
 *
 */
public class MainFrameToolBar extends JToolBar {

    //File
    ImageResource imageResource =ImageFactory.getImageResource();
    /**
     * Instance field initializers run in the order they are declared, so imageResource must stay
     * above every button field; moved below them, it would still be null when getIcon is called
     * and construction would fail with a NullPointerException.
     */
    public ButtonPanel newBtn=new ButtonPanel ( new PDCFNewModelCommand("",imageResource.getIcon(24)));;

    public ButtonPanel openBtn=new ButtonPanel (new PDCFOpenCommand("",imageResource.getIcon(25)));

    public ButtonPanel closeBtn=new ButtonPanel (new PDCCloseModelCommand("",imageResource.getIcon(26)));

    public ButtonPanel saveBtn = new ButtonPanel(new PDCFSaveCommand("",imageResource.getIcon(27)));

    public ButtonPanel saveAsBtn = new ButtonPanel(new PDCFSaveAsCommand("",imageResource.getIcon(28)));

    /**
     * Uses the ButtonPanel constructor that takes only an icon, unlike the command-backed buttons
     * around it.
     */
    public ButtonPanel saveAllBtn = new ButtonPanel(imageResource.getIcon(29));

    //Edit
    public ButtonPanel cutBtn = new ButtonPanel(new PDCCutCommand("",imageResource.getIcon(30)));

    public ButtonPanel copyBtn = new ButtonPanel(new PDCCopyCommand("",imageResource.getIcon(31)));

    public ButtonPanel pasteBtn = new ButtonPanel(new PDCPasteCommand("",imageResource.getIcon(32)));


    public ButtonPanel deleteBtn = new ButtonPanel(new PDCDeleteCommand("",imageResource.getIcon(65)));
    ///////////////////////////////
    public ButtonPanel undoBtn = new ButtonPanel(new PDCUndoCommand("",imageResource.getIcon(63)));
    public ButtonPanel redoBtn = new ButtonPanel(new PDCRedoCommand("",imageResource.getIcon(64)));


    public ButtonPanel searchBtn = new ButtonPanel( new PDCSearchCommand("",imageResource.getIcon(66)));

    //Model
    public ButtonPanel zoomOutBtn = new ButtonPanel( new PDCZoomOutCommand("",imageResource.getIcon(55)));

    public ButtonPanel zoomInBtn = new ButtonPanel( new PDCZoomInCommand("",imageResource.getIcon(56)));


    public ButtonPanel upLayerBtn = new ButtonPanel(new PDCGoParentLayerCommand("", imageResource.getIcon(60)));

    public ButtonPanel beforeLayerBtn = new ButtonPanel(new PDCGoBeforeLayerCommand("",imageResource.getIcon(61)));

    public ButtonPanel afterLayerBtn = new ButtonPanel(new PDCGoAfterLayerCommand("",imageResource.getIcon(62)));

    /**
     * Like saveAllBtn, built from an icon alone; it is declared in the Model group but jbInit adds
     * it at the far end of the Format group.
     */
    public ButtonPanel printBtn = new ButtonPanel( imageResource.getIcon(33));

    //// Format
    public ButtonPanel upsplitBtn = new ButtonPanel( new PDCUpSplitCommand("",imageResource.getIcon(70)));
    public ButtonPanel leftsplitBtn = new ButtonPanel( new PDCLeftSplitCommand("",imageResource.getIcon(71)));
    public ButtonPanel verticalSameBtn = new ButtonPanel( new PDCVerticalSameCommand("",imageResource.getIcon(75)));
    public ButtonPanel horizonSameBtn = new ButtonPanel( new PDCHorizonSameCommand("",imageResource.getIcon(74)));
    /**
     * Any exception from jbInit is caught and only its stack trace printed, so the constructor
     * still returns, leaving a tool bar whose set-up stopped wherever the exception was thrown.
     */
    public MainFrameToolBar() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets up the tool tips, layout and initial state of the buttons
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // Writes a single dot with no newline to standard output each time a tool bar is built.
        System.out.print(".");
        // Replaces JToolBar's default layout with a left-aligned FlowLayout with zero horizontal
        // and vertical gaps, so buttons and separators sit edge to edge and wrap to a new row if
        // the bar is too narrow.
        this.setLayout(new FlowLayout( FlowLayout.LEFT, 0, 0));
        // With floating off, the user cannot drag the bar out of the main frame.
        this.setFloatable(false);

        //File
        newBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.241"));
        // Every tooltip is fetched with the same bundle name, the mainframe package path, plus a
        // per-button key; changing a tooltip means editing that bundle entry, not this code.
        openBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.229"));
        closeBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.104"));
        saveBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.242"));
        saveAsBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.239"));
        saveAllBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.243"));
        //Edit
        cutBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.209"));
        copyBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.210"));
        pasteBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.211"));
        deleteBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.117"));

        // Tooltips are set on the field objects before they are added, so they take effect whether
        // or not the button is ever added.
        undoBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.207"));
        redoBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.208"));

        searchBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.213"));
        //Model
        zoomOutBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.215"));
        zoomInBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.214"));
        upLayerBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.216"));
        beforeLayerBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.217"));
        afterLayerBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.218"));
        printBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.204"));
        //Format
        upsplitBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.244"));
        leftsplitBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.245"));
        verticalSameBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.246"));
        horizonSameBtn.setToolTipText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.247"));


        // Passing null constraints is harmless because FlowLayout ignores constraints; the order
        // of these add calls alone fixes the left-to-right order on screen.
        this.add(newBtn, null);
        this.add(openBtn, null);
        this.add(closeBtn, null);
        this.add(saveBtn, null);
        this.add(saveAsBtn, null);
        this.add(saveAllBtn, null);

        // The three separators split the buttons into four groups: file actions; edit, undo, redo
        // and search; zoom and layer navigation; and split and alignment actions followed by
        // print.
        this.add(new ToolBarSeparator());

        this.add(cutBtn, null);
        this.add(copyBtn, null);
        this.add(pasteBtn, null);
        this.add(deleteBtn, null);

        this.add(undoBtn, null);
        this.add(redoBtn, null);

        this.add(searchBtn, null);

        this.add(new ToolBarSeparator());

        this.add(zoomOutBtn, null);
        this.add(zoomInBtn, null);
        this.add(upLayerBtn, null);
        this.add(beforeLayerBtn, null);
        this.add(afterLayerBtn, null);

        this.add(new ToolBarSeparator());

        this.add(upsplitBtn, null);
        this.add(leftsplitBtn, null);
        // horizonSameBtn is added before verticalSameBtn, the reverse of their declaration order,
        // so the screen order follows these calls, not the fields.
        this.add(horizonSameBtn, null);
        this.add(verticalSameBtn, null);
        this.add(printBtn, null);

        
        //Set ToolBar Button Status When PDC Start
        cutBtn.setEnabled(false);
        // Only these twelve buttons start disabled; new, open, close, save, save as, save all, the
        // two split buttons, the two alignment buttons and print are left enabled from the start.
        copyBtn.setEnabled(false);
        deleteBtn.setEnabled(false);
        pasteBtn.setEnabled(false);
        beforeLayerBtn.setEnabled(false);
        afterLayerBtn.setEnabled(false);
        upLayerBtn.setEnabled(false);
        zoomInBtn.setEnabled(false);
        zoomOutBtn.setEnabled(false);
        
        // Undo, redo and search also start disabled; nothing in this class enables any button
        // again, so that must be done by code holding the public fields.
        undoBtn.setEnabled(false);
        redoBtn.setEnabled(false);
        searchBtn.setEnabled(false);
    }

}
