/*
 * HashMap-backed Context whose lookups fall back to the parent context stored under parentContext.
 */
package com.garridex.calnero.message.component;

import java.util.HashMap;
import java.util.Map;

public class DefaultContext  implements Context {

	public static  final String PARENT_CONTEXT="parentContext";
			
	private Map map;
	
	public DefaultContext() {
		this.map = new HashMap();
	}
	
	@Override
	public Object getComponent(String key) {
		 Object component= map.get(key);
		 if( component==null)
			{
				// fall back to the parent context, if any
				Object object=map.get(PARENT_CONTEXT);
				// A missing, non-Context or self-referencing parent entry ends the search with
				// null.
				if( object==null||object instanceof Context==false||object==this)
					return null;
				else
					return ((Context)object).getComponent(key);
					
			}
		 else
			 return  component;
	}

	@Override
	public void addComponent(String key, Object component) {
		 map.put(key, component);
	}

	@Override
	public void removeComponent(String key) {
		map.remove(key);

	}

	@Override
	public Object clone() {
	      try
	      {
	        // super.clone copies only field references, so the copy shares the same map with the
	        // original.
	        return super.clone();
	      }
	      catch( Exception e )
	      {
	    	  // On failure an empty context is returned instead of throwing.
	    	  return new DefaultContext();
	      }

	}

}
