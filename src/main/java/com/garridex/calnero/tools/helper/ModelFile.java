package com.garridex.calnero.tools.helper;

import I18N.I18NTools;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 *
 * @Title: ModelFile
 *
 * @Description: It parses and modifies the definition file of a process.
 *
 * The model names and all found references in a process will be mapped to
 * their imported (or already modified) mates after modification.
 * To be more specific, the definition file will be reformatted, and the Model Name, Id, any found
 * formId and appId, for some activities, will be changed.
 * <p>
 * <p>
 *
 */
public class ModelFile{
    /**
     * Parsed process definition; header, process and activities are fixed at construction and are
     * then edited in place.
     */
    private Document doc;//the dom document of this model
    private Element root;
    private Element header;
    private Element process;
    private Element[] activities;
    private Map map;//mapping between old and new id/name
    private String fileName;
    public ModelFile(InputStream in,String fileName) throws IOException{
        try{
            DocumentBuilder builder=DocumentBuilderFactory.newInstance().newDocumentBuilder();
            //external entities and DTDs are not loaded
            builder.setEntityResolver(new EntityResolver(){
                public InputSource resolveEntity(String publicId,String systemId){
                    return new InputSource(new StringReader(""));
                }
            });
            this.doc=builder.parse(in);
            this.fileName=fileName;
            this.root=doc.getDocumentElement();
            this.header=getElement(root,new String[]{"ModelHeader"});
            this.process=getElement(root,new String[]{"WorkflowProcesses","WorkflowProcess"});
            // Only Activity elements that are direct children of WorkflowProcess are kept; if
            // WorkflowProcess is missing this throws, and construction fails with IOException.
            this.activities=getElements(process,new String[]{"Activity"});

        }catch(Exception e){
            throw new IOException(I18NTools.getString("com.garridex.calnero.tools.helper","I18N.1")+fileName);
        }
    }

    /**
     * writes the dom document into the given stream
     * @param out OutputStream
     * @throws Exception
     */
    public void write(OutputStream out) throws Exception{
        //put the dom node into output stream
        Transformer transformer=TransformerFactory.newInstance().newTransformer();
        Properties p=transformer.getOutputProperties();
        // Output is always written as gb2312 with indentation, whatever encoding the input had.
        p.setProperty("encoding","gb2312");
        p.setProperty("indent","yes");
        transformer.setOutputProperties(p);
        transformer.transform(new DOMSource(doc),new StreamResult(out));
        out.flush();

    }

    /**
     * modify this model definition according old/new id/name map
     * @param map Map: the name/id map of to be imported models
     * @throws IOException
     */
    public void modify(Map map)throws IOException{
        // Each section runs only when its key is in map; a missing target element or empty text
        // throws, and the error is rethrown as IOException with the file name.
        try{
            //modify the id
            Map subMap=(Map)map.get("model_id");
            if(subMap!=null){
                Element element=getElement(header,new String[]{"Id"});
                String s=element.getFirstChild().getNodeValue();
                // Id maps are keyed by the old text and hold Integer values; a value of another
                // type fails the cast. Unmapped ids are left as they are.
                Integer newValue=(Integer)subMap.get(s);
                if(newValue!=null)
                element.getFirstChild().setNodeValue(newValue.toString());
            }
            subMap=(Map)map.get("process_id");
            if(subMap!=null){
                Element element=getElement(process,new String[]{"Id"});
                String s=element.getFirstChild().getNodeValue();
                Integer newValue=(Integer)subMap.get(s);
                if(newValue!=null)
                element.getFirstChild().setNodeValue(newValue.toString());
            }

            //modify the name
            subMap=(Map)map.get("model_name");
            if(subMap!=null){
                Element element=getElement(header,new String[]{"Name"});
                String s=element.getFirstChild().getNodeValue();
                // Name maps hold String values, unlike the Integer id maps.
                String newValue=(String)subMap.get(s);
                if(newValue!=null)
                    element.getFirstChild().setNodeValue(newValue.toString());
            }

            //modify the activities
            modifyActivities(map,"fid","FormId");
            modifyActivities(map,"aid","AppId");
            modifyProcess(map,"createFormId","CreateFormId");
        }catch(Exception e){
            e.printStackTrace();
            throw new IOException(I18NTools.getString("com.garridex.calnero.tools.helper","I18N.2")+fileName);
        }
    }

    public void modifyActivities(Map map,String key,String nodeName){
        Map subMap=(Map)map.get(key);
        if(subMap==null)
            return;
        // Every activity must contain nodeName with text, or this throws.
        for(int i=0;i<activities.length;i++){
            Element activity=activities[i];
            Element element=getElement(activity,new String[]{nodeName});
            String s=element.getFirstChild().getNodeValue();
            Integer newValue=(Integer)subMap.get(s);
            if(newValue!=null)
                element.getFirstChild().setNodeValue(newValue.toString());
        }
    }
    public void modifyProcess(Map map,String key,String nodeName){
        Map subMap=(Map)map.get(key);
        if(subMap==null)
            return;
        Element element=getElement(process,new String[]{nodeName});
        String s=element.getFirstChild().getNodeValue();
        Integer newValue=(Integer)subMap.get(s);
        if(newValue!=null)
            element.getFirstChild().setNodeValue(newValue.toString());
    }

    /**
     * get the first contained child-element under the root directory, NOT RECURSIVELY
     * @param current Element
     * @param path String[]
     * @return Element
     */
    public Element getElement(Element current,String[] path){
        Node node=current;
        for(int i=0;i<path.length;i++){
            NodeList nodes=node.getChildNodes();
            int j=0;
            for(j=0;j<nodes.getLength();j++){
                node=nodes.item(j);
                if(path[i].equals(node.getNodeName())){
                    break;
                }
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

    /**
     * get ALL contained child-elements under the root directory
     * node type matched by last elements in the array, NOT RECURSIVELY
     * @param current Element
     * @param path String[]
     * @return Element[]
     */
    public Element[] getElements(Element current,String[] path){
        // Every name but the last finds the parent; the last name selects that parent's direct
        // child elements. The path must have at least one entry.
        String[] ppath=new String[path.length-1];
        System.arraycopy(path,0,ppath,0,ppath.length);
        Element parent=getElement(current,ppath);
        if(parent==null)
            return null;
        NodeList nodes=parent.getChildNodes();
        List list=new ArrayList();
        for(int j=0;j<nodes.getLength();j++){
            Node node=nodes.item(j);
            if(node instanceof Element && path[path.length-1].equals(node.getNodeName())){
                list.add(node);
            }
        }
        return (Element[])list.toArray(new Element[0]);
    }


    /**
     * get element value, RECURSIVELY
     * @param path String[]
     * @return String
     */
    public String getValue(String[] path){
        // Each step searches all descendants and succeeds only when exactly one element matches;
        // zero or several matches give null.
        Element node=root;
        for(int i=0;i<path.length;i++){
            NodeList nodes=node.getElementsByTagName(path[i]);
            if(nodes.getLength()==1 && nodes.item(0) instanceof Element)
                node=(Element)nodes.item(0);
            else
                return null;
        }
        return node.getFirstChild().getNodeValue();
    }

    public static void main(String[] args)throws Exception {
        new ModelFile(new FileInputStream("c:\\vvvv.xml"),null);
    }
}
