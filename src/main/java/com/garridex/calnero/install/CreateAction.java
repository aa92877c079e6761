/*
 * Builds the database schema from a fixed script file. prepareSQLS reads data/create.dat line by
 * line and keeps each line that does not start with "--"; the base class then stores the result in
 * TransferResource.sqls and previews it. When the execute button is pressed, executeAction opens a
 * connection and runs each stored line as its own statement. Each failure is logged through
 * ErrorLogger, and one summary dialog is shown at the end.
 */
package com.garridex.calnero.install;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.util.dbrmi.ExecSql;

import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Creates the database objects from the statements in data/create.dat.
 */
public class CreateAction extends ItemAction{
    public CreateAction(FunctionFrame fFrame) {
        super(TransferResource.createMenuItemName,fFrame);
    }
    /**
     * Each line becomes one statement, so a statement must not span lines. Blank lines are kept
     * here and are only hidden in the preview. If reading fails partway, the error dialog is shown
     * and the lines read so far are still returned.
     */
    protected String[] prepareSQLS(){
        ArrayList sqlList = new ArrayList();
        try{
            java.io.BufferedReader raFile = new java.io.BufferedReader(new java.io.InputStreamReader(new java.io.FileInputStream("data/create.dat")));
            String s;
            for (s=raFile.readLine();s!=null;s=raFile.readLine()){
                if (!s.startsWith("--")){
                    sqlList.add(s);
                }
            }
            raFile.close();
        }catch(Exception e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(fFrame,TransferResource.createErrorMessage1);
        }
        String[] sqls = new String[sqlList.size()];
        for (int i = 0;i<sqls.length;i++){
            sqls[i]=(String)sqlList.get(i);
        }
        return sqls;
    }

    /**
     * Reads TransferResource.sqls rather than calling prepareSQLS again, so it runs exactly what
     * was previewed. The dialog is shown at most once, however many statements fail. A DBException
     * is printed and the loop moves on to the next line.
     */
    public void executeAction(){
        connect();
        boolean success = true;
        for (int i = 0 ; i < TransferResource.sqls.length ; i++){
            exesql = new ExecSql(con,new String[]{TransferResource.sqls[i]});
            try{
                if(!exesql.exeSql()){
                    if (success) {
                        success = false;
                    }
                    new ErrorLogger(exesql.getErrormsg(),TransferResource.sqls[i]);
                }
            }catch (DBException e){
                e.printStackTrace();
            }
        }
        if (!success){
            JOptionPane.showMessageDialog(this.fFrame,TransferResource.createErrorMessage2);
        }
    }
    private String removeBlank(String s){
        String target = "";
        for (int i = 0 ; i < s.length() ; i++){
            if (s.substring(i,i+1).equals(" ") && target.substring(target.length()-1,target.length()).equals(" ")){
            }else{
                target += s.substring(i,i+1);
            }
        }
        return target;
    }
}
