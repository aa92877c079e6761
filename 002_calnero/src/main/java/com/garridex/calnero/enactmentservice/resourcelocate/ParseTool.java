/*
 * Turns a participant expression into an array of participant IDs by evaluating it with two
 * stacks. Tokens made of one character from "*+-()" go through processOperator, and longer tokens
 * go to processOperand, which subclasses implement and which feed the public operand stack. A
 * precedence table decides when a pending operator is applied, and after tokenizing the remaining
 * operators are applied until none are left. '+' is set union, '-' set difference and '*'
 * intersection, each done by a fresh operator object. Both stacks are instance state cleared at
 * the start of each parse, so parses running at the same time on one instance would share them.
 */
package com.garridex.calnero.enactmentservice.resourcelocate;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.rmi.RemoteException;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * <p> Title: ParseTool</p>
 * <p> Description: 该工具类是参与者的解析类
 * 此类主要完成了流程中的参与者表达式的解析工作，得到参与者ID的数组<br>
 * 参与者表达式的键类型：角色，组织单元，个人<br>
 * 参与者表达式的组合发生器:<br>
 * 主要包含+ - * 和（ ）
 * </p>
 *
 */

public abstract class ParseTool implements ParsePerformer{
  /**
   * Delimiters handed to the tokenizer, which returns each of them as a token of its own.
   */
  private static final String OPERATOR_STRING = "*+-()";
  /**
   * Prefixes that wrap a single ID into an expression term, e.g. a person with ID 45 becomes
   * P[45].
   */
  private static final String PFUNCTION = "P";
  private static final String RFUNCTION = "R";
  private static final String UFUNCTION = "U";

  private static final String LEFT_PARENTHESE = "(";
  private static final String RIGHT_PARENTHESE = ")";

  private static final String GREAT_TAHN = ">";
  private static final String LESS_THAN = "<";
  private static final String EQUAL = "=";

  /**
   * Holds a Character when pushed on an empty stack or for '(', and a String otherwise; every
   * comparison goes through toString, so both forms behave the same.
   */
  private Stack operator;
  /**
   * Operand stack of int arrays; it is public so subclass processOperand implementations can push
   * their results onto it.
   */
  public Stack operand;
  public ParseTool(){
    operator = new Stack();
    operand = new Stack();
  }

  /**
   *
   * 函数的功能是：输入PARTICIPANT_ID,返回值ARRAY就是参与者的ID集合了
   * 例如：输入(P[4]+R[5]*U[6]-P[7]-U[8])*R[2]*R[3]+P[45]*P[46]
   * 输出：ARRAY，其中的元素就是参与者ID的集合
   * 与上一个函数的输入值不同
   * @param id 参与者表达式ID
   * @return 1,2,3,4,5,6,7,8,9,10...
   * @exception PerformerParseException 参与者表达式解析异常
   */
  public int[] parsePerformer(int id) throws PerformerParseException{
    int[] result = (int[]) null;
    String performer = null;

    // A lookup failure is already a PerformerParseException and propagates unwrapped, because this
    // call sits outside the try. When no row exists the expression is null and the result is null.
    performer = getExpression(id);

    try{
      result = parsePerformer(performer);
    } catch(Exception e){
      PerformerParseException ppe = new PerformerParseException();

      ppe.setRootCause(e);
      ppe.setExceptionID("PerformerParseException_0001");
      ppe.setCauseDate(new java.util.Date());

      throw ppe;
    }
    return result;
  }


  /**
   * 此函数是主要的入口函数,解析完整表达式,返回操作结果集
   * @param target_id 要解析的表达式
   * @param target_type 表达式类型
   * @return int[] 返回集合的数组
   * @throws PerformerParseException 参与者表达式解析异常
   */
  public int[] parsePerformer(String target_id, int target_type)
          throws PerformerParseException {
    int[] result = (int[]) null;
    String inputString = new String();

    // Only the three key types are wrapped; for example PERSON with "45" gives P[45]. EXPRESSION
    // passes the text through as is. Any other type leaves inputString empty, so no tokens are
    // read and the final pop on the empty operand stack throws, which is then wrapped below.
    if (target_type == ProcessConstant.PERSON) {
      inputString = new StringBuffer(PFUNCTION).append("[").append(target_id).
          append("]").toString();
    }
    else if (target_type == ProcessConstant.ROLE) {
      inputString = new StringBuffer(RFUNCTION).append("[").append(target_id).
          append("]").toString();
    }
    else if (target_type == ProcessConstant.UNIT) {
      inputString = new StringBuffer(UFUNCTION).append("[").append(target_id).
          append("]").toString();
    }
    else if (target_type == ProcessConstant.EXPRESSION) {
      inputString = target_id;
    }

    try{
      result = parsePerformer(inputString);
    } catch(Exception e){
      PerformerParseException ppe = new PerformerParseException();

      ppe.setRootCause(e);
      ppe.setExceptionID("PerformerParseException_0001");
      ppe.setCauseDate(new java.util.Date());

      throw ppe;
    }
    return result;
  }

