/*
 * Offers one JMX operation, copyConfigFile, which copies workflowproperty.xml from the process
 * working directory into the directory named by path. createMBeanOperationInfo and
 * getMBeanDescription supply the MBean metadata, with texts looked up through I18NTools for the
 * language in the cLang system property. The operation name declared in the metadata matches the
 * public method name, which is how the mx4j dynamic MBean base finds the method to invoke.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import mx4j.AbstractDynamicMBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;

public class ApplicationServerWorkflowPropertyMBean extends AbstractDynamicMBean {

    @Override
    protected MBeanOperationInfo[] createMBeanOperationInfo() {
        // Declares a single String parameter named path and a void ACTION result. The description
        // is built from four localized fragments placed around the literal words path and
        // workflowproperty.xml.
        return  new MBeanOperationInfo[] {
                 new MBeanOperationInfo(
                 "copyConfigFile",
                 I18NTools.getString("com.garridex.calnero.management","I18N.13",System.getProperty("cLang"))+I18NTools.getString("com.garridex.calnero.management","I18N.14",System.getProperty("cLang"))+"path"+I18NTools.getString("com.garridex.calnero.management","I18N.15",System.getProperty("cLang"))+"workflowproperty.xml"+I18NTools.getString("com.garridex.calnero.management","I18N.16",System.getProperty("cLang")),
                 new MBeanParameterInfo[] { //参数
                 new MBeanParameterInfo("path",
                                        "java.lang.String",
                                        "path")
        },

        "void",MBeanOperationInfo.ACTION)
        };
    }
    /**
     * 向指定路径复制workflowproperty.xml配置文件
     * @param path
     * @throws java.lang.Exception
     */
    public void copyConfigFile(String path) throws Exception{
    	File targetFile = null;
    	// A null path is rejected with the localized message I18N.17, the same text the next check
    	// uses.
    	if(path == null){
    		throw new Exception(I18NTools.getString("com.garridex.calnero.management","I18N.17",System.getProperty("cLang")));
    	}
    	if(path.trim() == ""){
    		throw new Exception(I18NTools.getString("com.garridex.calnero.management","I18N.17",System.getProperty("cLang")));
    	}
    	// A separator is appended when missing, so "conf" and "conf/" both lead to
    	// conf/workflowproperty.xml.
    	if(!path.endsWith("/") && !path.endsWith("\\")){
    		path = path + "/";
    	}
    	targetFile = new File(path + "workflowproperty.xml");
    	// Relative name, so the source file is resolved against the current working directory.
    	File sourceFile = new File("workflowproperty.xml");
    	System.out.println(I18NTools.getString("com.garridex.calnero.management","I18N.18",System.getProperty("cLang"))+sourceFile.getAbsolutePath()+I18NTools.getString("com.garridex.calnero.management","I18N.19",System.getProperty("cLang"))+
                targetFile.getAbsolutePath());
    	// createNewFile only creates the file when it is absent; the FileOutputStream below
    	// replaces any content an existing file has.
    	targetFile.createNewFile();
    	// The buffer is sized from the source file's length, so the whole file is held in memory
    	// for the copy.
    	byte[] b = new byte[(int)sourceFile.length()];
    	FileInputStream fis = new FileInputStream(sourceFile);
    	fis.read(b);
    	fis.close();
    	FileOutputStream fos = new FileOutputStream(targetFile);
    	fos.write(b);
    	fos.close();
    }
    
    @Override
    protected String getMBeanDescription() {
        return I18NTools.getString("com.garridex.calnero.management","I18N.20",System.getProperty("cLang"));
    }
}
