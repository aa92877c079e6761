/*
 * Deletes the table column containing the caret in the design view and records the change for
 * undo. `execute` fills the fields with the context, pane, kit and document that
 * `deleteTableColumn` then uses, so it must run first. It refuses with a message when the caret is
 * not in a table cell or when a mergeable block is selected. `deleteTableColumn` rebuilds the
 * table matrix from `TableDragInfo` and refuses if the table is not full or a cell in the column
 * spans several columns. Otherwise it removes the whole table when it has one column, or shrinks
 * spans of other cells and removes the column's cells.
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
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.View;

public class DeleteColumnAction extends AbstractCommand {
	Context theContext;
	HTMLDesignView textPane;
	FDEditorKit editorKit;
	ExtendedHTMLDocument htmlDoc;

	@Override
	public void execute(ActionEvent ae) {
        theContext = FormDesigner.getCmdContext();
		textPane = (HTMLDesignView) theContext.getTextPane();
		editorKit = (FDEditorKit) (textPane.getEditorKit());
		htmlDoc = (ExtendedHTMLDocument) (textPane.getDocument());
		int pos = textPane.getCaretPosition();
		if (!Util.getChildView(pos, textPane)) {
			JOptionPane.showMessageDialog(textPane,
										  I18NTools.getString(
					"com.garridex.calnero.form.gui.controller",
					"I18N.8"),
										  "",
										  JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// A selected block that can be merged cancels the delete, and the drawn block is cleared
		// and repainted.
		if (TableDragInfo.getMoveInfo().getCanMerge()) {
			JOptionPane.showMessageDialog(textPane,
										  I18NTools.getString(
					"com.garridex.calnero.form.gui.controller",
					"I18N.9") +
										  "," +
										  I18NTools.getString(
					"com.garridex.calnero.form.gui.controller",
					"I18N.10"),
										  "",
										  JOptionPane.INFORMATION_MESSAGE);
			textPane.setDrawBolckNull();
			textPane.repaint();
			return;
		}
		// The text is captured before deleting, and an undo entry is recorded even when
		// `deleteTableColumn` stops early after showing a message.
		String fText = textPane.getText();
		try {
			deleteTableColumn();
			String lText = textPane.getText();
			// The caret position is stored unchanged as both the before and after value.
			UndoData uData = new UndoData(new String[] {fText, lText},
										  new int[] {pos, pos});
			UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
			u.setNextUData(uData);
			if (theContext.getLastActionName().equalsIgnoreCase("undo")) {
				u.clearAll(1);
			}
		} catch (Exception e) {
		}
		textPane.repaint();
	}

	private void deleteTableColumn() throws BadLocationException {
		// The matrix and counts read below come from this recalculation of the table around the
		// caret.
		TableDragInfo.getMoveInfo().calTableView();
		if (!TableDragInfo.getMoveInfo().isTableFull()) {
			JOptionPane.showMessageDialog(textPane,
										  I18NTools.getString(
					"com.garridex.calnero.form.gui.controller",
					"I18N.11"),
										  "",
										  JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		ViewTableCellInfo[][] t = TableDragInfo.getMoveInfo().geTableMatrix();
		Rectangle startCell = TableDragInfo.getMoveInfo().getStartCell();
		View tableView = TableDragInfo.getMoveInfo().getTableView();
		// The start cell rectangle carries the row in x and the column in y.
		int rowNo = startCell.x;
		int colNo = startCell.y;
		View cellView = t[rowNo][colNo].getView();
		cellView.getElement();
		int tableColNum = TableDragInfo.getMoveInfo().getTableColNum();
		int tableRowNum = TableDragInfo.getMoveInfo().getTableRowNum();
		// Any existing cell in the column with colspan above 1 cancels the whole delete before
		// anything is changed.
		for (int row = 0; row < tableRowNum; row++) {
			if (t[row][colNo].isExist()) {
				Element elem = t[row][colNo].getView().getElement();
				int c = htmlDoc.getElementColSpan(elem);
				if (c > 1) {
					JOptionPane.showMessageDialog(textPane,
										  I18NTools.getString(
						"com.garridex.calnero.form.gui.controller",
						"I18N.12"),
										  "",
										  JOptionPane.INFORMATION_MESSAGE);
					return;
				}
			}
		}
		// With a single column, the entire table element's text range is removed.
		if (tableColNum == 1) {
			Element talbeElement = tableView.getElement();
			htmlDoc.remove(talbeElement.getStartOffset(),
						   talbeElement.getEndOffset() -
						   talbeElement.getStartOffset());
			return;
		}
		//table column can be deleted
		int[] rowdel = new int[tableRowNum];
		// A row is marked for deletion when no existing entry remains outside `colNo`. For
		// example, with 3 columns, colNo 1, and no entries at columns 0 and 2, that row gets
		// rowdel 1.
		for (int row = 0; row < tableRowNum; row++) {
			boolean isrowdel = true;
			for (int col = 0; col < tableColNum; col++) {
				if (col != colNo && t[row][col].isExist()) {
					isrowdel = false;
					break;
				}
			}
			if (isrowdel) {
				rowdel[row] = 1; //The row is need deleted
			}
		}
		for (int row = 0; row < tableRowNum; row++) {
			for (int col = 0; col < tableColNum; col++) {
				if (col != colNo && t[row][col].isExist()) {
					View v = t[row][col].getView();
					int rowspan = htmlDoc.getElementRowSpan(v.getElement());
					int colspan = htmlDoc.getElementColSpan(v.getElement());
					// `vr` is the last row the cell spans. A cell at row 0 with rowspan 3 gives vr
					// 2, and `Util.delNum` counts marked rows from row + 1 to vr so the rowspan
					// can shrink by that count.
					int vr = row + rowspan - 1;
					int rowdelnum = Util.delNum(row + 1, vr, rowdel);
					// The colspan drops by one only when the cell covers `colNo` (col ≤ colNo ≤
					// col + colspan − 1) and spans at least two columns. For example, col 0 with
					// colspan 3 and colNo 1 becomes colspan 2.
					if (colspan +col - 1 >= colNo &&colNo>=col && colspan - 1 >= 1) {
						Util.setViewColAttr(colspan - 1, v, htmlDoc);
					}
					if (rowdelnum > 0) {
						Util.setViewRowAttr(rowspan - rowdelnum, v, htmlDoc);
					}
				}
			}
		}
		// Elements are removed only after all span attributes are set, so the matrix views still
		// refer to elements in the document while they are edited.
		for (int row = 0; row < tableRowNum; row++) {
			if (t[row][colNo].isExist()) {
				Element tdElement = t[row][colNo].getView().getElement();
				int count = tdElement.getParentElement().getElementCount();
				// A cell that is its row's only child takes the whole row with it, and otherwise
				// just the cell is removed from its row.
				if (count == 1) {
					Element trElement = tdElement.getParentElement();
					int index = Util.getElementIndex(trElement);
					htmlDoc.removeElements(trElement.getParentElement(), index,
										   1);
				} else {
					int index = Util.getElementIndex(tdElement);
					htmlDoc.removeElements(tdElement.getParentElement(), index,
										   1);
				}
			}
		}
	}

}