  /**
   * Builds the query by concatenating the ID into quotes and returns the first column as text. A
   * query failure becomes a PerformerParseException with code _0002.
   */
  public static String getExpression(int id) throws PerformerParseException{

    String inpString = new StringBuffer(
      "select PARTICIPANT_EXPRESSION from T_PARTICIPANT where PARTICIPANT_ID='")
      .append(id).append("'").toString();

    String[] tableName = new String[1];
    tableName[0] = "T_PARTICIPANT";

    Object[][] object = (Object[][])null;
    try{
      object = DbTools.queryDb(inpString);
    }catch(OperateException e){
      PerformerParseException ppe = new PerformerParseException();

      ppe.setCauseDate(new java.util.Date());
      ppe.setExceptionID("PerformerParseException_0002");
      ppe.setRootCause(e);

      throw ppe;
    }

    String result = null;
    // Only the first row is read, and with no rows the result is null.
    if (object.length > 0) {
      result = object[0][0].toString();
    }

    return result;
  }

  /**
   * 本地综合处理的过程有待改进
   * @param performer 参与者表达式
   * @return 参与者ID数组，表达式为null时返回null
   * @throws RemoteException
   * @throws PerformerParseException
   */
  private int[] parsePerformer(String performer) throws RemoteException,
          PerformerParseException {
    // A null expression, such as an ID with no row in T_PARTICIPANT, yields null rather than an
    // empty array.
    if (null == performer){
      return null;
    }

    // Clearing both stacks lets the same instance parse the next expression without leftovers.
    operator.clear();
    operand.clear();
    // The true flag returns delimiters as tokens, so R[2]*R[3] yields R[2], *, R[3].
    StringTokenizer tokenizer = new StringTokenizer(performer,
          OPERATOR_STRING, true);

    String temp = null;
    while (tokenizer.hasMoreTokens()) {
      temp = (String) tokenizer.nextToken();
      // Length picks the path: any token of two or more characters is an operand for the subclass,
      // and a one-character token is treated as an operator or bracket.
      if (temp.length() > 1) {
        processOperand(temp);
      }
      else {
        processOperator(temp);
      }
    }

    //此段代码控制运算过程
    Object op = new Object();
    Object m = new Object();
    Object n = new Object();
    // Drains the leftover operators from the top down. Each step pops the top operand as m and the
    // one below it as n, so for A-B the result is n minus m, that is A minus B.
    while (operator.size() != 0) {
      op = operator.pop();
      m = operand.pop();
      n = operand.pop();
      if (op.toString().equals("-")) {
        SubstractOperator substractOperator = new SubstractOperator();
        try{
          operand.push(substractOperator.compute(n, m));
        } catch (Exception e) {
          e.printStackTrace();
          throw new PerformerParseException("Error:substractOperator!");
        }
      }
      else if (op.toString().equals("+")) {
        UnionOperator unionOperator = new UnionOperator();
        try{
          operand.push(unionOperator.compute(n, m));
        } catch (Exception e) {
          e.printStackTrace();
          throw new PerformerParseException("Error:unionSectionOperator!");
        }
      }
      else if (op.toString().equals("*")) {
        InterSectionOperator interSectionOperator = new InterSectionOperator();
        try{
          // The arguments come in the order (m, n); intersection keeps the entries of its second
          // argument, so the result follows the order of n.
          operand.push(interSectionOperator.compute(m, n));
        } catch (Exception e) {
          e.printStackTrace();
          throw new PerformerParseException("Error:interSectionOperator!");
        }
      }
    }

    // The single operand left on top is the value of the whole expression.
    int[] result = (int[]) operand.pop();
    return result;
  }

