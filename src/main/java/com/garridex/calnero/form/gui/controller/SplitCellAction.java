/*
 * Splits the table cell at the caret into several cells, either by rows or by columns, after a
 * dialog asks for the direction and the count. execute first walks the view tree at the caret to
 * store the table view and the row and cell indices in the shared TableDragInfo move info. The
 * split methods then read the cell matrix and start cell from that same object. They change
 * rowspan or colspan attributes and insert empty td or tr markup through ExtendInsertHTML. Each
 * split is stored as an undo step holding the whole text before and after.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.view.HTMLDesignView;
import com.garridex.calnero.form.gui.view.TableDragInfo;
import com.garridex.calnero.form.gui.view.ViewTableCellInfo;
import com.garridex.calnero.form.html.CustomedHTMLTableView;
import com.garridex.calnero.form.html.ExtendedHTMLDocument;
import com.garridex.calnero.form.html.FDEditorKit;
import com.garridex.calnero.form.html.Util;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.View;
import javax.swing.text.html.HTML;

public class SplitCellAction extends AbstractCommand {
    /**
     * These fields are filled by execute before any helper runs, and splitByCol, splitByRow,
     * ExtendInsertHTML and getChildView all read them.
     */
    ExtendedHTMLDocument htmlDoc;
    SplitCellInfo splitCellInfo;
    HTMLDesignView textPane;
    FDEditorKit editorKit;

    public SplitCellAction(){
    }

    public void execute(ActionEvent e){


        Context theContext = FormDesigner.getCmdContext();
        textPane = (HTMLDesignView)theContext.getTextPane();

        editorKit=(FDEditorKit)textPane.getEditorKit();

        htmlDoc = (ExtendedHTMLDocument)textPane.getDocument();

        int pos = textPane.getCaretPosition();

        // getChildView returns false when no table view lies on the caret's view path, so the
        // command stops with a message.
        if (!getChildView(pos)) {
            JOptionPane.showMessageDialog(textPane,
            I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.128"), 
            I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.158"), 
	    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // When the move info reports cells that can be merged, no split is made; setDrawBolckNull
        // is called and the pane repainted before returning.
        if (TableDragInfo.getMoveInfo().getCanMerge()) {
            JOptionPane.showMessageDialog(textPane,
            I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.129")+","+I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.130"),
            I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.158"), 
            JOptionPane.INFORMATION_MESSAGE);
            textPane.setDrawBolckNull();
            textPane.repaint();
            return;
        }
        try {
            // calTableView must run before isTableFull is checked and before the split methods
            // read the matrix and start cell from the move info.
            TableDragInfo.getMoveInfo().calTableView();

            if (!TableDragInfo.getMoveInfo().isTableFull()) {
                JOptionPane.showMessageDialog(textPane,
                I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.11"),
                I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.158"), 
                JOptionPane.INFORMATION_MESSAGE
                                             );
                return;
            }

            SplitCellDiag diag = new SplitCellDiag(null);
            splitCellInfo = new SplitCellInfo();

            // The dialog fills splitCellInfo with the direction and splitNum; when showDiag
            // returns false, nothing changes and no undo step is stored.
            if ( diag.showDiag(splitCellInfo)) {
                if (splitCellInfo.isSplitRow) {
                    // The text and caret are captured before the edit, and the same caret is
                    // stored for both sides of the undo step.
                    String fText = textPane.getText();
                    int caretPos = textPane.getCaretPosition();

                    try {
                        splitByRow(splitCellInfo.splitNum);
                        String lText = textPane.getText();
                        UndoData uData = new UndoData(new String[] {fText, lText
                        }, new int[] {
                            caretPos, caretPos}
                        );
                        UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
                        u.setNextUData(uData);
                        if(theContext.getLastActionName().equalsIgnoreCase("undo"))
                        	          u.clearAll(1);
                    } catch (Exception ee) {
                        // A failure is only printed here; unlike the column branch, the earlier
                        // text is not loaded back.
                        System.out.println("error"+ee.toString());
                    }

                    textPane.repaint();
                } else {
                    String fText = textPane.getText();
                    int caretPos = textPane.getCaretPosition();
                    try {
                        splitByCol(splitCellInfo.splitNum);
                        String lText = textPane.getText();
                        UndoData uData = new UndoData(new String[] {fText, lText
                        }, new int[] {
                            caretPos, caretPos}
                        );
                        UndoManager u = FormDesigner.getOpenedFileListPane().getActiveFilePane().getDesignPane().getUndoManager();
                        u.setNextUData(uData);
                        if(theContext.getLastActionName().equalsIgnoreCase("undo"))
                        	          u.clearAll(1);
                    } catch (Exception ee) {
                        // On failure the pane is emptied, its child components removed and the
                        // text captured before the split loaded again, so a column split that
                        // fails part way leaves no change and no undo step.
                        textPane.setText("");

                        textPane.removeAll();

                        textPane.setText(fText);

                        System.out.println("error"+ee.toString());
                    }

                    textPane.repaint();
                }
        }
        } catch (Exception ee) {
        	// This catch handles failures from calTableView, the dialog and anything thrown
        	// outside the inner handlers, and only prints a localized message.
        	System.out.println(I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.131")+"span"+I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.132"));
        }
    }



    /**
     * Splits the start cell into num cells side by side. The cell keeps colspan-num+1 columns (at
     * least 1), and num-1 empty cells with its rowspan are added after it. For example, colspan 4
     * and num 3 give colspan 2 plus two new cells, 4 columns in all. With colspan 1 and num 3, the
     * cell stays at 1 and every other row's cell covering colNo gains 2 columns.
     */
    public void splitByCol(int num) {
        ViewTableCellInfo[][] t=TableDragInfo.getMoveInfo().geTableMatrix();

        Rectangle startCell = TableDragInfo.getMoveInfo().getStartCell();
        // The start cell rectangle holds the row in x and the column in y, matching the matrix
        // order t[row][col].
        int rowNo=startCell.x;
        int colNo=startCell.y;
        View cellView = t[rowNo][colNo].getView();
        Element cellElement=cellView.getElement();

        int rowspan = htmlDoc.getElementRowSpan(cellElement);
        int colspan = htmlDoc.getElementColSpan(cellElement);

        int tableColNum = TableDragInfo.getMoveInfo().getTableColNum();
        int tableRowNum = TableDragInfo.getMoveInfo().getTableRowNum();

        //criterion to check if they have reached the relevant cell already
        int[][] tag = new int[tableRowNum][tableColNum];

        int col = colspan-num+1;
        if (col<=0) col=1;

        MutableAttributeSet attr = new SimpleAttributeSet();
        attr.removeAttribute(HTML.Attribute.COLSPAN);
        attr.addAttribute(HTML.Attribute.COLSPAN, Integer.toString(col));
        ((CustomedHTMLTableView)TableDragInfo.getMoveInfo().getTableView()).invalidateGrid();
        htmlDoc.setAttributes(cellElement, attr, false);

        if (colspan < num) {
            for (int i=0;i<tableRowNum;i++) {
            if (i==rowNo) {
                tag[i][colNo] = 1;
            }
            else if (t[i][colNo].isExist()) {

                // A cell starting at this position gets its colspan raised by num-colspan, so the
                // row widens by the columns the split adds.
                tag[i][colNo] = 1;
                Element tdElement = t[i][colNo].getView().getElement();

                int tdcolspan = htmlDoc.getElementColSpan(tdElement);

                attr = new SimpleAttributeSet();
                attr.removeAttribute(HTML.Attribute.COLSPAN);

                attr.addAttribute(HTML.Attribute.COLSPAN, Integer.toString(tdcolspan + num-colspan));

                ((CustomedHTMLTableView)TableDragInfo.getMoveInfo().getTableView()).invalidateGrid();
                htmlDoc.setAttributes(tdElement, attr, false);
            }
                else {
                    // This position is covered by another cell's span; tag makes sure that
                    // covering cell is widened only once, even when it spans several rows.
                    Point spanPoi = t[i][colNo].getSpanviewPos();

                    if (tag[spanPoi.x][spanPoi.y]==0) {
                        tag[spanPoi.x][spanPoi.y] = 1;

                        Element tdElement = t[spanPoi.x][spanPoi.y].getView().getElement();

                int tdcolspan = htmlDoc.getElementColSpan(tdElement);

                        attr = new SimpleAttributeSet();
                        attr.removeAttribute(HTML.Attribute.COLSPAN);

                        attr.addAttribute(HTML.Attribute.COLSPAN, Integer.toString(tdcolspan + num-colspan));

                        ((CustomedHTMLTableView)TableDragInfo.getMoveInfo().getTableView()).invalidateGrid();
                        htmlDoc.setAttributes(tdElement, attr, false);
                    }
                }

            }

        }

        boolean isadded = false;
                StringBuffer buffer = new StringBuffer();

        buffer.append("<td rowspan=");

        buffer.append(rowspan);

                buffer.append(" ></td>");
                Element tdElement = t[rowNo][colNo].getView().getElement();

        // Each of the num-1 inserts goes at the start cell's current end offset inside its row; an
        // exception from an insert is swallowed, and that cell is then missing.
        for (int i=1;i<=num-1;i++) {
            try {
                ExtendInsertHTML(tdElement.getParentElement(),tdElement.getEndOffset() ,buffer.toString(), HTML.Tag.TD);
            }catch (Exception ex1) {
            }
        }

        isadded = true;

    }



    /**
     * Splits the start cell into num stacked cells, each with the original colspan. If num is at
     * most rowspan, the cell keeps rowspan-num+1 rows and one cell is added in each of the last
     * num-1 rows of its span; for example, rowspan 3 and num 2 leave rowspan 2 and add a cell to
     * row rowNo+2. Otherwise the cell gets rowspan 1, new rows are inserted after its row, and the
     * other cells covering the start row grow to span them.
     */
    public void splitByRow(int num) {
        ViewTableCellInfo[][] t = TableDragInfo.getMoveInfo().geTableMatrix();
        Rectangle startCell = TableDragInfo.getMoveInfo().getStartCell();
        int rowNo=startCell.x;
        int colNo=startCell.y;

        View cellView = t[rowNo][colNo].getView();
        Element cellElement = cellView.getElement();

        int rowspan = htmlDoc.getElementRowSpan(cellElement);
        int colspan = htmlDoc.getElementColSpan(cellElement);

        int tableColNum = TableDragInfo.getMoveInfo().getTableColNum();
        int tableRowNum = TableDragInfo.getMoveInfo().getTableRowNum();

        //criterion to check if they have reached the relevant cell already
        int[][] tag = new int[tableRowNum][tableColNum];


        MutableAttributeSet attr = new SimpleAttributeSet();
        attr.removeAttribute(HTML.Attribute.ROWSPAN);
        if (rowspan-num>0) {
            attr.addAttribute(HTML.Attribute.ROWSPAN, Integer.toString(rowspan-num+1));
        }
        else attr.addAttribute(HTML.Attribute.ROWSPAN, Integer.toString(1));

        ((CustomedHTMLTableView)TableDragInfo.getMoveInfo().getTableView()).invalidateGrid();
        htmlDoc.setAttributes(cellElement, attr, false);

        // For example, rowspan 1 and num 3 need 2 extra rows, so every other cell covering the
        // start row gets its rowspan raised by 2 before two rows are inserted.
        if (num > rowspan) {
            //Add temp rows
            for (int i=0; i<tableColNum; i++) {
                View tview = null;
                if (i == colNo) {
                    tag[rowNo][i]=1;
                }
                else if (t[rowNo][i].isExist()) {
                    tview = t[rowNo][i].getView();
                    tag[rowNo][i]=1;
                }
                else {
                    Point spanPoi = t[rowNo][i].getSpanviewPos();
                    if (tag[spanPoi.x][spanPoi.y]==0) {
                        tview = t[spanPoi.x][spanPoi.y].getView();
                        tag[spanPoi.x][spanPoi.y]=1;
                   }
                }
                if (tview!=null) {
                    Element telement=tview.getElement();
                    int trow = htmlDoc.getElementRowSpan(telement);
                        MutableAttributeSet att = new SimpleAttributeSet();
                        att.removeAttribute(HTML.Attribute.ROWSPAN);
                        att.addAttribute(HTML.Attribute.ROWSPAN, Integer.toString(trow+num-rowspan));

                        ((CustomedHTMLTableView)TableDragInfo.getMoveInfo().getTableView()).invalidateGrid();
                        htmlDoc.setAttributes(telement, att, false);
                }
            }
            // Each new row holds one cell with the start cell's colspan, and all the rows go at
            // the end offset of the start cell's own row; insertion failures are ignored.
            StringBuffer buffer = new StringBuffer();
            Element trelement = cellElement.getParentElement();
            for (int i=1;i<=num-rowspan;i++) {

                buffer.append("<tr>");
                buffer.append("<td colspan=");
                buffer.append(colspan);
                buffer.append(" ></td>");
                buffer.append("</tr>");
            }
            try {
                ExtendInsertHTML(trelement.getParentElement(),trelement.getEndOffset() ,buffer.toString(), HTML.Tag.TR);
               }catch (IOException ex) {
            }catch (BadLocationException ex) {
            }
            // Setting num to rowspan makes the loop below add a cell in each remaining row of the
            // original span; with rowspan 1 the loop does not run. The matrix t is still the one
            // read at the start.
            num = rowspan;
        }


        // For each target row rowNo+rowspan-i, one empty cell is placed after the nearest existing
        // cell at or left of colNo, or else before the first existing cell to its right; isadded
        // limits this to one insert per row.
        for (int i=num-1; i> 0; i--) {
            boolean isadded = false;

                for (int j=colNo; j>=0;j--) {
                    if (!isadded && t[rowNo+rowspan-i][j].isExist()) {
                        StringBuffer buffer = new StringBuffer();


                        buffer.append("<td colspan=");

                        buffer.append(colspan);


                        buffer.append(" ></td>");
                        Element tdElement = t[rowNo+rowspan-i][j].getView().getElement();
                        try{
                             ExtendInsertHTML(tdElement.getParentElement(),tdElement.getEndOffset() ,buffer.toString(), HTML.Tag.TD);

                        }catch (Exception ex1) {
                        }
                        isadded = true;
                    }
                }

                for (int j=colNo+1; j<tableColNum;j++) {
                    if (!isadded && t[rowNo+rowspan-i][j].isExist()) {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("<td colspan=");

                        buffer.append(colspan);


                        buffer.append(" ></td>");
                              Element tdElement = t[rowNo+rowspan-i][j].getView().getElement();
                              Element trelement = tdElement.getParentElement();

                          try {
                                Util.setOperateMode(true);
                                htmlDoc.insertBeforeStart(tdElement, buffer.toString());

                          }catch (IOException ex4) {
                          }
                          catch (BadLocationException ex4) {
                          }
                          isadded = true;
                    }

                }

        }

 }
 /**
  * Inserts html at offset as children of parent by working out the pop and push depths that
  * HTMLEditorKit.insertHTML expects. pop counts the steps from the leaf just before offset up to
  * the common parent; push counts the steps from parent up to an ancestor that starts at or before
  * that leaf. A null parent or null html returns without change.
  */
 private void ExtendInsertHTML(Element parent, int offset, String html,
             HTML.Tag tag) throws BadLocationException, IOException {
        if (parent == null || html == null) {
             return;
         }

         // The character before offset is used, clamped to 0, because an element's end offset
         // already belongs to the next element.
         int lastOffset = Math.max(0, offset - 1);
              Element charElement = htmlDoc.getCharacterElement(lastOffset);

              Element commonParent = parent;
              int pop = 0;
              int push = 0;

              if (parent.getStartOffset() > lastOffset) {
                  while (commonParent != null && commonParent.getStartOffset() >
                          lastOffset) {
                      commonParent = commonParent.getParentElement();
                      push++;
                  }
                  if (commonParent == null) {
                  // error, we didn't find a common parent!
                      throw new BadLocationException("No common parent",
                                                     offset);
                  }
              }
              // For example, a leaf inside a paragraph inside a td whose parent is the tr gives
              // pop 3, so insertHTML is asked for 2 end tags. When the climb reaches null instead,
              // nothing is inserted.
              while (charElement != null && charElement != commonParent) {
                  pop++;
                  charElement = charElement.getParentElement();
              }
              if (charElement != null) {
                  editorKit.insertHTML(htmlDoc, offset, html, pop - 1, push, tag);
              }
          }

          /**
           * Walks the view tree from the root's first child down along modelPos, sizing each child
           * to its allocation. On the way it records in the move info the view index of each tr
           * and td or th it passes, plus the table view and its rectangle. It returns true once a
           * table view was met; with nested tables, the innermost values on the path overwrite
           * earlier ones.
           */
          private  boolean getChildView(int modelPos) {
          	View rootView = textPane.getUI().getRootView(textPane);
          	View view = rootView.getView(0);

          	Rectangle jtpShape = null;
          	Rectangle ch = null;
              boolean r=false;
              if (jtpShape == null) {

              // getVisibleEditorRect returns null for a pane with no width or height, so this
              // needs a pane that has already been laid out.
              jtpShape = getVisibleEditorRect();
              rootView.setSize(jtpShape.width, jtpShape.height);
              }
              ch = jtpShape;
              View child = null, parent = view;

              while (parent != null) {
                  int index = parent.getViewIndex(modelPos, Position.Bias.Forward);
                  // A view with no child for modelPos gives -1, which ends the walk and returns
                  // whether a table was found.
                  if (index == -1)
                      return r;
                  child = parent.getView(index);
                  Rectangle viewShape = (Rectangle)parent.getChildAllocation(
                  index, ch);
                  child.setSize(viewShape.width, viewShape.height);
                  if (child.getElement().getName()=="tr") {
                      TableDragInfo.getMoveInfo().setStartr(index);
                  }
                  if (child.getElement().getName()=="td" || child.getElement().getName()=="th") {
                     TableDragInfo.getMoveInfo().setStartc(index);
                 }
                  if (child.getElement().getName()=="table") {
                      TableDragInfo.getMoveInfo().setTableView(child);
                      TableDragInfo.getMoveInfo().setTableViewRect(viewShape);
                      r = true;
                 }

                  parent = child;
                  ch = viewShape;
              }
              Rectangle viewShape = null;
              return r;
          }

    /**
     * Returns the pane's inner area with its origin at 0,0, minus its insets; for example, bounds
     * 400x300 with insets of 5 on every side give x 5, y 5, width 390, height 290. It returns null
     * when the width or height is not positive.
     */
    Rectangle getVisibleEditorRect() {
        Rectangle alloc = textPane.getBounds();
        if (alloc.width > 0 &&
            alloc.height > 0) {
            alloc.y = 0;
            alloc.x = 0;
            Insets insets = textPane.getInsets();
            alloc.x += insets.left;
            alloc.y += insets.top;
            alloc.width -= insets.left + insets.right;
            alloc.height -= insets.top + insets.bottom;
            return alloc;
        }
        return null;
    }


}
