/*
 * Applies a bean's edited properties to its HTML element in the design document and records the
 * page text from before and after that write as an undo entry. Afterwards it hands off to the base
 * view's property handling.
 */
package com.garridex.calnero.form.html;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.bean.BeanInterface;
import com.garridex.calnero.form.gui.controller.UndoData;
import com.garridex.calnero.form.gui.controller.UndoManager;
import com.garridex.calnero.form.gui.view.HTMLDesignView;

import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

public class StandedComponentBeanView extends BeanView{

  public StandedComponentBeanView(Element elem){
    super(elem);
  }

  public void onPropertyModify(){
    Object o = elem.getAttributes().getAttribute(StyleConstants.NameAttribute);
    HTMLDesignView textPane = (HTMLDesignView)getContainer();
    MutableAttributeSet attr = new SimpleAttributeSet();
    try{
      if(o instanceof HTML.Tag){
        // A null set from the bean ends the method at once, so there is no document write, no undo
        // entry and no call to the base handler.
        attr = ((BeanInterface)bean).getAttr((MutableAttributeSet)elem.getAttributes());
        if (attr == null) return;
        int pos = getHTMLDesignView().getCaretPosition();
        // The full text is captured before and after the attribute write so the undo entry holds
        // both versions. Both caret positions reuse the offset read before the write.
        String fText = FormDesigner.getCmdContext().getTextPane().getText();
        int sOffset = elem.getStartOffset();
        ((ExtendedHTMLDocument)textPane.getDocument()).setAttributes(elem, attr, true);
        String lText = FormDesigner.getCmdContext().getTextPane().getText();
        UndoData uData = new UndoData(new String[]{fText, lText}, new int[]{pos, pos});
        UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
        u.setNextUData(uData);
        // After an undo command, the manager's history is cleared with clearAll(1) once this entry
        // has been stored.
        if(FormDesigner.getCmdContext().getLastActionName().equalsIgnoreCase("undo")){
          u.clearAll(1);
        }
      }
      super.onPropertyModify();
    }catch(Exception e){
      // Any failure here is only printed, and the base handler is then skipped. That includes a
      // bean that is not a BeanInterface or a document that is not an ExtendedHTMLDocument.
      e.printStackTrace();
    }
  }

}