  /**
   * to process '+' '-' '*' '(' ')'
   * @param op string
   */
  private void processOperator(String op) throws PerformerParseException{
    //这里,如果是'('或者是操作符遇到了空栈，就直接加入一个操作符
    if (op.charAt(0) == '(' ||
            ((op.charAt(0) == '+' || op.charAt(0) == '-' || op.charAt(0) == '*') &&
             operator.isEmpty())) {
      // A '(' or an operator arriving at an empty stack is pushed at once as a Character.
      operator.push(new Character(op.charAt(0)));
    }
    //如果不是上述情况，且操作符栈不为空，就采用下面这段代码控制运算过程
    else if ( (op.charAt(0) == '+' || op.charAt(0) == '-' || op.charAt(0) == '*' ||
                  op.charAt(0) == '(' || op.charAt(0) == ')') &&
               !operator.isEmpty()) {

      //如果优先级大（取决于前面的COMPAREARRAY和后面的OPR是什么）
      while (getCompareResult(op).charAt(0) == '>') {
          //栈里面最顶部的操作符
          Object top_op = operator.pop();
          // Applies the stacked operator while the table ranks it above the incoming one; if that
          // empties the stack, the incoming operator is pushed and the loop ends. For A+B*C-D, the
          // '-' first reduces B*C, then '+', and is then pushed.
          if (top_op.toString().equals("*")) {
            InterSectionOperator interSectionOperator = new
                    InterSectionOperator();
            Object m = new Object();
            Object n = new Object();
            m = operand.pop();
            n = operand.pop();
            try {
              operand.push(interSectionOperator.compute(m, n));
              if (operator.isEmpty()) {
                operator.push(new Character(op.charAt(0)));
                break;
              }
            }
            catch (Exception e) {
                e.printStackTrace();
                throw new PerformerParseException(e.toString());
            }
          }
          else if (top_op.toString().equals("+")) {
            UnionOperator unionOperator = new UnionOperator();
            Object m = new Object();
            Object n = new Object();
            m = operand.pop();
            n = operand.pop();
            try {
              // Union is called as (m, n), the reverse of the final drain, which changes only the
              // order of the merged IDs.
              operand.push(unionOperator.compute(m, n));
              if (operator.isEmpty()) {
                operator.push(new Character(op.charAt(0)));
                break;
              }
            } catch (Exception e) {
              e.printStackTrace();
              throw new PerformerParseException(e.toString());
            }
          }
          else if (top_op.toString().equals("-")) {
            SubstractOperator substractOperator = new SubstractOperator();
            Object m = operand.pop();
            Object n = operand.pop();
            try {
              // Difference takes (n, m), the lower operand minus the upper one, matching left
              // minus right in the text.
              operand.push(substractOperator.compute(n, m));
              if (operator.isEmpty()) {
                operator.push(new Character(op.charAt(0)));
                break;
              }
            } catch (Exception e) {
              e.printStackTrace();
              throw new PerformerParseException(e.toString());
            }
          }
      }

      //如果优先级小，就入STACK
      if (getCompareResult(op).charAt(0) == '<') {
        operator.push(op);
      }
      else if (operator.peek().toString().charAt(0) == '('){
        operator.pop();
      }
    }
  }

  private void processLeftBracket(String leftBracket) {
    operator.push(leftBracket);
  }

  private void processRightBracket() {
    operator.pop();
  }

  /**
   * 这里直接定义了一个二维数组，表明优先级的比较关系
   * @param op 操作符
   * @return 返回比较结果类型String
   */
  private String getCompareResult(String op) {
      // Rows are indexed by the stacked operator and columns by the incoming one. '<' means push,
      // '>' means apply the stacked operator first, and '=' pairs '(' with ')'. '*' outranks '+'
      // and '-', which group left to right; e.g. a stacked '+' with an incoming '*' gives '<'.
      char[][] priority = {
              {' ', '(', '+', '-', '*', ')'},
              {'(', '<', '<', '<', '<', '='},
              {'+', '<', '>', '>', '<', '>'},
              {'-', '<', '>', '>', '<', '>'},
              {'*', '<', '>', '>', '>', '>'},
              {')', ' ', '<', '<', '<', '>'}
      };
      // With no stacked operator, the incoming one is always pushed.
      if (operator.isEmpty()) {
          return LESS_THAN;
      }

      char x = operator.peek().toString().charAt(0);
      char y = op.charAt(0);

      //求行号
      int xpox = 0;
      int ypox = 0;
      // A character missing from the table leaves its index at 0, which lands on a header cell
      // that is neither '<' nor '>'.
      for (int i = 0; i < 6; i++) {
          if (priority[i][0] == x) {
              xpox = i;
              break;
          }
      }

      //求列号
      for (int i = 0; i < 6; i++) {
          if (priority[0][i] == y) {
              ypox = i;
              break;
          }
      }

      String compareResult = new Character(priority[xpox][ypox]).toString();
      return compareResult;
  }

