/*
 * Exports a two-dimensional String array to a one-sheet Excel workbook through the jxl library,
 * laid out as a main title, a row of subtitles, a bordered header row, one bordered row per array
 * element and a footer row. Layout and fonts come from strings of comma-separated key=value pairs,
 * with '#' between repeated groups, which getProperty and getPropertySymbol parse into Hashtables.
 * Both writeExcel overloads create the workbook and then call the section writers in a fixed order
 * because they share state: writeColumName sets startRow, writeExcelSheet reads it and sets
 * endRow, and writeFootInfo puts the footer at endRow. The data array must be set through the
 * constructor or setOutData before writing, and each setter takes a string in the same format as
 * its field's default.
 */
package com.garridex.calnero.form.gui.bean.support.excel;

import I18N.I18NTools;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * @note: This class is simply for exporting the values in the tables
 * onto a plain Excel sheet.
 */
public class WriteExcel {
    /**
     * Assigned by each writeExcel call before any section writer runs; it stays null until the
     * first write and then keeps the last sheet created.
     */
    public WritableSheet writeSheet;            //WritableSheet对象
    /**
     * Holds the 0-based index of the first row after the data, set by writeExcelSheet and read by
     * writeFootInfo as the footer row.
     */
    private int endRow;                //写完行的最后
    private String[][] data;
    /**
     * Used only by the no-argument writeExcel, which creates the file at this path.
     */
    private String excelPathName = "c:\\JavaExcel.xls";   //默认路径
    /**
     * writeColumName overwrites this with the header's 1-based row value, which as a 0-based index
     * is the row just under the header; the value persists across writes on the same instance.
     */
    private int startRow = 3;       //开始写行列名的起始行

