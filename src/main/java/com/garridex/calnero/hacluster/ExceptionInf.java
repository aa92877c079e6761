/*
 * Interface for a named check whose isInvalid may fail while reading configuration.
 */
package com.garridex.calnero.hacluster;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;

/**
 * 提供异常检测接口
 */
public interface ExceptionInf {
    public String getName(); //获得异常处理名称
    public boolean isInvalid() throws ReadConfigException;
}