  /**
   * 通过标识机构单元的实例ID来查询T_ORG_USER,<br>
   * 返回一个参与者ID数组
   * @param instanceid 机构单元实例ID
   * @return int[] 参与者ID数组
   * @exception PerformerParseException 参与者表达式解析异常
   */
  private int[] getPersonByUFunction(Integer instanceid)
      throws PerformerParseException{
    // Selects the users of an organisational unit by OID, with the ID concatenated into the SQL;
    // each USERID is then parsed with Integer.parseInt.
    String inpString = new StringBuffer("select USERID from T_ORG_USER where OID=")
        .append(instanceid)
        .toString();

    String[] tableName = new String[1];
    tableName[0] = "T_ORG_USER";

    RmiConnection conn = null;
    RmiQuery query = null;
    Object[][] object = (Object[][])null;
    try{
    conn=DbTools.getRmiConnection();
      query = new RmiQuery(conn, inpString, tableName);

      boolean flag = query.exeQuery();
      if (flag){
        query.getName();
        object = query.getValue();
      }else if (!flag){
        System.out.println(new StringBuffer("flag=").append(flag).toString());
        query.getErrormsg();
      }
    }catch(Exception e){

      e.printStackTrace();
      throw new PerformerParseException(new StringBuffer("Error:")
                                               .append(e.getMessage())
                                               .toString());
    }
    // One entry for each returned row, kept in row order.
    int[] result = new int[object.length];
    for(int i = 0; i < object.length; i++){
      result[i] = Integer.parseInt(object[i][0].toString());
    }
    return result;
  }

  /**
   * 通过角色实例ID来查询T_ROLE_USER，返回一个参与者ID数组
   * @param instanceid 角色实例ID
   * @return int[] 参与者ID数组
   * @exception PerformerParseException 参与者表达式解析异常
   */
  private int[] getPersonByRFunction(Integer instanceid)
      throws PerformerParseException{
    // Follows the same pattern as the unit lookup, reading role members from T_ROLE_USER by RID.
    String inpString = new StringBuffer("select USERID from T_ROLE_USER where RID=")
        .append(instanceid)
        .toString();

    String[] tableName = new String[1];
    tableName[0] = "T_R_USER";

    RmiConnection conn = null;
    RmiQuery query = null;
    Object[][] object = (Object[][])null;
    try{
      conn=DbTools.getRmiConnection();
      query = new RmiQuery(conn, inpString, tableName);
      boolean flag = query.exeQuery();

      if (flag){
        query.getName();
        object = query.getValue();
      }else if (!flag){
        System.out.println(new StringBuffer("flag=").append(flag).toString());
        query.getErrormsg();
      }
    }catch(Exception e){

      e.printStackTrace();
      throw new PerformerParseException(new StringBuffer("Error:")
                                                .append(e.getMessage())
                                                .toString());
    }

    int[] result = new int[object.length];
    for (int i = 0; i < object.length; i++) {
      result[i] = Integer.parseInt(object[i][0].toString());
    }
    return result;
  }

  /**
   * 通过P函数取得参与者ID
   * @param instanceid 人员ID
   * @return int[] 参与者ID数组
   * @exception PerformerParseException 参与者表达式解析异常
   */
  private int[] getPersonByPFunction(Integer instanceid)
      throws PerformerParseException{
    // Selects the same ID back from t_usertable, so a stored person yields their own ID once for
    // each matching row.
    String inpString = new StringBuffer("select userid from t_usertable where userid=")
        .append(instanceid)
        .toString();

    String[] tableName = new String[1];
    tableName[0] = "t_usertable";

    RmiConnection conn = null;
    RmiQuery query = null;
    Object[][] object = (Object[][])null;
    try{
      conn=DbTools.getRmiConnection();
      query = new RmiQuery(conn, inpString, tableName);

      boolean flag = query.exeQuery();

      if (flag){
        query.getName();
        object = query.getValue();
      }else if (!flag){
        query.getErrormsg();
        System.out.println(new StringBuffer("flag=").append(flag).toString());
      }
    }catch(Exception e){

      e.printStackTrace();
      throw new PerformerParseException(new StringBuffer("Error:")
                                                .append(e.getMessage())
                                                .toString());
    }

    int[] result = new int[object.length];
    for(int i = 0; i < object.length; i++){
      result[i] = Integer.parseInt(object[i][0].toString());
    }
    return result;
  }
}
