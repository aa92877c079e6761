/*
 * Turns a rights table, whose rows pair a resource string with an operation name, into data for
 * process-definition pages. Rows whose operation is "initialization" supply '|'-separated resource
 * strings. getProcessDefineData looks up each name pair through PDSProcessExteriorAccess and
 * builds rows of process name, ID, description, model name and model ID. getProcessDefineTypeTree
 * turns the same strings into a script string that groups definitions under their type. setRight
 * must be called before these builders, and the two get...FromResourceNew accessors read the
 * resourceNew rows stored by the latest getProcessDefineTypeTree call, so that call must come
 * first.
 */
package com.garridex.calnero.wfclient.worklistmanager;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionserver.PDSException;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessExteriorAccess;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo;

import java.util.StringTokenizer;
import java.util.Vector;

public class ViewProcessDefineListBean {
        /*used to store the original data of process defines*/
        private String [][] processDefName;
        /*display the head of process definition list needed*/
        private String [] processDefTableHead;
        /*process definition data for display*/
        private Object [][] processDefArray;
        /* column names of the right table*/
        private String[] rightTableHead = new String[]{"RESENNAME","OPENNAME"};
        /**
         * Rights rows, indexed by the positions of "OPENNAME" and "RESENNAME" in rightTableHead;
         * operation cells are compared with equals, so they must match the operation names
         * exactly, including case.
         */
        private Object[][] right;
        /**
         * Three-column rows built by createNewTypeResource: column 0 is read as the model name,
         * column 1 as the process definition name and column 2 as the type; the row index is the
         * resourceOrder value written into the tree links.
         */
        private String [][] resourceNew;

