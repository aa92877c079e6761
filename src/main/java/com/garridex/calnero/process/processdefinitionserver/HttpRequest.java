/*
 * Carries request values over RMI in one map shared by string parameters and objects, so either
 * setter replaces the other's value under the same key.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 注释说明：http请求的对象，为通过 rmi方式传输所用。其内容主要是对httprequest传的值进行封装。
 */
public class HttpRequest implements Serializable {
    /**
     * 存放参数和对象的表
     */
    private HashMap rootCommand = new HashMap();

    public void setParameter(String key, String value) {

        rootCommand.put(key, value);

    }

    public void setObject(String key, Object value) {

        rootCommand.put(key, value);
    }

    public String getParameter(String name) {
        String str = "";

        // An absent key gives null; a non-String value stored by setObject throws
        // ClassCastException.
        str = (String) rootCommand.get(name);

        return str;
    }

    public Object getObject(String name) {

        return rootCommand.get(name);
    }

}
