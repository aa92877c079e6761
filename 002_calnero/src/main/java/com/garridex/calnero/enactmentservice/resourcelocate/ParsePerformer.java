package com.garridex.calnero.enactmentservice.resourcelocate;

/**
 * <p> Title: ParsePerformer</p>
 * <p> Description:
 * 该接口定义了获取并解析参与者的三个重要方法<br>
 * </p>
 *
 */

public interface ParsePerformer{
  /**
   * 函数的功能是：输入target_id的表达式，返回值ARRAY就是参与者的ID集合了
   * 例如：输入(U[4]+U[5]*U[6]-U[7]-U[8])*R[2]*R[3]+P[45]*P[46]
   * 输出：ARRAY，其中的元素就是参与者ID的集合
   * @param target_id 参与者表达式ID
   * @param target_type 参与者表达式类型
   * @return int[] 符合条件的参与者ID数组
   * @exception PerformerParseException 参与者表达式解析异常
   */
  public int[] parsePerformer(String target_id, int target_type)
  throws PerformerParseException;

  /**
   * 根据参与者表达式ID得到参与者ID列表，调用parsePerformer(exression)
   * @param participant_id 参与者表达式ID
   * @return int[] 符合条件的含参与者ID的数组
   * @exception PerformerParseException 参与者表达式解析异常
   */
  public int[] parsePerformer(int participant_id)
  throws PerformerParseException;

  /**
   * 处理操作数,具体过程是留给子类去解决了,实现方式可能有所不同
   * 比如带参数的function,以及不同类型的数据库
   * @param temp 函数
   * @exception PerformerParseException 参与者表达式解析异常
   */
  public void processOperand(String temp) throws PerformerParseException;
}
