package com.garridex.calnero.enactmentservice.resourcelocate;

/**
 * This class is an implementation of Operator which realizes
 * the operation of intersection of two operands.
 */
public class InterSectionOperator implements Operator {
  /**
   * default constructor
   */
  public InterSectionOperator() {
  }

  /**
   * the intersection operation of two operands
   * @param left_operand
   * @param right_operand
   * @throws OperandException
   * @return result
   */
  public Object compute(Object left_operand, Object right_operand) throws OperandException {
    // A null operand yields the one-element array {0}, not an empty array.
    if (left_operand == null || right_operand == null) {
      int[] pp = new int[1];
      pp[0] = 0;
      return pp;
    }
    // The result can be no longer than the right operand, since each entry of the right operand is
    // tested against the left one.
    int result[] = new int[((int[])right_operand).length];
    int count = 0;
    for (int i = 0; i < ((int[])right_operand).length; i++) {
      for (int j = 0; j < (((int[])left_operand)).length; j++) {
        if ( ( (int[])right_operand)[i] == ( ( (int[])left_operand))[j]) {
          result[count++] = ( (int[])right_operand)[i];
          break;
        }
      }
    }
    // Zero marks the end of the filled part, so the copy stops at the first zero; a real id of 0
    // cuts the result short there.
    int n;
    for (n = 0; n !=result.length; n++)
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
