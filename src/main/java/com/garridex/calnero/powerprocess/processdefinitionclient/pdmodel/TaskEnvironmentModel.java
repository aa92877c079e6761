package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import java.util.HashMap;

public class TaskEnvironmentModel extends ElementModel
{

    // TaskEnvironment 的属性
    private String taskEnvironmentId = "";
    private String goalId = "";
    private String domain = "";
    private String taskCategory = "";
    private String contextName = "";

    /**
     * @return Returns the taskEnvironmentId.
     */
    public String getTaskEnvironmentId()
    {
        return taskEnvironmentId;
    }

    /**
     * @param teId The taskEnvironmentId to set.
     */
    public void setTaskEnvironmentId(String teId)
    {
        this.taskEnvironmentId = teId;
    }

    /**
     * @return Returns the goalId.
     */
    public String getGoalId()
    {
        return goalId;
    }

    /**
     * @param goalId The goalId to set.
     */
    public void setGoalId(String goalId)
    {
        this.goalId = goalId;
    }

    /**
     * @return Returns the domain.
     */
    public String getDomain()
    {
        return domain;
    }

    /**
     * @param domain The domain to set.
     */
    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    /**
     * @return Returns the taskCategory.
     */
    public String getTaskCategory()
    {
        return taskCategory;
    }

    /**
     * @param taskCategory The taskCategory to set.
     */
    public void setTaskCategory(String taskCategory)
    {
        this.taskCategory = taskCategory;
    }

    /**
     * @return Returns the contextName.
     */
    public String getContextName()
    {
        return contextName;
    }

    /**
     * @param contextName The contextName to set.
     */
    public void setContextName(String contextName)
    {
        this.contextName = contextName;
    }


    /**
     * 打印输出TaskEnvironment
     */
    public String toString()
    {

        return "TaskEnvironment: te_Id: "+ taskEnvironmentId+"\t goal_Id: "+ goalId+"\t domain: "+ domain+"\t task_category: "+ taskCategory+"\t context_name: "+ contextName;
    }

    /**
     * TaskEnvironment模型转化成XML
     *
     */
    public String toXml()
    {
        StringBuilder result = new StringBuilder();
        // Field values are escaped so characters like < or & are written as entities in the XML.
        String attributes = new StringBuilder().append("<te_Id>").append(escapeXml(taskEnvironmentId)).append("</te_Id>").append("<goal_Id>").append(escapeXml(goalId)).append("</goal_Id>").append("<domain>").append(escapeXml(domain)).append("</domain>").append("<task_category>").append(escapeXml(taskCategory)).append("</task_category>").append("<context_name>").append(escapeXml(contextName)).append("</context_name>").toString();
        result = result.append("<TaskEnvironment>").append(attributes).append("</TaskEnvironment>");
        return result.toString();
    }

    /**
     * Every TaskEnvironmentModel reports id 0.
     */
    public int getId()
    {
        return 0;
    }


    /**
     * 构造函数
     */
    public TaskEnvironmentModel()
    {
        // The getters return the field initializers, so every field starts as an empty string.
        this.taskEnvironmentId = getTaskEnvironmentId();
        this.goalId = getGoalId();
        this.domain = getDomain();
        this.taskCategory = getTaskCategory();
        this.contextName = getContextName();
    }

    /**
     * 用taskEnvironmentHashmap的数据构造TaskEnvironment Model
     *
     * @param te
     */
    public TaskEnvironmentModel(HashMap te)
    {
        setAttributes(te);
    }

    public void setAttributes(HashMap gm)
    {
        String value;
        // Keys that are missing or map to null leave the current value unchanged; a value that is
        // not a String causes a ClassCastException.
        if((value = (String)gm.get("teId"))!=null)
            setTaskEnvironmentId(value);
        if((value = (String)gm.get("goalId"))!=null)
            setGoalId(value);
        if((value = (String)gm.get("domain"))!=null)
            setDomain(value);
        if((value = (String)gm.get("taskCategory"))!=null)
            setTaskCategory(value);
        if((value = (String)gm.get("contextName"))!=null)
            setContextName(value);
    }

    /**
     * Always returns null instead of a copy, so callers must not rely on clone.
     */
    public Object clone()
    {
        return null;
    }
}
