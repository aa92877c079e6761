/*
 * Adds one empty row to an HTML table in the design pane, below the row of the selected start
 * cell, or lower where cells of the rows below do not cover every column. execute fills the shared
 * fields from the command context and stops with a message when Util.getChildView rejects the
 * caret offset. It also stops when TableDragInfo reports a mergeable selection. Otherwise it calls
 * insertTableRow and stores the text before and after as one undo step. insertTableRow reads
 * htmlDoc from those fields, so it relies on execute having set them first.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.view.HTMLDesignView;
import com.garridex.calnero.form.gui.view.TableDragInfo;
import com.garridex.calnero.form.gui.view.ViewTableCellInfo;
import com.garridex.calnero.form.html.ExtendedHTMLDocument;
import com.garridex.calnero.form.html.FDEditorKit;
import com.garridex.calnero.form.html.Util;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.View;

public class InsertRowAction extends AbstractCommand {
	Context theContext;
	HTMLDesignView textPane;
	FDEditorKit editorKit;
	ExtendedHTMLDocument htmlDoc;

	public void execute(ActionEvent ae) {

		theContext = FormDesigner.getCmdContext();
		textPane = (HTMLDesignView) theContext.getTextPane();
		editorKit = (FDEditorKit) textPane.getEditorKit();
		htmlDoc = (ExtendedHTMLDocument) textPane.getDocument();
		int pos = textPane.getCaretPosition();
		if (!Util.getChildView(pos, textPane)) {
			JOptionPane.showMessageDialog(textPane, I18NTools.getString(
					"com.garridex.calnero.form.gui.controller",
					"I18N.65"), I18NTools.getString(
					"com.garridex.calnero.form.gui.controller",
					"I18N.158"), JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// When TableDragInfo reports that the selection can be merged, the pane's drawn block is
		// cleared and repainted before returning, and the document is left unchanged.
		if (TableDragInfo.getMoveInfo().getCanMerge()) {
			JOptionPane.showMessageDialog(textPane, I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.66"), I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.158"),
					JOptionPane.INFORMATION_MESSAGE);
			textPane.setDrawBolckNull();
			textPane.repaint();
			return;
		}
		
		String fText = textPane.getText();
		try {
			insertTableRow(textPane);
			String lText = textPane.getText();
			UndoData uData = new UndoData(new String[] { fText, lText },
					new int[] { pos, pos });
			UndoManager u = FormDesigner.getOpenedFileListPane()
			.getActiveFilePane().getDesignPane().getUndoManager();
			u.setNextUData(uData);
			// After a previous undo command (compared ignoring case), clearAll(1) is also called
			// on the manager; any exception here is dropped and the pane still repaints.
			if (theContext.getLastActionName().equalsIgnoreCase("undo"))
				u.clearAll(1);
		} catch (Exception e) {
		}
		textPane.repaint();
	}

	private void insertTableRow(JTextPane textPane) {

		TableDragInfo.getMoveInfo().calTableView();
		// The table info is recomputed first; if isTableFull then reports false, only a message is
		// shown.
		if (!TableDragInfo.getMoveInfo().isTableFull()) {
			JOptionPane.showMessageDialog(textPane, I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.11"), I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.158"),
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The matrix is indexed [row][column], so the start cell's x is its row and y its column.
		ViewTableCellInfo[][] t = TableDragInfo.getMoveInfo().geTableMatrix();
		Rectangle startCell = TableDragInfo.getMoveInfo().getStartCell();
		TableDragInfo.getMoveInfo().getTableView();
		int rowNo = startCell.x;
		int colNo = startCell.y;
		View cellView = t[rowNo][colNo].getView();
		cellView.getElement();
		int tableColNum = TableDragInfo.getMoveInfo().getTableColNum();
		int tableRowNum = TableDragInfo.getMoveInfo().getTableRowNum();
		int insertpos = tableRowNum - 1;
		// Takes the first row below the start row whose existing cells, each widened by its
		// colspan, mark every column, and inserts just before it; if none does, insertpos stays
		// the last row. Example: start row 0 of three rows and two columns, row 1 marking only
		// column 0, row 2 marking both: insertpos becomes 1.
		for (int row = rowNo + 1; row < tableRowNum; row++) {
			int[] coltag = new int[tableColNum];
			for (int col = 0; col < tableColNum; col++) {
				if (t[row][col].isExist()) {
					coltag[col] = 1;
					Element elem = t[row][col].getView().getElement();
					int c = htmlDoc.getElementColSpan(elem);
					for (int i = col; i < col + c; i++) {
						coltag[i] = 1;
					}
				}
			}
			boolean caninsert = true;
			for (int col = 0; col < tableColNum; col++) {
				if (coltag[col] == 0) {
					caninsert = false;
					break;
				}
			}
			if (caninsert) {
				insertpos = row - 1;
				break;
			}
		}
		// The new row always has tableColNum plain empty cells, with no spans.
		StringBuffer sRow = new StringBuffer();
		sRow.append("<TR>");
		for (int i = 0; i < tableColNum; i++)
			sRow.append("<TD nowrap></TD>");
		sRow.append("</TR>");
		rowNo = insertpos;
		// The new TR goes after the TR of the first existing cell in row insertpos; after an
		// IOException or BadLocationException the next existing cell is tried, and the method
		// returns after the first success.
		for (int col = 0; col < tableColNum; col++) {
			if (t[rowNo][col].isExist()) {
				Element tdElement = t[rowNo][col].getView().getElement();
				Element trElement = tdElement.getParentElement();
				try {
					Util.setOperateMode(true);
					htmlDoc.insertAfterEnd(trElement, sRow.toString());
					return;
				} catch (IOException ex) {} 
				catch (BadLocationException ex) {}
			}
		}	

	}

}
