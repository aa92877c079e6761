/*
 * Represents a named concept in a domain, linked to a parent concept by name and optionally by a
 * reference id. Ids take the form "CONCEPT_" plus a random UUID. The shorter constructors all
 * chain down to the five-argument one, which generates a fresh id, while the six-argument
 * constructor restores an existing id and throws on a malformed one. clone(Concept) copies
 * descriptive fields from one existing instance to another.
 */
package powerx.knowledgebase;

import java.io.Serializable;
import java.util.UUID;

/// <summary>
/// 概念
/// </summary>
public class Concept implements Serializable 
{
	private String id;
	private String name;
	private String domain;
	private String parentConcept;
	private String description;
	/**
	 * The null initializer never survives construction, since every constructor that completes
	 * assigns this field; the shorter ones pass an empty string.
	 */
	private String parentRefId = null;

	public Concept() 
	{
		this("", "", "");
	}
	
	public Concept(String name, String domain, String parentConcept) 
	{
		this(name, domain, parentConcept, "", "");
	}
	
	public Concept(String name, String domain, String parentConcept,
			String description, String parentRefId) 
	{
		this.id = "CONCEPT_" + UUID.randomUUID().toString();
		this.name = name;
		this.domain = domain;
		this.parentConcept = parentConcept;
		this.description = description;
		this.parentRefId = parentRefId;
	}
	
	public Concept(String id, String name, String domain,
			String parentConcept, String description, String parentRefId) 
	{
		// Requires the exact prefix "CONCEPT_" and a length of 44, which is the prefix plus a
		// 36-character UUID string. Anything else throws IllegalArgumentException, so no
		// half-built Concept is returned.
		if (id.charAt(0) != 'C' || id.charAt(1) != 'O' || id.charAt(2) != 'N' || id.charAt(3) != 'C'
				|| id.charAt(4) != 'E' || id.charAt(5) != 'P' || id.charAt(6) != 'T'
				|| id.charAt(7) != '_'
				|| id.length() != new String("CONCEPT_" + UUID.randomUUID().toString())
						.length()) 
		{
			System.out.println("Illegal String \"id\" ! Constructing Concept failure!");
			throw new IllegalArgumentException("Illegal String \"id\" ! Constructing Concept failure!");
		}

		this.id = id;
		this.name = name;
		this.domain = domain;
		this.parentConcept = parentConcept;
		this.description = description;
		this.parentRefId = parentRefId;
	}
	
	@Override 
	public String toString() 
	{
		return "ID: " + this.id + "\t Name: " + this.name + "\t Domain: "
				+ this.domain + "\t ParentConcept: " + this.parentConcept
				+ "\t Descripion: " + this.description + "\t ParentRefId: "
				+ this.parentRefId;
	}

	public String getId() 
	{
		return id;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public String getDomain() 
	{
		return domain;
	}

	public void setDomain(String domain) 
	{
		this.domain = domain;
	}

	public String getParentConcept() 
	{
		return parentConcept;
	}

	public void setParentConcept(String parentConcept) 
	{
		this.parentConcept = parentConcept;
	}

	public String getDescription() 
	{
		return description;
	}

	public void setDescription(String description) 
	{
		this.description = description;
	}

	public String getParentRefId() 
	{
		return parentRefId;
	}

	public void setParentRefId(String parentRefId) 
	{
		this.parentRefId = parentRefId;
	}

	/**
	 * Overloads rather than overrides Object.clone: it copies name, domain, parentConcept and
	 * description from obj into this instance, but keeps this instance's own id and parentRefId.
	 */
	public void clone(Concept obj) 
	{
		this.name = obj.name;
		this.domain = obj.domain;
		this.parentConcept = obj.parentConcept;
		this.description = obj.description;
	}
}
