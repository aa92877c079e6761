/*
 * Evaluates a condition string to a boolean using the values in a HashMap, or, in check mode, only
 * tests whether it can be evaluated at all. parse first rewrites each innermost parenthesized
 * group into a generated name (Z<i> for a boolean group, N<i> for an arithmetic one), stores the
 * group's value in the map under that name, and then hands the flat string to execute. execute
 * splits on the logic operators &, | and !, and sends each remaining segment to processCompare.
 * processCompare splits on <, > and = and sends each operand to processMath, which splits on + - *
 * / and parentheses and looks names up in the map. Each level reduces with operator-precedence
 * stacks, results flow from mathOperand to compareOperand to boolOperand, and the stacks, the map
 * and the mode flag are all instance state, so calls interleaved on one instance would mix their
 * stacks.
 */
package com.garridex.calnero.enactmentservice.conditionparse;

import com.garridex.calnero.enactmentservice.exception.ConditionParserException;

import java.util.Date;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * 
 * ConditionParser类是解析的主体。 实现了对条件的判断功能，对"&", "!", "|", "<", "=", ">" ," (","
 * )","-","+","*","/"的识别和解析。
 *  
 */
public class ConditionParser {
    /**
     * Delimiters for execute's first split. StringTokenizer also returns them as tokens, so
     * operator tokens and operand segments alternate. Because '!' is in this set, a '!=' in a
     * condition is split at '!', so inequality has to be written '<>'.
     */
    private static final String logicOperators = "&|!";

    /**
     * Delimiters that split one comparison operand into arithmetic tokens. processMath matches '('
     * and ')' itself, which matters when execute is called directly on a string that still
     * contains parentheses.
     */
    private static final String mathOperators = "+-*/()";

    /**
     * Single-character comparison delimiters. processCompare joins adjacent pairs into '>=', '<='
     * and '<>'.
     */
    private static final String compareOperators = "<>=";

    /**
     * check() sets this to 1 and sets it back to 0 on success and on failure. processMath and parse
     * read it to choose between type markers and real values.
     */
    private int selected = 0; // 1:只检查类型 0:按实际值计算

    /**
     * The map passed to the latest parse call, held by reference. parse writes its generated Z<i>
     * and N<i> entries into it, so they remain in the caller's map afterwards, and processMath
     * resolves every operand name through it.
     */
    private HashMap value;

    /**
     * The six stacks are instance state shared by every call on this object. parse()
     * empties them when it starts.
     */
    private Stack logicOperator;

    private Stack compareOperator;

    /**
     * Holds pending arithmetic operators of the operand currently being evaluated. processMath
     * empties it before returning.
     */
    private Stack mathOperator;
    // Object[] 两个元素，第一个是具体操作数，第二个表示操作数类型（1:未解析的字面量 0:已解析的值）。
    private Stack mathOperand;
    // Object[] 两个元素，第一个是具体操作数，第二个表示操作数类型。
    private Stack compareOperand;
    // Object[] 两个元素，第一个是具体操作数，第二个表示操作数类型。
    private Stack boolOperand;

    /**
     * The stacks are created once and reused by every call. parse clears them rather than
     * allocating new ones.
     */
    public ConditionParser() {
        logicOperator = new Stack();
        compareOperator = new Stack();
        mathOperator = new Stack();
        mathOperand = new Stack();
        compareOperand = new Stack();
        boolOperand = new Stack();
    }

    /**
     * 只检查条件能否被解析，变量值用类型标记代替
     * 
     * @param condition
     * @param values
     *            变量名到类型标记的映射
     * @return boolean
     */
    public boolean check(String condition, HashMap values) {
        // Set before parse so that processMath pushes a value of the marked type for each variable
        // instead of reading real values. parse also reads it when storing group results.
        selected = 1;
        try {
            // The boolean result is discarded. Only whether parse finishes without an exception
            // decides the answer.
            parse(condition, values);
        } catch (Exception e) {
            // Reset on failure as well; otherwise later parse calls on this instance would keep
            // evaluating with type markers.
            selected = 0;
            return false;
        }
        selected = 0;
        return true;
    }

