/*
 * Computes the union of two int arrays as a new array: every left entry in order, then each right
 * entry not found in the left. Null operands are handled before any cast, and the buffer is sized
 * to both lengths, then trimmed at its first zero.
 */
package com.garridex.calnero.enactmentservice.resourcelocate;

/**
 * This class is an implementation of Operator which realizes
 * the union operation of two operands.
 */
public class UnionOperator implements Operator {
  /**
   * default constructor
   */
  public UnionOperator() {
  }

  /**
   * the union operation of two operands
   * @param left_operand
   * @param right_operand
   * @throws OperandException
   * @return result
   */
  public Object compute(Object left_operand, Object right_operand) throws OperandException{
    // Both null gives {0}; if only one is null, the other operand is returned unchanged.
    if(left_operand == null && right_operand == null){
          int[] pp=new int[1];
          pp[0]=0;
          return pp;
    }
    if(left_operand==null){
         return right_operand;
    }  
    if(right_operand==null){
          return left_operand;
    }
    int result[] = new int[ ( (int[])left_operand).length + ( (int[])right_operand).
         length];
    int count = 0;
    // An empty left array copies the right array whole, keeping any duplicates it holds.
    if ( ( (int[])left_operand).length==0) {
      for (int j = 0; j < ( (int[])right_operand).length; j++) {
        result[count] = ( (int[])right_operand)[j];
        count++;
      }
    }
    else {
      for (int i = 0; i < ( (int[])left_operand).length; i++) {
        result[count++] = ( (int[])left_operand)[i];
      }
      // Left duplicates are kept, and a right entry is appended only if unmatched; e.g. left
      // {1,2}, right {2,4} gives {1,2,4}.
      for (int i = 0; i < ( (int[])right_operand).length; i++) {
        for (int j = 0; j < ( ( (int[])left_operand)).length; j++) {
          if ( ( (int[])right_operand)[i] == ( ( (int[])left_operand))[j]) {
            break;
          }
          // j reaches the last index only when every earlier left entry differed.
          if (j == ( (int[])left_operand).length - 1) {
            result[count++] = ( (int[])right_operand)[i];
            break;
          }
        }
      }
    }
    // Entries after the first 0 in the buffer are dropped, along with the unfilled slots.
    int n;
    for(n = 0; n !=result.length; n++)
    {
      if(result[n]==0)
        break;
    }
    {
      int[] pp=new int[n];
      for(int i=0;i<n;i++)
        pp[i]=result[i];
      return pp;
    }
  }
}
