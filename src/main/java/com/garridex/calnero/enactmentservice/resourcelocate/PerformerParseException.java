package com.garridex.calnero.enactmentservice.resourcelocate;

import com.garridex.calnero.enactmentservice.exception.OperateException;

/**
 * <p> Title: PerformerParseException</p>
 * <p> Description:
 * 此异常表明参与者表达式在解析过程中可能出现的异常 <br>
 * 如：<br>
 * 1、数据库调用出现异常等<br>
 *
 */

public class PerformerParseException extends OperateException{

  /**
   * Thrown during expression parsing; the wrappers set a root cause, id and time.
   */
  public PerformerParseException(){
    super();
  }
  public PerformerParseException(String str){
    super(str);
  }
}
