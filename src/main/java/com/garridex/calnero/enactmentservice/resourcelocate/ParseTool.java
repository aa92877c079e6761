package com.garridex.calnero.enactmentservice.resourcelocate;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ParticipantData;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.util.dbrmi.OutputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * Class ParseTool is a parser of participant expression defined in ParticipantData.
 * Use parsePerformer() to get the person case list to which a client specified participant(defined in
 * process definition) will be assigned. The expression string is tokenized, operands are handed to
 * processOperand(), and two-term operations such as union, subtract, intersect are applied
 * to return the final result.
 */
public abstract class ParseTool implements ParsePerformer{  
  //define operator constants
  private static final String PFUNCTION="P";
  private static final String RFUNCTION="R";
  private static final String UFUNCTION="U";
  private static final String LEFT_PARENTHESE="(";
  private static final String RIGHT_PARENTHESE=")";
  private static final String GREAT_TAHN=">";
  private static final String LESS_THAN="<";
  private static final String EQUAL="=";
  
  //operator characters, used as token delimiters of the expression.
  private static final String OPERATOR_STRING="*+-()";
  /**
   * Holds pending operators and left brackets while the expression is read; only one of the stacks
   * is public.
   */
  private Stack operator;
  public Stack operand;
  public ParseTool(){
    operator=new Stack();
    operand=new Stack();
  }
  
  /**
   * get the person group determined by a client specified participant defined in a process definition.
   * @param participantId
   * @return
   * @throws PerformerParseException
   */
  public int[] parsePerformer(int participantId) throws PerformerParseException {
    int[] result = null;
    String performer = null;
    // A null expression from the lookup makes the parse return null instead of throwing.
    performer = getExpression(participantId);
    try {
      // Any failure in the parse, including a stack underflow on a malformed expression, is
      // wrapped with the same exception id.
      result = parsePerformer(performer);
    }
    catch (Exception e) {
      PerformerParseException ppe = new PerformerParseException();
      ppe.setRootCause(e);
      ppe.setExceptionID("PerformerParseException_0001");
      ppe.setCauseDate(new Date());
      throw ppe;
    }
    return result;
  }
  /**
   * get the person group determined by a client specified participant defined in a process definition.
   * @param participantId
   * @param processIns
   * @return
   * @throws PerformerParseException
   */
  public int[] parsePerformer(int participantId, ProcessIns processIns) throws PerformerParseException {
    int[] result = null;
    String performer = null;
    // Only the participants carried by the process instance are searched; with no match the
    // expression stays null and the result is null.
    List list = processIns.getTheParticipantData();
    for (int i = 0; i < list.size(); i++) {
      ParticipantData participantData = (ParticipantData) list.get(i);
      if (participantData.getId() == participantId) {
        performer = participantData.getExpression();
        break;
      }
    }
    
    try {
      result = parsePerformer(performer);
    }
    catch (Exception e) {
      PerformerParseException ppe = new PerformerParseException();
      ppe.setRootCause(e);
      ppe.setExceptionID("PerformerParseException_0001");
      ppe.setCauseDate(new Date());
      throw ppe;
    }
    return result;
  }

  /**
   * get the person group determined by a temporary participant defined in an activity node.
   * @param id
   * @param type
   * @return
   * @throws PerformerParseException
   */
  public int[] parsePerformer(String id, int type) throws PerformerParseException {
    int[] temp = null;
    // A type matching none of the four constants leaves an empty expression, which gives no tokens
    // and pops an empty operand stack.
    String s=new String();
    if(type==ProcessConstant.PERSON)
      s="P["+id+"]";
    else if(type==ProcessConstant.ROLE)
      s="R["+id+"]";
    else if(type==ProcessConstant.UNIT)
      s="U["+id+"]";
    else if(type==ProcessConstant.EXPRESSION)
      s=id;
    try {
      temp=parsePerformer(s);
    }
    catch (Exception e) {
      PerformerParseException ppe = new PerformerParseException();
      ppe.setRootCause(e);
      ppe.setExceptionID("PerformerParseException_0001");
      ppe.setCauseDate(new Date());
      throw ppe;
    }
    return temp;
  }
  
