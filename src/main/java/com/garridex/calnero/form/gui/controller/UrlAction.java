/*
 * Turns the selected text in the command context's text pane into an HTML link, or removes its
 * link. execute checks for a selection, shows the URL dialog centred on screen, then hands the
 * entered text to LinkAction. LinkAction edits the selection's attributes and records the text
 * before and after as one undo step on the active file's undo manager. A non-empty URL adds a
 * link, an empty one removes the A tag, and a null one changes nothing.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

public class UrlAction extends AbstractCommand
{
  public void execute( ActionEvent e )
  {
    Context theContext = FormDesigner.getCmdContext();
    
    JTextPane textPane = theContext.getTextPane();
    String selText = textPane.getSelectedText();
    // Remembered before the dialog opens, so the caret can be put back once the link is applied.
    int caretPos = textPane.getSelectionEnd();

    if((selText == null) || (!(selText.length() > 0)) )
    {
      JOptionPane.showMessageDialog( FormDesigner.getMainFrame(),
                                     I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.44"), 
                                     I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.28"),
                                     JOptionPane.ERROR_MESSAGE);
    }
    else
    {
      DialogFactory dFactory = new DialogFactory();
      UrlDialog uDialog = (UrlDialog)dFactory.getDialog(4,FormDesigner.getMainFrame());
      uDialog.setSize(330, 180);
      uDialog.setResizable(false);
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      // Centres the dialog: on a 1280x1024 screen, a 330x180 dialog lands at (475, 422).
      uDialog.setLocation((d.width - uDialog.getSize().width) / 2, (d.height - uDialog.getSize().height) / 2);
      uDialog.show();

      String inputText = uDialog.getInputText();
      boolean flag = false;

      try
      {
        // The event's source is the text pane, which getEditor uses to find the editor to change.
        new LinkAction(inputText).actionPerformed( new ActionEvent(textPane,0,"html-link") );
        
      } catch(Exception ex) {ex.printStackTrace();}
      // Setting the caret collapses the selection to its old end.
      textPane.setCaretPosition(caretPos);
    }
  }
  class LinkAction extends HTMLEditorKit.HTMLTextAction
  {
    private String href;

    public LinkAction(String href)
    {
        super("html-link");
        this.href = href;
    }
 
    public void actionPerformed(ActionEvent e)
    {
      JEditorPane editor = getEditor(e);
      Context theContext = FormDesigner.getCmdContext();
      int caretPos = editor.getCaretPosition();

      if (editor != null)
      {
        HTMLEditorKit kit = getHTMLEditorKit(editor);
        MutableAttributeSet attr = kit.getInputAttributes();
        
        if (href != null)
        {
          String fText = editor.getText();
          
          if (href.length() > 0)
          {
            SimpleAttributeSet linkLocation = new SimpleAttributeSet();
            linkLocation.addAttribute(HTML.Attribute.HREF, href);
            SimpleAttributeSet sas = new SimpleAttributeSet();
            sas.addAttribute(HTML.Tag.A, linkLocation);
            // false merges the A tag into the selection's existing attributes instead of replacing
            // them.
            setCharacterAttributes(editor, sas, false);
          }
          else
          {
            attr.removeAttribute(HTML.Tag.A);
            // true replaces the selection's attributes with the input attributes minus the A tag,
            // which drops the link.
            setCharacterAttributes(editor,attr, true);
          }
          
          String lText = editor.getText();
          UndoData uData = new UndoData(new String[] { fText,lText }, new int[] { caretPos,caretPos });
          UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
          u.setNextUData(uData);
          // After an undo, a new change ends the redo history, so the redo list is emptied.
          if(theContext.getLastActionName().equalsIgnoreCase("undo"))
            u.clearAll(1);
          
        }
      }
      else
      {
        UIManager.getLookAndFeel().provideErrorFeedback(editor); 
      }
    }
  }
}
