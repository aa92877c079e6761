/*
 * Redo command: records "redo" as the last action name, takes the next redo entry from the
 * UndoManager of the design or source pane, and writes that entry's after-text and position into
 * the matching text component.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.JTextPane;

public class ReDoAction extends AbstractCommand {
	public ReDoAction() {
		this.setEnabled(false);
	}

	public void execute(ActionEvent e) {
		Context theContext = FormDesigner.getCmdContext();
		theContext.setLastActionName("redo");
		UndoManager um;
		if (theContext.isDesignPane()) { // 取得UndoManager类
			um = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
		} else {
			um = FormDesigner.getOpenedFileListPane().getActiveFilePane().getSourcePane().getUndoManager();
		}

		// 由管理类取得下一个重做的类
		UndoData ud = um.getNextRData();

		// With nothing to redo, only updateUndoAndRedo is called and the text is left untouched.
		if (ud == null) { // 如果下一个重做为空则
			um.updateUndoAndRedo();
			return;
		}

		String[] source = ud.getSource(); // 取得重做类中的数据
		int[] pos = ud.getPos(); // 取得重做类中的文本位置
		try { // 更新所编辑的TextArea
			if (theContext.isDesignPane()) {
				JTextPane textPane = theContext.getTextPane();
				// Index 1 holds the after-edit text, matching PasteAction's {before, after} order;
				// an out-of-range caret throws and is only printed, after the text has already
				// been replaced.
				textPane.setText(source[1]);
				textPane.requestFocus();
				textPane.setCaretPosition(pos[1]);
			} else {
				JEditorPane editorPane = theContext.getEditorPane();
				editorPane.setText(source[1]);
				editorPane.requestFocus();
				editorPane.setCaretPosition(pos[1]);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
