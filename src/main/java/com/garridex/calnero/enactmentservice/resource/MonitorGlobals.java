/*
 * Integer and string constants for workflow definitions: activity types, join and split kinds,
 * participant sources and time-unit names. The Chinese notes beside each constant give its
 * meaning.
 */
package com.garridex.calnero.enactmentservice.resource;

public class MonitorGlobals
{
    /**
     * The value 1 here is the activity_type that the monitor's SQL uses to find a model's start
     * activity.
     */
    public static final int ACTIVITY_BEGIN = 1; //表示开始活动
    public static final int ACTIVITY_END = 2;  //表示结束活动
    public static final int ACTIVITY_MANUAL_IMPLICIT = 3; //表示隐式触发的手工活动
    public static final int ACTIVITY_MANUAL_EXPLICIT = 4; //表示显式触发的手工活动
    public static final int ACTIVITY_AUTO = 5; //表示自动活动
    public static final int ACTIVITY_ROUTER = 6; //表示路由活动
    public static final int ACTIVITY_GROUP = 7; //表示组活动
    public static final int ACTIVITY_INLINEBLOCK = 8; //表示内联块活动
    public static final int ACTIVITY_SUBFLOW = 9; //表示子流程活动
    public static final int ACTIVITY_STATIC = 10; //表示包含隐式触发属性的仅状态改变类型的手工活动
    public static final int ACTIVITY_TIMER = 11; //表示包含隐式触发属性的仅状态改变类型的自动活动
    public static final int ACTIVITY_XINPAIXIANG = 12; /*新增活动类型，信号量层面活动*/
    public static final int ACTIVITY_REMOTEPROCESS = 13;

    /**
     * Join and split codes both use 1 to 3 for AND, OR and XOR, so a number only means something
     * together with the field it came from; only joins go up to 5.
     */
    public static final int JOIN_AND = 1; //表示AND合并
    public static final int JOIN_OR = 2; //表示OR合并
    public static final int JOIN_XOR = 3; //表示XOR合并
    public static final int JOIN_ASYNC = 4; //表示异步合并
    public static final int JOIN_TAND = 5;

    public static final int SPLIT_AND = 1; //表示AND分裂
    public static final int SPLIT_OR = 2; //表示OR分裂
    public static final int SPLIT_XOR = 3; //表示XOR分裂

    public static final int PARTICIPANT_TYPE_FROMDB = 1; //参与者信息来源于数据库
    public static final int PARTICIPANT_TYPE_FROMGLOBALDATA_PERSON = 2; //参与者信息来源于全局数据变量-个人
    public static final int PARTICIPANT_TYPE_FROMGLOBALDATA_UNIT = 3; //参与者信息来源于全局数据变量-组织单位
    public static final int PARTICIPANT_TYPE_FROMGLOBALDATA_ROLE = 4; //参与者信息来源于全局数据变量-角色

    /**
     * Time units are strings, not ordinals, so the exact capitalised spelling is the value.
     */
    public static final String YEAR = "Year"; //data_ins表示年
    public static final String MONTH = "Month"; //data_ins表示月
    public static final String Week = "Week"; //data_ins表示周
    public static final String DAY = "Day"; //data_ins表示日
    public static final String HOUR = "Hour"; //data_ins表示时
    public static final String MINUTE = "Minute"; //data_ins表示分
    public static final String SECOND = "Second"; //data_ins表示秒

}
