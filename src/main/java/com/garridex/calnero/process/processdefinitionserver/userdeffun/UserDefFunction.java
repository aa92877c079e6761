package com.garridex.calnero.process.processdefinitionserver.userdeffun;

/**
 * Implementations choose target users from a given id array; getUserId may throw any checked
 * Exception, so callers must handle it.
 */
public interface UserDefFunction {

  /**
   * getDescription():
   * Every user define function should provide self define.
   * @return String:the description of the user define function.
   */

  String getDescription();

  /**
   * getUserId(int[]):
   * Find the user(s) by some algorithm from the userId array provided.
   * @param userId int[]:Get the target user(s).
   * @return int[]:The founded user(s) Id.
   */

  int[] getUserId(int[] userId) throws Exception;
}
