/*
 * Edits the properties of a form element that is embedded in the design view, and on confirmation
 * replaces the old element with the edited one. actionPerformed finds the FormElement behind the
 * bound component through the ViewController and finds its position through the ModelController.
 * It then chooses a Panel/Action pair by the element's runtime type. When the dialog is confirmed,
 * it moves the caret to that position, removes the old component from the view and the old element
 * from the model, and lets the action insert the new element. Unless the element has no position,
 * focus then returns to the HTML view.
 */
package com.garridex.calnero.wfclient.formtool.design.view;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.controller.CheckBoxAction;
import com.garridex.calnero.wfclient.formtool.design.controller.CheckBoxPanel;
import com.garridex.calnero.wfclient.formtool.design.controller.DataDisplayAction;
import com.garridex.calnero.wfclient.formtool.design.controller.DataDisplayPanel;
import com.garridex.calnero.wfclient.formtool.design.controller.DbUpdateAction;
import com.garridex.calnero.wfclient.formtool.design.controller.DbUpdatePanel;
import com.garridex.calnero.wfclient.formtool.design.controller.DownloadFileAction;
import com.garridex.calnero.wfclient.formtool.design.controller.DownloadFilePanel;
import com.garridex.calnero.wfclient.formtool.design.controller.FixedListAction;
import com.garridex.calnero.wfclient.formtool.design.controller.FixedListPanel;
import com.garridex.calnero.wfclient.formtool.design.controller.FixedTableAction;
import com.garridex.calnero.wfclient.formtool.design.controller.FixedTablePanel;
import com.garridex.calnero.wfclient.formtool.design.controller.HyperlinkAction;
import com.garridex.calnero.wfclient.formtool.design.controller.HyperlinkPanel;
import com.garridex.calnero.wfclient.formtool.design.controller.ImageAction;
import com.garridex.calnero.wfclient.formtool.design.controller.ImagePanel;
import com.garridex.calnero.wfclient.formtool.design.controller.LineAction;
import com.garridex.calnero.wfclient.formtool.design.controller.LinePanel;
import com.garridex.calnero.wfclient.formtool.design.controller.MailReceiveAction;
import com.garridex.calnero.wfclient.formtool.design.controller.MailReceivePanel;
import com.garridex.calnero.wfclient.formtool.design.controller.MailSendAction;
import com.garridex.calnero.wfclient.formtool.design.controller.MailSendPanel;
import com.garridex.calnero.wfclient.formtool.design.controller.QueriedListAction;
import com.garridex.calnero.wfclient.formtool.design.controller.QueriedListPanel;
import com.garridex.calnero.wfclient.formtool.design.controller.QueriedTableAction;
import com.garridex.calnero.wfclient.formtool.design.controller.QueriedTablePanel;
import com.garridex.calnero.wfclient.formtool.design.controller.RadioButtonAction;
import com.garridex.calnero.wfclient.formtool.design.controller.RadioButtonPanel;
import com.garridex.calnero.wfclient.formtool.design.controller.TextAreaAction;
import com.garridex.calnero.wfclient.formtool.design.controller.TextAreaPanel;
import com.garridex.calnero.wfclient.formtool.design.controller.TextFieldAction;
import com.garridex.calnero.wfclient.formtool.design.controller.TextFieldPanel;
import com.garridex.calnero.wfclient.formtool.design.controller.UploadFileAction;
import com.garridex.calnero.wfclient.formtool.design.controller.UploadFilePanel;
import com.garridex.calnero.wfclient.formtool.design.model.CallProgramElement;
import com.garridex.calnero.wfclient.formtool.design.model.CheckBoxElement;
import com.garridex.calnero.wfclient.formtool.design.model.DataDisplayElement;
import com.garridex.calnero.wfclient.formtool.design.model.DbUpdateElement;
import com.garridex.calnero.wfclient.formtool.design.model.DownloadFileElement;
import com.garridex.calnero.wfclient.formtool.design.model.FixedListElement;
import com.garridex.calnero.wfclient.formtool.design.model.FixedTableElement;
import com.garridex.calnero.wfclient.formtool.design.model.FontElement;
import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.HyperlinkElement;
import com.garridex.calnero.wfclient.formtool.design.model.ImageElement;
import com.garridex.calnero.wfclient.formtool.design.model.LineElement;
import com.garridex.calnero.wfclient.formtool.design.model.MailReceiveElement;
import com.garridex.calnero.wfclient.formtool.design.model.MailSendElement;
import com.garridex.calnero.wfclient.formtool.design.model.ModelController;
import com.garridex.calnero.wfclient.formtool.design.model.QueriedListElement;
import com.garridex.calnero.wfclient.formtool.design.model.QueriedTableElement;
import com.garridex.calnero.wfclient.formtool.design.model.RadioButtonElement;
import com.garridex.calnero.wfclient.formtool.design.model.TextAreaElement;
import com.garridex.calnero.wfclient.formtool.design.model.TextElement;
import com.garridex.calnero.wfclient.formtool.design.model.TextFieldElement;
import com.garridex.calnero.wfclient.formtool.design.model.UploadFileElement;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