        /* builds the process definition data from the initialization rights.
         * @return The arreay which stores with all the information for process definition
         */
        public Object[][] getProcessDefineData() {
                // rightTableHead starts as {"RESENNAME","OPENNAME"}, so this branch is taken only
                // after setRightTableHead(null).
                if (this.rightTableHead == null){
                        System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.11")
                            +":"
                                    + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.12") + "!!!");
                        return null;
                    
                }
                int operationCol = -1;
                int resourceCol = -1;
                // locateColumn matches case-sensitively and gives -1 when the name is absent; with
                // the default head OPENNAME is column 1 and RESENNAME column 0.
                if (( operationCol = locateColumn ("OPENNAME",rightTableHead) ) == -1){
                        System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.13")
                                    + ":"
                                            + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.14") + "!!! ");
                        return null;
                }
                
                if (( resourceCol = locateColumn ("RESENNAME",rightTableHead) ) == -1){
                        System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.13")
                                    + ":"
                                            + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.15") + "!!! ");
                        return null;
                }
                
                Vector temp = new Vector();
                if(right == null ){
                        System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.13")
                                    + ":"
                                            +I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.16") + "!!!");
                        return null;
                }
                // Only rows whose operation cell equals "initialization" contribute, in table
                // order; a null operation cell throws NullPointerException, and the cast below
                // needs each collected resource cell to be a String.
                for (int i = 0;i<right.length;i++){
                        if (right[i][operationCol].equals ("initialization")){
                                temp.addElement (right[i][resourceCol]);
                        }
                }
                processDefName = new String[temp.size()][] ;
                StringTokenizer st = null;
                String tempStr = "";
                for (int i = 0;i<temp.size ();i++ ){
                        // Each resource string is split on '|', e.g. "m|p|t" gives {"m","p","t"};
                        // StringTokenizer drops empty fields, so "m||t" gives only two tokens.
                        tempStr = (String)temp.get (i);
                        st = new StringTokenizer(tempStr,"|");
                        processDefName[i] = new String[st.countTokens ()];
                        // countTokens shrinks as tokens are consumed, so the loop bound is taken
                        // before the first nextToken call.
                        int length = st.countTokens ();
                        
                        for (int j = 0;j<length ;j++){
                                processDefName[i][j] = st.nextToken ();
                        }
                    }
                PDSProcessExteriorAccess pe = new PDSProcessExteriorAccess();
                // Sized for every resource; found definitions are packed from index 0 by line,
                // leaving any unused trailing rows null.
                Object[][] tempProcessDefArray = new Object[processDefName.length][];
                int line = 0;
               
                try{
                         for (int i = 0;i<processDefName.length ;i++ ){
                                 temp = new Vector();
                                 // Tokens 0 and 1 are the two lookup keys; a resource string with
                                 // fewer than two tokens throws ArrayIndexOutOfBoundsException,
                                 // which the PDSException handler does not catch.
                                 PDSProcessFileInfo pi=pe.getProcessInfo(processDefName[i][0],processDefName[i][1]);
                                 // A null lookup result skips the resource without advancing line,
                                 // so line counts only definitions that were found.
                                 if (pi != null) {
                                         temp.addElement (pi.getProcessName());
                                         temp.addElement (new Integer (pi.getProcessID ()));
                                         temp.addElement(pi.getProcessDesc ());
                                         temp.addElement(pi.getModelName ());
                                         temp.addElement(new Integer(pi.getModelID ()));
                                         tempProcessDefArray[line] = new Object[temp.size ()];
                                         for (int j = 0;j<temp.size() ;j++){
                                                 tempProcessDefArray[line][j] = temp.get (j);
                                        }
                                         line++;
                                 }
                                 
                        }
                         // Three outcomes: nothing found returns null; some skipped returns a copy
                         // trimmed to line rows, e.g. three resources with one missing give two
                         // rows; all found reuses the array as built.
                         if (line == 0 ) {
                                return null;
                         }
                         else if (line != tempProcessDefArray.length){
                                 processDefArray = new Object[line][];
                                 for (int i = 0;i<line;i++){
                                         processDefArray[i] = new Object[tempProcessDefArray[i].length];
                                         for (int j =0;j<tempProcessDefArray[i].length;j++){
                                                 processDefArray[i][j] = tempProcessDefArray[i][j];
                                       }
                                 }
                         }else {
                                 processDefArray = tempProcessDefArray;
                         }
                         return processDefArray;
                }catch(PDSException e){
                        System.out.println( "ERROR --- "+ e + 
                                    " at com.synchfobit.calnero."+
                                    "wfclient.worklistmanager.ViewProcessDefineListBean.getProcessDefineData()");
                        return null;
                }
        }

