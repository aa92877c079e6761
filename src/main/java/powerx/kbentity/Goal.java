package powerx.kbentity;

import powerx.util.Util;

/**
 * A goal of the knowledge base (table t_kb_goal). The input and output data are stored as URI
 * lists in text form.
 */
public class Goal {
	/**
	 * New goals take this id from Util.getRandomId. Loaded goals keep their stored id.
	 */
	private int id;
	private String name;
	private String domain;
	private String description;
	private String inputDataUris;
	private String outputDataUris;

	/**
	 * A new goal gets its id at once, so callers can link data to it before it is saved.
	 */
	public Goal(String name, String domain, String description) {
		// The input and output URI lists start as empty strings, not null.
		this(Util.getRandomId(), name, domain, description, "", "");
	}

	/**
	 * Full constructor, with every column as stored in t_kb_goal, including the URI lists in text
	 * form.
	 */
	public Goal(int id, String name, String domain, String description, String inputDataUris, String outputDataUris) {
		this.id = id;
		this.name = name;
		this.domain = domain;
		this.description = description;
		this.inputDataUris = inputDataUris;
		this.outputDataUris = outputDataUris;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public String getInputDataUris() {
		return inputDataUris;
	}
	public void setInputDataUris(String inputDataUris) {
		this.inputDataUris = inputDataUris;
	}
	public String getOutputDataUris() {
		return outputDataUris;
	}
	public void setOutputDataUris(String outputDataUris) {
		this.outputDataUris = outputDataUris;
	}

	public String toString() {
		return "ID: " + this.id +
			   "\t Name: " + this.name +
			   "\t Domain: " + this.domain +
			   "\t Description: " + this.description +
			   "\t InputDataUris: " + this.inputDataUris +
			   "\t OutputDataUris: " + this.outputDataUris;
	}
}