/**
 * Each instance is tied to one embedded component, fixed at construction, so each component on the
 * form needs its own action instance.
 */
public class ElementPropertyAction extends AbstractAction {

  /**
   * The Swing component in the design view whose element this action edits; ViewController maps it
   * back to its FormElement.
   */
  JComponent component;
  ViewController vController;
  ModelController mController;

  public ElementPropertyAction(JComponent component) {

    // The action's display name comes from the I18N bundle for this package under key I18N.2.
    super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.view","I18N.2"));
    this.component = component;
    // The controllers returned by instance() are cached here and used both to look up the element
    // and to apply the edit.
    vController = ViewController.instance();
    mController = ModelController.instance();
  }

  public void actionPerformed(ActionEvent e) {

     // The lookup happens at click time, not at construction, so the action always edits the
     // element currently bound to the component.
     FormElement element = vController.getFormElement(component);

    // A position of -1 means the model does not hold this element, and the method returns before
    // any branch runs. In that case not even the focus request at the end is made.
    int pos = mController.getElementPos(element);
    if (pos == -1)
      return;

   // The first matching instanceof wins, so if one element type extends another, the earlier
   // branch handles it. CallProgramElement, FontElement and TextElement have empty branches, so
   // for them the action only refocuses the view.
   if (element instanceof CallProgramElement)
      ;
    else if (element instanceof CheckBoxElement) {
      // The panel is built around the existing element, and the action wraps that panel. If
      // popupPanel returns false, neither the model nor the view is changed.
      CheckBoxPanel cbp = new CheckBoxPanel((CheckBoxElement) element);
      CheckBoxAction cba = new CheckBoxAction(cbp);
      if (cba.popupPanel()) {
        // The caret moves to the old element's position before anything is removed, so the
        // do_insert that follows works at that spot rather than wherever the caret was.
        vController.setCurrentPosition(pos);
        // The view component and the model element are both removed, so the view and the model
        // stay in step before the replacement is inserted.
        vController.removeComponent(component);
        // getCaretParagraph and getCaretElement turn the flat position into the paragraph and
        // element that removeElement expects. They are evaluated before the removal, while the old
        // element is still at pos.
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        // The insert runs only after both removals, so for a moment the old element is gone and
        // the new one is not yet present.
        cba.do_insert();
      }
    }
    else if (element instanceof RadioButtonElement) {
      RadioButtonPanel rbp = new RadioButtonPanel((RadioButtonElement) element);
      RadioButtonAction rba = new RadioButtonAction(rbp);
      if (rba.popupPanel()) {
        vController.setCurrentPosition(pos);
        vController.removeComponent(component);
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        rba.do_insert();
      }
    }
    else if (element instanceof DataDisplayElement) {
      DataDisplayPanel ddp = new DataDisplayPanel((DataDisplayElement) element);
      DataDisplayAction dda = new DataDisplayAction(ddp);
      if (dda.popupPanel()) {
        vController.setCurrentPosition(pos);
        vController.removeComponent(component);
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        dda.do_insert();
      }
    }
    else if (element instanceof DbUpdateElement) {
      DbUpdatePanel dup = new DbUpdatePanel((DbUpdateElement) element);
      DbUpdateAction dua = new DbUpdateAction(dup);
      if (dua.popupPanel()) {
        vController.setCurrentPosition(pos);
        vController.removeComponent(component);
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        dua.do_insert();
      }
    }
    else if (element instanceof DownloadFileElement) {
      DownloadFilePanel dfp = new DownloadFilePanel((DownloadFileElement) element);
      DownloadFileAction dfa = new DownloadFileAction(dfp);
      if (dfa.popupPanel()) {
        vController.setCurrentPosition(pos);
        vController.removeComponent(component);
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        dfa.do_insert();
      }
    }
    else if (element instanceof FixedListElement) {
      // Despite their names, ddp and dda here hold the fixed list panel and action. They follow
      // the same confirm-then-replace sequence as the other branches.
      FixedListPanel ddp = new FixedListPanel((FixedListElement) element);
      FixedListAction dda = new FixedListAction(ddp);
      if (dda.popupPanel()) {
        vController.setCurrentPosition(pos);
        vController.removeComponent(component);
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        dda.do_insert();
      }
    }
    else if (element instanceof FixedTableElement) {
      // Tables use the same four-step sequence: set the position, remove the component, remove the
      // element, insert.
      FixedTablePanel ftp = new FixedTablePanel((FixedTableElement) element);
      FixedTableAction fta = new FixedTableAction(ftp);
      if (fta.popupPanel()) {
        vController.setCurrentPosition(pos);
        vController.removeComponent(component);
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        fta.do_insert();
      }
    }
    else if (element instanceof FontElement)
      ;
    else if (element instanceof HyperlinkElement) {
      HyperlinkPanel hp = new HyperlinkPanel((HyperlinkElement) element);
      HyperlinkAction ha = new HyperlinkAction(hp);
      if (ha.popupPanel()) {
        vController.setCurrentPosition(pos);
        vController.removeComponent(component);
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        ha.do_insert();
      }
    }
    else if (element instanceof ImageElement) {
      ImagePanel ip = new ImagePanel((ImageElement) element);
      ImageAction ia = new ImageAction(ip);
      if (ia.popupPanel()) {
        vController.setCurrentPosition(pos);
        vController.removeComponent(component);
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        ia.do_insert();
      }
    }
    else if (element instanceof LineElement) {
      LinePanel lp = new LinePanel((LineElement) element);
      LineAction la = new LineAction(lp);
      if (la.popupPanel()) {
        vController.setCurrentPosition(pos);
        vController.removeComponent(component);
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        la.do_insert();
      }
    }
    else if (element instanceof QueriedListElement) {
      // The queried list and queried table branches differ from the fixed ones only in their panel
      // and action types. The replacement steps are identical.
      QueriedListPanel qlp = new QueriedListPanel((QueriedListElement) element);
      QueriedListAction qla = new QueriedListAction(qlp);
      if (qla.popupPanel()) {
        vController.setCurrentPosition(pos);
        vController.removeComponent(component);
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        qla.do_insert();
      }
    }
    else if (element instanceof QueriedTableElement) {
      QueriedTablePanel qtp = new QueriedTablePanel((QueriedTableElement) element);
      QueriedTableAction qta = new QueriedTableAction(qtp);
      if (qta.popupPanel()) {
        vController.setCurrentPosition(pos);
        vController.removeComponent(component);
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        qta.do_insert();
      }
    }
    else if (element instanceof TextAreaElement) {
      TextAreaPanel tap = new TextAreaPanel((TextAreaElement) element);
      TextAreaAction taa = new TextAreaAction(tap);
      if (taa.popupPanel()) {
        vController.setCurrentPosition(pos);
        vController.removeComponent(component);
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        taa.do_insert();
      }
    }
    else if (element instanceof TextElement) ;
    else if (element instanceof TextFieldElement) {
      TextFieldPanel tfp = new TextFieldPanel((TextFieldElement) element);
      TextFieldAction tfa = new TextFieldAction(tfp);
      if (tfa.popupPanel()) {
        vController.setCurrentPosition(pos);
        vController.removeComponent(component);
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        tfa.do_insert();
      }
    }
    else if (element instanceof UploadFileElement) {
      // Upload and download elements each have their own panel and action pair, though the
      // replacement order is the same as in the other branches.
      UploadFilePanel ufp = new UploadFilePanel((UploadFileElement) element);
      UploadFileAction ufa = new UploadFileAction(ufp);
      if (ufa.popupPanel()) {
        vController.setCurrentPosition(pos);
        vController.removeComponent(component);
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        ufa.do_insert();
      }
    }
    else if (element instanceof MailSendElement) {
      MailSendPanel msp = new MailSendPanel((MailSendElement) element);
      MailSendAction msa = new MailSendAction(msp);
      if (msa.popupPanel()) {
        vController.setCurrentPosition(pos);
        vController.removeComponent(component);
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        msa.do_insert();
      }
    }
    else if (element instanceof MailReceiveElement) {
      // A FormElement subtype that matches none of these branches falls through with no dialog and
      // only gets the focus request below.
      MailReceivePanel mrp = new MailReceivePanel((MailReceiveElement) element);
      MailReceiveAction mra = new MailReceiveAction(mrp);
      if (mra.popupPanel()) {
        vController.setCurrentPosition(pos);
        vController.removeComponent(component);
        mController.removeElement(mController.getCaretParagraph(pos),
                                  mController.getCaretElement(pos));
        mra.do_insert();
      }
    }
    // This runs after every branch, including a cancelled dialog and the no-op types, so keyboard
    // editing resumes in the HTML view.
    vController.getHTMLView().requestFocus();
  }

}
