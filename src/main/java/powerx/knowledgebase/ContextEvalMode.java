/*
 * Evaluation modes for a context; MetaContext starts new instances at UNKNOW.
 */
package powerx.knowledgebase;

public enum ContextEvalMode 
{
	UNKNOW,STRING
}
