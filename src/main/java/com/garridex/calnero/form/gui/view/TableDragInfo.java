/*
 * Holds the state of a drag selection over an HTML table view in a Swing text component. It keeps
 * the start, end and current row and column indexes, the table view, the table's allocation, and
 * flags for split, merge and whether each end lies in the table. calTableView walks the table's tr
 * children and their td or th children and builds a grid of ViewTableCellInfo, indexed by row and
 * logical column. A cell's own slot is flagged as existing, and each slot its colspan or rowspan
 * covers points back to that own slot. setTableView and setTableViewRect must run before
 * calTableView, and the grid it stores is what getStartCell, getEndCell and CanMergeCell read;
 * getMoveInfo gives one shared instance, which setInit clears between drags.
 */
package com.garridex.calnero.form.gui.view;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.html.HTML;

public class TableDragInfo {

    /**
     * Drag start; getStartCell passes these to getNo, which uses them as child indexes of the
     * table view and then of the row view, not as grid coordinates.
     */
    private int startr;
    private int startc;
    /**
     * Drag end, used by getEndCell in the same way as the start indexes.
     */
    private int endr;
    private int endc;
    /**
     * Row and column under the pointer as last set by the caller; setInit leaves them untouched.
     */
    private int currentr;
    private int currentc;
    private View tableView;
    /**
     * Grid indexed [row][logical column], built by calTableView; it is null until then and again
     * after setInit, and getStartCell and getEndCell return null while it is null.
     */
    private ViewTableCellInfo[][] tableMatrix;
    /**
     * Copy of the table's allocation, used by calTableView as the parent shape for
     * getChildAllocation.
     */
    private Rectangle tableViewRect;
    private int tableColNum;//the true td num of the table
    private int tableRowNum;//the true tr num of the table
    private Rectangle startCell;
    private Rectangle endCell;
    private boolean canSplit = false;
    private boolean canMerge = false;
    /**
     * Result of the last calTableView: true only when every grid slot was reached by a cell or its
     * span.
     */
    private boolean tableFull = false;
    private boolean startintable = false;
    private boolean endintable = false;
    private View dragingTdView;
    private Rectangle dragingTdViewRect;
    private Rectangle dragingTableViewRect;

    /**
     * Shared instance, created on the first getMoveInfo call.
     */
    private static TableDragInfo moveinfo = null;

    public View getDragingTdView( ){
        return dragingTdView;
    }

    public void setDragingTdView( View v ){
        dragingTdView = v;
    }

    public Rectangle getDragingTdViewRect( ){
        return dragingTdViewRect;
    }

    public void setDragingTdViewRect( Rectangle v ){
        dragingTdViewRect = v;
    }

    public Rectangle getDragingTableViewRect( ){
        return dragingTableViewRect;
    }

    public void setDragingTableViewRect( Rectangle v ){
        dragingTableViewRect = v;
    }

    public boolean isStartintable() {
        return startintable;
    }

    public void setStartintable( boolean b ) {
        startintable = b;
    }

    public boolean isEndintable() {
        return endintable;
    }

    public void setEndintable( boolean b ) {
        endintable = b;
    }

    public boolean getCanSplit() {
        return canSplit;
    }

    public void setCanSplit( boolean b ) {
        canSplit = b;
    }

    public boolean getCanMerge() {
        return canMerge;
    }

    public void setCanMerge( boolean b ) {
        canMerge = b;
    }

    public boolean isTableFull() {
        return tableFull;
    }

    public Rectangle getStartCell() {
        if (tableMatrix != null) {
            return getNo( startr, startc );
        }
        return null;
    }

    public Rectangle getEndCell() {
        if (tableMatrix != null) {
            return getNo( endr, endc );
        }
        return null;
    }

