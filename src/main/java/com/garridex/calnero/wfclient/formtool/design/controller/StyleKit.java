/*
 * Extends the standard styled editor kit with left, center and right alignment actions. Each
 * action applies the normal editor alignment, then writes the alignment into the form model for
 * each paragraph the selection covers, and then refreshes the view's layout. The kit reaches the
 * model and the view through their shared instance() accessors, which are fetched once when the
 * kit is created.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.ModelController;
import com.garridex.calnero.wfclient.formtool.design.view.ViewController;

import java.awt.event.ActionEvent;

import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.TextAction;

public class StyleKit extends StyledEditorKit {

	ModelController mController = ModelController.instance();
	ViewController vController = ViewController.instance();

	/**
	 * 左对齐动作
	 */
	public TextAction getLeftAlignAction() {
		return new AlignAction(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.95"),StyleConstants.ALIGN_LEFT);
	}

	/**
	 * 居中对齐动作
	 */
	public TextAction getCenterAlignAction() {
		return new AlignAction(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.96"),StyleConstants.ALIGN_CENTER);
	}

	/**
	 * 右对齐动作
	 */
	public TextAction getRightAlignAction() {
		return new AlignAction(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.97"),StyleConstants.ALIGN_RIGHT);
	}

	/**
	 * 定义一个新类,负责改变段落属性信息
	 */
	class AlignAction extends StyledEditorKit.AlignmentAction {

		/**
		 * The constructor's switch copies only left, center and right. Any other code leaves this
		 * at ALIGN_LEFT, even though the superclass receives the code that was passed in.
		 */
		int alignType = StyleConstants.ALIGN_LEFT;
		/**
		 * 构造
		 */
		public AlignAction(String _name,int _align) {
			super(_name,_align);
			switch (_align) {
				case StyleConstants.ALIGN_LEFT :
					alignType = StyleConstants.ALIGN_LEFT;
					break;
				case StyleConstants.ALIGN_CENTER :
					alignType = StyleConstants.ALIGN_CENTER;
					break;
				case StyleConstants.ALIGN_RIGHT :
					alignType = StyleConstants.ALIGN_RIGHT;
					break;
			}
		}

		/**
		 * 对段落属性予以重新设置
		 */
		public void actionPerformed(ActionEvent e) {
			// The superclass first aligns the editor's own paragraph attributes; the loop below
			// then mirrors that alignment into the model.
			super.actionPerformed(e);
            int startPara = mController.getCaretParagraph(vController.getHTMLView().getSelectionStart());
            int endPara = mController.getCaretParagraph(vController.getHTMLView().getSelectionEnd());
			// The range is inclusive, so a selection from paragraph 2 to 4 updates three
			// paragraphs and a bare caret updates one. reLayout runs once, after all the updates.
			for(int i=startPara;i<=endPara;i++) {
                mController.setParagraphAlign(i,this.alignType);
            }
            vController.reLayout();
		}
	}
}
