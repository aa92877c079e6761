/*
 * Contract shared by the union, difference and intersection operators: combine two operands into
 * one.
 */
package com.garridex.calnero.enactmentservice.resourcelocate;

import java.io.Serializable;

public interface Operator extends Serializable{
  public Object compute(Object left_operand, Object right_operand)
  throws OperandException;
}
