package com.garridex.calnero.wfclient.worklistmanager;

import I18N.I18NTools;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * This class calculate all the awoke work item .
 *
 */
public class ViewAwokeWorkItemBean {
    
    private Object[][] workItemList;
    
    private float awokePercent;
    
    private String [] tableHead;
    
    public String[] displayTableHead; // table head to display
    
    public Object[][] awokeWorkItemArray;
    
    /*column indexes located in tableHead */
    /*create time*/
    private int createTime = 0;
    /*time limit time*/
    private int timeLimit = 0;
    /*time limit time unit*/
    private int timeUnit = 0;
    /* is Awoke*/
    private int awoke = 0;
    
    /*
     * this function locates the columns of create time, time limit,
     * time unit and awokeAttribute in tableHead.
     */
    private void locate(){
        // Header names match case-insensitively. A column that is not found keeps index 0. If a
        // name appears twice, the last one wins.
        for(int i=0;i<tableHead.length;i++){
            if (tableHead[i].equalsIgnoreCase("CREATED_TIME"))
                createTime = i;
            else if (tableHead[i].equalsIgnoreCase("TIME_LIMIT"))
                timeLimit = i;
            else if (tableHead[i].equalsIgnoreCase("TIME_UNIT"))
                timeUnit =i;
            else if (tableHead[i].equalsIgnoreCase("awokeAttribute"))
                awoke = i;
        }
    }

    
    /*
     *
     * this function is used to change String type to Date type
     */
    private Date stringToDate(String date){
        // The input is expected as "date time", e.g. "2005-3-7 14:30:15". More than two
        // space-separated tokens would overrun str1, and more than six numeric fields would
        // overrun str2.
        String[] str1 = new String[2];
        str1[0]=" ";
        str1[1]=" ";
        String[] str2 = new String[6];
        str2[0]=" ";
        str2[1]=" ";
        str2[2]=" ";
        str2[3]=" ";
        str2[4]=" ";
        str2[5]=" ";
        StringTokenizer st = new StringTokenizer(date," ");
        int i=0;
        while(st.hasMoreTokens()){
            str1[i]=st.nextToken();
            i++;
        }
        StringTokenizer st1 = new StringTokenizer(str1[0],"-");
        StringTokenizer st2 = new StringTokenizer(str1[1],":");
        int j=0;
        while(st1.hasMoreTokens()){
            str2[j]=st1.nextToken();
            j++;
        }
        while(st2.hasMoreTokens()){
            str2[j]=st2.nextToken();
            j++;
        }
        // When seconds are absent, str2[5] still refers to the same " " literal assigned above, so
        // this reference test detects it and seconds default to 0.
        if (str2[5]==(" "))
            str2[5]="0";
        
        int par[] = new int[6];
        // A field that fails to parse is printed, and it and every later field stay 0.
        try {
            for(int l=0;l<6;l++)
                par[l] = Integer.valueOf(str2[l]).intValue();
        } catch(Exception e1){
            String err1 = e1.toString();
            System.out.println (err1);
        }
        // The milliseconds of the result keep the current clock's value, because only year through
        // second are set.
        Calendar temp_date = Calendar.getInstance();
        temp_date.set(par[0],par[1]-1,par[2],par[3],par[4],par[5]);
        return temp_date.getTime();
    }
    
    
    /**
     * The limit is converted to milliseconds by its unit, e.g. 2 "Hour" gives 7,200,000. An
     * unrecognised unit gives 0. The item counts as awoke when creation time plus the limit scaled
     * by the awoke percent is not after now.
     */
    private boolean computeIfAwoke(int i, Object[][] obj){
        boolean flag = false;
        int unit = this.timeUnit;
        int limit = this.timeLimit;
        long SECOND = 1000;
        long MINUTE = 60000;
        long HOUR = 3600000;
        long DAY = 86400000;
        long WEEK = 604800000;
        long app = 0;
        if (obj[i][unit].toString().equalsIgnoreCase("Second")){
            app = (Long.valueOf(obj[i][limit].toString())).longValue()*SECOND;
        } else if (obj[i][unit].toString().equalsIgnoreCase("Minute")){
            app = (Long.valueOf(obj[i][limit].toString())).longValue()*MINUTE;
        } else if (obj[i][unit].toString().equalsIgnoreCase("Hour")){
            app = (Long.valueOf(obj[i][limit].toString())).longValue()*HOUR;
        } else if (obj[i][unit].toString().equalsIgnoreCase("Day")){
            app = (Long.valueOf(obj[i][limit].toString())).longValue()*DAY;
        } else if (obj[i][unit].toString().equalsIgnoreCase("Week")){
            app = (Long.valueOf(obj[i][limit].toString())).longValue()*WEEK;
        }
        Date beginTime = stringToDate(obj[i][createTime].toString());
        Date sysTime = getSystemDate();
        // The percent is read from the servlet configuration on every call, once per row.
        float per = getAwokePercent();
        long mediaVar =beginTime.getTime()+(long)(app*per) -sysTime.getTime();
        if (mediaVar <=0)
            flag = true;
        else
            flag = false;
        return flag;
    }

    private Date getSystemDate(){
        // get system time
        return new Date();
    }
    