        /**
         * Runs the same head, column and right checks as getProcessDefineData, then returns script
         * text that starts with a newline and calls appendChild, folderNode, leafNode and
         * generateDocEntry, which the embedding page must define.
         */
        public String getProcessDefineTypeTree() {
                String liveTreeStr = "\n";
                if (this.rightTableHead == null)
                {
                        System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.11")
                                    +":"
                                            +I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.17")+"!!!");
                        return null;
                    
                }
                 int operationCol = -1;
                int resourceCol = -1;
                 if (( operationCol = locateColumn("OPENNAME",rightTableHead) ) == -1)
                {
                        System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.13")+ ":"
                                    + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.14") + "!!! ");
                        return null;
                }
                 if (( resourceCol = locateColumn("RESENNAME",rightTableHead) ) == -1)
                {
                        System.out.println( I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.13")+ ":"
                                + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.15")+ "!!! ");
                        return null;
                }
                Vector temp = new Vector();
                if(right == null )
                {
                        System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.0")+ ":  "
                                    +I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.18") + "!!!");
                        return null;
                }
        
                for (int i = 0;i<right.length;i++)
                {
                        if (right[i][operationCol].equals("initialization"))
                       {
                                temp.addElement (right[i][resourceCol]);
                        }
                }
                for (int i=0;i<temp.size();i++)
                 if (temp.get(i) != null) {}
                
                // Stored on the bean so the get...FromResourceNew accessors can resolve the
                // resourceOrder indexes written into the links below; with no initialization rows
                // it is null and the result is just "\n".
                resourceNew = this.createNewTypeResource(temp);
                if(resourceNew != null && resourceNew.length>0){
                         Vector typeProcess = new Vector();
                         typeProcess = createTypeVector(resourceNew);
                         // One folder node aux1 is emitted, then per distinct type a leaf aux2
                         // followed by its entries; aux2 is reassigned for each type, so each
                         // type's entries must come right after its leaf line.
                         liveTreeStr += "aux1 = appendChild(foldersTree, folderNode(\""
                                 +I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.19")
                             + "\"));"+"\n";
                         for (int i=0;i<typeProcess.size();i++){
                                 String  oneTypeName = typeProcess.get(i).toString();
                                 liveTreeStr += " aux2 = appendChild(aux1, leafNode(\""+oneTypeName+"\"));"+"\n";
                                 liveTreeStr += this.allSonOfSomeType(oneTypeName,resourceNew);
                         }
                
                }
                 return liveTreeStr;
        }
        
        /**
         * Matches the type ignoring case and writes the row index i of resourceNew, not a position
         * among the type's children, so getModelNameFromResourceNew(i) maps back to the same row.
         */
        private String allSonOfSomeType(String oneTypeName,String[][]resourceNew){
                 String allSonStr = " ";
                 for (int i=0;i<resourceNew.length;i++){
                         if (resourceNew[i][2].equalsIgnoreCase(oneTypeName)){
                                 allSonStr += " appendChild(aux2, generateDocEntry(0,\""
                                                 +resourceNew[i][1]+ "\","
                                                     +"\"inputprocessinsinfo-mis.jsp?resourceOrder="
                                                         +i+"\", \"\"));"+"\n";
                         }
 
                 }
                 return allSonStr;
        }
        
        /** 
         * This method is used for jsp page to get modelName from two dimension arrey by arrey line param.
         */
        public String getModelNameFromResourceNew(int orderID){
                // orderID must index a row of resourceNew from the latest getProcessDefineTypeTree
                // call; before that call resourceNew is null, and an out-of-range index throws
                // ArrayIndexOutOfBoundsException.
                String modelName = "";
                modelName = resourceNew[orderID][0];
                return modelName;
        }
        
        /**
         * This methos is used for jsp page to get program definition name from two dimension arrey by arrey line param.
         */
        public String getProcessDefNameFromResourceNew(int orderID){
                String processDefName = "";
                processDefName = resourceNew[orderID][1];
                return processDefName;
        }
        
        /** 
         * this method collects the distinct types from the third column of resourceNew.
         */
        private Vector createTypeVector(String[][]resourceNew){
                // Keeps types in order of first appearance; comparison ignores case, so "Sales"
                // and "sales" share one entry under the first spelling seen.
                Vector processType = new Vector();
                for (int i=0;i<resourceNew.length;i++)
                {
                        if ( ifHaveThisType(resourceNew[i][2], processType)){}
                        else
                        {
                                processType.addElement(resourceNew[i][2]);
                        }
                }
                return processType;
        }
        
        /**
         * This method is used by createTypeVector() function
         */
        private boolean ifHaveThisType(String someType,Vector resourceType){
                // Linear scan that stops at the first case-insensitive match; someType must not be
                // null once resourceType has elements.
                boolean ifHave = false;
                for (int i=0;i<resourceType.size();i++)
                {
                        if (someType.equalsIgnoreCase(resourceType.get(i).toString())){
                                ifHave = true;
                                break;
                        }
                }
                 return ifHave;
         }
        
        /**
         * This method change the orginal resource from string to 2 dimennsion arry of three columns.
         */
        
        private String[][] createNewTypeResource(Vector resourceStr){
                String[][] resourceNew = null;
                // A null or empty vector gives null; a null element leaves its row as three nulls.
                if(resourceStr!= null && resourceStr.size()>0){
                        resourceNew = new String[resourceStr.size()][3];
                        String resStr = "";
                        for (int i=0;i<resourceStr.size();i++){
                                resStr ="";
                                if (resourceStr.get(i)!= null){
                                        resStr = resourceStr.get(i).toString();
                                        // handleNoType pads a string that lacks a type so the
                                        // tokenizer normally finds three tokens.
                                        resStr = this.handleNoType(resStr);
                                        StringTokenizer st = new StringTokenizer(resStr,"|");
                                        
                                        // Reads three tokens per pass, so a token count that is
                                        // not a multiple of three throws NoSuchElementException,
                                        // e.g. "a|b|c|d" reads "d" then fails; with six tokens the
                                        // last three are kept.
                                        while(st.hasMoreTokens()){
                                            resourceNew[i][0]=st.nextToken();
                                            resourceNew[i][1]=st.nextToken();
                                            resourceNew[i][2]=st.nextToken();
                                        }
                                }
                        }
                }
                return resourceNew;
         }
        
        /**
         * Counts '|' characters: with one bar, "|" plus the default type label is appended, e.g.
         * "m|p" becomes "m|p|" followed by the label; with two bars and a trailing bar the label
         * fills the empty type; any other string is returned unchanged.
         */
        private String handleNoType(String resStr){
                int num = 0;
                int pos = 0;
                for (int i=0;i<resStr.length();i++){
                        if (resStr.charAt(i) == '|'){
                                num++;
                                pos = i;
                        }
                }
                if (num==1)
                        resStr =resStr+"|"+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.20");
                else if (num ==2 && resStr.endsWith("|"))
                        resStr =resStr +  I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.20");
                return resStr;
        }
        
        public String getDiscardWorkItem() {
                String workitemStr=null;
                if (this.rightTableHead == null)
                {
                        System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.11")
                                    +":"
                                            +I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.17") + "!!!");
                        return null;
                    
                }
                 int operationCol = -1;
                int resourceCol = -1;
                 if (( operationCol = locateColumn("OPENNAME",rightTableHead) ) == -1)
                {
                        System.out.println( I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.13")+ ":"
                                    + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.14")+ "!!! ");
                        return null;
                }
                 if (( resourceCol = locateColumn("RESENNAME",rightTableHead) ) == -1)
                {
                        System.out.println( I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.13")+ ":"
                                    + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.15") + "!!! ");
                        return null;
                }
                Vector temp = new Vector();
                if(right == null )
                {
                        System.out.println( I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.0")+ ":  " 
                                + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.18")+ "!!!");
                        return null;
                }
                
                for (int i = 0;i<right.length;i++)
                {
                        if (right[i][operationCol].equals("discardworkitem"))
                       {
                                temp.addElement (right[i][resourceCol]);
                        }
                }
                return workitemStr;
        }
        
        /**
         * Filled only by getProcessDefineData and null before it; each row holds the '|' tokens of
         * one initialization resource, including those for which no definition was found.
         */
        public String[][] getProcessDefName() {
                return this.processDefName;
        }

        public void setProcessDefTableHead(String [] processDefTableHead) {
                this.processDefTableHead = processDefTableHead;
        }

        public String[] getProcessDefTableHead() {
                return this.processDefTableHead;
        }
        
        public void setRight(Object[][] right) {
                this.right = right;
        }
        
        /**
         * A replacement head lets rights tables with another column order be read; it must still
         * contain "OPENNAME" and "RESENNAME" spelled exactly.
         */
        public void setRightTableHead(String[] rightTableHead) {
                this.rightTableHead = rightTableHead;
        }

        
        /**
         * Returns the index of the first exact, case-sensitive match, or -1 when no entry matches.
         */
        private int locateColumn(String colName,String[] tableHead){
                 int col= -1;
                 for (int i=0;i<tableHead.length;i++){
                         if(colName.equals(tableHead[i])){
                                 col = i;
                                 return i;
                         }
                 }
               return col;
         }
}