    /**
     * Returns a Rectangle whose x and y hold the grid row and column of the cell's own slot, and
     * whose width and height fields hold the last row and last column it covers, not sizes. For
     * example, a cell whose own slot is at row 1, column 2, with colspan 2 and rowspan 3, gives
     * (1, 2, 3, 3).
     */
    private Rectangle getNo( int row, int col ) {
        // The cell is found by view index (the row-th child of the table, then the col-th child of
        // that row) and then searched for in the grid.
        View cell = tableView.getView( row ).getView( col );
        View td = null;
        int r = 0;
        int c = 0;
        for (int i = 0; i < tableRowNum; i++) {
            for (int j = 0; j < tableColNum; j++) {
                // Only slots flagged as existing are compared, so span slots, which hold the same
                // view, never give the cell a later position.
                if (tableMatrix[i][j] != null && tableMatrix[i][j].isExist() &&
                    tableMatrix[i][j].getView().equals( cell )) {
                    td = tableMatrix[i][j].getView();
                    r = i;
                    c = j;
                    break;
                }
            }
        }
        // Null when the view has no own slot in the grid, for example when calTableView stopped
        // before placing it.
        if (td != null) {
            int colspan = 1;
            // Spans default to 1 when the attribute is absent, and a non-numeric value makes
            // Integer.parseInt throw NumberFormatException.
            if (td.getElement().getAttributes().isDefined( HTML.Attribute.COLSPAN )) {
                colspan = Integer.parseInt(td.getElement().getAttributes().
                                           getAttribute( HTML.Attribute.COLSPAN).toString());
            }
            int rowspan = 1;
            if (td.getElement().getAttributes().isDefined( HTML.Attribute.ROWSPAN )) {
                rowspan = Integer.parseInt(td.getElement().getAttributes().
                                           getAttribute( HTML.Attribute.ROWSPAN).toString());
            }

            return new Rectangle( r, c, r + rowspan - 1, c + colspan - 1 );
        } else {
            return null;
        }
    }

    public int getTableColNum() {
        return tableColNum;
    }

    public int getTableRowNum() {
        return tableRowNum;
    }

    public void setStartr( int s ) {
        startr = s;
    }

    public void setCurrentr( int s ){
        currentr = s;
    }

    public void setCurrentc( int s ){
        currentc = s;
    }

    public void setStartc( int s ) {
        startc = s;
    }

    public void setEndr( int e ) {
        endr = e;
    }

    public void setEndc( int e ) {
        endc = e;
    }

    public void setTableView( View t ) {
        tableView = t;
    }

    public ViewTableCellInfo[][] geTableMatrix() {
        return tableMatrix;
    }

    /**
     * Stores a clone, so later changes to the caller's rectangle do not move the stored
     * allocation; r must not be null.
     */
    public void setTableViewRect( Rectangle r ) {
        tableViewRect = (Rectangle) r.clone();
    }

    public Rectangle getTableViewRect() {
        return tableViewRect;
    }

    public int getStartr() {
        return startr;
    }

    public int getCurrrentr(){
        return currentr;
    }

    public int getCurrrentc(){
        return currentc;
    }

    public int getEndr() {
        return endr;
    }

    public int getEndc() {
        return endc;
    }

    public View getTableView() {
        return tableView;
    }

