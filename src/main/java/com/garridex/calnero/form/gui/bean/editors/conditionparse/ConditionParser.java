/*
 * Evaluates a condition written as text, such as a+1>b&!c, against a map of named values and
 * returns its boolean result; in check mode it only tests whether the text can be evaluated. parse
 * first rewrites each innermost parenthesized group into a generated name, stores that group's
 * value in the map, and then hands the flat text to execute. execute splits the text on logic
 * signs, processCompare splits each piece on comparison signs, and processMath splits each operand
 * on arithmetic signs, so each level reduces its operands before passing them up. The six stacks
 * are shared fields that only parse clears. Every operand entry is a two-element array {value,
 * flag}, where flag 1 marks raw token text that was not found in the map.
 */
package com.garridex.calnero.form.gui.bean.editors.conditionparse;

import I18N.I18NTools;

import java.sql.Date;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * One instance keeps all working state in its fields, so concurrent calls on the same instance
 * would share the same stacks.
 */
public class ConditionParser {

  /**
   * These are delimiter sets for StringTokenizer with returnDelims set to true, so each sign comes
   * back as its own token; execute, processCompare and processMath each split at one of these
   * levels.
   */
  private final static String logicOperators = "&|!";
  private final static String mathOperators = "+-*/()";
  private final static String compareOperators = "<>=";
  /**
   * Maps each variable name to its value, or in check mode to a one-letter type code (N, S, B or
   * D). parse also writes the generated N<i> and Z<i> group names into this map.
   */
  private HashMap value;
  /**
   * Only parse and processMath read this flag; check sets it and resets it to 0 on both of its
   * exits.
   */
  private int selected = 0; //如果为1，则表示是验证报表公式是否合法
  /**
   * Operator stacks for the three levels. Each level uses only its own stack, and
   * operatorCanPushInto decides for each level when the stack must be reduced before a push.
   */
  private Stack logicOperator = new Stack();
  private Stack compareOperator = new Stack();
  private Stack mathOperator = new Stack();
  /**
   * Operand stacks hold Object[2] {value, flag}. Results flow upward: processMath moves
   * mathOperand into compareOperand, processCompare moves compareOperand into boolOperand,
   * processCompareOperator pushes straight into boolOperand, and execute pops the single final
   * entry.
   */
  private Stack mathOperand = new Stack();
  private Stack compareOperand = new Stack();
  private Stack boolOperand = new Stack();

  /**
   * There is no setup here; the stacks come from field initializers and are cleared in parse.
   */
  public ConditionParser() {
  }

  //验证公式是否正确。
  public boolean check(String m_string, HashMap h_value) {
    this.selected = 1;
    try {
      this.parse(m_string, h_value);
    } catch (Exception e) {
      this.selected = 0;
      return false;
    }
    this.selected = 0;
    return true;
  }

  /**
   * Repeatedly takes the first ")" and the last "(" before it, which always bound an innermost
   * group, evaluates that group and splices a generated name in its place. Example: for (a+b)>c
   * the first pass finds ")" at 4 and "(" at 0, evaluates a+b, stores the sum as N1, and leaves
   * N1>c for execute.
   */
  public boolean parse(String m_string, HashMap h_value) throws
      OperandException {
    // The caller's map object itself is kept, so the generated group names written below also
    // appear in the caller's map.
    this.value = h_value;
    // The stacks must be cleared here because a failed earlier run can leave entries on any of
    // them.
    this.logicOperator.clear();
    this.compareOperator.clear();
    this.mathOperator.clear();
    this.mathOperand.clear();
    this.compareOperand.clear();
    this.boolOperand.clear();
    int index = 0;
    String newString = "";
    // Empty or blank text is true, and no stack or map work is done for it.
    if (m_string == null || m_string.trim().equals("")) {
      return true;
    }

    //处理括号内的子表达式
    while (true) {
      // The loop stops as soon as either sign is missing. An unmatched sign left in the text then
      // reaches processMath, where a parenthesis operator still on the stack at the end raises
      // OperandException.
      if (m_string.indexOf("(") <= -1 || m_string.indexOf(")") <= -1) {
        break;
      }
      // index numbers the groups, so names such as N1 and Z2 are distinct within one call. The
      // count restarts at 1 on the next call, and put then overwrites the earlier entries.
      index++;
      int m_int = m_string.indexOf(")");
      String current_string = m_string.substring(0, m_int);
      // current_string holds everything before the first ")", so its last "(" opens the innermost
      // group. If no "(" comes before that ")", m1_int is -1 and the substring on the next line
      // throws StringIndexOutOfBoundsException.
      int m1_int = current_string.lastIndexOf("(");
      String start_sub = m_string.substring(0, m1_int);
      String end_sub = m_string.substring(m_int + 1);
      // This is the group body without its parentheses.
      current_string = m_string.substring(m1_int + 1, m_int);

      //执行现在的子表达式
      if (current_string.indexOf("&") <= -1 && current_string.indexOf("|") <= -1
          && current_string.indexOf("!") <= -1 && current_string.indexOf(">") <= -1
          && current_string.indexOf("<") <= -1 && current_string.indexOf("=") <= -1) {

        //执行子表达式
        this.processMath(current_string);
        // A group with no logic or comparison sign is pure arithmetic. processMath leaves its
        // reduced value on compareOperand, and this pop takes that value back off.
        Object[] object = (Object[]) this.compareOperand.pop();
        if (this.selected == 1) {
          // In check mode the group is recorded by the type code N, so later lookups of N<index>
          // in processMath take the number branch.
          this.value.put("N" + index, "N");
        }
        else {
          this.value.put("N" + index, object[0]);
        }
        // The generated name replaces the whole group, parentheses included, so the next pass sees
        // one pair fewer.
        m_string = start_sub + "N" + index + end_sub;

      }
      else {
        try {
          // Any other group is a full condition and is evaluated by execute on the same shared
          // stacks. Its result is stored as Z<index>, or as type code B in check mode. Every
          // failure inside, of any class, is rethrown as one OperandException with a fixed
          // message.
          boolean boo = this.execute(current_string, this.value);
          if (this.selected == 1) {
            this.value.put("Z" + index, "B");
          }
          else {
            this.value.put("Z" + index, new Boolean(boo));
          }
          m_string = start_sub + "Z" + index + end_sub;
        } catch (Exception e) {
          throw new OperandException(I18NTools.getString(
              "com.garridex.calnero.form.gui.bean.editors.conditionparse", "I18N.4"));
        }
      }
    }
    //没有括号的进行处理
    m_string = newString + m_string;

    // No complete parenthesis pair remains at this point, so the text is evaluated as a flat
    // condition.
    return this.execute(m_string, this.value);
  }