  /**
   * get performer expression by given participant id.
   * @param participantId
   * @return
   * @throws PerformerParseException
   */
  public static String getExpression(int participantId) throws PerformerParseException{
    // The inner query picks the highest M_ID for this participant, so only the latest definition
    // row is read.
    String inpString="SELECT PARTICIPANT_EXPRESSION FROM T_PARTICIPANT_DEF WHERE "
        +"(M_ID = (SELECT MAX(M_ID) FROM T_PARTICIPANT_DEF WHERE (PARTICIPANT_ID = "+participantId+"))) "
        +"AND (PARTICIPANT_ID = "+participantId+")";
    System.out.println(inpString);
    String []tableName = new String[1];
    tableName[0] ="T_PARTICIPANT_DEF";
    Object [][]object=(Object[][])null;
    
    try {
      object = DbTools.queryDb(inpString);
    }
    catch (OperateException e) {
      PerformerParseException ppe = new PerformerParseException();
      ppe.setCauseDate(new Date());
      ppe.setExceptionID("PerformerParseException_0002");
      ppe.setRootCause(e);
      throw ppe;
    }
    String result = null;
    // No matching row gives a null expression.
    if(object.length > 0) {
      result = object[0][0].toString();
    }
    return result;
  }

  
  /**
   * parse performer expression given in String, return an int array
   * representing the person case id group
   * @param performer  
   * @return int[] 
   */    
  private int[] parsePerformer(String performer) throws RemoteException,PerformerParseException {
    if (performer==null) {
      return null;
    }
    operator.clear();
    operand.clear();
    // Returning the delimiters makes every operator or bracket a one-character token; anything
    // longer goes to processOperand, so a one-character operand would be read as an operator.
    StringTokenizer tokenizer = new StringTokenizer(performer, OPERATOR_STRING, true);
    while(tokenizer.hasMoreTokens()){
       String token = tokenizer.nextToken();
       if(token.length()>1){
          processOperand(token);
       }else{
          processOperator(token);
       }      
    }
    Object op,m,n;
    // Operators left after the last token are applied from the top of the stack, so the remaining
    // ones combine right to left.
    while (operator.size()!=0) {
      op=operator.pop();
      // The top operand is the right-hand side; it is popped first.
      m=operand.pop();
      n=operand.pop();
      if(op.toString().equals("-")){    
        SubstractOperator substractOperator=new SubstractOperator();
        try{
          // Subtraction keeps operand order: the earlier operand minus the later one, e.g. {1,2,3}
          // - {2} gives {1,3}.
          operand.push(substractOperator.compute(n,m));
        }catch(Exception e) {
          e.printStackTrace();
          throw new PerformerParseException("Error:substractOperator!");
        } 
      }
      else if(op.toString().equals("+")){
        UnionOperator unionOperator=new UnionOperator();
        try{
          operand.push(unionOperator.compute(n,m));
        }catch(Exception e){
          e.printStackTrace();
          throw new PerformerParseException("Error:unionSectionOperator!");
        }         
      }
      else if(op.toString().equals("*")){
        InterSectionOperator interSectionOperator=new InterSectionOperator();
        try{
          // Intersection is given (right, left); the result keeps the order of the earlier
          // operand.
          operand.push(interSectionOperator.compute(m,n));
        }catch(Exception e){
          e.printStackTrace();
          throw new PerformerParseException("Error:interSectionOperator!");
        }   
      }
    }
    // The single remaining operand is the value of the whole expression.
    int[] result=(int[]) operand.pop();
    return result;
  }
  
