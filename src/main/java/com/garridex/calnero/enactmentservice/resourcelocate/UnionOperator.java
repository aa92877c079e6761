/*
 * Merges two int arrays of IDs: first all left entries in order, then each right entry that is not
 * already in the left.
 */
package com.garridex.calnero.enactmentservice.resourcelocate;

/**
 * <p> Title: UnionOperator</p>
 * <p> Description:
 * 进行“加”操作的算子类,是操作类的一种,归集在操作类中
 * 它实现了Operator接口
 * </p>
 *
 */

public class UnionOperator implements Operator{

  /**
   * 构造函数
   */
  public UnionOperator(){
  }

  /**
   * UnionOperator的计算Function
   * @param left_operand 左操作数
   * @param right_operand 右操作数
   * @return Object 返回结果集
   * @throws OperandException 操作数异常
   */
  public Object compute(Object left_operand, Object right_operand)
          throws OperandException {
    // Both null gives {0}, and a single null returns the other array itself.
    if ((left_operand == null) && (right_operand == null)) {

      int[] t = null;
      t = new int[1];
      t[0] = 0;
      return t;
    }
    else if (left_operand == null) {
      return right_operand;
    }
    else if (right_operand == null) {
      return left_operand;
    }
    else {

      // Sized for the case where the two operands share no entries.
      int[] tmp = new int[ ( (int[]) left_operand).length +
          ( (int[]) right_operand).length];

      int count = 0;
      // An empty left copies the right whole, because the matching loop below needs at least one
      // left element to decide.
      if (((int[]) left_operand).length == 0) {
        for (int j = 0; j < ( (int[]) right_operand).length; j++) {
          tmp[count] = ( (int[]) right_operand)[j];
          count++;
        }
      }
      else {
        for (int i = 0; i < ( (int[]) left_operand).length; i++) {
          tmp[count++] = ( (int[]) left_operand)[i];
        }
        for (int i = 0; i < ( (int[]) right_operand).length; i++) {
          for (int j = 0; j < ( (int[]) left_operand).length; j++) {
            if (( (int[]) right_operand)[i] == ( (int[]) left_operand)[j]) {
              break;
            }
            else {
              // A right entry is appended once it has failed to match the last left element; e.g.
              // {1,2} plus {2,3} gives {1,2,3}.
              if (j == ( (int[]) left_operand).length - 1) {
                tmp[count++] = ( (int[]) right_operand)[i];
                break;
              }
            }
          }
        }
      }

      // As in the other operators, the length stops at the first 0, which trims the unused slots.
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
