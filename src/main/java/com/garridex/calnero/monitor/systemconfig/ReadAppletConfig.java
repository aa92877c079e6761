package com.garridex.calnero.monitor.systemconfig;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Reads configuration from a servlet over HTTP. One instance shares queryString, result and
 * propertyName between calls, so calls must not overlap.
 */
public class ReadAppletConfig {
    private HashMap nameList = new HashMap();//HashMap for property names and their values
    private PrintWriter writer;
    private URLConnection connect;
    URL chatURL;

    private String queryString = "";
    private String result = "";
    /**
     * Holds at most 256 names per listing. Entries are cleared before each listing.
     */
    private String[] propertyName = new String[256];
    private String codeBase = "";

    public ReadAppletConfig(String newCodeBase) {
	    /*
       		Generates URL object based on the given string.
	    */
        codeBase=newCodeBase;
        try {
            // On a bad codebase the error is only printed and chatURL stays null, so every later
            // request fails inside ConnectServlet.
            chatURL = new URL(codeBase);
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public synchronized void start() {

    }


    public synchronized void stop() {

    }


    public synchronized void destroy() {

    }

    /**
     * Returns every response line joined with no separator. A failed request gives an empty
     * string, not an exception.
     */
    public String getProperty(String systemType,String propertyName) throws MalformedURLException,IOException{
        /*
            Get property's value from servlet.
            Property Type must be given.
            Property Name must be given.
        */

        queryString = "/servlet/com.garridex.calnero.monitor.systemconfig.PropertiesServlet?systemType=" + URLEncoder.encode(systemType)+"&propertyName="+URLEncoder.encode(propertyName);
        result="";
        ConnectServlet(1);
        return result;
    }

    /**
     * With mark 1 the lines are appended to result. With mark 2 each line goes into propertyName.
     */
    public void ConnectServlet(int mark){
        int i=0;
        try {
            connect = new URL(chatURL, queryString).openConnection();
            connect.setDefaultUseCaches(false);
            connect.setUseCaches(false);
            connect.setDoInput(true);
            connect.setDoOutput(false);
            connect.connect();
            DataInputStream in1 = new DataInputStream(connect.getInputStream());
            String strIn = in1.readLine();
            i=0;
            // The 256 limit only counts up under mark 2. Under mark 1 the loop ends only when the
            // stream does.
            while ((strIn != null)&&(i<256)){
                //Receive property data from servlet: 1 = value, 2 = names
                if(mark==1){
                    result = result+strIn;
                    strIn = in1.readLine();
                }
                else{
                    if(mark==2){
                        propertyName[i]=strIn;
                        i++;
                        strIn = in1.readLine();
                    }
                }
            }
        }
        catch (MalformedURLException me) {
            System.err.println("MalformedURLException!");
            me.printStackTrace(System.err);
        }
        catch (IOException ioe) {
            System.err.println("IOException!");
            ioe.printStackTrace(System.err);

        }

    }


    /**
     * Makes one request for the names, then one more request per name to fetch its value.
     */
    public HashMap getPropertyNames(String systemType){
        /*
            Get property names from servlet.
            Property Type must be given.
        */
        queryString = "/servlet/com.garridex.calnero.monitor.systemconfig.PropertiesServlet?systemType=" + URLEncoder.encode(systemType);
        nameList.clear();
        Arrays.fill(propertyName, null);
        ConnectServlet(2);
        int i=0;
        // Stops at the first null slot, or at the end of the array if all 256 slots are filled.
        while(i<propertyName.length && propertyName[i]!=null){
            //Get the value of each name in the propertyName list
            try{
                String value = getProperty(systemType,propertyName[i]);
                nameList.put(propertyName[i],value);
                i++;
            }
            catch(IOException ie){
                System.out.println("IO Error:"+ie);
                // One failed value fetch drops the whole map and returns null.
                return null;
            }
        }
        return nameList;
    }
}