    /*
     * get the awoke percent from the Servlet configuration.
     */
    private float getAwokePercent() {
        String percentText = "";
        // If reading the configuration fails, percentText stays "" and Float.valueOf throws
        // NumberFormatException to the caller.
        try {
            ReadServletConfig readServletConfig = new ReadServletConfig ();
            percentText = readServletConfig.getProperty("Servlet", "awokePercent");
        }catch(Exception e) {
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.9")+e.getMessage());
        }
        return (Float.valueOf(percentText)).floatValue();
    }
    
    
    /**
     * Only rows whose awokeAttribute is already "true" are checked. Their flag is replaced with
     * the computed result, and the rows computed true are kept in awokeWorkItemArray in their
     * original order. With no candidate rows the field becomes null. On any exception the message
     * is printed and the field keeps its previous value.
     */
    public void reComputeArreyAwoke(){
              Object[][] tempArray = null;
              tempArray = createAwokeArray();
          try {
              if(tempArray.length>0){
                for(int count=0;count<tempArray.length;count++){
                    tempArray[count][awoke] = new Boolean(computeIfAwoke(count,tempArray));
                }
                // The counting pass and the copying pass use the same test, so t never exceeds j.
                int j = 0;
                for(int i=0;i<tempArray.length;i++){
                    if (tempArray[i][awoke].toString() == "true"){
                        j++;
                    }
                }
                awokeWorkItemArray = new Object[j][tableHead.length];
                for (int k=0;k<j;k++){
                    for (int l=0;l<tableHead.length;l++){
                        // These placeholders are always overwritten by the copy below.
                        awokeWorkItemArray[k][l] = new Object();
                    }
                }        
                int t =0;   
                for(int m=0;m<tempArray.length;m++){
                    if (tempArray[m][awoke].toString() == "true"){
                        for(int n=0;n<tableHead.length;n++){
                            awokeWorkItemArray[t][n] = tempArray[m][n];
                        }
                        t++;
                    }
                }
             }else if (tempArray.length==0){
                 System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.10"));
                 awokeWorkItemArray = null;
             } 
          } catch (Exception e) {
              System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager","I18N.10"));
          }
    }

    public void setWorkItemList(Object[][] workItem){
        this.workItemList = workItem;
    }
    
    public void setTableHead(String [] tableHead){
        this.tableHead = tableHead;
    }
    
    /**
     * This private mothod is used locat the column which name is awokeAttribute
     * and return a 2-raw Object [][] array for awoke work item list.
     * @return  the 2-raw array for is awoke work item list.
     */
    private Object[][] createAwokeArray(){
        // locate() runs first so the awoke index matches the current tableHead. tableHead must be
        // set even when workItemList is null, in which case a zero-row array is returned. Cells
        // are copied by reference.
        Object[][] newWorkList = null;
        locate();
        int j = 0;
        if(workItemList != null){
            for(int i=0;i<workItemList.length;i++){
                if (workItemList[i][awoke].toString().equals("true")){
                    j++;
                }
            }
        }
        newWorkList = new Object[j][tableHead.length];
        int t = 0;
        if(workItemList!=null){
            for(int m=0;m<workItemList.length;m++){
                if (workItemList[m][awoke].toString().equals("true")){
                    for(int n=0;n<tableHead.length;n++){
                        newWorkList[t][n] = workItemList[m][n];
                    }
                    t++;
                }
            }
        }
        
        return newWorkList;
    }
    
    public String[] getDisplayTableHead(){ 
        return displayTableHead;
    }
    
    /**
     * This method is constructing display data by dropping the nodisplay columns from tableHead .
     * @param nodisplay the names of the columns not to display.
     * @return 2-row data array of table for display.
     */
    public String[][] getDisplayData(String[] nodisplay){
        // The result has one column per header minus one per nodisplay name. Each nodisplay name
        // should match exactly one header: a duplicate header match overruns col, and a name with
        // no match still removes a slot, so trailing visible columns are cut off by the bound on
        // n.
        Object [][] workitemData = createAwokeArray();
        if(workitemData == null || workitemData.length<=0)
            return null;
        
        String[][] displayData = new String[workitemData.length][workitemData[0].length
                                                                            - nodisplay.length];
        String[] allEngHead = tableHead;
        String[] headState = new String[allEngHead.length];
        int[] col = new int[nodisplay.length];
        int k = 0; 
        int l = 0;
        int m = 0;
        int n = 0;
        int i = 0;
        
        //determine the position of no display colom 
        for(k=0;k<allEngHead.length;k++){
               for(l=0;l<nodisplay.length;l++){
                       if(allEngHead[k].equalsIgnoreCase(nodisplay[l])){
                                col[m] = k; // colom array of no display
                                m++;
                       }
               }
       }
        
       // initialize colom of every column of two dimension array to be true 
        for(k=0;k<headState.length;k++){
                headState[k] = "t";
        }
        
        //set the colom of no display of two dimension array to be false
        for(l=0;l<col.length;l++){ 
                 for(k=0;k<workitemData[0].length;k++){ 
                          if(col[l] == k && headState[k].equalsIgnoreCase("t")){
                                  headState[k] = "f"; 
                          }
                 }
         }
        
       //deliver effective data into a new two dimension arrey
        for(i=0;i<workitemData.length;i++){
                 for(l=0;l<workitemData[i].length;l++){
                          // n is the output column; the bound on it keeps writes inside the
                          // narrowed row.
                          if(headState[l].equalsIgnoreCase("t") && n<displayData[i].length){
                                   displayData[i][n] = workitemData[i][l].toString(); 
                                   n++;
                              }
                 } 
                 n=0;        
         } 
        return displayData;
    }
    
}
