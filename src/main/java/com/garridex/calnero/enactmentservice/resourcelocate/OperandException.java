package com.garridex.calnero.enactmentservice.resourcelocate;

import com.garridex.calnero.enactmentservice.exception.OperateException;

/**
 * <p> Title: OperandException</p>
 * <p> Description:
 * 当操作数有异常时,可能会抛出此异常 <br>
 * </p>
 *
 */

public class OperandException extends OperateException{


  /**
   * Thrown when an operand cannot be handled; it carries no message.
   */
  public OperandException(){
    super();
  }
  public OperandException(String str){
    super(str);
  }
}
