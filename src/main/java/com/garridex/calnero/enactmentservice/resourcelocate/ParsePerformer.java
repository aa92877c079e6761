package com.garridex.calnero.enactmentservice.resourcelocate;

import com.garridex.calnero.enactmentservice.model.ProcessIns;

/**
 * This interface is to define some methods for parse performer expression in participant definition.
 */
public interface ParsePerformer {
  /**
   * parse the performer expression and return the person group.
   * @param participantId
   * @return
   * @throws PerformerParseException
   */
  public int [] parsePerformer(int participantId)throws PerformerParseException;
    
  /**
   * parse the performer expression and return the person group.
   * @param participantId
   * @param processIns
   * @return
   * @throws PerformerParseException
   */
  public int []  parsePerformer(int participantId, ProcessIns processIns)throws PerformerParseException;
  
  /**
   * parse the performer expression and return the person group.
   * @param id
   * @param type
   * @return
   * @throws PerformerParseException
   */
  public int[] parsePerformer(String id, int type)throws PerformerParseException;
  
  /**
   * process the operand in one activity node
   * @param operand
   * @throws PerformerParseException
   */
  public void processOperand(String operand)throws PerformerParseException;
}
