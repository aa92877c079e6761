package com.garridex.calnero.enactmentservice.resourcelocate;

/**
 * 此类实现了InterSectionOperator操作算子(求交集)
 * 最后把这个数组段传回主方法
 */

public class InterSectionOperator implements Operator{


  /** 构建函数*/
  public InterSectionOperator(){
  }

  /**
   * 计算function返回的结果集的入口
   * 返回function返回的结果集
   * @param left_operand 操作数
   * @param right_operand
   * @return Object 操作之后的操作数,在这里是以int数组表示
   * @exception OperandException 操作数异常
   */
  public Object compute(Object left_operand, Object right_operand)
  throws OperandException{
    // If either operand is null the result is the one-element array {0}, not an empty array.
    if ((left_operand == null) || (right_operand == null)){

      int[] t = null;
      t = new int[1];
      t[0] = 0;
      return t;
    }
    else{
      // Sized to the right operand; each entry of the right operand is added at most once.
      int[] tmp = new int[((int[])right_operand).length];

      int count = 0;

      for(int i = 0; i < ((int[])right_operand).length; i++){
        for(int j = 0; j < ((int[])left_operand).length; j++){
          if(((int[])right_operand)[i] == ((int[])left_operand)[j]){
            tmp[count++] = ((int[])right_operand)[i];
            break;
          }
        }
      }

      // The first 0 ends the result, so an id of 0 cuts off everything after it. For example
      // {5,0,7}∩{0,5,7} gives {} because 0 comes first.
      int k = 0;
      for (k = 0; k != tmp.length; k++){
        if (tmp[k] == 0) break;
      }
      int[] pp = new int[k];
      for(int p = 0; p <k; p++){
        pp[p] = tmp[p];
      }
      return pp;
    }
  }
}
