package powerx.kbentity;

/**
 * A solution of the knowledge base: one process definition of table t_kb_process_def, with its
 * columns in the order SolutionDAO reads them.
 */
public class Solution {
	private int id;
	private String name;
	private String description;
	private int priority;
	private String createdTime;
	private int timeLimit;
	private String validStartTime;
	private String validEndTime;
	private String classification;
	private String timeUnit;
	private String author;
	private String version;
	private String characterSet;
	private String countryKey;
	private String publicStatus;
	private String accessRestriction;
	private String participantDbName;
	private int createFormId;
	private String createFormName;
	private String formInArgs;
	private String formOutArgs;
	private String inArgs;
	private String outArgs;
	private String domain;

	/**
	 * The argument order follows the columns as SolutionDAO reads them. Many neighbouring
	 * arguments are Strings, so swapping two still compiles.
	 */
	public Solution(int id, String name, String description, int priority, String createdTime, int timeLimit,
			String validStartTime, String validEndTime, String classification, String timeUnit, String author,
			String version, String characterSet, String countryKey, String publicStatus, String accessRestriction,
			String participantDbName, int createFormId, String createFormName, String formInArgs, String formOutArgs,
			String inArgs, String outArgs, String domain) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.priority = priority;
		this.createdTime = createdTime;
		this.timeLimit = timeLimit;
		this.validStartTime = validStartTime;
		this.validEndTime = validEndTime;
		this.classification = classification;
		this.timeUnit = timeUnit;
		this.author = author;
		this.version = version;
		this.characterSet = characterSet;
		this.countryKey = countryKey;
		this.publicStatus = publicStatus;
		this.accessRestriction = accessRestriction;
		this.participantDbName = participantDbName;
		this.createFormId = createFormId;
		this.createFormName = createFormName;
		this.formInArgs = formInArgs;
		this.formOutArgs = formOutArgs;
		this.inArgs = inArgs;
		this.outArgs = outArgs;
		this.domain = domain;
	}

	/**
	 * Only id and name have getters. The other fields are reachable only through toString.
	 */
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Shows only id, name, domain, author and version. The other columns are left out.
	 */
	public String toString() {
		return "ID: " + this.id + "\t Name: " + this.name + "\t Domain: " + this.domain
			   + "\t Author: " + this.author + "\t Version: " + this.version;
	}
}
