/*
 * Adds a column of empty "<TD nowrap></TD>" cells to the table at the caret. execute shows a
 * message and stops when Util.getChildView rejects the caret position or when TableDragInfo
 * reports a mergeable selection. Otherwise it saves the text, calls insertTableColumn, and records
 * the before and after text for undo. insertTableColumn reads the shared TableDragInfo instance,
 * whose calTableView must run before the cell matrix, start cell and row and column counts are
 * read.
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

/**
 * InsertColumnAction实现对编辑页面表格右侧插入一列
 * 
 */
public class InsertColumnAction extends AbstractCommand{
    /**
     * These fields are reassigned on every execute call, and insertTableColumn edits the document
     * through htmlDoc.
     */
    Context theContext;
    HTMLDesignView textPane;
    FDEditorKit editorKit;
    ExtendedHTMLDocument htmlDoc;

    public void execute(ActionEvent ae){
        theContext = FormDesigner.getCmdContext();
        textPane = (HTMLDesignView) theContext.getTextPane();
        editorKit = (FDEditorKit) textPane.getEditorKit();

        htmlDoc = (ExtendedHTMLDocument) textPane.getDocument();
        int pos = textPane.getCaretPosition();
        if (!Util.getChildView(pos, textPane)) {
            JOptionPane.showMessageDialog(textPane, I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.61"), I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.158"),
                                          JOptionPane.INFORMATION_MESSAGE);
                   return;
        }
        if (TableDragInfo.getMoveInfo().getCanMerge()) {
            JOptionPane.showMessageDialog(textPane, I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.62") , I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.158"),
                                                              JOptionPane.INFORMATION_MESSAGE);
          // This clears the drawn cell block before the repaint, so the highlight disappears along
          // with the refused command.
          textPane.setDrawBolckNull();
          textPane.repaint();
          return;
        }
        String fText = textPane.getText();
        try {
          insertTableColumn(textPane);
          String lText = textPane.getText();
          UndoData uData = new UndoData(new String[] {fText, lText},new int[] {pos, pos});
          UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().
              getUndoManager();

          u.setNextUData(uData);

          if (theContext.getLastActionName().equalsIgnoreCase("undo")) {
            u.clearAll(1);
          }
        } catch (Exception e) {
        }
        textPane.repaint();
   }
    private void insertTableColumn(JTextPane textPane){//插入一列
        TableDragInfo.getMoveInfo().calTableView();
        if(!TableDragInfo.getMoveInfo().isTableFull()){
            JOptionPane.showMessageDialog(textPane, I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.11"),
                                              I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.158"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        ViewTableCellInfo[][] t = TableDragInfo.getMoveInfo().geTableMatrix();
        Rectangle startCell=TableDragInfo.getMoveInfo().getStartCell();
        TableDragInfo.getMoveInfo().getTableView();
        // In startCell, x is the row index and y is the column index in the cell matrix.
        int rowNo = startCell.x;
        int colNo = startCell.y;

        View cellView = t[rowNo][colNo].getView();
        cellView.getElement();
        // 获取表格行数（含被单元格占据的行） 与列数
        int tableColNum= TableDragInfo.getMoveInfo().getTableColNum();
        int tableRowNum= TableDragInfo.getMoveInfo().getTableRowNum();
        int insertpos =tableColNum -1;//确定插入新列的位置,缺省在最后一列之后
        // The loop looks right of the start column for the first column in which existing cells,
        // extended down by their row spans, cover every row. For example, with 3 rows, a cell at
        // row 0 with rowspan 2 plus a cell at row 2 marks {1,1,1}, so the new column goes before
        // that column (insertpos = col - 1).
        for (int col = colNo + 1; col < tableColNum; col++) { // 从当前单元格下一列开始
          int[] rowtag = new int[tableRowNum];
          for (int row = 0; row < tableRowNum; row++) { // 标记该列覆盖的行
            if (t[row][col].isExist()) {
              rowtag[row] = 1;
              Element elem = t[row][col].getView().getElement();
              int c = htmlDoc.getElementRowSpan(elem);
              // A rowspan of 1 marks no extra rows, because the loop range is then empty.
              for (int i = row + 1; i <= row + c - 1; i++)
                rowtag[i] = 1;
            }
          }
          boolean caninsert = true;
          for (int row = 0; row < tableRowNum; row++) {
           if (rowtag[row] == 0) {
             caninsert = false;
             break;
           }
         }
         if (caninsert) {
           insertpos =col - 1;
           break;
         }
       }
        String sCell = "<TD nowrap></TD>";
        // In each row, the new cell goes after the nearest existing cell at or left of insertpos.
        // Util.setOperateMode(true) is set before every document edit.
        for (int row = 0; row < tableRowNum; row++) { //向全部行插入一个单元格
          // 寻找源插入单元格前一个存在的单元格
          boolean insert = false;
          for (int col = insertpos; col >= 0; col--) {
            if (t[row][col].isExist()) {
              Element tdElement = t[row][col].getView().getElement();
              // 插入新单元格
              Util.setOperateMode(true);
              try {
                htmlDoc.insertAfterEnd(tdElement, sCell);
                insert = true;
                break;
              }
              catch (IOException ex) {}
              catch (BadLocationException ex) {}
            }
          }
          // 如果没有找到前续的单元格 向行中插入第一个单元格
          if (!insert) {
            for (int c = 0; c < tableColNum; c++) {
              if (t[row][c].isExist()) {
                Element trElement = t[row][c].getView().getElement().
                                    getParentElement();
                Util.setOperateMode(true);
                try {
                  htmlDoc.insertAfterStart(trElement, sCell);
                  break;
                }
                catch (IOException ex1) {}
                catch (BadLocationException ex1) {}
              }
            }
          }
        }
    }

}
