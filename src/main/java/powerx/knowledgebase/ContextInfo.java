/*
 * Carries one named, typed context value as strings, with an optional volatility mode and a link
 * to a MetaContext id. toString and fromString convert an instance to and from JavaBeans XML, so
 * the encoder and decoder depend on the getter/setter pairs and the public no-argument
 * constructor. Both methods catch failures and return a fallback value instead of throwing.
 */
package powerx.knowledgebase;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.io.ByteArrayInputStream;

import powerx.basic.RelevantData;

public class ContextInfo implements Serializable {
	
	private String metaContextId;
	private String name;
	private String type;
	private String value;
	private VolatilityMode volatility;
	
	public ContextInfo(String name, String type, String value,VolatilityMode volatility, String metaContextId) {
		this.name=name;
		this.type=type;
		this.value=value;
		this.volatility=volatility;
		this.metaContextId=metaContextId;
	}
	
	public ContextInfo(String name, String type, String value,VolatilityMode volatility) {
		this.name=name;
		this.type=type;
		this.value=value;
		this.volatility=volatility;
	}
	public ContextInfo(String name, String type, String value) {
		this.name=name;
		this.type=type;
		this.value=value;
	}
	public ContextInfo()
	{}

	/**
	 * 供创建以RelevantData为值类型的上下文时使用。
	 * @param data
	 */
	public ContextInfo(RelevantData data){
		// A null data leaves every field null. Otherwise volatility and metaContextId stay null,
		// and type holds the text of the data type's toString.
		if(data!=null){
			this.name=data.getDataName();
			this.value=data.getDataValue();
			this.type=data.getDataType().toString();
		}
	}
	
	public String getMetaContextId() {
		return metaContextId;
	}

	public void setMetaContextId(String metaContextId) {
		this.metaContextId = metaContextId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	
	
	/**
	 * Named getVolatilityMode/setVolatilityMode, so the XML property is volatilityMode rather than
	 * the field name volatility.
	 */
	public VolatilityMode getVolatilityMode() {
		return volatility;
	}

	public void setVolatilityMode(VolatilityMode volatility) {
		this.volatility = volatility;
	}

	@Override
	public String toString(){
		try{
			ByteArrayOutputStream stream=new ByteArrayOutputStream();
			XMLEncoder xmle=new XMLEncoder(stream);
			// Registers EnumPersistenceDelegate for VolatilityMode so that the volatility value is
			// written through that delegate.
			xmle.setPersistenceDelegate(VolatilityMode.class,new EnumPersistenceDelegate());
			xmle.writeObject(this);
			xmle.flush();
			xmle.close();
			return stream.toString();
		}catch(Exception e){
			System.out.println(e.getMessage());
			// Callers receive the literal "wrong" instead of XML.
			return "wrong";
		}
	}
	
	public static ContextInfo fromString(String strXml){
		try{
			// Decodes the bytes as UTF-8. A null input, or a document whose first object is
			// missing or is not a ContextInfo, ends in the catch block and yields null.
			ByteArrayInputStream sbis=new ByteArrayInputStream(strXml.getBytes("UTF-8"));
			XMLDecoder xmld=new XMLDecoder(sbis);
			ContextInfo dc=(ContextInfo)xmld.readObject();
			xmld.close();
			return dc;
		}catch(Exception e){
			System.out.println(e.getMessage());
			return null;
		}
	}
}
