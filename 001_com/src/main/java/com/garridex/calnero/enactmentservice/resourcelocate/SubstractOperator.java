/*
 * Computes the difference of two int arrays: the entries of the left operand that appear nowhere
 * in the right, kept in left order. Kept entries go into a buffer sized to the left array, which
 * is then trimmed to a new array.
 */
package com.garridex.calnero.enactmentservice.resourcelocate;

/**
 * This class is an implementation of Operator which realizes
 * the substract operation of two operands.
 */
public class SubstractOperator implements Operator {
  /**
   * default constructor
   */
  public SubstractOperator() {
  }

  /**
   * the substract operation of two operands
   * @param left_operand
   * @param right_operand
   * @return result
   */

  public Object compute(Object left_operand, Object right_operand) throws OperandException {
    // Both operands null, like a null left operand alone, yields a one-element array holding 0.
    if(left_operand==null && right_operand==null){
          int[] pp=new int [1];
          pp[0]=0;
          return pp;
    }
    if(left_operand==null){
          int[] pp=new int [1];
          pp[0]=0;
          return pp;
    
    }
    // A null right operand returns the left operand object itself rather than a trimmed copy.
    if(right_operand==null){
         return left_operand;
      }
    int count=0;
    int result[] = new int[ ( (int[])left_operand).length];

    // With an empty right array every left entry is kept.
    if ( ((int[])right_operand).length == 0) {
      for (int i = 0; i < ( (int[])left_operand).length; i++) {
        result[count++] = ( (int[])left_operand)[i];
      }
    }
    else if ( ( (int[])left_operand).length==0 || ((int[])right_operand).length==0){
    }
    else {
      for (int i = 0; i < ( ( (int[])left_operand)).length; i++) {
        for (int j = 0; j < (((int[])right_operand)).length; j++) {
          if ( ( (int[])left_operand)[i] == ( ( (int[])right_operand))[j]) {
            break;
          }
          // Reached only when no right entry matched, since a match breaks first; e.g. left
          // {3,5,7}, right {5} gives {3,7}.
          if (j == ( (int[])right_operand).length - 1) {
            result[count++] = ( (int[])left_operand)[i];
          }

        }
      }
    }
    
    // The result length is the count of entries before the first 0 in the buffer, so unfilled
    // slots and any real 0 value both end it.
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
