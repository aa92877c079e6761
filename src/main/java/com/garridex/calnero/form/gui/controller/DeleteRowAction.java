/*
 * Deletes the table row holding the caret in the design view and records the change for undo.
 * execute checks that the caret is in a cell and that no mergeable selection is active. It then
 * snapshots the pane text, runs deleteTableRow, and passes the before and after texts to the
 * active design pane's undo manager. deleteTableRow works from the cell matrix shared through
 * TableDragInfo and either removes the whole table or shrinks spans before removing the row
 * element.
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

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.View;

public class DeleteRowAction extends AbstractCommand {
	/**
	 * These fields are set again at the start of every execute call. deleteTableRow reads htmlDoc
	 * from here, so it only works after execute has run.
	 */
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
			JOptionPane.showMessageDialog(textPane,
					I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.13"),
					"", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// A mergeable selection stops the command; the drawn selection block is cleared and
		// repainted so no stale highlight remains.
		if (TableDragInfo.getMoveInfo().getCanMerge()) {
			JOptionPane
					.showMessageDialog(
							textPane,
							I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.14")
									+ ","
									+ I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.15"),
							"", JOptionPane.INFORMATION_MESSAGE);
			
			textPane.setDrawBolckNull();
			textPane.repaint();
			return;
		}

		String fText = textPane.getText();
		try {
			deleteTableRow(textPane);
			String lText = textPane.getText();
			UndoData uData = new UndoData(new String[] { fText, lText },
					new int[] { pos, pos });
			UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane()
					.getUndoManager();
			u.setNextUData(uData);
			if (theContext.getLastActionName().equalsIgnoreCase("undo")) {
				u.clearAll(1);
			}
		} catch (Exception e) {
		}
		textPane.repaint();
	}

	private void deleteTableRow(JTextPane textPane) throws BadLocationException {
		// Rebuilds the shared matrix first, so the start cell, the matrix and the row and column
		// counts read below all reflect the current table.
		TableDragInfo.getMoveInfo().calTableView();
		if (!TableDragInfo.getMoveInfo().isTableFull()) {
			JOptionPane.showMessageDialog(textPane,
					I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.11"),
					"", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		ViewTableCellInfo[][] t = TableDragInfo.getMoveInfo().geTableMatrix();
		Rectangle startCell = TableDragInfo.getMoveInfo().getStartCell();
		View tableView = TableDragInfo.getMoveInfo().getTableView();
		// startCell keeps the row in x and the column in y, matching the matrix's [row][col]
		// order.
		int rowNo = startCell.x;
		int colNo = startCell.y;
		View cellView = t[rowNo][colNo].getView();
		cellView.getElement();
		int tableColNum = TableDragInfo.getMoveInfo().getTableColNum();
		int tableRowNum = TableDragInfo.getMoveInfo().getTableRowNum();
		// Only the row being deleted is scanned. An existing cell there with rowspan above 1 stops
		// the command with a message, leaving the document untouched.
		for (int col = 0; col < tableColNum; col++) {
			if (t[rowNo][col].isExist()) {
				Element elem = t[rowNo][col].getView().getElement();
				int c = htmlDoc.getElementRowSpan(elem);
				if (c > 1) {
					JOptionPane
							.showMessageDialog(
									textPane,
									I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.16"),
									"", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
			}
		}
		// A one-row table is removed whole by its offset range, with no span bookkeeping.
		if (tableRowNum == 1) {
			Element talbeElement = tableView.getElement();
			htmlDoc.remove(talbeElement.getStartOffset(), talbeElement
					.getEndOffset()
					- talbeElement.getStartOffset());
			return;
		}


		// coldel[col] becomes 1 when no other row has an existing cell in that column, so that
		// column disappears with the row.
		int[] coldel = new int[tableColNum];
		for (int col = 0; col < tableColNum; col++) {
			boolean iscoldel = true;
			for (int row = 0; row < tableRowNum; row++) {
				if (row == rowNo) {
					continue;
				}
				if (t[row][col].isExist()) {
					iscoldel = false;
					break;
				}
			}
			if (iscoldel) {
				coldel[col] = 1;
			}
		}
		for (int row = 0; row < tableRowNum; row++) {
			for (int col = 0; col < tableColNum; col++) {
				if (row == rowNo) {
					continue;
				}
				if (t[row][col].isExist()) {
					View v = t[row][col].getView();
					int rowspan = htmlDoc.getElementRowSpan(v.getElement());
					int colspan = htmlDoc.getElementColSpan(v.getElement());
					int vc = col + colspan - 1;
					int coldelnum = Util.delNum(col + 1, vc, coldel);
					// A cell that starts at or above the row and reaches it loses one row of span.
					// For example, a cell at row 0 with rowspan 3 and rowNo 1 gives 0+3-1 = 2 >=
					// 1, so rowspan becomes 2.
					if ((row + rowspan - 1) >= rowNo && row <= rowNo && (rowspan - 1) >= 1) {
						Util.setViewRowAttr(rowspan - 1, v, htmlDoc);
					}
					// The colspan shrinks by the count Util.delNum returns for columns col+1
					// through vc, where vc is the cell's last column. Colspan 3 with a count of 1
					// becomes 2.
					if (coldelnum > 0) {
						Util.setViewColAttr(colspan - coldelnum, v, htmlDoc);
					}
				}
			}
		}
		// The row is the parent of the caret cell's element and is removed by its index inside its
		// own parent.
		Element trElement = t[rowNo][colNo].getView().getElement()
				.getParentElement();
		int index = Util.getElementIndex(trElement);
		htmlDoc.removeElements(trElement.getParentElement(), index, 1);
	}
}
