/*
 * Merges the rectangular block of table cells selected in the HTML design view into its top-left
 * cell, and records the change for undo. execute takes a snapshot of the pane text and calls
 * MergeCell. On success it hands the before and after text to the active design pane's undo
 * manager, and on any exception it restores the snapshot. MergeCell reads the selection and cell
 * matrix from the shared TableDragInfo move info, then widens the anchor cell, shrinks spans that
 * reach into removed rows or columns, removes the covered cells and reinserts their HTML into the
 * anchor.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.view.HTMLDesignView;
import com.garridex.calnero.form.gui.view.TableDragInfo;
import com.garridex.calnero.form.gui.view.ViewTableCellInfo;
import com.garridex.calnero.form.html.CustomedHTMLTableView;
import com.garridex.calnero.form.html.ExtendedHTMLDocument;
import com.garridex.calnero.form.html.FDEditorKit;
import com.garridex.calnero.form.html.Util;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.View;
import javax.swing.text.html.HTML;

public class MergeCellAction extends AbstractCommand {
    /**
     * Set in execute and read by getElementHtml and ExtendInsertHTML, so MergeCell depends on
     * execute having assigned them first.
     */
    ExtendedHTMLDocument htmlDoc;
    FDEditorKit editorKit;

    @Override
    public void execute(ActionEvent ae) {
        Context theContext = FormDesigner.getCmdContext();
        HTMLDesignView textPane = (HTMLDesignView) theContext.getTextPane();
        editorKit = (FDEditorKit) textPane.getEditorKit();
        htmlDoc = (ExtendedHTMLDocument) textPane.getDocument();

        // The caret position and full text are captured before any edit, so they can serve as the
        // undo "before" state and as the restore point in the catch block.
        int caretPos = textPane.getCaretPosition();
        String fText = textPane.getText();

        try {
            MergeCell(textPane);
            String lText = textPane.getText();
            // The same caret position is stored for both states, so undo and redo both put the
            // caret back where it was before the merge.
            UndoData uData = new UndoData(new String[] { fText, lText }, new int[] { caretPos, caretPos });
            UndoManager undoManager = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
            undoManager.setNextUData(uData);

            // When the command run just before this one was undo, the undo manager's clearAll(1)
            // is called after the new undo data is queued.
            if (theContext.getLastActionName().equalsIgnoreCase("undo")) {
                undoManager.clearAll(1);
            }
            //set the block in paint null
            textPane.setDrawBolckNull();

            TableDragInfo.getMoveInfo().setCanMerge(false);
        } catch (Exception e) {
            // Recovery rebuilds the pane from the snapshot text and clears the drag rectangle and
            // block, so a half-applied merge does not stay on screen.
            textPane.setText("");
            textPane.removeAll();
            textPane.setText(fText);
            textPane.setRectNull();
            textPane.setDrawBolckNull();
            System.out.println(I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.67"));
            TableDragInfo.getMoveInfo().setCanMerge(false);
        }
        textPane.repaint();
    }

    /**
     * Returns false after showing a message when the table is not fully mapped, merging is not
     * allowed, or the block fails CanMergeCell. Otherwise it returns true, including when start
     * and end are the same cell and nothing changes.
     */
    boolean MergeCell(JTextPane textPane) throws BadLocationException {
        if (!TableDragInfo.getMoveInfo().isTableFull()) {
            JOptionPane.showMessageDialog(textPane, I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.11"), "", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }

        if (!TableDragInfo.getMoveInfo().getCanMerge()) {
            JOptionPane.showMessageDialog(textPane, I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.68"), "", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }

        htmlDoc = (ExtendedHTMLDocument) textPane.getDocument();
        ViewTableCellInfo[][] cellMatrix = TableDragInfo.getMoveInfo().geTableMatrix();
        Rectangle startCell = TableDragInfo.getMoveInfo().getStartCell();
        Rectangle endCell = TableDragInfo.getMoveInfo().getEndCell();

        // 不是一个cell
        if (!(startCell.x == endCell.x && startCell.y == endCell.y)) {
            // The selection rectangles are read with x and width as row bounds and y and height as
            // column bounds; min and max make the block independent of drag direction.
            int sr = Math.min(startCell.x, endCell.x);
            int er = Math.max(startCell.width, endCell.width);
            int sc = Math.min(startCell.y, endCell.y);
            int ec = Math.max(startCell.height, endCell.height);

            // The anchor is the top-left cell of the block, and it is the only cell that survives
            // the merge.
            View cellView = cellMatrix[sr][sc].getView();
            Element cellElement = cellView.getElement();

            if (!TableDragInfo.getMoveInfo().CanMergeCell(sr, er, sc, ec)) {
                JOptionPane.showMessageDialog(textPane, I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.69"), "", JOptionPane.INFORMATION_MESSAGE);
                return false;
            }

            int tableColNum = TableDragInfo.getMoveInfo().getTableColNum();
            int tableRowNum = TableDragInfo.getMoveInfo().getTableRowNum();
            // One entry per table row or column; a 1 marks a row or column that the merge removes
            // entirely. The marks can only be set inside the block, past its first row or column.
            int[] rowdel = new int[tableRowNum];
            int[] coldel = new int[tableColNum];

            // 是否删除整行
            boolean delrow = false;

            // A block starting in column 0 whose first cell spans to the last column covers whole
            // rows, so rows below it are removed as entire tr elements. Example: 4 columns,
            // colspan 4 gives colend 3, which equals 3.
            if (sc == 0) {
                int col = htmlDoc.getElementColSpan(cellElement);
                int colend = (sc + col) - 1;

                if (colend == (tableColNum - 1)) {
                    delrow = true;
                }
            }

            /**
             *  求需要删除的行
             */
            for (int row = sr + 1; row <= er; row++) {
                boolean isrowdel = true;

                for (int col = 0; col < tableColNum; col++) {
                    if (!((col >= sc) && (col <= ec))) {
                        if (cellMatrix[row][col].isExist()) {
                            isrowdel = false;

                            break;
                        }
                    }
                }

                if (isrowdel) {
                    rowdel[row] = 1;
                }
            }

            /**
             *  求需要删除的列
             */
            for (int col = sc + 1; col <= ec; col++) {
                boolean iscoldel = true;

                for (int row = 0; row < tableRowNum; row++) {
                    if (!((row >= sr) && (row <= er))) {
                        if (cellMatrix[row][col].isExist()) {
                            iscoldel = false;

                            break;
                        }
                    }
                }

                if (iscoldel) {
                    coldel[col] = 1;
                }
            }

            // 调整选区外单元格的rowspan和colspan
            for (int row = 0; row < tableRowNum; row++) {
                for (int col = 0; col < tableColNum; col++) {
                    if (!((row >= sr) && (row <= er) && (col >= sc) && (col <= ec))) {
                        if (cellMatrix[row][col].isExist()) {
                            View cellview = cellMatrix[row][col].getView();
                            int rowspan = htmlDoc.getElementRowSpan(cellview.getElement());
                            int colspan = htmlDoc.getElementColSpan(cellview.getElement());
                            // vr and vc are the last row and column the cell covers. For a cell at
                            // row 0 with rowspan 3, vr is 2, so rows 1 to 2 are passed on.
                            int vr = (row + rowspan) - 1;
                            int vc = (col + colspan) - 1;

                            int rowdelnum = Util.delNum(row + 1, vr, rowdel);
                            int coldelnum = Util.delNum(col + 1, vc, coldel);

                            if (rowdelnum > 0) {
                                Util.setViewRowAttr(rowspan - rowdelnum, cellview, htmlDoc);
                            }

                            if (coldelnum > 0) {
                                Util.setViewColAttr(colspan - coldelnum, cellview, htmlDoc);
                            }
                        }
                    }
                }
            }

            // The whole table is counted here, but marks exist only inside the block, so these
            // offsets are the number of rows and columns the anchor's new span loses.
            int rowoffset = Util.delNum(0, tableRowNum - 1, rowdel);
            int coloffset = Util.delNum(0, tableColNum - 1, coldel);

            MutableAttributeSet attr = new SimpleAttributeSet();
            attr.removeAttribute(HTML.Attribute.ROWSPAN);
            // New rowspan is the block height minus the removed rows. For example, sr 1 and er 3
            // give 3 with no removed rows, and 1 if both lower rows are removed.
            attr.addAttribute(HTML.Attribute.ROWSPAN, Integer.toString((er - sr + 1) - rowoffset));

            attr.removeAttribute(HTML.Attribute.COLSPAN);
            attr.addAttribute(HTML.Attribute.COLSPAN, Integer.toString((ec - sc + 1) - coloffset));

            ((CustomedHTMLTableView) TableDragInfo.getMoveInfo().getTableView()).invalidateGrid();
            // With replace set to false, the new ROWSPAN and COLSPAN are merged into the anchor
            // cell's existing attributes rather than replacing them.
            htmlDoc.setAttributes(cellElement, attr, false);

            // merge tag 中的内容
             String insertHtml = new String();

            // Cells to the right of the anchor in the start row are removed one td at a time, and
            // their content is kept.
            for (int col = sc + 1; col <= ec; col++) {
                if (cellMatrix[sr][col].isExist()) {
                    View tdview = cellMatrix[sr][col].getView();
                    Element tdElement = tdview.getElement();
                    for (int cnum = 0; cnum < tdElement.getElementCount(); cnum++) {
                        Element ele = tdElement.getElement(cnum);
                        String cs = getElementHtml(ele);
                        insertHtml = insertHtml + cs;
                    }
                    int index = Util.getElementIndex(tdElement);
                    htmlDoc.removeElements(tdElement.getParentElement(), index, 1);
                }
            }

            // 删除行
            for (int row = sr + 1; row <= er; row++) {
                // When the anchor starts at column 0 and spans the full width, the whole tr is
                // removed after the content of each of its cells is collected.
                if (delrow){
                    boolean isexist=false;
                    Element trElement = null;
                    for (int col = 0; col < tableColNum; col++) {
                        if (cellMatrix[row][col].isExist()) {
                            View tdview = cellMatrix[row][col].getView();
                            Element tdElement = tdview.getElement();
                            if(!isexist){
                                isexist=true;
                                trElement = tdElement.getParentElement();
                            }

                            for (int cnum = 0; cnum < tdElement.getElementCount();
                                 cnum++) {
                                Element ele = tdElement.getElement(cnum);
                                String cs = getElementHtml(ele);
                                insertHtml = insertHtml + cs;
                            }
                        }
                    }
                    if(isexist){
                        int index = Util.getElementIndex(trElement);
                        htmlDoc.removeElements(trElement.getParentElement(), index, 1);
                    }
                }else{

                   // Otherwise only the block's columns are cleared. A td that is the only child
                   // of its tr takes the tr with it, so no empty row is left behind.
                   for(int col = sc;col<=ec;col++){
                       if(cellMatrix[row][col].isExist()) {
                           View tdview = cellMatrix[row][col].getView();
                           Element tdElement = tdview.getElement();
                           int count = tdElement.getParentElement().getElementCount();

                           for (int cnum = 0; cnum < tdElement.getElementCount();cnum++) {
                               Element ele = tdElement.getElement(cnum);
                               String cs = getElementHtml(ele);
                               insertHtml = insertHtml + cs;
                           }

                           if(count==1){
                               Element trElement=tdElement.getParentElement();
                               int index = Util.getElementIndex(trElement);
                               htmlDoc.removeElements(trElement.getParentElement(),index, 1);


                           }else{
                               int index = Util.getElementIndex(tdElement);
                               htmlDoc.removeElements(tdElement.getParentElement(),index,1);
                           }

                       }

                   }
                }

            }

			// The insert position is one before the end offset of the anchor's last child element,
			// which places the moved content inside the anchor cell.
			int offset = (cellElement.getElement(cellElement.getElementCount()-1)).getEndOffset() -1;
			try {
				// IO and location errors are ignored here, so the merged spans stay even when the
				// moved content is not inserted.
				ExtendInsertHTML(cellElement,offset, insertHtml, null);
			} catch (IOException ex1) {
			} catch (BadLocationException ex) {
			}
        }

        return true;
    }

    /**
     * Serializes the element's own offset range through the editor kit into a string. On a write
     * error it returns what had been written by then, which may be empty.
     */
    private String getElementHtml(Element e) {
        StringWriter sw = new StringWriter();
        try {
            editorKit.write(sw, htmlDoc, e.getStartOffset(),
                            e.getEndOffset() - e.getStartOffset(), e, false);
        } catch (BadLocationException ex3) {
        } catch (IOException ex3) {
        }

        return sw.toString();
    }



    /**
     * Inserts html at offset behind a temporary input tag that is removed again.
     * @param parent Element
     * @param offset int
     * @param html String
     * @param tag HTML.Tag
     * throws BadLocationException, IOException
     */
    private void ExtendInsertHTML(Element parent, int offset, String html,
                                  HTML.Tag tag) throws BadLocationException,
    IOException {
      // With nothing collected, the document is left as it is.
      if (html.length() == 0) return;
      html = "<input>" + html;
      try {
         editorKit.insertHTML_Ex(htmlDoc, offset,html, 0, 0, HTML.Tag.INPUT);
         htmlDoc.remove(offset, 1);
      }catch(Exception ex) {
      }
    }
}