  /**
   * process operator in the materail "performer". Possible operators：
   * + : union
   * - : substract
   * * ：intersection
   * ( : left bracket
   * ) : right bracket
   * @param op: operator
   * @throws PerformerParseException
   */
  private void processOperator(String op) throws PerformerParseException{
    //the condition that op is "(" or the operator stack is empty
    if(op.charAt(0)=='(' || ((op.charAt(0)=='+'|| op.charAt(0)=='-'|| op.charAt(0)=='*')&&operator.isEmpty())){
      operator.push(new Character(op.charAt(0)));
    }
    else if((op.charAt(0)=='+'|| op.charAt(0)=='-'|| op.charAt(0)=='*'|| op.charAt(0)=='('|| op.charAt(0)==')')&& !operator.isEmpty()){       
       // While the stacked operator ranks higher than the incoming one, it is applied to the top
       // two operands first.
       while(getCompareResult(op).charAt(0)=='>'){
         Object top_op=operator.pop();
         if(top_op.toString().equals("*")){
           InterSectionOperator interSectionOperator=new InterSectionOperator();
           Object m=new Object();
           Object n=new Object();
           m=operand.pop();
           n=operand.pop();
           try{
             operand.push(interSectionOperator.compute(m,n));
             // Once the stack empties, the incoming operator is pushed and the loop ends, since an
             // empty stack would compare as '<' and push it a second time.
             if(operator.isEmpty()){
               operator.push(new Character(op.charAt(0)));
               break;
             }
           }catch(Exception e){
             e.printStackTrace();
             throw new PerformerParseException(e.toString());
           }
         } 
         else if(top_op.toString().equals("+")){
           UnionOperator unionOperator=new UnionOperator();
           Object m=new Object();
           Object n=new Object();
           m=operand.pop();
           n=operand.pop();
           try{
             // Union is given (top, next), so entries of the later operand come first in the
             // result.
             operand.push( unionOperator.compute(m,n));
             if(operator.isEmpty()){
               operator.push(new Character(op.charAt(0)));
               break;
             }
           }catch(Exception e){
             e.printStackTrace();
             throw new PerformerParseException(e.toString());
           }
         }
         else if(top_op.toString().equals("-")){
           SubstractOperator substractOperator=new SubstractOperator();
           Object m=operand.pop();
           Object n=operand.pop();
           try{
             // Subtraction takes (next, top) so the left side of '-' stays on the left.
             operand.push( substractOperator.compute(n,m));
             if(operator.isEmpty()){
               operator.push(new Character(op.charAt(0)));
               break;
             }
           }catch(Exception e){
             e.printStackTrace();
             throw new PerformerParseException(e.toString());
           }
         }
       }
       // A lower-ranked stacked operator, or a '(' meeting an operator, lets the incoming one be
       // pushed.
       if(getCompareResult(op).charAt(0)=='<'){
         operator.push(op);
       }
       else if(operator.peek().toString().charAt(0)=='('){
         operator.pop();
       }                
    }      
  }
 
  /**
   * process left bracket
   * @param leftBracket
   */
  private void processLeftBracket(String leftBracket){
    operator.push(leftBracket);
  }
  
  /**
   * process right bracket
   */
  private void processRightBracket(){
    operator.pop();
  }
  
  /**
   * return a comparison result of the operator from string "performer" and the operator
   * from the top of the stack operator.
   * @param input operator from string "performer"
   * @return result of comparison
   */
  private String getCompareResult(String input){
    // Rows are the stacked operator and columns the incoming one; '>' applies the stacked one
    // first, '<' pushes, '=' matches brackets. '*' ranks over '+' and '-', which rank equal and
    // reduce left to right.
    char [][]priority={{' ','(','+','-','*',')'},{'(', '<','<','<','<','='},
                       {'+','<','>','>','<','>'},
                       {'-','<','>','>','<','>'},
                       {'*','<','>','>','>','>'},
                       {')',' ','<','<','<','>'}};
    // An empty stack always lets the incoming operator be pushed.
    if(operator.isEmpty()){
      return "<";
    }
    char x=operator.peek().toString().charAt(0);
    char y=input.charAt(0);
    int xpox=0,ypox=0;
    // A character missing from the table keeps index 0, landing in the header row or column.
    for(int i=0;i<6;i++){
       if(priority[i][0]==x){
         xpox=i;
         break;
       }
    }
    for(int i=0;i<6;i++){
       if(priority[0][i]==y){
         ypox=i;
         break;
       }
    }
    return new Character( priority[xpox][ypox]).toString();
  }
   