    /**
     * 解析并计算条件
     * 
     * @param condition
     * @param values
     *            变量名到值的映射
     * @return
     * @throws ConditionParserException
     */
    public boolean parse(String condition, HashMap values)
            throws ConditionParserException {
        // The caller's map is used directly, not copied, so the generated entries land in it.
        value = values;
        // Clearing here discards whatever an earlier call that threw left on the stacks, since a
        // failure part-way leaves partial operands and operators behind.
        logicOperator.clear();
        compareOperator.clear();
        mathOperator.clear();
        mathOperand.clear();
        compareOperand.clear();
        boolOperand.clear();
        int i = 0;
        String m_string = "";
        // A null or blank condition counts as satisfied.
        if (condition == null || condition.trim().equals("")) {
            return true;
        }
        // Each pass replaces one innermost group with a generated name, until no '(' and ')' pair
        // remains. Example: '((x+1)>2)' first turns '(x+1)' into N1, giving '(N1>2)'; the next
        // pass turns that group into Z2, leaving 'Z2' for execute.
        while (condition.indexOf("(") > -1 && condition.indexOf(")") > -1) {
            // 重复计数器
            i++;
            // 找到第一个)
            int end = condition.indexOf(")");
            // Taking the first ')' and then the last '(' before it selects a group with no
            // parentheses inside.
            String head = condition.substring(0, end);
            // 找到最后一个(
            int start = head.lastIndexOf("(");
            // 记录条件前面部分
            String before = condition.substring(0, start);
            // 记录条件后面部分
            String after = condition.substring(end + 1);
            // 找到(...)这一部分
            String con = condition.substring(start + 1, end);
            // A group containing any logic or comparison character is evaluated as a full boolean
            // condition. Any other group is treated as pure arithmetic.
            if (con.indexOf("&") > -1 || con.indexOf("|") > -1
                    || con.indexOf("!") > -1 || con.indexOf(">") > -1
                    || con.indexOf("<") > -1 || con.indexOf("=") > -1) {
                try {
                    // execute works on the same six stacks. On success it leaves them all empty,
                    // so this outer loop can keep using them.
                    boolean matched = execute(con, value);
                    if (selected == 1)
                    {
                        // In check mode the group is recorded with the boolean type marker 'B',
                        // which processMath turns into a Boolean operand when it later meets Z<i>.
                        value.put("Z" + i, "B");
                    } else {
                        // The counter i makes each generated name unique within this call. Names
                        // like Z1 are ordinary map keys, so a caller entry with the same name is
                        // overwritten.
                        value.put("Z" + i, new Boolean(matched));
                    }
                    // 用变量Z<i>替换括号内的子条件
                    condition = before + "Z" + i + after;
                } catch (Exception ex) {
                    // Any failure inside the group, including a ConditionParserException from
                    // execute, is wrapped here with the original as its root cause.
                    ConditionParserException cpe = new ConditionParserException();
                    cpe
                            .setExceptionID("ConditionParserException_0012");
                    cpe.setCauseDate(new Date());
                    cpe.setRootCause(ex);
                    throw cpe;
                }
            } else {
                //这个"("里面只有算术表达式，比如(10)
                processMath(con);
                // processMath leaves its reduced result on compareOperand, so it is taken from
                // there. out[0] is a Double for computed arithmetic, or the token text when the
                // group was a single unknown literal such as 10.
                Object[] out = (Object[]) compareOperand.pop();
                if (selected == 1) {
                    // Check mode records the numeric marker 'N', so the name N<i> reads as a
                    // number later.
                    value.put("N" + i, "N");
                } else {
                    value.put("N" + i, out[0]);
                }
                condition = before + "N" + i + after;
            }
        }
        condition = m_string + condition;
        // At this point the string holds no parenthesized groups, only names, literals and
        // operators.
        return execute(condition, value);
    }

