/*
 * Computes left minus right on int arrays of IDs, keeping in left order each left entry that is
 * absent from the right.
 */
package com.garridex.calnero.enactmentservice.resourcelocate;

/**
 * <p> Title: SubstractOperator</p>
 * <p> Description:
 * 进行“减”操作的算子类,是操作类的一种,归集在操作类中
 * 它实现了Operator接口<br>
 * </p>
 *
 */

public class SubstractOperator implements Operator{

  /**
   * 构造函数
   */
  public SubstractOperator(){
  }

  /**
   * 执行具体array操作和存储的Function
   * 这里只需关心差别的部分
   * @param left_operand 左边操作数
   * @param right_operand 右边操作数
   * @return Object 返回结果集
   * @throws OperandException 操作数异常
   */
  public Object compute(Object left_operand, Object right_operand)
          throws OperandException {
    // A null left always gives the one-element array {0}, while a null right returns the left
    // array itself.
    if ((left_operand == null) && (right_operand == null)) {

      int[] t = null;
      t = new int[1];
      t[0] = 0;
      return t;
    }
    else if (left_operand == null) {

      int[] t = null;
      t = new int[1];
      t[0] = 0;
      return t;
    }
    else if (right_operand == null) {
      return left_operand;
    }
    else {
      int count = 0;
      int[] tmp = new int[((int[]) left_operand).length];

      // An empty right copies the whole left; an empty left leaves tmp with no slots, so the
      // result is empty.
      if (((int[]) right_operand).length == 0) {
        for (int i = 0; i < ((int[]) left_operand).length; i++) {
          tmp[count++] = ((int[]) left_operand)[i];
        }
      }
      else {

        if ( (((int[]) left_operand).length != 0) &&
            (((int[]) right_operand).length != 0)) {
          for (int i = 0; i < ((int[]) left_operand).length; i++) {
            for (int j = 0; j < ((int[]) right_operand).length; j++) {
              if (((int[]) left_operand)[i] == ((int[]) right_operand)[j]) {
                break;
              }
              else {
                // An entry is kept only after it also fails to match the last right element; e.g.
                // {3,5,7} minus {5} gives {3,7}.
                if (j == ((int[]) right_operand).length - 1) {
                  tmp[count++] = ((int[]) left_operand)[i];
                }
              }
            }
          }
        }
      }

      // The length runs up to the first 0 in tmp, which trims the unfilled tail; any entries after
      // a 0 are dropped as well.
      int k = 0;
      for (k = 0; k != tmp.length; k++) {
        if (tmp[k] == 0) {
          break;
        }
      }
      int[] pp = new int[k];
      for (int p = 0; p < k; p++) {
        pp[p] = tmp[p];
      }
      return pp;
    }
  }
}