  /**
   * Function P: Identify the user by given person id.
   * @param id input value, which the value of P is.
   * @throws PerformerParseException 
   * @return int[] the user ids matching the given person id
   */
  private int[] getPersonByPFunction(Integer id) throws PerformerParseException{
    //DB functions here "select userid from t_usertable where userid=a"
    String inpString="select userid from t_usertable where userid=" +id+"";
    String []tableName = new String[1];
    tableName[0] ="t_usertable";
    RmiConnection conn = null;
    RmiQuery query = null;
    OutputField[] field = null;
    Object [][]object=(Object[][])null;    
    try{
      conn = DbTools.getRmiConnection();
      query=new RmiQuery(conn,inpString,tableName);
      boolean flag=query.exeQuery();
      if(flag){
        field=query.getName();
        object=query.getValue();
      }
      else if(!flag){
        query.getErrormsg();
        System.out.println("flag="+flag);
      }
    }catch(Exception e){
      e.printStackTrace();
      throw new PerformerParseException("Error:" + e.getMessage()); 
    }
    // The result array is sized from object, which stays null when the query reports failure.
    int[] result=new int[object.length];
    for(int i=0;i<object.length;i++){
     result[i]=Integer.parseInt(object[i][0].toString());
    }
    return result;
 }
  
 /**
  * Function R: Identify all of the users in given role .
  * @param id input value, which the value of R is.
  * @return result int[], which all users in the role given.
  * @throws PerformerParseException 
  */
  private int[] getPersonByRFunction(Integer id) throws PerformerParseException{
    //DB functions here
    String inpString="select USERID from T_ROLE_USER where RID=" +id+"";
    String []tableName = new String[1];
    tableName[0] ="T_R_USER";
    RmiConnection conn = null;
    RmiQuery query = null;
    OutputField[] field = null;
    Object [][]object=(Object[][])null;    
    try{
      conn = DbTools.getRmiConnection();
      query=new RmiQuery(conn,inpString,tableName);
      boolean flag=query.exeQuery();
      if(flag){
        field=query.getName();
        object=query.getValue();
      }
      else if(!flag){
        System.out.println("flag="+flag);
        query.getErrormsg();
      }
    }catch(Exception e){
      e.printStackTrace();
      throw new PerformerParseException("Error:" + e.getMessage()); 
    }
    // The result array is sized from object, which stays null when the query reports failure.
    int[] result=new int[object.length];
    for(int i=0;i<object.length;i++){
       result[i]= Integer.parseInt(object[i][0].toString());
    }
    return result;
  }

 /**
  * Function U: Identify all of the users in given unit .
  * @param id input value, which the value of U is.
  * @return result int[], which all users in the unit given.
  * @throws PerformerParseException 
  */
  private int[] getPersonByUFunction(Integer id) throws PerformerParseException {
    //DB functions here
    String inpString="select USERID from T_ORG_USER where OID=" +id+"";
    String []tableName = new String[1];
    tableName[0] ="T_ORG_USER";
    RmiConnection conn = null;
    RmiQuery query = null;
    OutputField[] field = null;
    Object [][]object=(Object[][])null;    
    try{
      conn = DbTools.getRmiConnection();
      query=new RmiQuery(conn,inpString,tableName);
      boolean flag=query.exeQuery();
      if(flag){
        field=query.getName();
        object=query.getValue();
      }
      else if(!flag){
        System.out.println("flag="+flag);
        query.getErrormsg();
      }
    }catch(Exception e){
      e.printStackTrace();
      throw new PerformerParseException("Error:" + e.getMessage()); 
    }
    // The result array is sized from object, which stays null when the query reports failure.
    int[] result=new int[object.length];
    for(int i=0;i<object.length;i++){
       result[i]= Integer.parseInt(object[i][0].toString());
    }
    return result;
  } 
}
