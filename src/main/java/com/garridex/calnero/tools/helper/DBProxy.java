/*
 * Fetches process model definitions and their instances over an RMI database connection held by
 * one shared instance. createConnection must run first, since every query uses the connection it
 * stores. getModels reads the definition table, parses each model's process file from the formal
 * or temp directory to gather form and application ids, and builds Model objects;
 * getPInstanceOfModels and getRelatedFilesName then work on one such Model. The latest results are
 * also kept in fields, which each call overwrites.
 */
package com.garridex.calnero.tools.helper;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.tools.data.Model;
import com.garridex.calnero.tools.data.PInstance;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DBProxy{
    private DBProxy(){}
    private String rmiURL;
    private RmiConnection rmiConn;
    private Object[][] result;
    private Model[] models;
    private String[] relatedFilePath;
    private PInstance[] PInstanceOfModels;
    
    public RmiConnection getConnection(){
        return rmiConn;
    }
    private static DBProxy instance=new DBProxy();
    public static DBProxy isntance(){
        return instance;
    }

    /**
     * Keeps the URL and the new connection even when its RMI interface is missing; in that case it
     * prints a hint and returns false.
     */
    public boolean createConnection(String rmiURL){
    	this.rmiURL = rmiURL;
        rmiConn=new RmiConnection(rmiURL);
        if(rmiConn.getInterface()==null){
            System.out.println("Please start up RMI Server first!");
        }
        return rmiConn.getInterface()!=null;
    }

    /**
     *  返回Model数组。初始信息存放在对象中。
     *PInstanceOfModels和relatedFilePath延迟提取.
     */

    public Model[] getModels() throws Exception{
        // Column order fixes the indexes below: 0 MODEL_ID, 1 MODEL_NAME, 3 PROCESS_ID, 4 PROCID,
        // 5 FORMAL_FLAG, 6 PROCESS_FILE_PATH, 7 PROCESS_NAME, 8 PROCESS_TYPE.
        String sqlStatement="SELECT MODEL_ID, MODEL_NAME, PROCESS_NAME,PROCESS_ID, PROCID, FORMAL_FLAG,PROCESS_FILE_PATH,PROCESS_NAME,PROCESS_TYPE FROM T_PROCESS_DEF_MANAGE";
        RmiQuery rmiQuery=new RmiQuery(rmiConn,sqlStatement);
        if(rmiQuery.exeQuery()){
            result=rmiQuery.getValue();
            
            int rowCount=result.length;            
            models=new Model[rowCount];
            String fileName="";
            
            // Both directories are read once per call, before the loop, and each is prefixed to a
            // row's PROCESS_FILE_PATH.
            ReadServletConfig rsConf=new ReadServletConfig();
            String tempDirectory=rsConf.getProperty("Process","tempdirectory");
            String formalDirectory=rsConf.getProperty("Process","formaldirectory");
            
            for(int row=0;row<rowCount;row++){
                DOMParser parser = new DOMParser();
                try{
                    // FORMAL_FLAG 1 picks the formal directory; any other number picks the temp
                    // directory. A non-numeric flag or an unreadable file is printed, and the
                    // row is left out of the returned models.
                    if(Integer.parseInt(result[row][5].toString())==1){
                		fileName=formalDirectory+result[row][6].toString();
                    }else{
                		fileName=tempDirectory+result[row][6].toString();
                    }
                    InputStream in=new FileInputStream(fileName);
                    parser.parse(new InputSource(in));
                }catch(Exception e){e.printStackTrace();continue;}
                Document document = parser.getDocument();
                // The three lists are read by position, so the i-th AppId and FormName must belong
                // with the i-th FormId, and those two lists must be at least as long as the FormId
                // list.
                NodeList nlFormId=document.getElementsByTagName("FormId");
                NodeList nlAppId=document.getElementsByTagName("AppId");
                NodeList nlFormName=document.getElementsByTagName("FormName");
                String aid="";
                String fid="";
                List formFileList=new ArrayList();
                // Ids are joined with commas and no trailing comma: FormId values 12, 0 and 15
                // give "12,0,15", and only the names for 12 and 15 go into formFileList because id
                // 0 is skipped.
                for(int i=0;i<nlFormId.getLength();i++){
                    if(i!=nlFormId.getLength()-1){
                        fid+=nlFormId.item(i).getFirstChild().getNodeValue()+",";
                        aid+=nlAppId.item(i).getFirstChild().getNodeValue()+",";
                    }
                    else{
                        fid+=nlFormId.item(i).getFirstChild().getNodeValue();
                        aid+=nlAppId.item(i).getFirstChild().getNodeValue();
                    }
                    // A FormName element with no child node is also left out of the list.
                    if(null!=nlFormName.item(i).getFirstChild() && !"0".equalsIgnoreCase(nlFormId.item(i).getFirstChild().getNodeValue())) {
                    		formFileList.add(nlFormName.item(i).getFirstChild().getNodeValue());
                   }
                }

                //initialize every component in models
                models[row]=new Model(result[row][0].toString(),
                                      result[row][1].toString(),
                                      result[row][1].toString()+".xml",
                                      result[row][3].toString(),
                                      result[row][4].toString(),
                                      result[row][6].toString(),
                                      result[row][7].toString(),
                                      fid,aid,
                                      formFileList,
                                      new Integer(result[row][5].toString()).intValue()==1?false:true);
                // PROCESS_TYPE is optional; a null column means setProcessType is not called.
                if(result[row][8]!=null)
                    models[row].setProcessType(result[row][8].toString());
            }
            // Rows skipped after a parse failure left null slots; dropping them here means the
            // returned array can be shorter than the query result, and it is empty when no row
            // loaded.
            List loadedModels=new ArrayList();
            for(int row=0;row<rowCount;row++){
                if(models[row]!=null)
                    loadedModels.add(models[row]);
            }
            models=(Model[])loadedModels.toArray(new Model[0]);
            return models;
        }
        else
            return null;
    }

    /**
     * Returns null both when the query fails and when the definition id is not a whole number,
     * including a null id, which String.valueOf turns into "null".
     */
    public PInstance[] getPInstanceOfModels(Model model) throws OperateException{
        String ProcDefID=model.getProcDefID();
        long procDefNumber;
        try{
            // Parsing to a long means only a number reaches the SQL text; " 42 " is trimmed and
            // gives PROCESS_DEF_ID = 42.
            procDefNumber=Long.parseLong(String.valueOf(ProcDefID).trim());
        }catch(NumberFormatException e){
            return null;
        }
        String sqlStatement="SELECT PROCESS_INS_ID,PROCESS_INS_NAME,M_ID FROM T_PROCESS_INS WHERE PROCESS_DEF_ID = "+procDefNumber;
        RmiQuery rmiQuery=new RmiQuery(rmiConn,sqlStatement);

        if(rmiQuery.exeQuery()){
            Object[][] processIns=rmiQuery.getValue();
            int rowCount=processIns.length;
            PInstanceOfModels=new PInstance[rowCount];
            for(int row=0;row<rowCount;row++){
                // Each instance takes its id, name and M_ID from the row, plus the owning model's
                // name.
                PInstanceOfModels[row]=new PInstance(processIns[row][0].toString(),processIns[row][1].toString(),processIns[row][2].toString(),model.getName());
            }
            return PInstanceOfModels;
        }
        return null;
    }
    /**
     * Returns the form names that getModels stored in the model, as an array; no query is made.
     */
    public String[] getRelatedFilesName(Model model) throws OperateException{
        relatedFilePath=(String[])model.getFormFile().toArray(new String[0]);
        return relatedFilePath;
    }
    /**
     * Builds its own DBProxy rather than using the shared one, connects to a fixed RMI address,
     * runs a sequence query and prints every row with each value followed by a comma.
     */
    public static void main(String[] args) throws OperateException {
        DBProxy dbp=new DBProxy();
        dbp.createConnection("rmi://203.0.113.10:8020/rmi");
        String sqlStatement="select s_test.nextval from dual";
        RmiQuery rmiQuery=new RmiQuery(dbp.getConnection(),sqlStatement);
        if(rmiQuery.exeQuery()){
            Object[][] result=rmiQuery.getValue();
            for(int i=0;i<result.length;i++){
                for(int j=0;j<result[i].length;j++){
                    System.out.print(result[i][j]+",");
                }
                System.out.println();
            }
        }

    }
}
