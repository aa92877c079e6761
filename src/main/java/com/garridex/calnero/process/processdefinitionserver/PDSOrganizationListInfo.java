/*
 * Response object that hands the organization array to the caller one element at a time, using the
 * position counters inherited from PDSReturnObject.
 */
package com.garridex.calnero.process.processdefinitionserver;

/**
 * 
 * Organization List queried from the database
 * 
 */
public class PDSOrganizationListInfo extends PDSReturnObject {
    private static final long serialVersionUID = 3869120685454822173L;
    private PDSOrganizationInfo[] orgList = null;

    public PDSOrganizationListInfo() {
        // currentPosition starts at -1 so that the first nextObject call advances to index 0.
        this.currentPosition = -1;
        this.newPosition = 0;
    }
    
    public boolean hasMoreObjects(){
        return super.hasMoreObjects();
    }
    
    /**
     * Both counters advance together, and afterwards currentPosition is the index of the element
     * returned.
     */
    public Object nextObject(){
        this.newPosition++;
        this.currentPosition++;
        return this.orgList[this.currentPosition];
    }
    
    public boolean isSuccess() {
        return true;
    }

    public void setOrganizationList(PDSOrganizationInfo[] olist) {
        orgList = olist;
        // A null array gives maxPosition 0.
        if(orgList!=null)
            this.maxPosition = orgList.length;
        else this.maxPosition=0;
    }
}
