/*
 * Holds a participant record of a name, an integer id and an expression string, which can be built
 * empty, from explicit values, or from a string-keyed HashMap whose values go through the setters.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel;

import java.util.HashMap;

public class Participant extends ElementModel {

    private String name = "";
    private int id;
    private String expression = "";

    public Participant(){
        // Only this constructor calls getRandomId, which this class does not define; the other two
        // keep the id they are given, or 0.
        id = getRandomId();
    }

    public Participant(String name,int id,String expression) {
        this.name = name;
        this.id = id;
        this.expression = expression;
    }

    public Participant(HashMap hm){
        String value = null;
        if((value=(String)hm.get("Id"))!=null){
            // new Integer throws NumberFormatException unless "Id" is decimal integer text, e.g.
            // "12" gives 12 but "12a" throws; a missing key leaves id at 0.
            this.setId(new Integer(value).intValue());
        }
        if((value=(String)hm.get("Name"))!=null){
            this.setName(value);
        }
        if((value=(String)hm.get("Expression"))!=null){
            this.setExpression(value);
        }
    }

    public Object clone(){
        return null;
    }

    /**
     * 设置参与者名字
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取参与者名字
     * @return
     */
    public String getName() {
        return this.name;
    }

    /**
     * 设置id
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 获取id
     * @return
     */
    public int getId() {
        return this.id;
    }

    /**
     * 设置表达式
     * @param expression
     */
    public void setExpression(String expression) {
        this.expression = expression;
    }

    /**
     * 获取表达式
     * @return
     */
    public String getExpression() {
        return this.expression;
    }
}