    /**
     * calculate the table container from the current table view
     * @return boolean ---- true if every cell of the table is covered
     */
    public boolean calTableView() {

        // Rows are the tr children; columns are the colspans of the first tr's cells, added up.
        int rowNum = getTableRealRowNum();
        int colNum = getTableRealColNum();

        tableColNum = colNum;
        tableRowNum = rowNum;

        // Counts all children of the table view; any that are not tr are skipped below, so they
        // take no grid row.
        int elementNum = tableView.getViewCount();
        //in case of not only one tr, so using matrix to record ViewTableCellInfo
        ViewTableCellInfo[][] table = new ViewTableCellInfo[rowNum][colNum];
        // Grid row index; it advances only on tr children.
        int currentRow = 0;
        //for pre-viewed's colspan & rowspan check
        int[][] tag = new int[rowNum][colNum];

        for (int i = 0; i < elementNum; i++) { //tr, to deal with tr
            View rowView = tableView.getView( i );
            if (rowView.getElement().getName() == "tr") {
                // Needs tableViewRect to be set first, because it is the allocation the row shapes
                // are derived from.
                Rectangle rowRect = (Rectangle) tableView.
                                    getChildAllocation( i, tableViewRect );
                int c = rowView.getViewCount();
                // Counts the cells already seen in this tr; it is not a grid column.
                int currentCol = 0;
                for (int j = 0; j < c; j++) { //td
                    View tv = rowView.getView( j );
                    if (tv.getElement().getName() == "td" ||
                        tv.getElement().getName() == "th") {
                        Point p1 = null;
                        Point p2 = null;
                        int offset = 0;
                        int t = currentCol;

                        // a row may hold more cells than the table has columns
                        if( t > tableColNum - 1 ){
                            tableFull = false;
                            return false;
                        }

                        // Skips right past slots already claimed by rowspans or colspans of
                        // earlier cells. For example, if a first cell with colspan 2 claimed
                        // columns 0 and 1, the next cell starts at t = 1, finds slot 1 taken, and
                        // lands in column 2.
                        while( t < tableColNum && tag[currentRow][t] == 1){
                            offset++;
                            t++;
                        }

                        Rectangle rect = (Rectangle) rowView.
                                         getChildAllocation( j, rowRect );

                        // p1 holds the grid row and this cell's ordinal within its tr.
                        p1 = new Point( currentRow, currentCol );
                        ViewTableCellInfo tablecell = new ViewTableCellInfo(
                            tv, p1, null, (Rectangle) rect.clone(), true );

                        // A cell pushed past the last column ends the build; tableMatrix keeps its
                        // earlier value, because it is only assigned once the loops finish.
                        if( currentCol + offset > tableColNum - 1 ){
                            tableFull = false;
                            return false;
                        }
                        // The cell's own slot, flagged as existing.
                        table[currentRow][currentCol + offset] = tablecell;
                        tag[currentRow][currentCol + offset] = 1;

                        //then calculate the colspan & rowspan
                        int colspan = 1;
                        if (tv.getElement().getAttributes().
                            isDefined( HTML.Attribute.COLSPAN )) {
                            colspan = Integer.parseInt(tv.getElement().
                                getAttributes().getAttribute(HTML.Attribute.COLSPAN).toString());
                        }
                        int rowspan = 1;
                        if (tv.getElement().getAttributes().
                            isDefined( HTML.Attribute.ROWSPAN )) {
                            rowspan = Integer.parseInt(tv.getElement().
                                getAttributes().getAttribute(HTML.Attribute.ROWSPAN).toString());
                        }

                        //modify the table, adding the colspan & rowspan
                        for (int k = 1; k <= colspan; k++) {
                            for (int l = 1; l <= rowspan; l++) {
                                // (k, l) = (1, 1) is the own slot, already placed. Each other pair
                                // becomes a non-existing entry whose span position points at the
                                // own slot. For example, colspan 2 and rowspan 2 at (0, 1) fill
                                // (0, 2), (1, 1) and (1, 2).
                                if (k >= 2 || l >= 2) {
                                    p2 = new Point( currentRow,
                                                    currentCol + offset );
                                    tablecell = new ViewTableCellInfo(
                                        tv, null, p2, (Rectangle) rect.clone(), false );
                                    // A span reaching past the right or bottom edge of the grid
                                    // also ends the build with false.
                                    if( currentCol+offset+k-1>tableColNum-1){
                                        tableFull = false;
                                        return false;
                                    }
                                    if( currentRow+l-1>tableRowNum-1){
                                        tableFull = false;
                                        return false;
                                    }
                                    table[currentRow + l - 1][
                                        currentCol + offset + k - 1] = tablecell;
                                    tag[currentRow + l - 1][
                                        currentCol + offset + k - 1] = 1;
                                }
                            }
                        }
                        // Advances by one cell whatever the colspan; the spanned slots are stepped
                        // over by the offset scan of the next cell.
                        currentCol++;
                    }
                }
                currentRow++;
            }
        }
        // Stored before the coverage check, so a table with holes still leaves a grid behind while
        // tableFull is false.
        tableMatrix = table;
        //check if all of the cells added to the table
        for (int k = 0; k < rowNum; k++) {
            for (int l = 0; l < colNum; l++) {
                // An unmarked slot means no cell or span reached it, for example in a tr holding
                // fewer columns than the first tr.
                if (tag[k][l] == 0) {
                    tableFull = false;
                    return false;
                }
            }
        }
        tableFull = true;
        return true;
    }


