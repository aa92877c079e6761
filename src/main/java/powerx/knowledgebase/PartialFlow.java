/*
 * Serializable holder pairing an id with the root PlannerTreeNode of a planning tree; each
 * constructor fills only the parts it receives, so id or root may stay null.
 */
package powerx.knowledgebase;

import java.io.Serializable;

public class PartialFlow implements Serializable
{
	private String id;
	private PlannerTreeNode root;
	
	public PartialFlow()
	{
	}

	public PartialFlow(String id)
	{
		this.id = id;
	}

	public PartialFlow(PlannerTreeNode root)
	{
		this.root = root;
	}

	public PartialFlow(String id, PlannerTreeNode root)
	{
		this.id = id;
		this.root = root;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public PlannerTreeNode getRoot()
	{
		return root;
	}

	public void setRoot(PlannerTreeNode root)
	{
		this.root = root;
	}
}
