package powerx.kbentity;

import java.util.UUID;

/**
 * A pattern of the knowledge base (table t_kb_pattern): the goal it serves, the scenario (XML) in
 * which it applies and the solution process (t_kb_process_def) it offers.
 */
public class Pattern {
	/**
	 * Unlike Goal, the id is a String and has no setter, so it never changes after construction.
	 */
	private String id;
	private String name;
	private String domain;
	private String description;
	private int category;
	/**
	 * goalId holds a Goal id. solutionId holds a Solution id from t_kb_process_def.
	 */
	private int goalId;
	private String scenario;
	private int solutionId;

	public Pattern(String name, String domain, String description, int category, int goalId, String scenario, int solutionId) {
		// New patterns get "PA_" plus a random UUID. Loaded patterns keep their stored id.
		this("PA_" + UUID.randomUUID().toString(), name, domain, description, category, goalId, scenario, solutionId);
	}

	public Pattern(String id, String name, String domain, String description, int category, int goalId, String scenario, int solutionId) {
		this.id = id;
		this.name = name;
		this.domain = domain;
		this.description = description;
		this.category = category;
		this.goalId = goalId;
		this.scenario = scenario;
		this.solutionId = solutionId;
	}

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getCategory() {
		return category;
	}
	public void setCategory(int category) {
		this.category = category;
	}
	public int getGoalId() {
		return goalId;
	}
	public void setGoalId(int goalId) {
		this.goalId = goalId;
	}
	public String getScenario() {
		return scenario;
	}
	public void setScenario(String scenario) {
		this.scenario = scenario;
	}
	public int getSolutionId() {
		return solutionId;
	}
	public void setSolutionId(int solutionId) {
		this.solutionId = solutionId;
	}

	public String toString() {
		return "ID: " + this.id +
			   "\t Name: " + this.name +
			   "\t Domain: " + this.domain +
			   "\t Description: " + this.description +
			   "\t Category: " + this.category +
			   "\t GoalId: " + this.goalId +
			   "\t Scenario: " + this.scenario +
			   "\t SolutionId: " + this.solutionId;
	}
}
