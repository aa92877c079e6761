/*
 * Holds one task environment record: a goal number plus domain, task-category and context-name
 * strings, identified by an id of the form "TE_" followed by a random UUID. The public
 * four-argument constructor generates that id, while the five-argument one accepts an existing id
 * after checking its shape.
 */
package powerx.kbentity;

import java.util.UUID;

public class TaskEnvironment {
	private String id;
	private int goalId;
	private String domain;
	private String taskCategory;
	private String contextName;
	TaskEnvironment()
	{
		id="TE_"+UUID.randomUUID().toString();
	}
	public TaskEnvironment(int goalId,String domain,String taskCategory,String contextName)
	{
		id="TE_"+UUID.randomUUID().toString();
		this.goalId=goalId;
		this.domain=domain;
		this.taskCategory=taskCategory;
		this.contextName=contextName;
	}
	public TaskEnvironment(String id,int goalId,String domain,String taskCategory,String contextName)
	{
		// Accepts only ids that start with "TE_" and are 39 characters long, which is the prefix
		// plus a 36-character UUID string. On a mismatch it prints a message and returns, leaving
		// every field at its default (id null, goalId 0). An id shorter than three characters
		// throws from charAt before the length is checked.
		if(id.charAt(0)!='T'||id.charAt(1)!='E'||id.charAt(2)!='_'||id.length()!=new String("TE_"+UUID.randomUUID().toString()).length())
		{
			System.out.println("Illegal String \"id\" ! Constructing TaskEnvironment failure!");
			return;
		}
		this.id=id;
		this.goalId=goalId;
		this.domain=domain;
		this.taskCategory=taskCategory;
		this.contextName=contextName;
	}
	
	public String getId() {
		return id;
	}
	public int getGoalId() {
		return goalId;
	}
	public void setGoalId(int goalId) {
		this.goalId = goalId;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getTaskCategory() {
		return taskCategory;
	}
	public void setTaskCategory(String taskCategory) {
		this.taskCategory = taskCategory;
	}
	public String getContextName() {
		return contextName;
	}
	public void setContextName(String contextName) {
		this.contextName = contextName;
	}
	public String toString()
	{
		return "ID: "+this.id+
			   "\t GoalId: "+this.goalId+
			   "\t Domain: "+this.domain+
			   "\t TaskCategory: "+this.taskCategory+
			   "\t ContextName: "+this.contextName;
	}
}
