/*
 * Keeps process-wide settings in one instance built when the class loads. The private constructor
 * reads powerconf.properties from the working directory once, prints the SERVER and DEBUG values,
 * and stores them under the keys "Server" and "Debug". Other code reads entries through
 * getInstance().get, and add inserts or overwrites entries at run time.
 */
package powerx.basic;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Properties;

public class PowerConfig {
    private HashMap<String, String> conf=new HashMap<String, String>();
    private static PowerConfig instance = new PowerConfig();

    private PowerConfig(){
        String iport="";
        String debug= "";
        Properties props=new Properties();
        try{
            BufferedInputStream in=new BufferedInputStream(new FileInputStream(new File("powerconf.properties")));
            props.load(in);
            iport=props.getProperty("SERVER", "127.0.0.1:8020");
            debug=props.getProperty("DEBUG", "false");
            // Any DEBUG text other than true, in any letter case, is stored as "false".
            if(debug.equalsIgnoreCase("true")) debug="true";
            else debug="false";

        } catch(Exception e){
            e.printStackTrace();
            // If anything fails, such as a missing file, both settings fall back to the same
            // defaults getProperty uses.
            iport="127.0.0.1:8020";
            debug="false";
        }
        System.out.println("SERVER: "+iport);
        System.out.println("DEBUG: "+debug);
        conf.put("Server", iport);
        conf.put("Debug", debug);
    }

    public void add(String key, String value){
        conf.put(key, value);
    }

    public String get(String key){
        return conf.get(key);
    }

    public static PowerConfig getInstance(){
        return instance;
    }

}
