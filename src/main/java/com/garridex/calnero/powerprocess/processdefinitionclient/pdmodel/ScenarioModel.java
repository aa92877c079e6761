/*
 * Holds a scenario pattern record: pattern id, name, domain, category, goal id, scenario text and
 * process id. It is independent of ElementModel except for using its static escapeXml. A record is
 * filled either through setters or from a map via setAttributes, and written out by toXml or
 * toString. Most setters notify ChangeListeners in listenerList through fireStateChanged;
 * setScenario and setDomain do not. No method here adds listeners, so they enter through the
 * protected listenerList field.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class ScenarioModel
{
    /**
     * 基本属性
     */
    private String patternId = null;
    private String name = null;
    private int category = 0;
    private int goalId = 0;
    private String scenario = null;
    private int processId = 0;
    /**
     * Starts as an empty string, while patternId, name and scenario start as null.
     */
    private String domain = ""; //定义业务模式domain
    
    public String getDomain() {
		return domain;
	}
    
	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String toString()
    {
        return "ScenarioModel: patternId: " + patternId + "\t name: " + name
        	+ "\t domain: " + domain + "\t category:" + category
        	+ "\t goalId:" + goalId
            + "\t scenario:" + scenario + "\t processId:" + processId;
    }

    public String toXml()
    {
        // Each attribute becomes its own element inside a Scenario wrapper. The scenario text is
        // written in an element also named Scenario, so the output nests one Scenario inside
        // another, as in
        // <Scenario><PatternId>p1</PatternId>...<Scenario>text</Scenario><ProcessId>7</ProcessId></Scenario>.
        // Strings pass through escapeXml, and ints are appended as decimal text.
        StringBuilder result = new StringBuilder();
        StringBuilder attributes =
            new StringBuilder().append("<PatternId>").append(ElementModel.escapeXml(patternId)
                    ).append("</PatternId>").append("<Name>").append(ElementModel.escapeXml(name)).
                    append("</Name>")
                .append("<Domain>").append(ElementModel.escapeXml(domain)).append("</Domain>").append("<Category>")
                .append(category).append("</Category>").append("<GoalId>").append(goalId).
                append("</GoalId>")
                .append("<Scenario>").append(ElementModel.escapeXml(scenario)).append("</Scenario>").
                append("<ProcessId>").append(processId).append("</ProcessId>");

        StringBuilder elements = new StringBuilder();

        result = result.append("<Scenario>").append(attributes).append(elements)
                .append("</Scenario>");
        return result.toString();
    }

    public Object clone()
    {
        return null;
    }
    /**
     * Created on the first notification and reused afterwards; transient keeps it out of Java
     * serialization.
     */
    protected transient ChangeEvent changeEvent = null;
    protected EventListenerList listenerList = new EventListenerList();

    public ScenarioModel()
    {}

    /**
     * Field initializers, including listenerList, run before this body, so the setters called from
     * setAttributes can already fire.
     */
    public ScenarioModel(HashMap sm)
    {
        setAttributes(sm);
    }

    public void setAttributes(HashMap sm)
    {
        // PatternId, GoalId, Category and ProcessId must be present, because toString runs before
        // the null test. GoalId, Category and ProcessId must read as ints: "12" sets 12, while "x"
        // throws NumberFormatException. Name, Domain and Scenario are optional Strings that keep
        // the current value when absent. Every applied setter except setDomain and setScenario
        // fires a change notification.
        String value = null;
		if ((value = sm.get("PatternId").toString()) != null)
			setPatternId(value);

		if ((value = sm.get("GoalId").toString()) != null)
			setGoalId(new Integer(value));

        if ((value = (String) sm.get("Name")) != null)
			setName(value);
        if ((value = (String) sm.get("Domain")) != null)
			setDomain(value);
        if ((value = sm.get("Category").toString()) != null)
			setCategory(new Integer(value));
        if ((value = (String) sm.get("Scenario")) != null)
			setScenario(value);
        if ((value = sm.get("ProcessId").toString()) != null)
        {
            int a=new Integer(value);
			setProcessId(a);
        }
    }

    public String getPatternId()
    {
        return patternId;
    }

    public void setPatternId(String newPatternId)
    {
        patternId = newPatternId;
        fireStateChanged();
    }

    public int getGoalId()
    {
        return goalId;
    }

    public void setGoalId(int newGoalId)
    {
        goalId = newGoalId;
        fireStateChanged();
    }

    public String getName()
    {
        return name;
    }

    public void setName(String newName)
    {
        name = newName;
        fireStateChanged();
    }

    public String getScenario()
    {
        return scenario;
    }

    public void setScenario(String newScenario)
    {
        scenario = newScenario;
    }

    public int getCategory()
    {
        return category;
    }

    public void setCategory(int newtask)
    {
        category = newtask;
        fireStateChanged();
    }

    public int getProcessId()
    {
        return processId;
    }

    public void setProcessId(int newProcessId)
    {
        processId = newProcessId;
        fireStateChanged();
    }
    /**
     * 常量UNDER_REVISION
     */
    public static final String UNDER_REVISION = "UNDER_REVISION";

    /**
     * 常量RELEASED
     */
    public static final String RELEASED = "RELEASED";

    /**
     * 常量UNDER_TEST
     */
    public static final String UNDER_TEST = "UNDER_TEST";

    protected void fireStateChanged()
    {
        Object[] listeners = listenerList.getListenerList();
        // Pairs sit as [class, listener] in the array, so walking back in steps of 2 from the end
        // reaches the newest listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == ChangeListener.class)
            {
                if (changeEvent == null)
                    changeEvent = new ChangeEvent(this);
                ((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
            }
        }
    }

    private static int nextPatternId = 0;
}