    /**
     * @param condition
     * @param values
     *            变量名到值的映射
     * @return
     * @throws ConditionParserException
     */
    public boolean execute(String condition, HashMap values)
            throws ConditionParserException {
        // A null or blank condition is true, the same as in parse.
        if (condition == null || condition.trim().equals("")) {
            return true;
        }
        // 逻辑运算符还要保留分隔符
        StringTokenizer tokenizer = new StringTokenizer(condition, logicOperators, true);
        //边解析边计算, 
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // Trimming lets spaces surround the logic operators. For example, 'a > 1 & b < 2'
            // yields the segments 'a > 1' and 'b < 2'.
            token = token.trim();
            if (token.equals("&")) { //与
                Operator op = new AndOperator();
                processLogicOperator(op);
            } else if (token.equals("!")) {//非
                Operator op = new NotOperator();
                processLogicOperator(op);
            } else if (token.equals("|")) { //或
                Operator op = new OrOperator();
                processLogicOperator(op);
            } else {
                //<, =, >
                processCompare(token);
            }
        }
        // Remaining logic operators are applied from the top of the stack down, so the most
        // recently pushed one runs first.
        while (!logicOperator.empty()) {
            Operator top = (Operator) logicOperator.pop();
            Object[] result = new Object[2];
            try {
                // '!' is unary and takes only one operand off boolOperand.
                if (top instanceof NotOperator) {
                    Object[] operand1 = (Object[]) boolOperand.pop();
                    // An operand still marked 1 (unresolved literal text) keeps that mark after
                    // negation, so a later binary operator treats the result as a literal again.
                    if (Integer.parseInt(operand1[1].toString()) == 1) {
                        result[0] = top.computer(new Boolean(operand1[0]
                                .toString()), null);
                        result[1] = new Integer(1);
                    } else {
                        result[0] = top.computer(Boolean.valueOf(operand1[0].toString()), null);
                        result[1] = new Integer(0);
                    }
                    boolOperand.push(result);
                } else {
                    // operand1 is popped first and is the right-hand operand; operand2 is the
                    // left-hand one.
                    Object[] operand1 = (Object[]) boolOperand.pop();
                    Object[] operand2 = (Object[]) boolOperand.pop();
                    // Mixed case: the literal side is read as a Boolean from its text only when
                    // the resolved side is already a Boolean. Any other resolved type raises 0002.
                    if (Integer.parseInt(operand1[1].toString()) == 1
                            && Integer.parseInt(operand2[1].toString()) == 0) {
                        if (operand2[0] instanceof Boolean) {
                            Object converted = new Boolean(operand1[0]
                                    .toString());
                            Object computed = top.computer(operand2[0],
                                    converted);
                            result[0] = computed;
                            result[1] = new Integer(0);
                        } else {
                            ConditionParserException cpe = new ConditionParserException();
                            cpe
                                    .setExceptionID("ConditionParserException_0002");
                            cpe.setCauseDate(new Date());
                            throw cpe;
                        }
                    } else if (Integer.parseInt(operand2[1].toString()) == 1
                            && Integer.parseInt(operand1[1].toString()) == 0) {
                        if (operand1[0] instanceof Boolean) {
                            Object converted = new Boolean(operand2[0]
                                    .toString());
                            Object computed = top.computer(converted,
                                    operand1[0]);
                            result[0] = computed;
                            result[1] = new Integer(0);
                        } else {
                            ConditionParserException cpe = new ConditionParserException();
                            cpe
                                    .setExceptionID("ConditionParserException_0002");
                            cpe.setCauseDate(new Date());
                            throw cpe;
                        }
                    } else {
                        // When both sides are literals or both are resolved, each is converted
                        // through its text, so only 'true' in any letter case counts as true. A
                        // Double such as 5.0 becomes false.
                        result[0] = top.computer(Boolean.valueOf(operand1[0].toString()),
                              Boolean.valueOf(operand2[0].toString()));
                        result[1] = new Integer(0);
                    }
                    boolOperand.push(result);
                }
            } catch (EmptyStackException ex) {
                ConditionParserException cpe = new ConditionParserException();
                cpe.setExceptionID("ConditionParserException_0002");
                cpe.setCauseDate(new Date());
                cpe.setRootCause(ex);
                throw cpe;
            }
        }
        Object[] result = new Object[2];
        Boolean parsed = null;
        try {
            // Once all operators have been applied, exactly one operand should remain. An empty
            // stack means the condition produced no value at all.
            result = (Object[]) boolOperand.pop();
        } catch (EmptyStackException ex) {
            ConditionParserException cpe = new ConditionParserException();
            cpe.setExceptionID("ConditionParserException_0006");
            cpe.setCauseDate(new Date());
            cpe.setRootCause(ex);
            throw cpe;
        } catch (ClassCastException ex) {
            ConditionParserException cpe = new ConditionParserException();
            cpe.setExceptionID("ConditionParserException_0007");
            cpe.setCauseDate(new Date());
            cpe.setRootCause(ex);
            throw cpe;
        }
        // Any operand left after the final pop means the segments were not all combined into one
        // result.
        if (!boolOperand.empty()) {
            ConditionParserException cpe = new ConditionParserException();
            cpe.setExceptionID("ConditionParserException_0008");
            cpe.setCauseDate(new Date());
            throw cpe;
        }
        // Only the text 'true', ignoring case, gives true. A condition that ends as a bare
        // non-Boolean value therefore evaluates to false.
        return Boolean.valueOf(result[0].toString()).booleanValue();
    }

    /**
     * Splits one segment on <, > and =, evaluates each operand with processMath, and applies the
     * comparison operators. Every comparison result, and any operand left without an operator,
     * ends up on boolOperand for execute.
     */
    private void processCompare(String str) throws ConditionParserException {
        //解析到>时，紧跟其后的是=号，那么这个>就是>=
        String last_sign = null;
        StringTokenizer tokenizer = new StringTokenizer(str, compareOperators, true);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            token = token.trim();
            // A '>' after a pending '<' completes '<>'. After a pending '>' or '=' it is rejected,
            // so '>>' and '=>' raise 0009.
            if (token.equals(">")) {//解析>符号
                if (last_sign == null) {
                    last_sign = token;
                } else if (last_sign.equals("<")) {
                    //		   <> 符号
                    last_sign = null;
                    Operator op = new NotEqualOperator();
                    processCompareOperator(op);
                } else {
                    ConditionParserException cpe = new ConditionParserException();
                    cpe.setExceptionID("ConditionParserException_0009");
                    HashMap hm = new HashMap();
                    hm.put("1", last_sign + token);
                    cpe.setHsExceptionParam(hm);
                    cpe.setCauseDate(new Date());
                    throw cpe;
                }
                continue;
            } else if (token.equals("=")) {//解析=符号
                if (last_sign == null) {
                    last_sign = token;
                } else if (last_sign.equals(">")) {
                    //		   >= 符号
                    last_sign = null;
                    Operator op = new GreateEqualOperator();
                    processCompareOperator(op);
                } else if (last_sign.equals("<")) {
                    //  		  <= 符号
                    last_sign = null;
                    Operator op = new LessEqualOperator();
                    processCompareOperator(op);
                } else {
                    ConditionParserException cpe = new ConditionParserException();
                    cpe.setExceptionID("ConditionParserException_0009");
                    HashMap hm = new HashMap();
                    hm.put("1", last_sign + token);
                    cpe.setHsExceptionParam(hm);
                    cpe.setCauseDate(new Date());
                    throw cpe;
                }
                continue;
            } else if (token.equals("<")) {//解析<
                if (last_sign == null) {
                    last_sign = token;
                } else {
                    ConditionParserException cpe = new ConditionParserException();
                    cpe.setExceptionID("ConditionParserException_0009");
                    HashMap hm = new HashMap();
                    hm.put("1", last_sign + token);
                    cpe.setHsExceptionParam(hm);
                    cpe.setCauseDate(new Date());
                    throw cpe;
                }
                continue;
            }

            // An operand token that arrives while a sign is pending closes that sign as a
            // single-character operator. The second character must follow immediately: a space
            // between '>' and '=' becomes a blank token here and closes '>' on its own.
            if (last_sign != null) {
                if (last_sign.equals("=")) {
                    last_sign = null;
                    Operator op = new EqualOperator();
                    processCompareOperator(op);
                } else if (last_sign.equals(">")) {
                    last_sign = null;
                    Operator op = new GreateOperator();
                    processCompareOperator(op);
                } else if (last_sign.equals("<")) {
                    last_sign = null;
                    Operator op = new LessOperator();
                    processCompareOperator(op);
                } else {
                    ConditionParserException cpe = new ConditionParserException();
                    cpe.setExceptionID("ConditionParserException_0009");
                    HashMap hm = new HashMap();
                    hm.put("1", last_sign + token);
                    cpe.setHsExceptionParam(hm);
                    cpe.setCauseDate(new Date());
                    throw cpe;
                }
            }
            // The operator is registered before its right operand is evaluated.
            // processCompareOperator can therefore reduce an earlier comparison against operands
            // already on compareOperand.
            processMath(token);
        }
        // 处理">"／"<"/"="等操作符
        while (!compareOperator.empty()) {
            Operator top = (Operator) compareOperator.pop();
            Object[] result = new Object[2];
            try {
                // operand1 is the right-hand side and operand2 the left-hand side.
                Object[] operand1 = (Object[]) compareOperand.pop();
                Object[] operand2 = (Object[]) compareOperand.pop();
                // Left resolved, right literal: the literal is converted to the left side's type,
                // Double for numbers and java.sql.Date.valueOf text for dates, and is passed
                // unchanged against a String. Example: 'x>3' with x = 5 compares 5.0 against 3.0.
                if (Integer.parseInt(operand1[1].toString()) == 1
                        && Integer.parseInt(operand2[1].toString()) == 0) {
                    if ((operand2[0]) instanceof Number) {
                        Object converted = Double.valueOf(operand1[0].toString());
                        Object computed = top.computer(operand2[0], converted);
                        result[0] = computed;
                        result[1] = new Integer(0);
                    } else if ((operand2[0]) instanceof String) {
                        Object computed = top.computer(operand2[0],
                                operand1[0]);
                        result[0] = computed;
                        result[1] = new Integer(0);
                    } else if ((operand2[0]) instanceof java.sql.Date) {
                        Object date = java.sql.Date.valueOf(operand1[0].toString());
                        Object computed = top.computer(operand2[0], date);
                        result[0] = computed;
                        result[1] = new Integer(0);
                    } else {
                        ConditionParserException cpe = new ConditionParserException();
                        cpe
                                .setExceptionID("ConditionParserException_0010");
                        cpe.setCauseDate(new Date());
                        throw cpe;
                    }
                } else if (Integer.parseInt(operand2[1].toString()) == 1
                        && Integer.parseInt(operand1[1].toString()) == 0) {
                    if (operand1[0] instanceof Number) {
                        Object converted = Double.valueOf(operand2[0].toString());
                        Object computed = top.computer(converted, operand1[0]);
                        result[0] = computed;
                        result[1] = new Integer(0);
                    } else if ((operand1[0]) instanceof String) {
                        Object computed = top.computer(operand2[0],
                                operand1[0]);
                        result[0] = computed;
                        result[1] = new Integer(0);
                    } else if ((operand1[0]) instanceof java.sql.Date) {
                        Object date = java.sql.Date.valueOf(operand2[0].toString());
                        Object computed = top.computer(date, operand2[0]);
                        result[0] = computed;
                        result[1] = new Integer(0);
                    } else {
                        ConditionParserException cpe = new ConditionParserException();
                        cpe.setExceptionID("ConditionParserException_0010");
                        cpe.setCauseDate(new Date());
                        throw cpe;
                    }
                } else {
                    // When both operands are resolved or both are literals, the raw objects are
                    // passed unchanged. Two literals such as 3 and 10 arrive as Strings.
                    result[0] = top.computer(operand2[0], operand1[0]);
                    result[1] = new Integer(0);
                }
                boolOperand.push(result);
            } catch (EmptyStackException ex) {
                ConditionParserException cpe = new ConditionParserException();
                cpe.setExceptionID("ConditionParserException_0006");
                cpe.setCauseDate(new Date());
                cpe.setRootCause(ex);
                throw cpe;
            } catch (Exception ex) {
                ConditionParserException cpe = new ConditionParserException();
                cpe.setExceptionID("ConditionParserException_0011");
                HashMap hm = new HashMap();
                hm.put("1", ex.getMessage());
                cpe.setHsExceptionParam(hm);
                cpe.setCauseDate(new Date());
                cpe.setRootCause(ex);
                throw cpe;
            }
        }
        // Operands not consumed by a comparison pass through to boolOperand as logic operands.
        // Examples are a segment that is just Z1 or a Boolean variable.
        while (!compareOperand.empty()) {
            boolOperand.push(compareOperand.pop());
        }
    }

    /**
     * Evaluates one comparison operand. It splits the text on + - * / and parentheses, resolves
     * each name through the map, and reduces the arithmetic with mathOperator and mathOperand.
     * Whatever remains is moved onto compareOperand.
     */
    private void processMath(String str) throws ConditionParserException {
        StringTokenizer tokenizer = new StringTokenizer(str, mathOperators, true);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            token = token.trim();
            if (token.equals("+")) {
                Operator op = new AddOperator();
                processMathOperator(op);
            } else if (token.equals("-")) {
                Operator op = new SubstractOperator();
                processMathOperator(op);
            } else if (token.equals("*")) {
                Operator op = new MultiplyOperator();
                processMathOperator(op);
            } else if (token.equals("/")) {
                Operator op = new DivideOperator();
                processMathOperator(op);
            } else if (token.equals("(")) {
                // '(' is pushed with priority 4 and then lowered to 0 while it sits on the stack.
                // Following operators with a priority above 0 therefore stack on top of it instead
                // of reducing it.
                ParenttheseOperator op = new ParenttheseOperator(4);
                processMathOperator(op);
                op.setPriority(0);
            } else if (token.equals(")")) {
                // ')' has priority 0, so it reduces every operator above the matching '(' (whose
                // priority is also 0). processMathOperator then consumes the pair without pushing
                // ')'.
                ParenttheseOperator op = new ParenttheseOperator(0);
                processMathOperator(op);
            } else {
                // In check mode a name's map value is a type letter, and a value of that Java type
                // is pushed so that the type checks further on run as they would for real data. A
                // name missing from the map is pushed as a literal marked 1.
                if (selected == 1) {
                    Object type = value.get(token);
                    if (type == null) {
                        Object[] obj = { token, new Integer(1) };
                        mathOperand.push(obj);
                    } else {
                        if (type.toString().trim().equals("N")) {
                            Object[] obj = { new Double(Math.random()),
                                    new Integer(0) };
                            mathOperand.push(obj);
                        } else if (type.toString().trim().equals("S")) {
                            Object[] obj = { "a", new Integer(0) };
                            mathOperand.push(obj);
                        } else if (type.toString().trim().equals("B")) {
                            Object[] obj = { new Boolean(true),
                                    new Integer(0) };
                            mathOperand.push(obj);
                        } else if (type.toString().trim().equals("D")) {
                            Object[] obj = {
                                    java.sql.Date.valueOf("2000-1-1"),
                                    new Integer(0) };
                            mathOperand.push(obj);
                        } else {
                            ConditionParserException cpe = new ConditionParserException();
                            cpe
                                    .setExceptionID("ConditionParserException_0013");
                            HashMap hm = new HashMap();
                            hm.put("1", token + " ");
                            cpe.setHsExceptionParam(hm);
                            cpe.setCauseDate(new Date());
                            throw cpe;
                        }
                    }
                } else {
                    // Real values: numbers become Doubles through processNumber, Strings and
                    // Booleans are pushed as resolved operands, and dates are converted to
                    // java.sql.Date.
                    Object type = value.get(token);
                    if (type instanceof Number) {
                    	processNumber(type.toString());
                    	
                    } else if (type instanceof String) {
                        if (type == null) {
                            ConditionParserException cpe = new ConditionParserException();
                            cpe
                                    .setExceptionID("ConditionParserException_0014");
                            HashMap hm = new HashMap();
                            hm.put("1", token + " ");
                            cpe.setHsExceptionParam(hm);
                            cpe.setCauseDate(new Date());
                            throw cpe;
                        }
                        Object[] obj = { type, new Integer(0) };
                        mathOperand.push(obj);
                    } else if (type instanceof Date) {
                        if (type == null || type.toString().trim().equals("")) {
                            ConditionParserException cpe = new ConditionParserException();
                            cpe
                                    .setExceptionID("ConditionParserException_0014");
                            HashMap hm = new HashMap();
                            hm.put("1", token + " ");
                            cpe.setHsExceptionParam(hm);
                            cpe.setCauseDate(new Date());
                            throw cpe;
                        }
                        try {
                            String b = type.toString();
                            Object converted = java.sql.Date.valueOf(b);
                            Object[] obj = { converted, new Integer(0) };
                            mathOperand.push(obj);
                        } catch (Exception ex) {
                            ConditionParserException cpe = new ConditionParserException();
                            cpe
                                    .setExceptionID("ConditionParserException_0015");
                            HashMap hm = new HashMap();
                            hm.put("1", token);
                            cpe.setCauseDate(new Date());
                            cpe.setRootCause(ex);
                            throw cpe;
                        }
                    } else if (type instanceof Boolean) {
                        if (type == null
                                || type.toString().trim().equals("")) {
                            ConditionParserException cpe = new ConditionParserException();
                            cpe
                                    .setExceptionID("ConditionParserException_0014");
                            HashMap hm = new HashMap();
                            hm.put("1", token + " ");
                            cpe.setHsExceptionParam(hm);
                            cpe.setCauseDate(new Date());
                            throw cpe;
                        }
                        Object[] obj = { new Boolean(type.toString()),
                                new Integer(0) };
                        mathOperand.push(obj);
                    } else {
                        Object[] obj = { token, new Integer(1) };
                        mathOperand.push(obj);
                    }
                }
            }
        }
        // Remaining operators are applied from the top down. A '(' still on the stack was never
        // closed and raises 0016.
        while (!mathOperator.empty()) {
            Operator top = (Operator) mathOperator.pop();
            try {
                if (top instanceof ParenttheseOperator) {
                    ConditionParserException cpe = new ConditionParserException();
                    cpe.setExceptionID("ConditionParserException_0016");
                    cpe.setCauseDate(new Date());
                    throw cpe;
                }
                Object[] result = new Object[2];
                // operand1 is the right-hand operand and operand2 the left-hand one.
                Object[] operand1 = (Object[]) mathOperand.pop();
                Object[] operand2 = (Object[]) mathOperand.pop();
                // A literal meeting a resolved operand is valid only against a Number and is
                // parsed as a Double. Any other resolved type raises 0001.
                if (Integer.parseInt(operand1[1].toString()) == 1
                        && Integer.parseInt(operand2[1].toString()) == 0) {
                    if ((operand2[0]) instanceof Number) {
                        Object converted = Double.valueOf(operand1[0].toString());
                        Object computed = top.computer(operand2[0], converted);
                        result[0] = computed;
                        result[1] = new Integer(0);
                    } else {
                        ConditionParserException cpe = new ConditionParserException();
                        cpe
                                .setExceptionID("ConditionParserException_0001");
                        cpe.setCauseDate(new Date());
                        throw cpe;
                    }
                } else if (Integer.parseInt(operand2[1].toString()) == 1
                        && Integer.parseInt(operand1[1].toString()) == 0) {
                    if (operand1[0] instanceof Number) {
                        Object converted = Double.valueOf(operand2[0].toString());
                        Object computed = top.computer(converted, operand1[0]);
                        result[0] = computed;
                        result[1] = new Integer(0);
                    } else {
                        ConditionParserException cpe = new ConditionParserException();
                        cpe
                                .setExceptionID("ConditionParserException_0001");
                        cpe.setCauseDate(new Date());
                        throw cpe;
                    }
                } else {

                    // Same-kind operands are both parsed through their text as Doubles. Example:
                    // '2+3' pushes two literals and reduces here to computer(2.0, 3.0), marked 0.
                    // Two resolved Strings fail to parse and surface as 0019.
                    result[0] = top.computer(Double.valueOf(operand2[0]
                            .toString()), Double.valueOf(operand1[0]
                            .toString()));
                    result[1] = new Integer(0);
                }
                mathOperand.push(result);
            } catch (EmptyStackException ex) {
                ConditionParserException cpe = new ConditionParserException();
                cpe.setExceptionID("ConditionParserException_0006");
                cpe.setCauseDate(new Date());
                cpe.setRootCause(ex);
                throw cpe;
            } catch (ConditionParserException ex) {
                throw ex;
            } catch (Exception ex) {
                ConditionParserException cpe = new ConditionParserException();
                cpe.setExceptionID("ConditionParserException_0019");
                HashMap hm = new HashMap();
                hm.put("1", ex.getMessage());
                cpe.setHsExceptionParam(hm);
                cpe.setCauseDate(new Date());
                cpe.setRootCause(ex);
                throw cpe;
            }
        }
        // Normally a single operand remains. Moving it hands the operand's value on to
        // processCompare.
        while (!mathOperand.empty()) {
            compareOperand.push(mathOperand.pop());
        }
    }

   
    /**
     * Parses a number's text into a Double and pushes it as a resolved operand. For example, an
     * Integer 5 becomes 5.0; blank text raises 0017.
     */
    private void processNumber(String sub_str) throws ConditionParserException {
        if (sub_str == null || sub_str.trim().equals("")) {
            ConditionParserException cpe = new ConditionParserException();
            cpe.setExceptionID("ConditionParserException_0017");
            cpe.setCauseDate(new Date());
            throw cpe;
        }
        try {
            //转换成数字
            Object[] obj = { new Double(sub_str), new Integer(0) };
            mathOperand.push(obj);
        } catch (NumberFormatException ex) {
            ConditionParserException cpe = new ConditionParserException();
            cpe.setExceptionID("ConditionParserException_0018");
            HashMap hm = new HashMap();
            hm.put("1", sub_str);
            cpe.setHsExceptionParam(hm);
            cpe.setRootCause(ex);
            cpe.setCauseDate(new Date());
        }
    }

    /**
     * Applies every stacked logic operator that has to run before op can be pushed, leaving each
     * result on boolOperand, and then pushes op. The reductions follow the same rules as the final
     * loop in execute.
     */
    private void processLogicOperator(Operator op)
            throws ConditionParserException {
        // When a '!' is about to go onto another '!', nothing is reduced, so '!!a' stacks both and
        // negates twice.
        while (!operatorCanPushInto(op, logicOperator)) {
            Operator top = (Operator) logicOperator.pop();
            Object[] result = new Object[2];
            Object[] operand2;
            try {
                if (top instanceof NotOperator) {
                    Object[] operand1 = (Object[]) boolOperand.pop();
                    if (Integer.parseInt(operand1[1].toString()) == 1) {
                        result[0] = top.computer(new Boolean(operand1[0]
                                .toString()), null);
                        result[1] = new Integer(1);
                    } else {
                        result[0] = top.computer(Boolean.valueOf(operand1[0].toString()), null);
                        result[1] = new Integer(0);
                    }
                    boolOperand.push(result);
                } else {
                    // operand1 is the right-hand operand and operand2 the left-hand one.
                    Object[] operand1 = (Object[]) boolOperand.pop();
                    operand2 = (Object[]) boolOperand.pop();
                    // Mixed literal/resolved pairs need a Boolean on the resolved side and raise
                    // 0002 otherwise. Same-kind pairs are converted through their text.
                    if (Integer.parseInt(operand1[1].toString()) == 1
                            && Integer.parseInt(operand2[1].toString()) == 0) {
                        if (operand2[0] instanceof Boolean) {
                            Object converted = new Boolean(operand1[0]
                                    .toString());
                            Object computed = top.computer(operand2[0],
                                    converted);
                            result[0] = computed;
                            result[1] = new Integer(0);
                        } else {
                            ConditionParserException cpe = new ConditionParserException();
                            cpe
                                    .setExceptionID("ConditionParserException_0002");
                            cpe.setCauseDate(new Date());
                            throw cpe;
                        }
                    } else if (Integer.parseInt(operand2[1].toString()) == 1
                            && Integer.parseInt(operand1[1].toString()) == 0) {
                        if (operand1[0] instanceof Boolean) {
                            Object converted = new Boolean(operand2[0]
                                    .toString());
                            Object computed = top.computer(converted,
                                    operand1[0]);
                            result[0] = computed;
                            result[1] = new Integer(0);
                        } else {
                            ConditionParserException cpe = new ConditionParserException();
                            cpe
                                    .setExceptionID("ConditionParserException_0002");
                            cpe.setCauseDate(new Date());
                            throw cpe;
                        }
                    } else {
                        result[0] = top.computer(Boolean.valueOf(operand1[0]
                                .toString()), Boolean.valueOf(operand2[0].toString()));
                        result[1] = new Integer(0);
                    }
                    boolOperand.push(result);
                }
            } catch (EmptyStackException ex) {

                ConditionParserException cpe = new ConditionParserException();
                cpe.setExceptionID("ConditionParserException_0006");
                cpe.setCauseDate(new Date());
                cpe.setRootCause(ex);
                throw cpe;
            } catch (ConditionParserException ex) {
                throw ex;
            } catch (Exception ex) {
                ConditionParserException cpe = new ConditionParserException();
                cpe.setExceptionID("ConditionParserException_0019");
                HashMap hm = new HashMap();
                hm.put("1", ex.getMessage());
                cpe.setHsExceptionParam(hm);
                cpe.setCauseDate(new Date());
                cpe.setRootCause(ex);
                throw cpe;
            }
        }
        logicOperator.push(op);
    }

    /**
     * Reduces the stacked arithmetic operators that must run before op, then pushes op. The
     * exception is a ')' that has found its matching '(', which is not pushed.
     */
    private void processMathOperator(Operator op) throws ConditionParserException {
        // flag becomes 1 when a ')' meets its '('. The pair is consumed and ')' must not be
        // pushed.
        int flag = 0;
        while (!operatorCanPushInto(op, mathOperator)) {
            Operator top = (Operator) mathOperator.pop();
            Object[] result = new Object[2];
            try {
                // Only a ')' can meet a '(' here, because a '(' always has a higher priority than
                // the top and is pushed without reducing. The single operand between them goes
                // through the parenthesis operator's computer with a null second argument and is
                // pushed back keeping its literal/resolved mark.
                if ((top instanceof ParenttheseOperator)
                        && (op instanceof ParenttheseOperator)) {
                    Object[] operand1 = (Object[]) mathOperand.pop();
                    // An empty entry raises 0020 here rather than failing later on an index.
                    if (operand1 == null || operand1.length == 0) {
                        ConditionParserException cpe = new ConditionParserException();
                        cpe.setExceptionID("ConditionParserException_0020");
                        cpe.setCauseDate(new Date());
                        throw cpe;
                    }
                    result[0] = top.computer(operand1[0], null);
                    result[1] = new Integer(operand1[1].toString());
                    mathOperand.push(result);
                    flag = 1;
                    break;
                } else {
                    // Any other top operator is binary and is applied to the two newest operands,
                    // operand1 on the right and operand2 on the left.
                    Object[] operand1 = (Object[]) mathOperand.pop();
                    Object[] operand2 = (Object[]) mathOperand.pop();
                    // A literal paired with a resolved Number is parsed as a Double; any other
                    // resolved type raises 0001. Same-kind pairs are both parsed as Doubles.
                    if (Integer.parseInt(operand1[1].toString()) == 1
                            && Integer.parseInt(operand2[1].toString()) == 0) {
                        if ((operand2[0]) instanceof Number) {
                            Object converted = Double.valueOf(operand1[0].toString());
                            Object computed = top.computer(operand2[0],
                                    converted);
                            result[0] = computed;
                            result[1] = new Integer(0);
                        } else {
                            ConditionParserException cpe = new ConditionParserException();
                            cpe
                                    .setExceptionID("ConditionParserException_0001");
                            cpe.setCauseDate(new Date());
                            throw cpe;
                        }
                    } else if (Integer.parseInt(operand2[1].toString()) == 1
                            && Integer.parseInt(operand1[1].toString()) == 0) {
                        if (operand1[0] instanceof Number) {
                            Object converted = Double.valueOf(operand2[0].toString());
                            Object computed = top.computer(converted,
                                    operand1[0]);
                            result[0] = computed;
                            result[1] = new Integer(0);
                        } else {
                            ConditionParserException cpe = new ConditionParserException();
                            cpe
                                    .setExceptionID("ConditionParserException_0001");
                            cpe.setCauseDate(new Date());
                            throw cpe;
                        }
                    } else {

                        result[0] = top.computer(Double.valueOf(operand2[0]
                                .toString()), Double.valueOf(operand1[0]
                                .toString()));
                        result[1] = new Integer(0);
                    }
                    mathOperand.push(result);
                }
            } catch (EmptyStackException ex) {
                ConditionParserException cpe = new ConditionParserException();
                cpe.setExceptionID("ConditionParserException_0006");
                cpe.setCauseDate(new Date());
                cpe.setRootCause(ex);
                throw cpe;
            } catch (ConditionParserException ex) {
                throw ex;
            } catch (Exception ex) {
                ConditionParserException cpe = new ConditionParserException();
                cpe.setExceptionID("ConditionParserException_0019");
                HashMap hm = new HashMap();
                hm.put("1", ex.getMessage());
                cpe.setHsExceptionParam(hm);
                cpe.setCauseDate(new Date());
                cpe.setRootCause(ex);
                throw cpe;
            }
        }
        if (flag == 0) {
            mathOperator.push(op);
        }
    }

    /**
     * Reduces the stacked comparison operators that must run before op, sending each result to
     * boolOperand, then pushes op. Example: in 'a<b<c' the second '<' arrives while the first is
     * on top; if both report the same priority, a<b is reduced here first.
     */
    private void processCompareOperator(Operator op)
            throws ConditionParserException {
        while (!operatorCanPushInto(op, compareOperator)) {
            Operator top = (Operator) compareOperator.pop();
            Object[] result = new Object[2];
            try {
                // operand1 is the right-hand side and operand2 the left-hand side.
                Object[] operand1 = (Object[]) compareOperand.pop();
                Object[] operand2 = (Object[]) compareOperand.pop();
                // Left resolved, right literal: the literal is converted to the left side's type
                // as in processCompare's final loop. An unsupported left type raises 0021.
                if (Integer.parseInt(operand1[1].toString()) == 1
                        && Integer.parseInt(operand2[1].toString()) == 0) {
                    if ((operand2[0]) instanceof Number) {
                        Object converted = Double.valueOf(operand1[0].toString());
                        Object computed = top.computer(operand2[0], converted);
                        result[0] = computed;
                        result[1] = new Integer(0);
                    } else if ((operand2[0]) instanceof String) {
                        Object computed = top.computer(operand2[0],
                                operand1[0]);
                        result[0] = computed;
                        result[1] = new Integer(0);
                    } else if ((operand2[0]) instanceof java.sql.Date) {
                        Object date = java.sql.Date.valueOf(operand1[0].toString());
                        Object computed = top.computer(operand2[0], date);
                        result[0] = computed;
                        result[1] = new Integer(0);
                    } else {
                        ConditionParserException cpe = new ConditionParserException();
                        cpe
                                .setExceptionID("ConditionParserException_0021");
                        cpe.setCauseDate(new Date());
                        throw cpe;
                    }
                } else if (Integer.parseInt(operand2[1].toString()) == 1
                        && Integer.parseInt(operand1[1].toString()) == 0) {
                    if (operand1[0] instanceof Number) {
                        Object converted = Double.valueOf(operand2[0].toString());
                        Object computed = top.computer(converted, operand1[0]);
                        result[0] = computed;
                        result[1] = new Integer(0);
                    }
                    if ((operand1[0]) instanceof String) {
                        Object computed = top.computer(operand2[0],
                                operand1[0]);
                        result[0] = computed;
                        result[1] = new Integer(0);
                    }
                    if ((operand1[0]) instanceof java.sql.Date) {
                        Object date = java.sql.Date.valueOf(operand2[0].toString());
                        Object computed = top.computer(date, operand2[0]);
                        result[0] = computed;
                        result[1] = new Integer(0);
                    } else {
                        ConditionParserException cpe = new ConditionParserException();
                        cpe
                                .setExceptionID("ConditionParserException_0021");
                        cpe.setCauseDate(new Date());
                        throw cpe;
                    }
                } else {
                    // Operands of the same kind are passed to computer unchanged.
                    result[0] = top.computer(operand2[0], operand1[0]);
                    result[1] = new Integer(0);
                }
                boolOperand.push(result);
            } catch (EmptyStackException ex) {
                ConditionParserException cpe = new ConditionParserException();
                cpe.setExceptionID("ConditionParserException_0006");
                cpe.setCauseDate(new Date());
                cpe.setRootCause(ex);
                throw cpe;
            } catch (ConditionParserException ex) {
                throw ex;
            } catch (Exception ex) {
                ConditionParserException cpe = new ConditionParserException();
                cpe
                        .setExceptionID("ConditionParserException_0022");
                cpe.setCauseDate(new Date());
                cpe.setRootCause(ex);
                throw cpe;
            }
        }
        compareOperator.push(op);
    }

    /**
     * Decides whether op can go straight onto the stack, or whether the caller must first reduce
     * the top operator.
     */
    private boolean operatorCanPushInto(Operator op, Stack stack) {
        if (stack.empty()) {
            return true;
        }
        Operator top = (Operator) stack.peek();
        // Consecutive '!' always stack, so they apply from right to left.
        if (top instanceof NotOperator && op instanceof NotOperator) {
            return true;
        }
        // Only a strictly lower priority allows the push. On equal priority the caller reduces the
        // earlier operator first, which groups chains from the left: 8-3-2 gives (8-3)-2 = 3.0
        // when both '-' report the same priority.
        if (top.getPriority() < op.getPriority()) {
            return true;
        }
        return false;
    }

}
