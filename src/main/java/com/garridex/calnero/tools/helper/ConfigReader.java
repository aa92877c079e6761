/*
 * Reads an XML configuration file through one shared instance and returns the text of elements
 * found by a path of child names. openFile must run first: it parses the file and keeps its root
 * element, where every lookup starts. getElement walks the path one level at a time, getValue
 * takes the text under the element found, and the remaining getters each pass a fixed path.
 */
package com.garridex.calnero.tools.helper;

import I18N.I18NTools;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigReader{
    private Document doc;
    private Element root;
    private static ConfigReader instance=new ConfigReader();

    public static ConfigReader instance(){
        return instance;
    }

    private ConfigReader(){
    }

    public void openFile(File file)throws IOException{
        try{
            DocumentBuilder builder=DocumentBuilderFactory.newInstance().newDocumentBuilder();
            doc=builder.parse(file);
        }catch(Exception e){
            // A failed parse leaves the earlier document and root in place, because the root is
            // only reassigned after a successful parse.
            throw new IOException(I18NTools.getString("com.garridex.calnero.tools.helper","I18N.0")+file);
        }
        this.root=doc.getDocumentElement();
    }

    /**
     * Returns the value of the element's first child, which is its text when that child is a text
     * node.
     */
    public String getValue(String[] path){
        return getElement(root,path).getFirstChild().getNodeValue();
    }

    /**
     * Matches only direct children at each level and takes the first whose name fits; returns null
     * when a segment has no match or the last match is not an element.
     */
    public Element getElement(Element current,String[] path){
        Node node=current;
        for(int i=0;i<path.length;i++){
            NodeList nodes=node.getChildNodes();
            int j=0;
            for(j=0;j<nodes.getLength();j++){
                node=nodes.item(j);

                if(path[i].equals(node.getNodeName()))
                    break;
            }
            if(j>=nodes.getLength())
                return null;
        }
        if(node instanceof Element){
            return (Element)node;
        }
        else
            return null;
    }
    public static void main(String[] args) {
        try {
            instance().openFile(new File("d:\\CalneRo2.0_Server\\flowserver\\workflowproperty.xml"));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    public String getDbrmiUrl(){
        return getValue(new String[] {"Enactmentservice","dbrmiconnect"});
    }

    public String getPDRmiUrl(){
        return getValue(new String[] {"Enactmentservice","pdserverrmiurl"});
    }

    public String getPublishFormPath(){
        String s1=getValue(new String[] {"Wfclient","Servlet","publish_dir"});
        String s2=getValue(new String[] {"Wfclient","Servlet","form_subdir"});
        // The parts are joined as they stand, so "/pub/" and "forms/" give "/pub/forms/"; a null
        // part gives null.
        if(s1!=null&&s2!=null){
            return s1+s2;
        }
        return null;
    }

    public String getFormalModelPath(){
        return getValue(new String[] {"Process","Servlet","formaldirectory"});
    }
    public String getTempModelPath(){
        return getValue(new String[] {"Process","Servlet","tempdirectory"});
    }

    public String getApplicationPath(){
        return getValue(new String[] {"Monitor","Servlet","applicationPath"});
    }
}
