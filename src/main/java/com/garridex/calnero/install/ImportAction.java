/*
 * Loads SQL from a file the user picks, one statement per line, and previews it through the base
 * class. When execute is pressed, each line runs as its own statement. No line is skipped, and a
 * DBException counts as a failure and is logged like a statement that returns false.
 */
package com.garridex.calnero.install;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.util.dbrmi.ExecSql;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Runs the SQL statements of a user-chosen file, one per line.
 */
public class ImportAction extends ItemAction{
    public ImportAction(FunctionFrame fFrame) {
        super(TransferResource.importMenuItemName,fFrame);
    }
    protected String[] prepareSQLS(){
        // Cancelling the chooser returns this empty array, so the base class leaves the current
        // view unchanged.
        String[] sqls = new String[0];
        JFileChooser fileChooser = new JFileChooser();
        if (fileChooser.showOpenDialog(fFrame)==JFileChooser.APPROVE_OPTION){
            File file = fileChooser.getSelectedFile();
            ArrayList sqlList = new ArrayList();
            try{
                java.io.BufferedReader bReader = new java.io.BufferedReader(new java.io.InputStreamReader(new java.io.FileInputStream(file)));
                String str;
                for (str = bReader.readLine(); str != null ; str = bReader.readLine()){
                    sqlList.add(str);
                }
                bReader.close();
            }catch(Exception e){
                JOptionPane.showMessageDialog(this.fFrame,TransferResource.importErrorMessage1);
            }
            // After a read error, the lines read before it are still returned.
            sqls = new String[sqlList.size()];
            for (int i = 0 ; i < sqls.length ; i++){
                sqls[i]=(String)sqlList.get(i);
            }
        }
        return sqls;
    }
    public void executeAction(){
        connect();
        boolean success = true;
        for (int i = 0 ; i < TransferResource.sqls.length ; i++){
            // Prints the statement index to standard output as progress.
            System.out.println(i);
            // Each line runs in its own ExecSql, so one failed line does not stop the rest.
            exesql = new ExecSql(con,new String[]{TransferResource.sqls[i]});
            try{
                if(!exesql.exeSql()){
                    if (success) {
                        success = false;
                    }
                    new ErrorLogger(exesql.getErrormsg(),TransferResource.sqls[i]);
                }
            }catch(DBException e){
                e.printStackTrace();
                success = false;
                new ErrorLogger(e.getMessage(),TransferResource.sqls[i]);
            }
        }
        // One dialog sums up all failures; the details are written to data/error.log.
        if (!success){
            JOptionPane.showMessageDialog(this.fFrame,TransferResource.importErrorMessage2);
        }
    }
}
