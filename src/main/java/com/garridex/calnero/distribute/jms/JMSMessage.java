/*
 * Holds one outgoing message as plain fields: an id, the destination name and its type, a text
 * body and a JNDI settings string, matching the columns of a stored message row.
 */
package com.garridex.calnero.distribute.jms;

public class JMSMessage 
{
	public static final String QUEUE="JMSQueue";
	
	private String id;
	private String destinationType;
	private String destination;
	private String jndi;
	private String body;
	
	public String getDestination() {
		return destination;
	}
	public String getDestinationType() {
		return destinationType;
	}
	public String getId() {
		return id;
	}
	public String getJndi() {
		return jndi;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public void setDestinationType(String destinationType) {
		this.destinationType = destinationType;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setJndi(String jndi) {
		this.jndi = jndi;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	/**
	 * Two messages match when their ids are equal; the id must be set, as it is dereferenced, and
	 * any object that is not a JMSMessage gives false.
	 */
	public boolean eaquals(Object obj)
	{
        if (obj instanceof JMSMessage)
		{
		    JMSMessage other = (JMSMessage) obj;

            return id.equals(other.getId());
        }
        else
		{
            return false;
        }
	}
	public int hashcode()
	{
		return id.hashCode();
	}
}
