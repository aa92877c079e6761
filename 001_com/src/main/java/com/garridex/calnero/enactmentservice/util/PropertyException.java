package com.garridex.calnero.enactmentservice.util;

/**
 * <p> 当配置文件出现错误时, 系统引发此异常</p>
 *
 */
public class PropertyException extends Exception {
  /**
   * 当配置文件出现错误时，引导错误的原因
   * @param msg 错误描述
   */
  public PropertyException(String msg) {
        super(msg);
  }

}