    /**
     * @note: 主标头的属性信息,格式如下:
     * name=TEST,row=1,col=1,fontsize=18,bold=true,fontcolor=black
     * 每个属性之间用,分开
     */
    private String mainTitleStyle = "name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.0") + ",row=0,col=2,fontsize=18,bold=true,fontcolor=black";

    /**
     * Caches the title text; getMainTitle and writeMainTitle refresh it from the name key of
     * mainTitleStyle.
     */
    private String mainTitle = I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.0");

    /**
     * The row and font here apply to every subtitle group; each group in subMainTitle supplies
     * only its text and column.
     */
    private String subMainTitleStyle = "row=2,fontsize=13,bold=true,fontcolor=black";

    /**
     * Groups are split on '#', then on ',' and '='. Each group gives a name (the cell text) and a
     * 1-based col, so the text itself must not contain ',', '#' or '='.
     */
    private String subMainTitle = "name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.1") + ",col=1 # name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.2") + ",col=2 # name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.3") + ",col=3";

    /**
     * The row value (1-based) places the header row and also becomes startRow, so data begins on
     * the row right below it.
     */
    private String tableTitleStyle = "row=3,fontsize=10,bold=true,fontcolor=black";

    /**
     * Each '#' group describes one output column: col is the 1-based sheet column, arrayid the
     * index into each data row, width the column width and displayinfo the header text.
     * writeColumName and writeExcelSheet both read this string, which keeps headers and data
     * aligned.
     */
    private String columnInfo = "col=1,arrayid=0,width=8,displayinfo=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.4") + "1 # col=2,arrayid=1,width=20,displayinfo=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.4") + "2";

    /**
     * Has no row key, because the footer row is taken from endRow.
     */
    private String footInfoStyle = "fontsize=13,bold=true,fontcolor=black";

    /**
     * Same group format as subMainTitle; the trailing space after the last col value is removed by
     * the parser's trim.
     */
    private String footInfo = "name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.5") + ",col=1#name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.6") + ",col=2#name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.7") + ",col=3 ";

    /**
     * Keeps a reference to the given array; later changes to it show up in the next write.
     */
    public WriteExcel(String[][] data) {
        this.data = data;
    }

    /**
     * Leaves data null, so setOutData must be called before writing or writeExcelSheet fails and
     * writeExcel returns false.
     */
    public WriteExcel() {
    }

    public void setOutData(String[][] data) {
        this.data = data;
    }

    /**
     * WritableSheet对象
     *
     * @return WritableSheet
     */
    public WritableSheet getWriteSheet() {
        return this.writeSheet;
    }

    public String getExcelPathName() {
        return this.excelPathName;
    }

    public void setExcelPathName(String excelPath) {
        this.excelPathName = excelPath;
    }

    /**
     * Parses mainTitleStyle and caches its name value. If fontsize, fontcolor, row, col or name is
     * missing, or row or col is not an integer, the exception is ignored and the previous
     * mainTitle is returned. A missing bold key does not fail here, because a null only gets cast.
     */
    public String getMainTitle() {
        int row = 0, col = 0;
        try {
            Dictionary dict = getProperty(mainTitleStyle);
            String fontsize = dict.get("fontsize").toString();
            String boldStyle = (String) dict.get("bold");
            String fontColor = dict.get("fontcolor").toString();
            row = Integer.parseInt(dict.get("row").toString());
            col = Integer.parseInt(dict.get("col").toString());
            String title = dict.get("name").toString();
            mainTitle = title;
        } catch (Exception ex) {

        }
        return mainTitle;
    }

    public void setMainTitleStyle(String mainTitleStyle) {
        this.mainTitleStyle = mainTitleStyle;
    }

    public void setSubMainTitleStyle(String subMainTitleStyle) {
        this.subMainTitleStyle = subMainTitleStyle;
    }

    public void setSubMainTitle(String subMainTitle) {
        this.subMainTitle = subMainTitle;
    }

    public void setTableTitleStyle(String tableTitleStyle) {
        this.tableTitleStyle = tableTitleStyle;
    }

    public void setColumnInfo(String columnInfo) {
        this.columnInfo = columnInfo;
    }

    public void setFootInfoStyle(String footInfoStyle) {
        this.footInfoStyle = footInfoStyle;
    }

    public void setFootInfo(String footInfo) {
        this.footInfo = footInfo;
    }

    /**
     * Sends the workbook to the given stream. The section order matters: column names must precede
     * the data so startRow is set, and the data must precede the footer so endRow is set.
     */
    public boolean writeExcel(OutputStream out) throws IOException, WriteException {
        boolean reval = false;
        try {
            WritableWorkbook w = Workbook.createWorkbook(out);
            // The sheet must exist before the section writers run, since every one of them adds
            // cells to writeSheet.
            this.writeSheet = w.createSheet("Sheet1", 0);
            writeMainTitle();
            writeSubTitle();
            writeColumName();
            writeExcelSheet();
            writeFootInfo();
            // Cells reach the stream only when write runs, and close must follow it to finish the
            // workbook.
            w.write();
            w.close();
            reval = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reval;
    }

    /**
     * Same sequence as the stream overload, but the workbook goes to a file at excelPathName.
     */
    public boolean writeExcel() throws IOException, WriteException {
        boolean reval = false;
        try {
            WritableWorkbook w = Workbook.createWorkbook(new File(this.excelPathName));
            this.writeSheet = w.createSheet("Sheet1", 0);
            writeMainTitle();
            writeSubTitle();
            writeColumName();
            writeExcelSheet();
            writeFootInfo();
            w.write();
            w.close();
            reval = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reval;
    }

    /**
     * Splits on ',' and then on '=', trimming both parts. For example "row=2, fontsize=13" gives
     * {row=2, fontsize=13}. A pair without '=' maps its name to "", a third '=' part is dropped,
     * and a repeated key keeps its last value. Values therefore cannot contain ',' or '='.
     */
    private Dictionary getProperty(String property) {
        Dictionary fields = new Hashtable();
        int i = 0;
        StringTokenizer space = new StringTokenizer(property, ",");
        while (space.hasMoreTokens()) {
            String tempString = space.nextToken();
            StringTokenizer equal = new StringTokenizer(tempString, "=");
            i = 0;
            String name = "";
            String val = "";
            while (equal.hasMoreTokens()) {
                String equalStr = equal.nextToken().trim();
                if (i == 0) {
                    name = equalStr;
                }
                if (i == 1) {
                    val = equalStr;
                }
                i++;
            }
            fields.put(name, val);
        }
        return fields;
    }

    /**
     * Splits on '#' into groups and parses each group like getProperty, keeping group order. For
     * example "name=A,col=1 # name=B,col=2" gives [{name=A, col=1}, {name=B, col=2}]; trimming
     * makes the spaces around '#' harmless.
     */
    private Vector getPropertySymbol(String property) {
        Vector vector = new Vector();
        int i = 0;
        StringTokenizer symbol = new StringTokenizer(property, "#");
        while (symbol.hasMoreTokens()) {
            String symbolString = symbol.nextToken();
            StringTokenizer commaString = new StringTokenizer(symbolString, ",");
            Dictionary dict = new Hashtable();
            while (commaString.hasMoreTokens()) {
                String comma = commaString.nextToken();
                StringTokenizer equalString = new StringTokenizer(comma, "=");
                i = 0;
                String name = "";
                String val = "";
                while (equalString.hasMoreTokens()) {
                    String equalStr = equalString.nextToken().trim();
                    if (i == 0) {
                        name = equalStr;
                    }
                    if (i == 1) {
                        val = equalStr;
                    }
                    i++;
                }
                dict.put(name, val);
            }
            vector.addElement(dict);
        }
        return vector;
    }

    /**
     * Reads position, font and text from mainTitleStyle and writes one centred label. Any missing
     * key or bad number ends the method with no title, and the other sections still run.
     */
    private void writeMainTitle() throws WriteException {
        int row = 0, col = 0;
        try {
            Dictionary dict = getProperty(mainTitleStyle);
            String fontsize = dict.get("fontsize").toString();
            String boldStyle = (String) dict.get("bold");
            String fontColor = dict.get("fontcolor").toString();
            row = Integer.parseInt(dict.get("row").toString());
            col = Integer.parseInt(dict.get("col").toString());
            // Turns the 1-based row and col into 0-based indexes. Zero is left as is, so 0 and 1
            // both mean the first row or column; the default row=0,col=2 puts the title at column
            // index 1, row index 0.
            if (row > 0) {
                row--;
            }
            if (col > 0) {
                col--;
            }
            String title = dict.get("name").toString();
            WritableCellFormat fontFormat = GetCellFormat(fontsize, boldStyle,
                    fontColor, "");
            // Only the main title is centred; the other sections keep the default alignment.
            fontFormat.setAlignment(Alignment.CENTRE);
            mainTitle = title;
            Label Lt = new Label(col, row, title, fontFormat);
            writeSheet.addCell(Lt);
        } catch (Exception ex) {

        }
    }

    /**
     * Writes every subtitle group on the single row given by subMainTitleStyle; the default row=2
     * becomes index 1.
     */
    private void writeSubTitle() throws WriteException {
        int row = 0, col = 0;
        try {
            Dictionary dict = getProperty(subMainTitleStyle);
            String fontsize = dict.get("fontsize").toString();
            String boldStyle = dict.get("bold").toString();
            String fontColor = dict.get("fontcolor").toString();
            row = Integer.parseInt(dict.get("row").toString());
            WritableCellFormat fontFormat = GetCellFormat(fontsize, boldStyle,
                    fontColor, "");
            if (row > 0) {
                row--;
            }
            // The loop runs inside the try, so a group missing name or col stops the groups after
            // it, while labels already added stay on the sheet.
            Vector vector = getPropertySymbol(subMainTitle);
            Enumeration e = vector.elements();
            while (e.hasMoreElements()) {
                Dictionary dictionary = (Dictionary) e.nextElement();
                String title = dictionary.get("name").toString();
                col = Integer.parseInt(dictionary.get("col").toString());
                if (col > 0) {
                    col--;
                }
                String value = title;
                Label Lt = new Label(col, row, value, fontFormat);
                writeSheet.addCell(Lt);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Writes each footInfo group on row endRow in the footInfoStyle font. With startRow 3 and two
     * data rows, the data fills rows 3 and 4 and the footer goes on row 5.
     */
    private void writeFootInfo() throws WriteException {
        int row = 0, col = 0;
        try {
            Dictionary dict = getProperty(footInfoStyle);
            String fontsize = dict.get("fontsize").toString();
            String boldStyle = dict.get("bold").toString();
            String fontColor = dict.get("fontcolor").toString();
            // No decrement here, because endRow is already a 0-based index, unlike the 1-based row
            // values in the style strings.
            row = endRow;
            WritableCellFormat fontFormat = GetCellFormat(fontsize, boldStyle,
                    fontColor, "");
            Vector vector = getPropertySymbol(footInfo);
            Enumeration e = vector.elements();
            while (e.hasMoreElements()) {
                Dictionary dictionary = (Dictionary) e.nextElement();
                String title = dictionary.get("name").toString();
                col = Integer.parseInt(dictionary.get("col").toString());
                if (col > 0) {
                    col--;
                }
                String value = title;
                Label Lt = new Label(col, row, value, fontFormat);
                writeSheet.addCell(Lt);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Writes one row for each element of data and one cell for each columnInfo group. The arrayid
     * value picks the source column in the array, and col (1-based) picks the sheet column, so the
     * two orders can differ. startRow must already hold the header row from writeColumName, so
     * this runs after it. Any exception, such as a null data array or an arrayid beyond a row's
     * length, stops the remaining cells and is rethrown, so writeExcel reports false.
     */
    private void writeExcelSheet() throws WriteException {
        int row = 0, col = 0, pos = 0, i = 0;
        // Data cells get a thin border on all sides and the default font, unlike the header, which
        // also gets the tableTitleStyle font.
        WritableCellFormat fontFormat = new WritableCellFormat();
        fontFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
        row = startRow;
        try {
            // Parsed once and walked again for each data row, so every row has the same column
            // layout as the header.
            Vector vector = getPropertySymbol(columnInfo);
            for (i = 0; i < data.length; i++) {
                Enumeration e = vector.elements();
                while (e.hasMoreElements()) {
                    Dictionary dictionary = (Dictionary) e.nextElement();
                    col = Integer.parseInt(dictionary.get("col").toString());
                    int columnId = Integer.parseInt(dictionary.get("arrayid")
                            .toString());
                    String fieldValue = data[i][columnId];
                    // A null entry becomes an empty cell, so it still carries the border.
                    if (fieldValue == null) {
                        fieldValue = "";
                    }
                    // Element i goes on sheet row startRow + i; with the default header row 3,
                    // element 0 lands at index 3, right under the header at index 2.
                    pos = i + startRow;
                    if (col > 0) {
                        col--;
                    }
                    Label lr = new Label(col, pos, fieldValue, fontFormat);

                    writeSheet.addCell(lr);
                }
            }
            // After the loop i equals data.length, so endRow is the row after the last element;
            // with an empty array, endRow equals startRow and the footer sits directly under the
            // header.
            endRow = i + startRow;
        } catch (Exception ex) {
            ex.printStackTrace();
            // A WriteException is rethrown as is and anything else is wrapped unchecked;
            // writeExcel catches both.
            if (ex instanceof WriteException)
                throw (WriteException) ex;
            throw new RuntimeException(ex);
        }
    }

    /**
     * Writes one header label per columnInfo group and sets that column's width. startRow is
     * assigned before the loop, so a failure inside the loop still leaves it updated, while a
     * failure while reading tableTitleStyle leaves its earlier value.
     */
    private void writeColumName() throws WriteException {
        int row = 0, col = 0, width = 8;
        try {
            Dictionary dict = getProperty(tableTitleStyle);
            String fontsize = dict.get("fontsize").toString();
            String boldStyle = dict.get("bold").toString();
            String fontColor = dict.get("fontcolor").toString();
            WritableCellFormat fontFormat = GetCellFormat(fontsize, boldStyle,
                    fontColor, "");
            fontFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            row = Integer.parseInt(dict.get("row").toString());
            // Stored before the decrement, so the 1-based header row number becomes the 0-based
            // index of the row below it. The row must be at least 1 for the header and the first
            // data row to fall on separate rows.
            startRow = row;
            if (row > 0) {
                row--;
            }
            Vector vector = getPropertySymbol(columnInfo);
            Enumeration e = vector.elements();
            while (e.hasMoreElements()) {
                Dictionary dictionary = (Dictionary) e.nextElement();
                String title = dictionary.get("displayinfo").toString();
                col = Integer.parseInt(dictionary.get("col").toString());
                width = Integer.parseInt(dictionary.get("width")
                        .toString());
                if (col > 0) {
                    col--;
                }
                // Sets the column width in characters; a column listed twice in columnInfo ends up
                // with the later width.
                writeSheet.setColumnView(col, width);
                String value = title;
                Label Lt = new Label(col, row, value, fontFormat);
                writeSheet.addCell(Lt);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * 返回一个包含指定字体的字体格式
     *
     * @param fontsize  String 字体大小
     * @param boldstyle String 是否带粗体,值为true或false
     * @param fontcolor String 字体颜色
     * @param linestyle String 是否带下划线,没有实现,不用填
     * @return WritableCellFormat
     */
    private WritableCellFormat GetCellFormat(String fontsize,
                                             String boldstyle, String fontcolor, String linestyle) {
        String boldStyle = boldstyle;
        String fontColor = fontcolor;
        String lineStyle = linestyle;
        int size = 0;
        int bold = 0;
        // Fallback font. It stays in use when the colour name matches none of the cases below, and
        // then the requested size and bold are lost too: "purple" with size 18 and bold gives a
        // plain black Arial 10.
        WritableFont fontStyle = new WritableFont(WritableFont.ARIAL, 10,
                WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
                Colour.BLACK);
        // An empty or blank size means 10.
        if (fontsize.trim().equals("")) {
            size = 10;
        } else {
            // The value is not trimmed here, so " 12" would throw NumberFormatException; callers
            // pass values already trimmed by the parser, and their catch blocks absorb the
            // failure.
            size = Integer.parseInt(fontsize);
        }
        // Bold only for exactly "true" after trimming; "TRUE" or "yes" give normal weight, and a
        // null argument throws NullPointerException.
        if (boldStyle.trim().equals("true")) {
            bold = 1;
        } else {
            bold = 0;
        }
        // A null or blank colour means black; anything else is upper-cased, so "red" matches RED,
        // but surrounding spaces are not removed.
        if (fontColor == null || fontColor.trim().equals("")) {
            fontColor = "BLACK";
        } else {
            fontColor = fontColor.toUpperCase();
        }
        // The bold branch checks 23 colour names, from BLACK to PINK, each building an Arial font
        // of the parsed size in that jxl Colour.
        if (bold == 1) {
            if (fontColor.equals("BLACK")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            }
            if (fontColor.equals("WHITE")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.WHITE);
            }
            if (fontColor.equals("GRAY_80")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.GRAY_80);
            }
            if (fontColor.equals("GRAY_50")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.GRAY_50);
            }
            if (fontColor.equals("GRAY_25")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.GRAY_25);
            }
            if (fontColor.equals("RED")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.RED);
            }
            if (fontColor.equals("DARK_RED")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.DARK_RED);
            }
            if (fontColor.equals("ORANGE")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.ORANGE);
            }
            if (fontColor.equals("LIGHT_ORANGE")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.LIGHT_ORANGE);
            }
            if (fontColor.equals("BLUE")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.BLUE);
            }
            if (fontColor.equals("LIGHT_BLUE")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.LIGHT_BLUE);
            }
            if (fontColor.equals("PALE_BLUE")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.PALE_BLUE);
            }
            if (fontColor.equals("DARK_BLUE")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.DARK_BLUE);
            }
            if (fontColor.equals("SKY_BLUE")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.SKY_BLUE);
            }
            if (fontColor.equals("YELLOW")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.YELLOW);
            }
            if (fontColor.equals("GOLD")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.GOLD);
            }
            if (fontColor.equals("GREEN")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.GREEN);
            }
            if (fontColor.equals("BRIGHT_GREEN")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.BRIGHT_GREEN);
            }
            if (fontColor.equals("LIGHT_GREEN")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.LIGHT_GREEN);
            }
            if (fontColor.equals("LIME")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.LIME);
            }
            if (fontColor.equals("BROWN")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.BROWN);
            }
            if (fontColor.equals("VIOLET")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.VIOLET);
            }
            if (fontColor.equals("PINK")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.PINK);
            }
        } else {
            // The same 23 names as the bold branch, with normal weight.
            if (fontColor.equals("BLACK")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            }
            if (fontColor.equals("WHITE")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.WHITE);
            }
            if (fontColor.equals("GRAY_80")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.GRAY_80);
            }
            if (fontColor.equals("GRAY_50")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.GRAY_50);
            }
            if (fontColor.equals("GRAY_25")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.GRAY_25);
            }
            if (fontColor.equals("RED")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.RED);
            }
            if (fontColor.equals("DARK_RED")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.DARK_RED);
            }
            if (fontColor.equals("ORANGE")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.ORANGE);
            }
            if (fontColor.equals("LIGHT_ORANGE")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.LIGHT_ORANGE);
            }
            if (fontColor.equals("BLUE")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.BLUE);
            }
            if (fontColor.equals("LIGHT_BLUE")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.LIGHT_BLUE);
            }
            if (fontColor.equals("PALE_BLUE")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.PALE_BLUE);
            }
            if (fontColor.equals("DARK_BLUE")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.DARK_BLUE);
            }
            if (fontColor.equals("SKY_BLUE")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.SKY_BLUE);
            }
            if (fontColor.equals("YELLOW")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.YELLOW);
            }
            if (fontColor.equals("GOLD")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.GOLD);
            }
            if (fontColor.equals("GREEN")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.GREEN);
            }
            if (fontColor.equals("BRIGHT_GREEN")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.BRIGHT_GREEN);
            }
            if (fontColor.equals("LIGHT_GREEN")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.LIGHT_GREEN);
            }
            if (fontColor.equals("LIME")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.LIME);
            }
            if (fontColor.equals("BROWN")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.BROWN);
            }
            if (fontColor.equals("VIOLET")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.VIOLET);
            }
            if (fontColor.equals("PINK")) {
                fontStyle = new WritableFont(WritableFont.ARIAL, size,
                        WritableFont.NO_BOLD, false,
                        UnderlineStyle.NO_UNDERLINE, Colour.PINK);
            }
        }
        // Each call returns a new format, so a caller can add alignment or borders without
        // changing another section's cells.
        return new WritableCellFormat(fontStyle);
    }
}
