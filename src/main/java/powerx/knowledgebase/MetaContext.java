/*
 * Describes a primitive context type: its name, value type, domain, whether it is local, the
 * ContextServiceRegistry used to access it, how its value is evaluated and how volatile it is. It
 * is a mutable bean with one setter per field, including id, so an instance can be filled in piece
 * by piece. The three constructors differ only in how the id is obtained and whether the enum
 * modes get defaults.
 */
package powerx.knowledgebase;

import java.io.Serializable;
import java.util.UUID;

/// <summary>
/// 原语上下文
/// </summary>
public class MetaContext implements Serializable 
{
	private String id;
	private String name;
	private String contextType;
	private String description;
	private String domain;
	/**
	 * Exposed as isLocal()/setLocal, which JavaBeans introspection reads as a boolean property
	 * named local.
	 */
	private boolean isLocal;
	private ContextServiceRegistry accessService;
	private ContextEvalMode evaluateMode;
	private VolatilityMode volatility;
	
	public String getContextType() 
	{
		return contextType;
	}

	public void setContextType(String contextType) 
	{
		this.contextType = contextType;
	}

	public String getDescription() 
	{
		return description;
	}

	public void setDescription(String description) 
	{
		this.description = description;
	}

	public String getDomain() 
	{
		return domain;
	}

	public void setDomain(String domain) 
	{
		this.domain = domain;
	}

	public ContextEvalMode getEvaluateMode() 
	{
		return evaluateMode;
	}

	public void setEvaluateMode(ContextEvalMode evaluateMode) 
	{
		this.evaluateMode = evaluateMode;
	}

	public String getId() 
	{
		return id;
	}

	public void setId(String id) 
	{
		this.id = id;
	}

	public boolean isLocal() 
	{
		return isLocal;
	}

	public void setLocal(boolean isLocal) 
	{
		this.isLocal = isLocal;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public VolatilityMode getVolatility() 
	{
		return volatility;
	}

	public void setVolatility(VolatilityMode volatility) 
	{
		this.volatility = volatility;
	}

	public ContextServiceRegistry getAccessService() 
	{
		return accessService;
	}

	public void setAccessService(ContextServiceRegistry accessService) 
	{
		this.accessService = accessService;
	}

	public MetaContext() 
	{
		// Only the two enum modes get the UNKNOW/UNKNOWN defaults; the strings and accessService
		// stay null and isLocal stays false until set.
		this.evaluateMode = ContextEvalMode.UNKNOW;
		this.volatility = VolatilityMode.UNKNOWN;
	}
	
	public MetaContext(String id, String name, String contextType,
			String description, String domain, boolean isLocal,
			ContextServiceRegistry accessService,
			ContextEvalMode evaluateMode, VolatilityMode volatility) 
	{
		this.id = id;
		this.name = name;
		this.contextType = contextType;
		this.description = description;
		this.domain = domain;
		this.isLocal = isLocal;
		this.accessService = accessService;
		this.evaluateMode = evaluateMode;
		this.volatility = volatility;
	}
	
	public MetaContext(String name, String contextType,
			String description, String domain, boolean isLocal,
			ContextServiceRegistry accessService,
			ContextEvalMode evaluateMode, VolatilityMode volatility) 
	{
		// Generates a bare UUID with no prefix, unlike the "CONCEPT_" or "TE_" ids elsewhere; the
		// nine-argument constructor stores whatever id it is given without checking it.
		this.id = UUID.randomUUID().toString();
		this.name = name;
		this.contextType = contextType;
		this.description = description;
		this.domain = domain;
		this.isLocal = isLocal;
		this.accessService = accessService;
		this.evaluateMode = evaluateMode;
		this.volatility = volatility;
	}
}
