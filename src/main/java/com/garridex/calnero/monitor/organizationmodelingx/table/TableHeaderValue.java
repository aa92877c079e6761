/*
 * Header cell value pairing a column's title with its sort state: 1 ascending, 2 descending, 3
 * unsorted, 0 unsortable.
 */
package com.garridex.calnero.monitor.organizationmodelingx.table;

public class TableHeaderValue {

  //升序降序未排序三种状态
  static final int UP_SORT = 1;
  static final int DOWN_SORT = 2;
  static final int NO_SORT = 3;
  static final int CANNOTSORT = 0;
  String text;
  int sortType;
  TableHeaderValue(String text, int type) {
    this.text = text;
    this.sortType = type;
  }
}
