/*
 * Exports table contents as INSERT statements. prepareSQLS reads table names from data/table.dat,
 * one per line, and runs SELECT * on each through an RmiQuery. It turns every row into one INSERT
 * line whose values are rendered by JDBC type, and the base class stores and previews these lines.
 * executeAction then asks for a file and writes each stored statement on its own line. The result
 * matches the one-statement-per-line form that ImportAction reads.
 */
package com.garridex.calnero.install;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.util.dbrmi.OutputField;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.io.File;
import java.sql.Types;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * 导出数据为sql
 */
public class ExportAction extends ItemAction{
    public ExportAction(FunctionFrame fFrame) {
        super(TransferResource.exportMenuItemName,fFrame);
    }
    protected String[] prepareSQLS(){
        ArrayList tabList = new ArrayList();
        try{
            // If data/table.dat cannot be read, a dialog is shown and the tables read before the
            // error are still exported.
            java.io.BufferedReader bReader = new java.io.BufferedReader(new java.io.InputStreamReader(new java.io.FileInputStream("data/table.dat")));
            String str;
            for (str = bReader.readLine();str != null;str = bReader.readLine()){
                tabList.add(str);
            }
            bReader.close();
        }catch(Exception e){
            JOptionPane.showMessageDialog(this.fFrame,TransferResource.exportErrorMessage1);
        }
        // The connection is opened here because the queries run while the preview is being
        // prepared; executeAction only writes a file.
        connect();
        ArrayList sqlList = new ArrayList();
        for (int i = 0 ; i < tabList.size() ; i++){
            // Each line of table.dat is pasted into the query as written. When exeQuery returns
            // false, or a DBException is thrown, that table is skipped and the next one is tried.
            query = new RmiQuery(con,"SELECT * FROM "+(String)tabList.get(i));
            try{
                if(query.exeQuery()){
                    Object[][] data = query.getValue();
                    OutputField[] field = query.getName();
                    // Example: row (7, "O'Neil", null) of table t with columns id INTEGER, name
                    // VARCHAR and note VARCHAR yields INSERT INTO t (t.id,t.name,t.note) values
                    // (7,'O''Neil',NULL);
                    for (int row = 0 ; row < data.length ; row++){
                        // The column list is repeated in every row, so the statements do not
                        // depend on the column order of the target table. Each column is named
                        // with its table, so a reserved word (t_distribute_id.maxvalue) imports.
                        String sql = "INSERT INTO " + (String)tabList.get(i) + " (";
                        for (int k = 0 ; k < data[row].length ; k++){
                            sql += ((k==0)?"":",") + (String)tabList.get(i) + "." + field[k].name;
                        }
                        sql += ") values (";
                        for (int column = 0 ; column < data[row].length ; column ++){
                            sql += ((column == 0)?"":",");
                            // A null value is written as NULL whatever the column type.
                            if (data[row][column] == null){
                                sql += "NULL";
                            }else{
                                // Binary, large object, structured, OTHER and BIT values are
                                // written as NULL, so their contents are not exported. Numeric and
                                // BOOLEAN values are appended unquoted through their toString.
                                // Character and date/time values are trimmed, have each single
                                // quote doubled, and are wrapped in quotes.
                                switch(field[column].type){
                                case Types.NULL:sql += "NULL";break;
                                case Types.OTHER:sql += "NULL";break;
                                case Types.JAVA_OBJECT:sql+= "NULL";break;
                                case Types.DISTINCT:sql+= "NULL";break;
                                case Types.STRUCT:sql+= "NULL";break;
                                case Types.ARRAY:sql+= "NULL";break;
                                case Types.BLOB:sql+= "NULL";break;
                                case Types.CLOB:sql+= "NULL";break;
                                case Types.REF:sql+= "NULL";break;
                                case Types.BIT:sql+= "NULL";break;
                                case Types.TINYINT:sql+= data[row][column];break;
                                case Types.SMALLINT:sql+= data[row][column];break;
                                case Types.INTEGER:sql+= data[row][column];break;
                                case Types.BIGINT:sql+= data[row][column];break;
                                case Types.FLOAT:sql+= data[row][column];break;
                                case Types.REAL:sql+= data[row][column];break;
                                case Types.DOUBLE:sql+= data[row][column];break;
                                case Types.DECIMAL:sql+= data[row][column];break;
                                case Types.NUMERIC:sql+= data[row][column];break;
                                case Types.BOOLEAN:sql+= data[row][column];break;
                                // Trimming drops leading and trailing spaces, so CHAR padding is
                                // not carried over. Doubling quotes turns it's into 'it''s'.
                                case Types.CHAR:sql+= "'" + data[row][column].toString().trim().replace("'", "''") + "'";break;
                                case Types.VARCHAR:sql+= "'" + data[row][column].toString().trim().replace("'", "''") + "'";break;
                                case Types.LONGVARCHAR:sql+= "'" + data[row][column].toString().trim().replace("'", "''") + "'";break;
                                case Types.NCHAR:sql+= "'" + data[row][column].toString().trim().replace("'", "''") + "'";break;
                                case Types.NVARCHAR:sql+= "'" + data[row][column].toString().trim().replace("'", "''") + "'";break;
                                case Types.LONGNVARCHAR:sql+= "'" + data[row][column].toString().trim().replace("'", "''") + "'";break;
                                case Types.BINARY:sql+= "NULL";break;
                                case Types.VARBINARY:sql+= "NULL";break;
                                case Types.LONGVARBINARY:sql+= "NULL";break;
                                // Date and time values are written as their toString text in
                                // quotes, and the database must parse that text on import.
                                case Types.DATE:sql+= "'" + data[row][column].toString().trim().replace("'", "''") + "'";break;
                                case Types.TIME:sql+= "'" + data[row][column].toString().trim().replace("'", "''") + "'";break;
                                case Types.TIMESTAMP:sql+= "'" + data[row][column].toString().trim().replace("'", "''") + "'";break;
                                }
                            }
                        }
                        // The closing semicolon is part of every exported line.
                        sql += ");";
                        sqlList.add(sql);
                    }
                }
            }catch(DBException e){
                e.printStackTrace();
            }
        }
        String[] sqls = new String[sqlList.size()];
        for (int i = 0 ; i < sqls.length ; i++){
            sqls[i] =(String) sqlList.get(i);
        }
        return sqls;
    }
    /**
     * Writes TransferResource.sqls as previewed, one statement per line, in the platform default
     * charset. Cancelling the chooser writes nothing. createNewFile only creates a file that is
     * absent, while FileOutputStream truncates an existing file before writing. A write error
     * shows one dialog.
     */
    public void executeAction(){
        JFileChooser fileChooser = new JFileChooser();
        if (fileChooser.showSaveDialog(fFrame) == JFileChooser.APPROVE_OPTION){
            File file = fileChooser.getSelectedFile();
            try{
                file.createNewFile();
                java.io.BufferedWriter bWriter = new java.io.BufferedWriter(new java.io.OutputStreamWriter(new java.io.FileOutputStream(file)));
                for (int i = 0 ; i < TransferResource.sqls.length ; i++){
                    bWriter.write(TransferResource.sqls[i]);
                    bWriter.newLine();
                }
                bWriter.close();
            }catch(Exception e){
                JOptionPane.showMessageDialog(this.fFrame,TransferResource.exportErrorMessage2);
            }
        }
    }
}