    /**
     * based on table container, check whether cell merge is valid
     * @return boolean ---- true: valid false: invalid
     */
    public boolean CanMergeCell( int sr, int er, int sc, int ec ) {
        //for pre-viewed's colspan & rowspan check
        int[][] tag = new int[getTableRowNum()][getTableColNum()];
        int ta = 0;

        for (int i = sr; i <= er; i++) {
            for (int j = sc; j <= ec; j++) {
                // A slot with no cell at all makes the range unmergeable.
                if (tableMatrix[i][j] == null)
                    return false;
                // Only own slots spread their spans. A span slot whose own slot lies outside the
                // range is never marked here, so the final check rejects the range.
                if (tableMatrix[i][j].isExist()) {
                    View tv = tableMatrix[i][j].getView();
                    int colspan = 1;
                    if (tv.getElement().getAttributes().
                        isDefined( HTML.Attribute.COLSPAN )) {
                        colspan = Integer.parseInt(tv.getElement().
                            getAttributes().getAttribute(HTML.Attribute.COLSPAN).
                            toString());
                    }
                    int rowspan = 1;
                    if (tv.getElement().getAttributes().
                        isDefined( HTML.Attribute.ROWSPAN )) {
                        rowspan = Integer.parseInt(tv.getElement().
                            getAttributes().getAttribute(HTML.Attribute.ROWSPAN).
                            toString());
                    }

                    //mark the cells covered by the colspan & rowspan
                    for (int k = 1; k <= colspan; k++) {
                        for (int l = 1; l <= rowspan; l++) {
                            // A span that sticks out of the range rejects it. For example, with
                            // rows 0 to 1 and columns 0 to 1, a cell at (1, 1) with colspan 2
                            // reaches column 2, which is greater than 1, so the result is false.
                            if( i+l-1>er || j+k-1>ec )
                                return false;
                            tag[i + l - 1][j + k - 1] = 1;
                        }
                    }
                }
            }
        }

        for (int i = sr; i <= er; i++) {
            for (int j = sc; j <= ec; j++) {
                ta = tag[i][j];
                if (ta != 1) { //every cell of the range must be covered
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Counts the table's tr children, which become the grid rows.
     */
    private int getTableRealRowNum() {
        int i = 0;
        int c = tableView.getViewCount();
        for (int row = 0; row < c; row++) {
            if (tableView.getView( row ).getElement().getName() == "tr") {
                i++;
            }
        }
        return i;
    }

    /**
     * Takes the first tr child and adds up the colspans of its td and th cells, with 1 for each
     * cell that has none; for example, td plus td colspan=3 gives 4. The table needs at least one
     * tr child.
     */
    private int getTableRealColNum() {
        //in case of the first line is not tr
        int caption=0;
        while(tableView.getView( caption ).getElement().getName() != "tr"){
            caption++;
        }
        View tr = tableView.getView( caption );
        int i = 0;
        for( int row=0; row<tr.getViewCount(); row++){
             Element tdElement = tr.getView( row ).getElement();
             if (tdElement.getName() == "td"
                            || tdElement.getName() == "th") {
                if (tdElement.getAttributes().isDefined(
                        HTML.Attribute.COLSPAN)) {
                    int span = Integer.parseInt(tdElement.getAttributes().
                            getAttribute(HTML.Attribute.COLSPAN).toString());
                            i += span;
                        } else {
                            i++;

                        }
                    }
        }
        return i;
    }


    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static TableDragInfo getMoveInfo() {
        if (moveinfo == null) {
            moveinfo = new TableDragInfo();
        }
        return moveinfo;
    }

    /**
     * Clears the selection, the table and the flags for the next drag; the current indexes, the
     * in-table flags and the dragged view fields are left as they are.
     */
    public void setInit() {
        startr = 0;
        startc = 0;
        endr = 0;
        endc = 0;
        tableView = null;
        tableMatrix = null;
        tableViewRect = null;
        tableColNum = 0;
        tableRowNum = 0;
        startCell = null;
        endCell = null;
        canSplit = false;
        canMerge = false;
        tableFull = false;
    }

}
