/*
 * Fills a copy of an Excel template workbook with a report. writeExcel opens the template at
 * modelFilePath, makes a writable copy either at excelPathName or on a caller's stream, and writes
 * only into the copy's first sheet. Layout comes from text specs of the form key=value,key=value,
 * with several cell specs joined by #; getProperty and getPropertySymbol turn these into
 * dictionaries. The steps run in a fixed order: main title, subtitle row, data table, then footer.
 * The footer row is the endRow that writeExcelSheet records, so the footer must come after the
 * table. Row and column numbers in the specs are read as 1-based and are lowered to the 0-based
 * indices that jxl cells use.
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
 * Settings are plain fields with setters and are read only while writeExcel runs, so every setter
 * call must come before it. Each run overwrites the shared writeSheet and endRow fields.
 */
public class WriteExcelWithModel {
    /**
     * Sheet 0 of the workbook most recently created by writeExcel, and null before the first run.
     * Every write helper adds its cells here, so the helpers can run only after writeExcel has
     * assigned it.
     */
    public   WritableSheet writeSheet;
    /**
     * 0-based index of the first row below the data table. writeExcelSheet sets it and
     * writeFootInfo uses it unchanged as the footer row. It stays 0 until a data write completes.
     */
    private int endRow;
    /**
     * Table body: data[i] is one output row, and data[i][k] is picked by a column spec whose
     * arrayid is k. Set it through the constructor or setOutData before writeExcel; while it is
     * null, writeExcelSheet throws and writeExcel returns false.
     */
    private String[][] data;
    /**
     * Destination used by writeExcel(); the OutputStream overload ignores it.
     */
    private String excelPathName = "c:\\JavaExcel.xls";
    /**
     * Template read by both writeExcel overloads; its contents are copied into the new workbook
     * before any cell is written.
     */
    private String modelFilePath = "c:\\ExcelModel.xls";
    /**
     * 1-based sheet row where the data table begins; writeExcelSheet lowers it to an index, so the
     * default 3 gives index 2.
     */
    private int startRow = 3;
    /**
     * Main title spec. name is the text, row and col give the 1-based cell, and fontsize, bold and
     * fontcolor feed GetCellFormat. The name value must not contain a comma or an equals sign,
     * because the parser splits on both.
     */
    private String mainTitleStyle =
        "name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.0") +
        ",row=1,col=2,fontsize=18,bold=true,fontcolor=black";
    /**
     * Only getMainTitle reads and refreshes this field; writeMainTitle takes its text from the
     * name key of mainTitleStyle instead.
     */
    private String mainTitle = I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.0");
    /**
     * Font and row shared by every subtitle cell. It has no col key, because the columns come from
     * subMainTitle; row=2 becomes index 1.
     */
    private String subMainTitleStyle = "row=2,fontsize=13,bold=true,fontcolor=black";
    /**
     * Subtitle cells separated by #, each needing name and col. The spaces around each # and after
     * the values are removed by the parser's trim.
     */
    private String subMainTitle =
        "name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.1") + ",col=1 # name=" +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.2") + ",col=2 # name=" +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.3") + ",col=3";
    /**
     * Header spec read by writeColumName: the font keys plus the 1-based row for the header cells.
     */
    private String tableTitleStyle = "row=3,fontsize=10,bold=true,fontcolor=black";
    /**
     * Table column specs separated by #. col is the 1-based sheet column and arrayid the index
     * into each data row, so the default puts data[i][0] in column A and data[i][1] in column B.
     * writeColumName also needs displayinfo and width in each group.
     */
    private String columnInfo = "col=1,arrayid=0 # col=2,arrayid=1";
    /**
     * Footer font only; the footer row is not a key here but comes from endRow.
     */
    private String footInfoStyle = "fontsize=13,bold=true,fontcolor=black";
    /**
     * Footer cells separated by #, each with name and col. The trailing space after col=3 is
     * trimmed away before parseInt sees it.
     */
    private String footInfo =
        "name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.5") + ",col=1#name=" +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.6") + ",col=2#name=" +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.support.excel", "I18N.7") +
        ",col=3 ";

    /**
     * Keeps a reference to the caller's array rather than copying it, so changes made to the array
     * before writeExcel show up in the output.
     */
    public WriteExcelWithModel(String[][] data) {
        this.data = data;
    }

    /**
     * Leaves data null; call setOutData before writeExcel.
     */
    public WriteExcelWithModel() {
    }

    public void setModelFilePath(String modelFilePath) {
        this.modelFilePath = modelFilePath;
    }

    public void setOutData(String[][] data) {
        this.data = data;
    }

    /**
     * Re-parses mainTitleStyle, stores its name value in mainTitle and returns it. The font, row
     * and col lookups serve only as checks: if any of those keys is missing, or row or col is not
     * a number, the exception is swallowed before name is read, and the previous mainTitle is
     * returned.
     */
    public String getMainTitle() {
        int row = 0, col = 0;
        try {
            Dictionary dict = getProperty(mainTitleStyle);
            String fontsize = dict.get("fontsize").toString();
            String boldStyle = (String)dict.get("bold");
            String fontColor = dict.get("fontcolor").toString();
            row = Integer.parseInt(dict.get("row").toString());
            col = Integer.parseInt(dict.get("col").toString());
            String title = dict.get("name").toString();
            String name = title;
            mainTitle = name;
        } catch (Exception ex) {
        }
        return mainTitle;
    }

    public WritableSheet getWriteSheet() {
        return writeSheet;
    }

    public String getExcelPathName() {
        return excelPathName;
    }

    /**
     * Takes a decimal string. A non-number throws NumberFormatException and leaves the previous
     * startRow in place.
     */
    public void setStartRow(String row) {
        startRow = Integer.parseInt(row);
    }

    public void setStartRow(int row) {
        startRow = row;
    }

    /**
     * Affects only the file overload of writeExcel.
     */
    public void setExcelPathName(String excelPath) {
        excelPathName = excelPath;
    }

    /**
     * A replacement must still supply all six keys that writeMainTitle reads, or the title cell is
     * silently left out.
     */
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
     * Copies the template to excelPathName and fills it. Every Exception raised in these steps is
     * printed and turns into a false return, including the RuntimeException that writeExcelSheet
     * throws. So the declared IOException and WriteException never reach the caller from inside
     * the try.
     */
    public boolean writeExcel() throws IOException, WriteException {
        boolean reval = false;
        try {
            // The template is only read; createWorkbook copies its sheets and formatting into the
            // new writable workbook.
            Workbook w1 = Workbook.getWorkbook(new File(modelFilePath));

            WritableWorkbook w =
                    Workbook.createWorkbook(new File(excelPathName), w1);

            // Only the first sheet is filled; any other template sheets stay as copied.
            writeSheet = w.getSheet(0);
            // 写mianTitle
            writeMainTitle();


            // 写subMainTitle
            writeSubTitle();


            // Must run before writeFootInfo, which places the footer on the endRow set here.
            writeExcelSheet();

            // 写footInfo
            writeFootInfo();


            // 写 EXCEL workbook
            w.write();
            // The workbook is closed only after write. reval becomes true only when every step
            // above has returned normally.
            w.close();

            reval = true;

        } catch (Exception e) {
            // Failures go only to standard error; callers see nothing but the false return.
            e.printStackTrace();

        }
        return reval;
    }

    /**
     * Same steps as writeExcel(), but the copy goes to out instead of excelPathName. The template
     * is still read from modelFilePath, and exceptions likewise end in a false return.
     */
    public boolean writeExcel(OutputStream out) throws IOException,
        WriteException {
        boolean reval = false;
        try {
            Workbook w1 =
                    Workbook.getWorkbook(new File(modelFilePath));

            WritableWorkbook w =
                    Workbook.createWorkbook(out, w1);

            writeSheet = w.getSheet(0);
            // 写mianTitle
            writeMainTitle();


            // 写subMainTitle
            writeSubTitle();


            // The data again comes before the footer, for the same endRow reason.
            writeExcelSheet();

            // 写footInfo
            writeFootInfo();


            // 写 EXCEL workbook
            w.write();
            w.close();

            reval = true;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return reval;
    }

    // Parses "key=value,key=value" into a dictionary
    private Dictionary getProperty(String property) {
        // A Hashtable rejects null keys. Here name starts as "", so a bare "=" token is stored
        // under the empty key rather than under null.
        Dictionary fields = new Hashtable();
        int i = 0;
        // StringTokenizer skips empty tokens, so ",," or a trailing comma adds nothing. A repeated
        // key keeps its last value, because put overwrites.
        StringTokenizer space = new StringTokenizer(property, ",");
        while (space.hasMoreTokens()) {
            String tempString = space.nextToken();
            // Only the first two tokens count. "a=b=c" stores a with b and drops c; "flag" alone
            // stores flag with "". "=x" stores x with "", because the leading empty token is
            // skipped.
            StringTokenizer equal = new StringTokenizer(tempString, "=");
            i = 0;
            String name = "";
            String val = "";
            while (equal.hasMoreTokens()) {
                String equalStr = equal.nextToken();
                // Trimming both sides lets " row = 2 " parse as row with 2, which the callers'
                // parseInt needs.
                equalStr = equalStr.trim();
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

    // Parses "#"-separated groups of "key=value,key=value" into a vector of dictionaries
    private Vector getPropertySymbol(String property) {
        // Each #-group becomes its own Hashtable, kept in input order. Keys inside a group follow
        // the getProperty rules, and an empty group between two adjacent # signs is skipped.
        Vector vector = new Vector();
        int i = 0;
        StringTokenizer symbol = new StringTokenizer(property, "#");
        while (symbol.hasMoreTokens()) {
            String symbolString = symbol.nextToken();
            StringTokenizer commaString =
                    new StringTokenizer(symbolString, ",");
            Dictionary dict = new Hashtable();
            while (commaString.hasMoreTokens()) {
                String comma = commaString.nextToken();
                StringTokenizer equalString = new StringTokenizer(comma, "=");
                i = 0;
                String name = "";
                String val = "";
                while (equalString.hasMoreTokens()) {
                    String equalStr = equalString.nextToken();
                    equalStr = equalStr.trim();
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
     * Writes the single title cell from mainTitleStyle, centred. Any missing key, bad number or
     * jxl error is swallowed, so the title is simply absent and writeExcel carries on.
     */
    private void writeMainTitle() throws WriteException {
        int row = 0, col = 0;
        try {
            Dictionary dict = getProperty(mainTitleStyle);
            String fontsize = dict.get("fontsize").toString();
            String boldStyle = (String)dict.get("bold");
            String fontColor = dict.get("fontcolor").toString();
            row = Integer.parseInt(dict.get("row").toString());
            col = Integer.parseInt(dict.get("col").toString());
            // A 1 and a 0 both map to index 0. The default row=1,col=2 gives column index 1 and
            // row index 0, which is cell B1.
            if (row > 0) {
                row = row - 1;
            }
            if (col > 0) {
                col = col - 1;
            }

            String title = dict.get("name").toString();
            WritableCellFormat fontFormat =
                GetCellFormat(fontsize, boldStyle, fontColor, "");
            // Centring changes only this cell, because GetCellFormat returns a new format object
            // on every call.
            fontFormat.setAlignment(Alignment.CENTRE);
            String name = title;
            Label Lt = new Label(col, row, name, fontFormat);
            writeSheet.addCell(Lt);
        } catch (Exception ex) {
        }

    }

    /**
     * Writes each subMainTitle cell on the one row from subMainTitleStyle, all with the same
     * format. With the defaults, row 2 and cols 1, 2 and 3 give cells A2, B2 and C2. An error
     * stops the loop silently and keeps the cells already added.
     */
    private void writeSubTitle() throws WriteException {
        int row = 0, col = 0;
        try {
            Dictionary dict = getProperty(subMainTitleStyle);
            String fontsize = dict.get("fontsize").toString();
            String boldStyle = dict.get("bold").toString();
            String fontColor = dict.get("fontcolor").toString();
            row = Integer.parseInt(dict.get("row").toString());
            WritableCellFormat fontFormat =
                GetCellFormat(fontsize, boldStyle, fontColor, "");

            if (row > 0)
                row = row - 1;
            // The row is fixed before the loop; only the column changes from cell to cell.
            Vector vector = getPropertySymbol(subMainTitle);
            for (Enumeration e = vector.elements(); e.hasMoreElements(); ) {
                Dictionary dictionary = (Dictionary)e.nextElement();
                String title = dictionary.get("name").toString();
                // col is parsed fresh for each group, so the decrement below never builds up
                // across cells.
                col = Integer.parseInt(dictionary.get("col").toString());
                if (col > 0) {
                    col = col - 1;
                }
                String name = title;
                Label Lt = new Label(col, row, name, fontFormat);
                writeSheet.addCell(Lt);
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Writes the footer cells on row endRow, just below the data. With startRow 3 and 5 data rows,
     * endRow is 7, so the footer lands on sheet row 8. With empty data, endRow equals the start
     * index, so the footer takes the first data row. Errors are swallowed as in the title writers.
     */
    private void writeFootInfo() throws WriteException {
        int row = 0, col = 0;
        try {
            Dictionary dict = getProperty(footInfoStyle);
            String fontsize = dict.get("fontsize").toString();
            String boldStyle = dict.get("bold").toString();
            String fontColor = dict.get("fontcolor").toString();
            // No decrement here, because endRow is already a 0-based index.
            row = endRow;
            WritableCellFormat fontFormat =
                GetCellFormat(fontsize, boldStyle, fontColor, "");
            Vector vector = getPropertySymbol(footInfo);
            for (Enumeration e = vector.elements(); e.hasMoreElements(); ) {
                Dictionary dictionary = (Dictionary)e.nextElement();
                String title = dictionary.get("name").toString();
                col = Integer.parseInt(dictionary.get("col").toString());
                if (col > 0) {
                    col = col - 1;
                }
                String name = title;
                Label Lt = new Label(col, row, name, fontFormat);
                writeSheet.addCell(Lt);
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Writes one bordered cell per columnInfo group for each row of data. startRow is 1-based on
     * input and is turned into a 0-based index in a local copy. Example: startRow 3 with 5 data
     * rows gives index 2, data on 0-based rows 2 to 6 (sheet rows 3 to 7), and endRow 7.
     */
    public void writeExcelSheet() throws WriteException {
        int row = 0, col = 0, pos = 0, i = 0;
        // All data cells share this one format: the default font with a thin border on every side.
        // The spec fonts are not applied to the table body.
        WritableCellFormat fontFormat = new WritableCellFormat();
        fontFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
        row = startRow;
        // Only values above 1 are decremented, so startRow 1 and 2 both give index 1, while
        // startRow 0 stays at index 0.
        if (row > 1) {
            row = row - 1;
        }
        try {
            // The column specs are parsed once and reused for every data row.
            Vector vector = getPropertySymbol(columnInfo);
            // A null data array or a row shorter than an arrayid throws here. The exception is
            // printed and rethrown, cells already added stay, and endRow keeps its earlier value.
            for (i = 0; i < data.length; i++) {
                for (Enumeration e = vector.elements(); e.hasMoreElements(); ) {
                    Dictionary dictionary = (Dictionary)e.nextElement();
                    // col is re-read from the spec on each pass, so the -1 below always starts
                    // from the spec value. For col=2 it yields column index 1.
                    col = Integer.parseInt(dictionary.get("col").toString());
                    int columnId =
                            Integer.parseInt(dictionary.get("arrayid").toString());
                    String fieldValue = data[i][columnId];
                    // A null entry in data is written as an empty string rather than failing.
                    if (fieldValue == null)
                        fieldValue = "";
                    // Row index for data[i]: with row index 2, data[0] goes to 2 and data[4] to 6.
                    pos = i + row;
                    if (col > 0) {
                        col = col - 1;
                    }

                    Label lr = new Label(col, pos, fieldValue, fontFormat);

                    writeSheet.addCell(lr);
                }
            }
            // After the loop, i equals data.length, so endRow is the index just past the last row;
            // for 5 rows from index 2 it is 7.
            endRow = i + row;
        } catch (Exception ex) {
           ex.printStackTrace();
           // A WriteException is rethrown as it is. Anything else, such as a NullPointerException
           // from a missing spec key or a NumberFormatException, is wrapped in a RuntimeException.
           if (ex instanceof WriteException)
               throw (WriteException)ex;
           throw new RuntimeException(ex);
        }

    }

    /**
     * Writes one bordered header cell per columnInfo group on the row from tableTitleStyle. The
     * text comes from displayinfo, and the column width from width is set before the cell is
     * added. Each group must carry displayinfo, col and width. The default columnInfo has no
     * displayinfo, so the first group throws and, since errors are swallowed, nothing is written.
     */
    private void writeColumName() throws WriteException {
        int row = 0, col = 0, width = 8;
        try {
            Dictionary dict = getProperty(tableTitleStyle);
            String fontsize = dict.get("fontsize").toString();
            String boldStyle = dict.get("bold").toString();
            String fontColor = dict.get("fontcolor").toString();
            WritableCellFormat fontFormat =
                GetCellFormat(fontsize, boldStyle, fontColor, "");
            fontFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            row = Integer.parseInt(dict.get("row").toString());
            // startRow receives the raw 1-based row before the local copy below is lowered to an
            // index; writeExcelSheet later reads that stored value.
            startRow = row;
            if (row > 0) {
                row = row - 1;
            }
            Vector vector = getPropertySymbol(columnInfo);
            for (Enumeration e = vector.elements(); e.hasMoreElements(); ) {
                Dictionary dictionary = (Dictionary)e.nextElement();
                String title = dictionary.get("displayinfo").toString();
                col = Integer.parseInt(dictionary.get("col").toString());
                width = Integer.parseInt(dictionary.get("width").toString());
                if (col > 0) {
                    col = col - 1;
                }
                // The width is applied per column before the label, so a column's width is set
                // even if adding the label then fails.
                writeSheet.setColumnView(col, width);
                String name = title;
                Label Lt = new Label(col, row, name, fontFormat);
                writeSheet.addCell(Lt);
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Builds a new Arial cell format from spec strings. A blank fontsize gives 10; any other value
     * must be a plain integer. Bold is on only when the value is "true" after trimming. A blank or
     * null fontcolor gives BLACK; any other value is upper-cased, so "black" matches. For example,
     * ("18","true","black","") yields bold Arial 18 in black. A null fontsize or boldstyle throws
     * NullPointerException, which the callers catch.
     */
    private WritableCellFormat GetCellFormat(String fontsize,
                                             String boldstyle, String fontcolor,
                                             String linestyle) {
        String boldStyle = boldstyle;
        String fontColor = fontcolor;
        String lineStyle = linestyle;
        int fontSize = 0;
        int bold = 0;
        // This is the fallback font. A colour name that matches none of the checks below leaves it
        // at Arial 10, not bold, black, dropping the requested size and bold.
        WritableFont fontStyle =
                new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD,
                                 false, UnderlineStyle.NO_UNDERLINE,
                                 Colour.BLACK);
        // trim is used only for the blank test; the value passed to parseInt has already been
        // trimmed by the spec parser.
        if (fontsize.trim().equals("")) {
            fontSize = 10;
        } else {
            fontSize = Integer.parseInt(fontsize);
        }

        if (boldStyle.trim().equals("true")) {
            bold = 1;
        } else {
            bold = 0;
        }


        // The upper-casing lets specs write colour names in any case. The result must match one of
        // the names below exactly, underscores included.
        if (fontColor == null || fontColor.trim().equals(""))
            fontColor = "BLACK";
        else
            fontColor = fontColor.toUpperCase();

        // Each colour is a separate if, but the names all differ, so at most one branch replaces
        // fontStyle. The names are those of the jxl Colour constants that the branches use.
        if (bold == 1) {
            if (fontColor.equals("BLACK"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.BLACK);
            if (fontColor.equals("WHITE"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.WHITE);
            if (fontColor.equals("GRAY_80"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.GRAY_80);
            if (fontColor.equals("GRAY_50"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.GRAY_50);
            if (fontColor.equals("GRAY_25"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.GRAY_25);
            if (fontColor.equals("RED"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.RED);
            if (fontColor.equals("DARK_RED"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.DARK_RED);
            if (fontColor.equals("ORANGE"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.ORANGE);
            if (fontColor.equals("LIGHT_ORANGE"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.LIGHT_ORANGE);
            if (fontColor.equals("BLUE"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.BLUE);
            if (fontColor.equals("LIGHT_BLUE"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.LIGHT_BLUE);
            if (fontColor.equals("PALE_BLUE"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.PALE_BLUE);
            if (fontColor.equals("DARK_BLUE"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.DARK_BLUE);
            if (fontColor.equals("SKY_BLUE"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.SKY_BLUE);
            if (fontColor.equals("YELLOW"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.YELLOW);
            if (fontColor.equals("GOLD"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.GOLD);
            if (fontColor.equals("GREEN"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.GREEN);
            if (fontColor.equals("BRIGHT_GREEN"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.BRIGHT_GREEN);
            if (fontColor.equals("LIGHT_GREEN"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.LIGHT_GREEN);
            if (fontColor.equals("LIME"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.LIME);
            if (fontColor.equals("BROWN"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.BROWN);
            if (fontColor.equals("VIOLET"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.VIOLET);
            if (fontColor.equals("PINK"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.PINK);


        } else {
            // Same colour list as the bold branch, using NO_BOLD.
            if (fontColor.equals("BLACK"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.BLACK);
            if (fontColor.equals("WHITE"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.WHITE);
            if (fontColor.equals("GRAY_80"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.GRAY_80);
            if (fontColor.equals("GRAY_50"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.GRAY_50);
            if (fontColor.equals("GRAY_25"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.GRAY_25);
            if (fontColor.equals("RED"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.RED);
            if (fontColor.equals("DARK_RED"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.DARK_RED);
            if (fontColor.equals("ORANGE"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.ORANGE);
            if (fontColor.equals("LIGHT_ORANGE"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.LIGHT_ORANGE);
            if (fontColor.equals("BLUE"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.BLUE);
            if (fontColor.equals("LIGHT_BLUE"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.LIGHT_BLUE);
            if (fontColor.equals("PALE_BLUE"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.PALE_BLUE);
            if (fontColor.equals("DARK_BLUE"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.DARK_BLUE);
            if (fontColor.equals("SKY_BLUE"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.SKY_BLUE);
            if (fontColor.equals("YELLOW"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.YELLOW);
            if (fontColor.equals("GOLD"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.GOLD);
            if (fontColor.equals("GREEN"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.GREEN);
            if (fontColor.equals("BRIGHT_GREEN"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.BRIGHT_GREEN);
            if (fontColor.equals("LIGHT_GREEN"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.LIGHT_GREEN);
            if (fontColor.equals("LIME"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.LIME);
            if (fontColor.equals("BROWN"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.BROWN);
            if (fontColor.equals("VIOLET"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.VIOLET);
            if (fontColor.equals("PINK"))
                fontStyle =
                        new WritableFont(WritableFont.ARIAL, fontSize,
                                         WritableFont.NO_BOLD, false,
                                         UnderlineStyle.NO_UNDERLINE,
                                         Colour.PINK);

        }

        // A fresh format per call, so a caller can change its alignment or borders without
        // affecting cells written with other formats.
        WritableCellFormat fontFormat = new WritableCellFormat(fontStyle);
        return fontFormat;
    }

}
