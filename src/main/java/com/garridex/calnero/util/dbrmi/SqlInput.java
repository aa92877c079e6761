package com.garridex.calnero.util.dbrmi;

import java.io.Serializable;

/**
 * Serializable holder for SQL statements; sqls is null when built with no arguments.
 */
public class SqlInput implements Serializable{

  // Private Property
  private String[] sqls = null;

  /**
   * Constructor
   */
  public SqlInput() {
  }

  /**
   * Constructor
   */
  public SqlInput(String[] aSqls) {
    this.sqls = aSqls;
  }

  /**
   * getSqls
   * @return the SQL statements
   */
  public String[] getSqls() {
    return sqls;
  }

}
