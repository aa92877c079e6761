/*
 * Loads the "Enactmentservice" property map from ReadServletConfig once, keeps it in a single
 * shared instance, and answers lookups by name. Callers obtain the instance through
 * getPropertyService before calling getProperty.
 */
package com.garridex.calnero.enactmentservice.util;

import I18N.I18NTools;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.util.HashMap;

/**
 * <p>服务器端配置文件服务</p>
 *
 */

public class PropertyService {
    /**
     * Created on the first successful getPropertyService call and returned unchanged afterwards.
     */
    private static PropertyService propertyService;
    private HashMap propertyTable;

    protected PropertyService () throws PropertyException {
        try {
            ReadServletConfig pFile = new ReadServletConfig();
            propertyTable = pFile.getProperties("Enactmentservice");
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any exception from loading is rethrown as a PropertyException that carries only the
            // original message.
            throw new PropertyException(e.getMessage());
        }
    }

    /**
     * 根据配置项目名称得到配置项目值
     * @return String 配置项目值
     * @throw PropertyException
     */
    public String getProperty(String aPropertityName) throws PropertyException {
        String s = (String) propertyTable.get(aPropertityName);
        // An absent key and a key mapped to null both fail here, and the error message ends with
        // the requested name.
        if(s == null) {
            throw new PropertyException("Error:" +
                                        I18NTools.getString("com.garridex.calnero.enactmentservice.util","I18N.10")+
                                        "!" +I18NTools.getString("com.garridex.calnero.enactmentservice.util","I18N.11")+
                                        ":" + aPropertityName );
        }
        return s;
    }

    /**
     * 得到服务器端配置文件服务对象
     * @return PropertyService 服务器端配置文件服务对象
     * @throws PropertyException
     */
    public static PropertyService getPropertyService () throws
            PropertyException {
        // If the constructor throws, this field stays null, so the next call tries loading again.
        if (propertyService == null) {
            propertyService = new PropertyService();
        }
        return propertyService;
    }

}