  /**
   * Evaluates a condition that holds no parenthesized groups, resolving operands through the value
   * field. Pieces between logic signs go to processCompare, which leaves their truth values on
   * boolOperand. Logic signs go through processLogicOperator, which reduces by priority.
   * Afterwards the operators still stacked are applied, and exactly one entry must remain.
   */
  public boolean execute(String m_string, HashMap h_value) throws OperandException {
    //如果字符串为空，返回真
    if (m_string == null || m_string.trim().equals("")) {
      return true;
    }

    //初步按照逻辑操作符拆开
    StringTokenizer str_Param = new StringTokenizer(m_string, logicOperators, true);
    while (str_Param.hasMoreTokens()) {
      // Trimming keeps spaces around signs out of the map lookups: in a & b the first token a
      // becomes a.
      String sub_str = str_Param.nextToken().trim();
      if (sub_str.equals("&")) {
        Operator andOperator = new AndOperator();
        this.processLogicOperator(andOperator);
      }
      else if (sub_str.equals("!")) {
        Operator notOperator = new NotOperator();
        this.processLogicOperator(notOperator);
      }
      else if (sub_str.equals("|")) {
        Operator orOperator = new OrOperator();
        this.processLogicOperator(orOperator);
      }
      else {
        // Every other token is a comparison piece. A blank piece, such as the one between & and !
        // in a & !b, adds nothing, because its tokenizers return no tokens.
        this.processCompare(sub_str);
      }
    }

    //堆栈还有逻辑字符，取出进行操作
    while (!this.logicOperator.empty()) {
      Operator op = (Operator) this.logicOperator.pop();
      Object[] boolObject = new Object[2];
      try {
        if (op instanceof NotOperator) {
          // NOT is unary: it pops a single entry and keeps that entry's flag. Both conversions
          // give true only for the text true in any case, so an unknown name enters computer as
          // false.
          Object[] obj = (Object[]) this.boolOperand.pop();
          if (Integer.parseInt(obj[1].toString()) == 1) {
            boolObject[0] = op.computer(new Boolean(obj[0].toString()), null); //执行计算
            boolObject[1] = new Integer(1);
          }
          else {
            boolObject[0] = op.computer(Boolean.valueOf(obj[0].toString()), null);
            boolObject[1] = new Integer(0);
          }
          this.boolOperand.push(boolObject);
          continue;
        }
        // obj1 was pushed last, so it is the right operand and obj2 is the left one.
        Object[] obj1 = (Object[]) this.boolOperand.pop();
        Object[] obj2 = (Object[]) this.boolOperand.pop();
        // When exactly one side is raw text (flag 1), it becomes a Boolean from its text only if
        // the other side is already a Boolean; otherwise the pair is rejected.
        if (Integer.parseInt(obj1[1].toString()) == 1 &&
            Integer.parseInt(obj2[1].toString()) == 0) {
          //判断是否是Boolean类型
          if (obj2[0] instanceof Boolean) {
            Object o = new Boolean(obj1[0].toString());
            Object boo = op.computer(obj2[0], o); //执行计算
            boolObject[0] = boo;
            boolObject[1] = new Integer(0);
          }
          else {
            throw new OperandException(I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.5") + "boolean" +
                I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.1"));
          }
        }
        else if (Integer.parseInt(obj2[1].toString()) == 1 &&
                 Integer.parseInt(obj1[1].toString()) == 0) {
          //判断是否是Boolean类型
          if (obj1[0] instanceof Boolean) {
            Object o = new Boolean(obj2[0].toString());
            Object boo = op.computer(o, obj1[0]); //执行计算
            boolObject[0] = boo;
            boolObject[1] = new Integer(0);
          }
          else {
            throw new OperandException(I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.5") + "boolean" +
                I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.1"));
          }
        }
        else {
          // When both flags are equal, both sides are converted through their text to Boolean.
          // Here obj1 is passed first, so computer receives the right operand before the left.
          boolObject[0] = op.computer(Boolean.valueOf(obj1[0].toString()),
                                      Boolean.valueOf(obj2[0].toString())); //执行计算
          boolObject[1] = new Integer(0);
        }
        // The combined result is always pushed with flag 0, so it counts as a resolved value from
        // then on.
        this.boolOperand.push(boolObject);
      } catch (java.util.EmptyStackException es) {
        // An operator with too few operands ends here. Example: & b pushes & onto an empty stack,
        // then b; the final loop pops b and finds no second entry.
        throw new OperandException(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.editors.conditionparse",
            "I18N.4") + ":" +
                                   I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.editors.conditionparse",
            "I18N.6") + "!");
      } catch (OperandException oe) {
        // A type error from inside the operator is rethrown as a new OperandException that does
        // not carry its message.
        throw new OperandException();
      }
    }
    //取出结果
    Object[] object = new Object[2];
    Boolean boo = null;
    try {
      // The single entry left on boolOperand is the answer; an empty stack means the condition
      // produced no value.
      object = (Object[]) this.boolOperand.pop();
    } catch (java.util.EmptyStackException es) {
      throw new OperandException(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.editors.conditionparse", "I18N.4") + ":" +
                                 I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.editors.conditionparse", "I18N.6") + "!");
    } catch (java.lang.ClassCastException es) {
      throw new OperandException(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.editors.conditionparse", "I18N.7") + "!");
    }

    // More than one entry left means some values were never combined by an operator.
    if (!this.boolOperand.empty()) {
      throw new OperandException(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.editors.conditionparse", "I18N.4") + ":" +
                                 I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.editors.conditionparse", "I18N.8") + "!");
    }
    else {
      // Boolean.valueOf reads the text of the value, so only true in any case gives true.
      return Boolean.valueOf(object[0].toString()).booleanValue();
    }
  }

  /**
   * Splits a comparison piece on <, > and =, joining two adjacent signs into one operator: <>
   * gives not-equal, and >= and <= are built as shown. A single sign becomes its operator once the
   * next operand arrives. last_sign holds a sign that is waiting for its partner. Example: a>=b
   * gives the tokens a, >, =, b; a is reduced by processMath, > waits, = builds
   * GreateEqualOperator, and b is then reduced by processMath.
   */
  private void processCompare(String m_string) throws OperandException {
    StringTokenizer str_Param = new StringTokenizer(m_string, compareOperators, true);
    String last_sign = null;
    while (str_Param.hasMoreTokens()) {
      String sub_str = str_Param.nextToken().trim();
      if (sub_str.equals(">")) {
        if (last_sign == null) {
          last_sign = sub_str;
          continue;
        }
        else if (last_sign.equals("<")) {
          last_sign = null;
          Operator op = new NotEqualOperator();
          this.processCompareOperator(op);
          continue;
        }
        else {
          // A pair other than <> that ends in > is rejected, for example => or >>.
          throw new OperandException(I18NTools.getString(
              "com.garridex.calnero.form.gui.bean.editors.conditionparse",
              "I18N.9") + last_sign + sub_str);
        }
      }
      else if (sub_str.equals("=")) {
        if (last_sign == null) {
          last_sign = sub_str;
          continue;
        }
        else if (last_sign.equals(">")) {
          last_sign = null;
          // The pair >= is complete, so last_sign is cleared before the operator is pushed, and
          // the next token starts fresh.
          Operator op = new GreateEqualOperator();
          this.processCompareOperator(op);
          continue;
        }
        else if (last_sign.equals("<")) {
          last_sign = null;
          Operator op = new LessEqualOperator();
          this.processCompareOperator(op);
          continue;
        }
        else {
          // == is rejected here.
          throw new OperandException(I18NTools.getString(
              "com.garridex.calnero.form.gui.bean.editors.conditionparse",
              "I18N.9") + last_sign + sub_str);
        }
      }
      else if (sub_str.equals("<")) {
        if (last_sign == null) {
          last_sign = sub_str;
          continue;
        }
        else {
          // < can only start a pair, so ><, =< and << all fail here.
          throw new OperandException(I18NTools.getString(
              "com.garridex.calnero.form.gui.bean.editors.conditionparse",
              "I18N.9") + last_sign + sub_str);
        }
      }
      else if (last_sign != null) {
        // An operand that follows a pending single sign first pushes that sign's operator. The
        // operand then falls through to processMath below.
        if (last_sign.equals("=")) {
          last_sign = null;
          Operator op = new EqualOperator();
          this.processCompareOperator(op);
        }
        else if (last_sign.equals(">")) {
          last_sign = null;
          Operator op = new GreateOperator();
          this.processCompareOperator(op);
        }
        else if (last_sign.equals("<")) {
          last_sign = null;
          Operator op = new LessOperator();
          this.processCompareOperator(op);
        }
        else {
          throw new OperandException(I18NTools.getString(
              "com.garridex.calnero.form.gui.bean.editors.conditionparse",
              "I18N.9") + last_sign);
        }
      }
      // This line is reached only for operand tokens, because every sign branch either continues
      // or throws.
      this.processMath(sub_str);
    }
    //堆栈还有关系操作符，取出进行操作
    while (!this.compareOperator.empty()) {
      // Comparisons still on the stack are applied top first, and each result goes to boolOperand.
      Operator op = (Operator) this.compareOperator.pop();
      Object[] boolObject = new Object[2];
      try {
        Object[] obj1 = (Object[]) this.compareOperand.pop();
        Object[] obj2 = (Object[]) this.compareOperand.pop();
        // When one side is raw text, it is converted to the other side's type: a Double against a
        // Number, a date via java.sql.Date.valueOf against a date (the text must read
        // yyyy-[m]m-[d]d), and unchanged against a String. Any other type is rejected.
        if (Integer.parseInt(obj1[1].toString()) == 1 &&
            Integer.parseInt(obj2[1].toString()) == 0) {
          if (obj2[0] instanceof Number) {
            Object o = new Double(obj1[0].toString());
            Object boo = op.computer(obj2[0], o); //执行计算
            boolObject[0] = boo;
            boolObject[1] = new Integer(0);
          }
          else if (obj2[0] instanceof String) {
            Object boo = op.computer(obj2[0], obj1[0]); //执行计算
            boolObject[0] = boo;
            boolObject[1] = new Integer(0);
          }
          else if (obj2[0] instanceof java.sql.Date) {
            Object o = java.sql.Date.valueOf(obj1[0].toString());
            Object boo = op.computer(obj2[0], o); //执行计算
            boolObject[0] = boo;
            boolObject[1] = new Integer(0);
          }
          else {
            throw new OperandException(I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.10"));
          }
        }
        else if (Integer.parseInt(obj2[1].toString()) == 1 &&
                 Integer.parseInt(obj1[1].toString()) == 0) {
          if (obj1[0] instanceof Number) {
            Object o = new Double(obj2[0].toString());
            Object boo = op.computer(o, obj1[0]); //执行计算
            boolObject[0] = boo;
            boolObject[1] = new Integer(0);
          }
          else if (obj1[0] instanceof String) {
            Object boo = op.computer(obj2[0], obj1[0]); //执行计算
            boolObject[0] = boo;
            boolObject[1] = new Integer(0);
          }
          else if (obj1[0] instanceof java.sql.Date) {
            Object o = java.sql.Date.valueOf(obj2[0].toString());
            Object boo = op.computer(o, obj2[0]); //执行计算
            boolObject[0] = boo;
            boolObject[1] = new Integer(0);
          }
          else {
            throw new OperandException(I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.10"));
          }
        }
        else {
          // When both sides are resolved or both are raw, they are passed unchanged with the left
          // one first, so two raw texts reach computer as two Strings.
          Object o = op.computer(obj2[0], obj1[0]); //执行计算
          boolObject[0] = o;
          boolObject[1] = new Integer(0);
        }
        this.boolOperand.push(boolObject);
      } catch (java.util.EmptyStackException es) {
        throw new OperandException(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.editors.conditionparse",
            "I18N.4") + ":" +
                                   I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.editors.conditionparse",
            "I18N.6") + "!");
      } catch (OperandException oe) {
        throw new OperandException();
      }
    }
    // Entries that had no comparison, such as a lone Boolean name or a Z group name, move on to
    // boolOperand unchanged. Popping and then pushing reverses their order when there is more than
    // one.
    while (!this.compareOperand.empty()) {
      Object obj = this.compareOperand.pop();
      this.boolOperand.push(obj);
    }
    return;
  }

  /**
   * Splits an operand on + - * / ( ) and reduces it to values on mathOperand, then moves those
   * values to compareOperand. Names are looked up in value. In check mode a type code is replaced
   * by a value of that type; otherwise the value's own type decides how it is pushed. Text that is
   * not found is pushed as itself with flag 1, so a literal such as 5 takes the type of whatever
   * it meets.
   */
  private void processMath(String m_string) throws OperandException {
    StringTokenizer str_Param = new StringTokenizer(m_string, mathOperators, true);
    while (str_Param.hasMoreTokens()) {
      String sub_str = str_Param.nextToken().trim();
      if (sub_str.equals("+")) {
        Operator addOperator = new AddOperator();
        this.processMathOperator(addOperator);
      }
      else if (sub_str.equals("-")) {
        Operator substractOperator = new SubstractOperator();
        this.processMathOperator(substractOperator);
      }
      else if (sub_str.equals("*")) {
        Operator multiplyOperator = new MultiplyOperator();
        this.processMathOperator(multiplyOperator);
      }
      else if (sub_str.equals("/")) {
        Operator divideOperator = new DivideOperator();
        this.processMathOperator(divideOperator);
      }
      else if (sub_str.equals("(")) {
        // ( is offered with priority 4. Once it is on the stack its priority drops to 0, so later
        // operators with a priority above 0 stack on top of it instead of reducing it.
        ParenttheseOperator parOp = new ParenttheseOperator(4);
        this.processMathOperator(parOp);
        parOp.setPriority(0); //左括号的优先级降到最低
      }
      else if (sub_str.equals(")")) {
        // ) has priority 0, so it reduces the stack down to the nearest (; processMathOperator
        // then removes that pair.
        ParenttheseOperator rightParOp = new ParenttheseOperator(0);
        this.processMathOperator(rightParOp);
      }
      else { //操作数
        if (this.selected == 1) {
          Object obj = this.value.get(sub_str); //sub_str是变量
          if (obj == null) { //obj==null，表示的是变量,需要进行验证。
            //1 表示是变量,需要在下面进行验证。
            Object[] mathObject = {
                sub_str, new Integer(1)};
            this.mathOperand.push(mathObject);
          }
          else { //obj不等于null，表示的是一个已知类型的值
            // The type code is compared by its text.
            if (obj.toString().trim().equals("N")) { //Number
              // Each code pushes a resolved value (flag 0) of its type, so the type checks in
              // later reductions take the same branches as in a normal run. The Double is
              // different on every use.
              Object[] mathObject = {
                  new Double(Math.random()), new Integer(0)};
              this.mathOperand.push(mathObject);
            }
            else if (obj.toString().trim().equals("S")) { //String
              Object[] mathObject = {
                  "a", new Integer(0)};
              this.mathOperand.push(mathObject);
            }
            else if (obj.toString().trim().equals("B")) { //Boolean
              Object[] mathObject = {
                  new Boolean(true), new Integer(0)};
              this.mathOperand.push(mathObject);
            }
            else if (obj.toString().trim().equals("D")) { //Date
              Object[] mathObject = {
                  java.sql.Date.valueOf("2000-1-1"), new Integer(0)};
              this.mathOperand.push(mathObject);
            }
            else {
              // A value that is none of the four codes fails the check, and the message names the
              // token.
              throw new OperandException(I18NTools.getString(
                  "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                  "I18N.11") + sub_str + " ");
            }
          }
        }
        else {
          // In normal mode the Java type of the value decides. A Number is reparsed from its text
          // into a Double, so an Integer 3 becomes 3.0.
          Object obj = this.value.get(sub_str); //sub_str是变量
          if (obj instanceof Number) {
            this.processNumber(obj.toString());
          }
          else if (obj instanceof String) {
            if (obj == null) {
              throw new OperandException(I18NTools.getString(
                  "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                  "I18N.12") + sub_str +
                  I18NTools.getString(
                  "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                  "I18N.13") + "!");
            }
            else {
              // A String is pushed unchanged with flag 0.
              Object[] mathObject = {
                  obj, new Integer(0)};
              this.mathOperand.push(mathObject);
            }
          }
          else if (obj instanceof java.util.Date) {
            // java.util.Date also matches java.sql.Date values.
            if (obj == null || obj.toString().trim().equals("")) {
              throw new OperandException(I18NTools.getString(
                  "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                  "I18N.12") + sub_str +
                  I18NTools.getString(
                  "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                  "I18N.13") + "!");
            }
            else {
              try {
                String m_str = obj.toString();
                // java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d, so a java.sql.Date survives
                // the text round trip, while text in any other form ends in the catch below.
                Object o = java.sql.Date.valueOf(m_str);
                Object[] mathObject = {
                    o, new Integer(0)};
                this.mathOperand.push(mathObject);
              } catch (Exception e) {
                throw new OperandException(I18NTools.getString(
                    "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                    "I18N.14") + sub_str +
                    I18NTools.getString(
                    "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                    "I18N.15") + "Date" +
                    I18NTools.getString(
                    "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                    "I18N.3") + "!");
              }
            }
          }
          else if (obj instanceof Boolean) {
            if (obj == null || obj.toString().trim().equals("")) {
              throw new OperandException(I18NTools.getString(
                  "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                  "I18N.14") + sub_str +
                  I18NTools.getString(
                  "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                  "I18N.13") + "!");
            }
            // A Boolean is rebuilt from its text and pushed with flag 0.
            Object[] mathObject = {
                new Boolean(obj.toString()), new Integer(0)};
            this.mathOperand.push(mathObject);
          }
          else {
            //1 表示是变量,需要在下面进行验证。
            Object[] mathObject = {
                sub_str, new Integer(1)};
            // Absent names, and values of any other type, are pushed as their own token text with
            // flag 1, to be converted when they are paired.
            this.mathOperand.push(mathObject);
          }
        }
      }
    }
    //堆栈还有数学操作符，取出进行操作
    while (!this.mathOperator.empty()) {
      // Leftover operators are applied top first. A parenthesis still on the stack here means an
      // unmatched ( or ).
      Operator op = (Operator) this.mathOperator.pop();
      try {
        if (op instanceof ParenttheseOperator) {
          throw new OperandException(I18NTools.getString(
              "com.garridex.calnero.form.gui.bean.editors.conditionparse",
              "I18N.16"));
        }
        else {
          Object[] boolObject = new Object[2];
          Object[] obj1 = (Object[]) this.mathOperand.pop();
          Object[] obj2 = (Object[]) this.mathOperand.pop();
          // A raw side becomes a Double only against a Number; against any other resolved type the
          // pair is rejected.
          if (Integer.parseInt(obj1[1].toString()) == 1 &&
              Integer.parseInt(obj2[1].toString()) == 0) {
            if (obj2[0] instanceof Number) {
              Object o = new Double(obj1[0].toString());
              Object boo = op.computer(obj2[0], o); //执行计算
              boolObject[0] = boo;
              boolObject[1] = new Integer(0);
            }
            else {
              throw new OperandException(I18NTools.getString(
                  "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                  "I18N.0") + "Number" +
                  I18NTools.getString(
                  "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                  "I18N.1"));
            }
          }
          else if (Integer.parseInt(obj2[1].toString()) == 1 &&
                   Integer.parseInt(obj1[1].toString()) == 0) {
            if (obj1[0] instanceof Number) {
              Object o = new Double(obj2[0].toString());
              Object boo = op.computer(o, obj1[0]); //执行计算
              boolObject[0] = boo;
              boolObject[1] = new Integer(0);
            }
            else {
              throw new OperandException(I18NTools.getString(
                  "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                  "I18N.0") + "Number" +
                  I18NTools.getString(
                  "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                  "I18N.1"));
            }
          }
          else {
            // When both flags are equal, both texts go through Double.valueOf, so the literals 2
            // and 3 reach computer as 2.0 and 3.0, left first. Non-numeric text throws
            // NumberFormatException, which neither catch here handles.
            Object o = op.computer(Double.valueOf(obj2[0].toString()), Double.valueOf(obj1[0].toString())); //执行计算
            boolObject[0] = o;
            boolObject[1] = new Integer(0);
          }
          this.mathOperand.push(boolObject);
        }
      } catch (java.util.EmptyStackException es) {
        throw new OperandException(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.editors.conditionparse",
            "I18N.4") + ":" +
                                   I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.editors.conditionparse",
            "I18N.6") + "!");
      } catch (OperandException oe) {
        throw new OperandException();
      }
    }
    // Everything left, usually one value, moves to compareOperand. Popping and then pushing
    // reverses the order of several values.
    while (!this.mathOperand.empty()) { //mathOperand的存放对到compareOperand
      Object obj = this.mathOperand.pop();
      this.compareOperand.push(obj);
    }
    return;
  }

  /**
   * Parses number text into a Double with flag 0; blank text and unparsable text both raise
   * OperandException. Example: the Integer 7 arrives as the text 7 and is pushed as 7.0.
   */
  private void processNumber(String sub_str) throws OperandException {
    if (sub_str == null || sub_str.trim().equals("")) {
      throw new OperandException(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.editors.conditionparse",
          "I18N.17") + "," +
                                 I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.editors.conditionparse",
          "I18N.18") + "!");
    }
    try {
      Double double1 = new Double(sub_str);
      Object[] obj = {
          double1, new Integer(0)};
      this.mathOperand.push(obj);
    } catch (NumberFormatException nfe) {
      throw new OperandException(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.editors.conditionparse",
          "I18N.12") + sub_str +
                                 I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.editors.conditionparse",
          "I18N.19") + "Integer" +
                                 I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.editors.conditionparse",
          "I18N.3") + "!");
    }
    return;
  }

  /**
   * Applies stacked logic operators for as long as operatorCanPushInto refuses op, then pushes op.
   * A NOT on top pops one operand; any other operator pops two. Example: with & stacked and |
   * arriving, & is applied to the two top entries first unless | has a strictly higher priority.
   */
  private void processLogicOperator(Operator op) throws OperandException {
    while (!this.operatorCanPushInto(op, this.logicOperator)) {
      //取出堆栈顶部的逻辑操作符
      Operator logicOp = (Operator) this.logicOperator.pop();
      Object[] boolObject = new Object[2];
      try {
        if (logicOp instanceof NotOperator) {
          Object[] obj = (Object[]) this.boolOperand.pop();
          if (Integer.parseInt(obj[1].toString()) == 1) {
            // The NOT result keeps flag 1 when its operand was raw text, so a later operator still
            // treats it as raw.
            boolObject[0] = logicOp.computer(new Boolean(obj[0].toString()), null); //执行计算
            boolObject[1] = new Integer(1);
          }
          else {
            boolObject[0] = logicOp.computer(Boolean.valueOf(obj[0].toString()), null);
            boolObject[1] = new Integer(0);
          }

          this.boolOperand.push(boolObject);
          continue;
        }
        //取出堆栈顶部的两个boolean常数
        Object[] obj1 = (Object[]) this.boolOperand.pop();
        Object[] obj2 = (Object[]) this.boolOperand.pop();
        if (Integer.parseInt(obj1[1].toString()) == 1 &&
            Integer.parseInt(obj2[1].toString()) == 0) {
          //判断是否是Boolean类型
          if (obj2[0] instanceof Boolean) {
            Object o = new Boolean(obj1[0].toString());
            Object boo = logicOp.computer(obj2[0], o); //执行计算
            boolObject[0] = boo;
            boolObject[1] = new Integer(0);
          }
          else {
            throw new OperandException(I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.5") + "boolean" +
                I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.1"));
          }
        }
        else if (Integer.parseInt(obj2[1].toString()) == 1 &&
                 Integer.parseInt(obj1[1].toString()) == 0) {
          //判断是否是Boolean类型
          if (obj1[0] instanceof Boolean) {
            Object o = new Boolean(obj2[0].toString());
            Object boo = logicOp.computer(o, obj1[0]); //执行计算
            boolObject[0] = boo;
            boolObject[1] = new Integer(0);
          }
          else {
            throw new OperandException(I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.5") + "boolean" +
                I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.1"));
          }
        }
        else {
          // When both flags are equal, obj1 is passed first, so computer receives the right
          // operand before the left.
          boolObject[0] = logicOp.computer(Boolean.valueOf(obj1[0].toString()),
                                           Boolean.valueOf(obj2[0].toString())); //执行计算
          boolObject[1] = new Integer(0);
        }

        this.boolOperand.push(boolObject);
      } catch (java.util.EmptyStackException es) {
        throw new OperandException(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.editors.conditionparse",
            "I18N.4") + ":" +
                                   I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.editors.conditionparse",
            "I18N.6") + "!");
      } catch (OperandException oe) {
        throw new OperandException();
      }
    }
    //将操作符放到堆栈中
    this.logicOperator.push(op);
    return;
  }

  /**
   * Reduces the math stack until op may be pushed. When ) meets (, the ( is applied to the top
   * operand with a null second argument, that operand's flag is kept, and the loop stops. flag
   * then keeps the ) off the stack, so the pair disappears and the group's value stays on
   * mathOperand.
   */
  private void processMathOperator(Operator op) throws OperandException {
    boolean flag = false;
    while (!this.operatorCanPushInto(op, this.mathOperator)) {
      //取出堆栈顶部的数学操作符
      Operator mathOp = (Operator) this.mathOperator.pop();
      Object[] mathObject = new Object[2];
      try {
        if (mathOp instanceof ParenttheseOperator &&
            (op instanceof ParenttheseOperator)) {
          Object[] obj = (Object[]) this.mathOperand.pop();
          if (obj == null || obj.length == 0) {
            throw new OperandException(I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.20"));
          }
          // The operand's flag is copied, so a raw literal inside parentheses is still converted
          // when it is paired.
          mathObject[0] = mathOp.computer(obj[0], null); //执行计算
          mathObject[1] = new Integer(obj[1].toString());
          this.mathOperand.push(mathObject);
          flag = true;
          break;
        }
        //取出堆栈顶部的两个操作数
        Object[] obj1 = (Object[]) this.mathOperand.pop();
        Object[] obj2 = (Object[]) this.mathOperand.pop();
        // When exactly one side is raw, it becomes a Double only if the other side is a Number.
        if (Integer.parseInt(obj1[1].toString()) == 1 &&
            Integer.parseInt(obj2[1].toString()) == 0) {
          //判断是否是Number类型
          if (obj2[0] instanceof Number) {
            Object o = new Double(obj1[0].toString());
            Object boo = mathOp.computer(obj2[0], o); //执行计算
            mathObject[0] = boo;
            mathObject[1] = new Integer(0);
          }
          else {
            throw new OperandException(I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.0") + "Number" +
                I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.1"));
          }
        }
        else if (Integer.parseInt(obj2[1].toString()) == 1 &&
                 Integer.parseInt(obj1[1].toString()) == 0) {
          //判断是否是Number类型
          if (obj1[0] instanceof Number) {
            Object o = new Double(obj2[0].toString());
            Object boo = mathOp.computer(o, obj1[0]); //执行计算
            mathObject[0] = boo;
            mathObject[1] = new Integer(0);
          }
          else {
            throw new OperandException(I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.0") + "Number" +
                I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.1"));
          }
        }
        else {
          // When both flags are equal, both texts are parsed as Doubles and passed left first.
          mathObject[0] = mathOp.computer(Double.valueOf(obj2[0].toString()),
                                          Double.valueOf(obj1[0].toString())); //执行计算
          mathObject[1] = new Integer(0);
        }

        this.mathOperand.push(mathObject);
      } catch (java.util.EmptyStackException es) {
        throw new OperandException(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.editors.conditionparse",
            "I18N.4") + ":" +
                                   I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.editors.conditionparse",
            "I18N.6") + "!");
      } catch (OperandException oe) {
        throw new OperandException();
      }
    }
    // op is pushed unless a ( was consumed by a ).
    if (flag == false) {
      //将操作符放到堆栈中
      this.mathOperator.push(op);
      return;
    }
  }

  /**
   * Works like processMathOperator for comparison signs, but each result goes to boolOperand,
   * because a comparison yields a truth value for the logic level. Operands are converted by the
   * same flag rules as the final loop in processCompare.
   */
  private void processCompareOperator(Operator op) throws OperandException {
    while (!this.operatorCanPushInto(op, this.compareOperator)) {
      //取出堆栈顶部的关系操作符
      Operator compareOp = (Operator) this.compareOperator.pop();
      Object[] compareObject = new Object[2];
      try {
        //取出堆栈顶部的一个操作数
        Object[] obj1 = (Object[]) this.compareOperand.pop();
        //取出堆栈顶部的一个操作数
        Object[] obj2 = (Object[]) this.compareOperand.pop();
        // obj1 is the right operand; a raw side is converted to the type of the resolved side.
        if (Integer.parseInt(obj1[1].toString()) == 1 &&
            Integer.parseInt(obj2[1].toString()) == 0) {
          if (obj2[0] instanceof Number) {
            Object o = new Double(obj1[0].toString());
            Object boo = compareOp.computer(obj2[0], o); //执行计算
            compareObject[0] = boo;
            compareObject[1] = new Integer(0);
          }
          else if (obj2[0] instanceof String) {
            Object boo = compareOp.computer(obj2[0], obj1[0]); //执行计算
            compareObject[0] = boo;
            compareObject[1] = new Integer(0);
          }
          else if (obj2[0] instanceof java.sql.Date) {
            Object o = java.sql.Date.valueOf(obj1[0].toString());
            Object boo = compareOp.computer(obj2[0], o); //执行计算
            compareObject[0] = boo;
            compareObject[1] = new Integer(0);
          }
          else {
            throw new OperandException(I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.10"));
          }
        }
        else if (Integer.parseInt(obj2[1].toString()) == 1 &&
                 Integer.parseInt(obj1[1].toString()) == 0) {
          if (obj1[0] instanceof Number) {
            Object o = new Double(obj2[0].toString());
            Object boo = compareOp.computer(o, obj1[0]); //执行计算
            compareObject[0] = boo;
            compareObject[1] = new Integer(0);
          }
          if (obj1[0] instanceof String) {
            Object boo = compareOp.computer(obj2[0], obj1[0]); //执行计算
            compareObject[0] = boo;
            compareObject[1] = new Integer(0);
          }
          if (obj1[0] instanceof java.sql.Date) {
            Object o = java.sql.Date.valueOf(obj2[0].toString());
            Object boo = compareOp.computer(o, obj2[0]); //执行计算
            compareObject[0] = boo;
            compareObject[1] = new Integer(0);
          }
          else {
            throw new OperandException(I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.editors.conditionparse",
                "I18N.10"));
          }
        }
        else {

          // When both sides are resolved or both are raw, they are passed unchanged with the left
          // one first.
          compareObject[0] = compareOp.computer(obj2[0], obj1[0]); //执行计算
          compareObject[1] = new Integer(0);
        }
        this.boolOperand.push(compareObject);
      } catch (java.util.EmptyStackException es) {
        throw new OperandException(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.editors.conditionparse",
            "I18N.4") + ":" +
                                   I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.editors.conditionparse",
            "I18N.6") + "!");
      } catch (OperandException oe) {
        throw new OperandException();
      }
    }
    //将操作符放到堆栈中
    this.compareOperator.push(op);
    return;
  }

  /**
   * Returns true when the stack is empty, when both op and the top are NOT (so !!a stacks both and
   * applies the inner one first), or when the top's priority is strictly lower. Equal priority
   * gives false, so operators of one priority reduce left to right. Example: in a-b-c the second -
   * finds the first - on top with equal priority, so a-b is computed before c is read.
   */
  private boolean operatorCanPushInto(Operator op, Stack theStack) {
    //如果堆栈为空，则可以直接放入操作符
    if (theStack.empty()) {
      return true;
    }
    Operator fOperator = (Operator) theStack.peek();

    //如果两次操作符都是非操作符的话，则放入该操作符
    if (fOperator instanceof NotOperator && op instanceof NotOperator) {
      return true;
    }

    //如果堆栈顶部的操作符的优先级比要放入的操作符的优先级别小，则可以放入该操作符
    if (fOperator.getPriority() < op.getPriority()) {
      return true;
    }

    return false;
  }
}
