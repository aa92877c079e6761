package com.garridex.calnero.wfclient.worklistmanager;

/**
 * This class collects the work items whose compete attribute is true .
 *
 */

public class ViewCompeteWorkItemBean {
    
    /* the array is come from table struct of instants or ready work items. 
     * it's included a column as compete attribute.*/
    private Object[][] workItemList;
    
    /* array which should be displayed*/ 
    private Object[][] competeWorkItemArray = null;
    
        /* Whole table head */
        private String[] tableHead;
        
        
        /* table head needed to display */
        private String[] displayTableHead;
        
        /* is compete work item */
        private int compete;
        
        /**
         * locate the column which name is competeAttribute.
         */ 
        private void locate() {
                // A missing competeAttribute column leaves compete at its previous value, 0
                // initially. If the name appears twice, the last one wins.
                for(int i=0;i<tableHead.length;i++){
                        if (tableHead[i].equalsIgnoreCase("competeAttribute"))
                                compete = i;
                }
           
        }
        
        /**
         * pass the work item list to this bean.
         */  
        public void setWorkItemList(Object[][] workItem) {
                this.workItemList = workItem;
        }
       
       public void setTableHead(String[] tableHead){
           this.tableHead = tableHead;
       }
        
       /**
        * This method is used to creat those work items whose compete attribute is true.
        * @return the compete work items, or null if the work item list is empty.
        */

        public Object[][] createCompeteWorkItemArray() {
                // tableHead must be set before this call. A null or empty list returns null and
                // leaves competeWorkItemArray unchanged.
                int count = 0;
                locate();
                if(workItemList != null && workItemList.length>0){
                for(int i=0;i<workItemList.length;i++){
                    if (workItemList[i][compete].toString().equalsIgnoreCase("true")){
                        count++;
                    }
                }
                // The first pass sizes the array exactly, and the second copies matching rows in
                // order, sharing cell objects with workItemList.
                competeWorkItemArray = new Object[count][tableHead.length];
                int n = 0;
                for(int l=0;l<workItemList.length;l++){
                         if (workItemList[l][compete].toString().equalsIgnoreCase("true")){
                                 for(int m=0;m<tableHead.length;m++){
                                         competeWorkItemArray[n][m] = workItemList[l][m];
                                 }
                        n++;
                         }
                }
                return competeWorkItemArray;
                }
                return null;
        }

    public Object[][] getWorkItemList() {
            return this.workItemList;
    }
    
    public String[] getDisplayTableHead() {
            return this.displayTableHead;
    }
    
    public Object[][] getcompeteWorkItemArray() {
            return this.competeWorkItemArray;
    }
    
    /**
     * This method drops the nodisplay columns from the compete work items.
     * @return String[][] used to display.
     */
    public String[][] getDisplayData(String[] nodisplay){
        // This uses the array from the last createCompeteWorkItemArray call and does not recompute
        // it, so call that method first.
        Object [][] workitemData = getcompeteWorkItemArray();
        if(workitemData == null || workitemData.length<=0)
            return null;
        
        // The width is all columns minus one per nodisplay name. Each name should match exactly
        // one header, for the same reasons as in the awoke bean: a duplicate overruns col, and an
        // unmatched name cuts off trailing columns.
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
                          if(col[l] == k && headState[k].equals("t")){
                                  headState[k] = "f"; 
                          }
                 }
         }
        
       //deliver effective data into a new two dimension arrey
        for(i=0;i<workitemData.length;i++){
                 for(l=0;l<workitemData[i].length;l++){
                          // The bound on n keeps writes inside the narrowed row.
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
