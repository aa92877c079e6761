/*
 * Wraps one result object, which must be serializable for the response to cross an RMI call.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;

/**
 * 注释说明：http返回的对象，为通过 rmi方式传输所用。其内容主要是对返回的对象进行封装。
 */
public class HttpResponse  implements Serializable{

    private Object theObject;

    public Object getTheObject() {
        return theObject;
    }

    public void setTheObject(Object object) {
        theObject = object;
    }

}
