/*
 * Exposes organization directory queries (users, organizations, roles, levels, authentication and
 * password change) as an RMI remote object by forwarding each call to a configurable backend. Each
 * forwarding method asks OrgConfig.instanceIfc for the object registered under ORG_IFC_AUTHIFC,
 * finds a public method of the same name and parameter types on that object's runtime class by
 * reflection, invokes it, and casts the result to the declared return type. Most lookups come in
 * pairs: one variant takes a numeric long key and the other, whose name ends in S, takes a String
 * key, and each is forwarded to the backend method of identical name. Any failure on that path is
 * wrapped in an OrgException with ID OrgException_0001, recorded through
 * ExceptionManagement.saveToExpXML and rethrown; getUser(long) is the one exception, returning
 * null instead. The class keeps no field referring to the backend, so the backend is requested
 * anew on every call.
 */
package com.garridex.calnero.organization.orgRmi;

import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.enactmentservice.exception.OrgException;
import com.garridex.calnero.organization.OrgConfig;
import com.garridex.calnero.organization.orgClass.LevelInterface;
import com.garridex.calnero.organization.orgClass.LevelInterfaceS;
import com.garridex.calnero.organization.orgClass.OrganizationInterface;
import com.garridex.calnero.organization.orgClass.OrganizationInterfaceS;
import com.garridex.calnero.organization.orgClass.RoleInterface;
import com.garridex.calnero.organization.orgClass.RoleInterfaceS;
import com.garridex.calnero.organization.orgClass.UserInterface;
import com.garridex.calnero.organization.orgClass.UserInterfaceS;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

/**
 * Because this class extends UnicastRemoteObject, an instance is exported for remote calls as soon
 * as it is constructed. The backend never has to implement OrgRmiServerInf or any other interface,
 * since calls are matched only by method name and parameter types.
 */
public class OrgRmiServerImp extends UnicastRemoteObject
  implements OrgRmiServerInf
{
  /**
   * Fixed so that the serialized form stays compatible across recompiles while the class shape is
   * unchanged.
   */
  private static final long serialVersionUID = -3590771217421085304L;

  /**
   * The implicit super() call exports the object on an anonymous port, which is why the
   * constructor can throw RemoteException. No backend is touched until a method runs.
   */
  public OrgRmiServerImp()
    throws RemoteException
  {
  }

  public UserInterface getUser(String str)
    throws RemoteException,OrgException
  {
    Object obj= null;
	try {	 
     
      // The backend is fetched on each call. If instanceIfc throws, that exception lands in the
      // catch below. If it returns null, the getClass call below throws a NullPointerException,
      // which also lands there.
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
     
      // Parameter types must match the backend signature exactly. getMethod finds only a public
      // getUser(String) that the runtime class declares or inherits; otherwise
      // NoSuchMethodException is raised and wrapped.
      Class classes[] =new Class[1]; 
      classes[0] = Class.forName("java.lang.String");
  	
      Method m=obj.getClass().getMethod("getUser",classes);
      // A String[] is an Object[], so invoke uses it directly as a one-element argument list
      // rather than as a single array argument. A backend exception arrives wrapped in
      // InvocationTargetException, and a result of another type fails the cast; both end in the
      // catch.
      return (UserInterface)m.invoke(obj, new String[]{str});
	}catch (Exception e) {
      obj = null;
   
     // Every kind of failure is reported under this same ID. The original exception is kept as
     // root cause, so telling an unknown user from a missing backend method requires inspecting
     // that cause.
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         // The exception is recorded through ExceptionManagement before it is thrown, so the
         // failure is kept even if the remote client ignores it.
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
      }
  }

  /**
   * Follows the same path as getUser(String) but targets the backend's getUserS and casts to
   * UserInterfaceS. A null result passes the cast and is returned as null.
   */
  public UserInterfaceS getUserS(String str) throws OrgException, RemoteException{
  	    Object obj= null;
		try {	 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0] = Class.forName("java.lang.String");
	  	
	      // The name string must match the backend method exactly. A rename on either side only
	      // shows up at run time, as a wrapped NoSuchMethodException.
	      Method m=obj.getClass().getMethod("getUserS",classes);
	      return (UserInterfaceS)m.invoke(obj, new String[]{str});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	      }
  }
  
   
  /**
   * Forwards both strings to the backend's authenticate(String, String) and returns its String
   * result unchanged; what that string signifies is decided by the backend.
   */
  public String authenticate(String str, String str1)
    throws RemoteException,OrgException
  {
  	      Object obj= null;
		try {	 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      // Both parameter slots are String. Dropping or changing one makes getMethod miss the
	      // two-argument backend method.
	      Class classes[] =new Class[2]; 
	      classes[0] = Class.forName("java.lang.String");
	      classes[1] = Class.forName("java.lang.String");
	  	
	      Method m=obj.getClass().getMethod("authenticate",classes);
	      // The array order fixes argument order: str goes to the backend's first parameter and
	      // str1 to its second.
	      return (String)m.invoke(obj, new String[]{str,str1});
		}catch (Exception e) {
	      obj = "NO";
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	      }
  }

  /**
   * Returns the backend's numeric user id for a String key.
   */
  public int getUserId(String str)
    throws  RemoteException,OrgException
  {
      // The -1 start value is never returned, because the call either overwrites it or the catch
      // throws.
      int i=-1;
      try {
             Object obj= OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
          
           Class classes[] =new Class[1]; 
           classes[0] = Class.forName("java.lang.String");
           Method m=obj.getClass().getMethod("getUserId",classes);
           // The backend's int result comes back boxed as an Integer. For a backend result of 42,
           // intValue yields 42. A null result throws NullPointerException here, and a non-Integer
           // result throws ClassCastException; both are wrapped like any other failure.
           i=((Integer)m.invoke(obj, new String[]{str})).intValue();                
                   
    	}  catch(Exception e)
         {
           OrgException e2=new OrgException();
           e2.setExceptionID("OrgException_0001");
           e2.setRootCause(e);
           ExceptionManagement.getInstance().saveToExpXML(e2);
           throw e2;
         }
      
      return i;
  }

  /**
   * String-keyed lookup forwarded to getUserIdS, returning the backend's String result unchanged,
   * null included. The null start value is reached only when the backend itself returns null.
   */
  public String getUserIdS(String userId) throws OrgException, RemoteException{
      String UserIdS= null;
      try {

              Object obj= OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
              
              Class classes[] =new Class[1]; 
              classes[0] = Class.forName("java.lang.String");
              Method m=obj.getClass().getMethod("getUserIdS",classes);
              UserIdS=(String)m.invoke(obj, new String[]{userId});
       
           
        	}  catch(Exception e)
             {
               OrgException e2=new OrgException();
               e2.setExceptionID("OrgException_0001");
               e2.setRootCause(e);
               ExceptionManagement.getInstance().saveToExpXML(e2);
               throw e2;
             }      
     return UserIdS;
  }
  
  
 
  /**
   * Returns the backend's two-dimensional String array as is; its row and column layout is
   * whatever the backend's getUserNameAndEmail produces.
   */
  public String[][] getUserNameAndEmail(String str)
    throws RemoteException,OrgException
  {
       Object obj= null;
       String[][] as = null;
       
   	  try {	 
   	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC); 	
          
   	      Class classes[] =new Class[1]; 
   	      classes[0] = Class.forName("java.lang.String");
   	  	
   	      Method m=obj.getClass().getMethod("getUserNameAndEmail",classes);
   	      // The cast requires a String[][]. Any other array type ends in a wrapped
   	      // ClassCastException.
   	      return (String[][]) m.invoke(obj, new String[]{str});
   		}catch (Exception e) {
   	      obj = null;
   	      as=null;
   	     OrgException e2=new OrgException();
   	     	e2.setExceptionID("OrgException_0001");
   	     	e2.setRootCause(e);
   	         ExceptionManagement.getInstance().saveToExpXML(e2);
   	         throw e2;		 	
   	      }
  }

  /**
   * Numeric-key user lookup.
   */
  public UserInterface getUser(long l)
    throws RemoteException,OrgException
  {
       UserInterface iIfc=null;
       Object obj= null;
   	  // Unlike every other lookup here, failures are neither recorded nor rethrown. A missing
   	  // backend method, a backend exception and a genuine null result all reach the caller as the
   	  // same null.
   	  try {	 
   	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
          
          Class classes[] =new Class[1]; 
   	      // Long.TYPE is the primitive long class, so this matches a backend getUser(long) and not
   	      // getUser(Long).
   	      classes[0]=Long.TYPE;
   	  	
   	      Method m=obj.getClass().getMethod("getUser",classes);
   	      // invoke unwraps the Long element into the primitive parameter; a key of 7 reaches the
   	      // backend as 7L.
   	      iIfc=(UserInterface)m.invoke(obj, new Long[]{new Long(l)});
   		}catch (Exception e) {
   	      // lookup by numeric id yields null on failure
   	      iIfc=null;
   	      }
   	return iIfc;

  }

  /**
   * String-keyed user lookup forwarded to the backend's getUserSByUserId and cast to
   * UserInterfaceS; it has no numeric counterpart in this class.
   */
  public UserInterfaceS getUserSByUserId(String userId) throws OrgException, RemoteException{
  	    Object obj= null;
		try {	 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0] = Class.forName("java.lang.String");
	  	
	      Method m=obj.getClass().getMethod("getUserSByUserId",classes);
	      return (UserInterfaceS)m.invoke(obj, new String[]{userId});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	      }
  }
  
  
  
  /**
   * Returns every user the backend lists, through the no-argument getAllUser.
   */
  public List getAllUser()
    throws RemoteException,OrgException
  {
    Object obj = null;
    try
    {
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
      // Passing null as the parameter types selects the no-argument overload. In the same way, the
      // null argument array passed to invoke below means no arguments.
      Method m = obj.getClass().getMethod("getAllUser", null);
      // The List is raw, so element types are not checked here and callers cast elements
      // themselves.
      return (List)m.invoke(obj, null);
    }catch (Exception e) {
        obj = null;

       OrgException e2=new OrgException();
       	e2.setExceptionID("OrgException_0001");
       	e2.setRootCause(e);
           ExceptionManagement.getInstance().saveToExpXML(e2);
           throw e2;		 	
        }
  }
  /**
   * No-argument String-side variant forwarding to the backend's getAllUserS, with the same
   * wrapping of failures.
   */
  public List getAllUserS() throws OrgException, RemoteException{
  	    Object obj= null;
		try {	 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	      Method m=obj.getClass().getMethod("getAllUserS",null);
	      return (List)m.invoke(obj, null);
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	      }
  }
  
  

  /**
   * Returns the backend's numeric root id.
   */
  public long getRootId()
    throws RemoteException,OrgException
  {
      // Zero is never returned as a default: either the call overwrites it or the catch throws.
      long rId=0;
      try {
            Object aobj=OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
            Method m = aobj.getClass().getMethod("getRootId", null);
            // The backend must return a Long, which is how a long return value comes back from
            // invoke. A null result raises NullPointerException and any other type raises
            // ClassCastException; both are wrapped below.
            rId=((Long)m.invoke(aobj, null)).longValue();          
	 	
  	}catch(Exception e)
  	{
            OrgException e2=new OrgException();
            e2.setExceptionID("OrgException_0001");
            e2.setRootCause(e);
            ExceptionManagement.getInstance().saveToExpXML(e2);
            throw e2;
  	}
   
      return rId;
  }

  /**
   * Forwards to the no-argument getRootIdS and returns its String directly from inside the try.
   */
  public String getRootIdS() throws OrgException, RemoteException{
      String rIds=null;
      	    Object obj= null;
		try {	 
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	      Method m=obj.getClass().getMethod("getRootIdS",null);
	      return (String)m.invoke(obj, null);
		}catch (Exception e) {
	      
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	      }
   
  }
  
   

  /**
   * Fetches one organization by numeric key.
   */
  public OrganizationInterface getOrganization(long l)
    throws RemoteException,OrgException
  {
  	 Object obj= null;
		try {
		 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      // Primitive long parameter type, matched as in getUser(long); here, though, failures
	      // throw instead of yielding null.
	      classes[0]=Long.TYPE;
	  	
	      Method m=obj.getClass().getMethod("getOrganization",classes);
	      // The result is cast to OrganizationInterface. A null result passes the cast, so a
	      // missing organization is reported only if the backend itself throws.
	      return (OrganizationInterface)m.invoke(obj, new Long[]{new Long(l)});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	    }
  }

  /**
   * String-keyed organization lookup forwarded to getOrganizationS.
   */
  public OrganizationInterfaceS getOrganizationS(String orgId) throws OrgException, RemoteException{
  	 Object obj= null;
		try {
		 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0]=Class.forName("java.lang.String");
	  	
	      Method m=obj.getClass().getMethod("getOrganizationS",classes);
	      // A null orgId is passed through unchanged to the backend, which decides how to treat
	      // it.
	      return (OrganizationInterfaceS)m.invoke(obj, new String[]{orgId});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	    }  
  }
  
  
  
  /**
   * Forwards a numeric organization key to getNextOrganization and returns the raw List; main
   * below calls this with key 1.
   */
  public List getNextOrganization(long l)
    throws RemoteException,OrgException
  {
  	   
        Object obj= null;
		try {
		 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0]=Long.TYPE;
	  	
	      Method m=obj.getClass().getMethod("getNextOrganization",classes);
	      return (List)m.invoke(obj, new Long[]{new Long(l)});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	    }  
  }

  /**
   * String-keyed counterpart of getNextOrganization, returning the backend's raw List.
   */
  public List getNextOrganizationS(String orgId) throws OrgException, RemoteException{
  	Object obj= null;
	try {
	 
     
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
     
      Class classes[] =new Class[1]; 
      classes[0]=Class.forName("java.lang.String");
  	
      Method m=obj.getClass().getMethod("getNextOrganizationS",classes);
      return (List)m.invoke(obj, new String[]{orgId});
	}catch (Exception e) {
      obj = null;
   
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
    }    
  }
  
  
  /**
   * Returns the backend's user list for a numeric organization key.
   */
  public List userListInOrganization(long l)
    throws RemoteException,OrgException
  {
  	 Object obj= null;
		try {
		 
     
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
     
      Class classes[] =new Class[1]; 
      classes[0]=Long.TYPE;
  	
      Method m=obj.getClass().getMethod("userListInOrganization",classes);
      // The Long element is unwrapped to the long parameter; a Long[] holding null would fail
      // inside invoke, but a boxed primitive created here is never null.
      return (List)m.invoke(obj, new Long[]{new Long(l)});
	}catch (Exception e) {
      obj = null;
   
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
    }  
  }

  /**
   * String-keyed counterpart of userListInOrganization.
   */
  public List userListInOrganizationS(String orgId) throws OrgException, RemoteException{
  	Object obj= null;
	try {
	 
     
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
     
      Class classes[] =new Class[1]; 
      classes[0]=Class.forName("java.lang.String");
  	
      Method m=obj.getClass().getMethod("userListInOrganizationS",classes);
      return (List)m.invoke(obj, new String[]{orgId});
	}catch (Exception e) {
      obj = null;
   
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
    }    
  }
  
  
  /**
   * Returns the backend's numeric root id from getRootRId, a separate backend method from
   * getRootId.
   */
  public long getRootRId()
    throws RemoteException,OrgException
  {
       // As in getRootId, this zero is always overwritten or bypassed by the throw.
       long rRId=0;
           try {
                 Object aobj=OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
                 Method m = aobj.getClass().getMethod("getRootRId", null);
                 // The result must be a non-null Long; otherwise the unboxing or the cast fails
                 // and the failure is wrapped below.
                 rRId=((Long)m.invoke(aobj, null)).longValue(); 
         	 	
       	}catch(Exception e)
       	{
                 OrgException e2=new OrgException();
                 e2.setExceptionID("OrgException_0001");
                 e2.setRootCause(e);
                 ExceptionManagement.getInstance().saveToExpXML(e2);
                 throw e2;
       	}

      return rRId;
  }

  /**
   * Forwards to the no-argument getRootRIdS and returns its String; the pre-declared local is not
   * involved in the result.
   */
  public String getRootRIdS() throws OrgException, RemoteException{
  	        String  rRIds=null;
  	    	 	Object obj= null;
			try {
			 
		     
		      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
		      Method m=obj.getClass().getMethod("getRootRIdS",null);
		      return (String)m.invoke(obj, null);
			}catch (Exception e) {
		      obj = null;
		   
		     OrgException e2=new OrgException();
		     	e2.setExceptionID("OrgException_0001");
		     	e2.setRootCause(e);
		         ExceptionManagement.getInstance().saveToExpXML(e2);
		         throw e2;		 	
		    }
    
  }
  

  
  /**
   * Fetches one role by numeric key and casts it to RoleInterface.
   */
  public RoleInterface getRole(long l)
    throws RemoteException,OrgException
  {
  		Object obj= null;
	try {
	 
     
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
     
      Class classes[] =new Class[1]; 
      classes[0]=Long.TYPE;
  	
      Method m=obj.getClass().getMethod("getRole",classes);
      return (RoleInterface)m.invoke(obj, new Long[]{new Long(l)});
	}catch (Exception e) {
      obj = null;
   
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
    }
  }

  /**
   * String-keyed role lookup forwarded to getRoleS and cast to RoleInterfaceS.
   */
  public RoleInterfaceS getRoleS(String roleId) throws OrgException, RemoteException{
		Object obj= null;
		try {
		 
     
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
     
      Class classes[] =new Class[1]; 
      classes[0]=Class.forName("java.lang.String");
      Method m=obj.getClass().getMethod("getRoleS",classes);
      return (RoleInterfaceS)m.invoke(obj, new String[]{roleId});
	}catch (Exception e) {
      obj = null;
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
    }    
  }
  
  
  /**
   * Returns the backend's getNextRole list for a numeric role key.
   */
  public List getNextRole(long l)
    throws RemoteException,OrgException
  {
    Object obj= null;
	try {
	 
     
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
     
      Class classes[] =new Class[1]; 
      classes[0]=Long.TYPE;
  	
      Method m=obj.getClass().getMethod("getNextRole",classes);
      return (List)m.invoke(obj, new Long[]{new Long(l)});
	}catch (Exception e) {
      obj = null;
   
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
    }
  }

  /**
   * String-keyed counterpart of getNextRole.
   */
  public List getNextRoleS(String roleId) throws OrgException, RemoteException{
  	Object obj= null;
		try {
		 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0]=Class.forName("java.lang.String");
	  	
	      Method m=obj.getClass().getMethod("getNextRoleS",classes);
	      return (List)m.invoke(obj, new String[]{roleId});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	    }    
  }

  /**
   * Returns the backend's user list for a numeric role key.
   */
  public List userListInRole(long l)
    throws RemoteException,OrgException
  {
		Object obj= null;
	try {
	 
     
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
     
      Class classes[] =new Class[1]; 
      classes[0]=Long.TYPE;
  	
      Method m=obj.getClass().getMethod("userListInRole",classes);
      return (List)m.invoke(obj, new Long[]{new Long(l)});
	}catch (Exception e) {
      obj = null;
   
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
    }
  }

  /**
   * String-keyed counterpart of userListInRole.
   */
  public List userListInRoleS(String roleId) throws OrgException, RemoteException{
  	Object obj= null;
	try {
	 
     
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
     
      Class classes[] =new Class[1]; 
      classes[0]=Class.forName("java.lang.String");
  	
      Method m=obj.getClass().getMethod("userListInRoleS",classes);
      return (List)m.invoke(obj, new String[]{roleId});
	}catch (Exception e) {
      obj = null;
   
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
    }    
  }
  
  
  /**
   * Returns every level the backend lists, through its no-argument getAllLevel.
   */
  public List getAllLevel()
    throws RemoteException,OrgException
  {
  	Object obj= null;
	try {
	 
     
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
          
  	
      // A null parameter-type array selects the overload with no parameters; a backend getAllLevel
      // that takes any argument would not match.
      Method m=obj.getClass().getMethod("getAllLevel",null);
      return (List)m.invoke(obj, null);
	}catch (Exception e) {
      obj = null;
   
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
    }    
  }

  /**
   * No-argument String-side variant forwarding to getAllLevelS.
   */
  public List getAllLevelS() throws OrgException, RemoteException{
  	Object obj= null;
	try {
	 
     
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
          
  	
      Method m=obj.getClass().getMethod("getAllLevelS",null);
      return (List)m.invoke(obj, null);
	}catch (Exception e) {
      obj = null;
   
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
    }    
  }
  
  
   

  /**
   * Returns the backend's user list for a numeric level key.
   */
  public List userListInLevel(long l)
    throws RemoteException,OrgException
  {
  	Object obj= null;
	try {
	 
     
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
     
      Class classes[] =new Class[1]; 
      classes[0]=Long.TYPE;
  	
      Method m=obj.getClass().getMethod("userListInLevel",classes);
      return (List)m.invoke(obj, new Long[]{new Long(l)});
	}catch (Exception e) {
      obj = null;
   
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
    }   
  }

  /**
   * String-keyed counterpart of userListInLevel.
   */
  public List userListInLevelS(String levelId) throws OrgException, RemoteException{
  	Object obj= null;
	try {
	 
     
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
     
      Class classes[] =new Class[1]; 
      classes[0]=Class.forName("java.lang.String");
  	
      Method m=obj.getClass().getMethod("userListInLevelS",classes);
      return (List)m.invoke(obj, new String[]{levelId});
	}catch (Exception e) {
      obj = null;
   
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
    }    
  }
  
  

  /**
   * Forwards two strings, in order, to the backend's changePassword and reports its boolean
   * result.
   */
  public boolean changePassword(String s, String s1)
    throws RemoteException,OrgException
  {
  	// The false start value is never returned on failure, since the catch always throws; it is
  	// replaced by the backend's answer on success.
  	boolean ischanged=false;
	
	try {
	 
     
      Object obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
     
      Class classes[] =new Class[2]; 
      classes[0] = Class.forName("java.lang.String");
      classes[1] = Class.forName("java.lang.String");
  	
      Method m=obj.getClass().getMethod("changePassword",classes);
      // The boolean result arrives boxed as a Boolean. A null result throws NullPointerException
      // at booleanValue, which is wrapped, so the caller sees an exception rather than false.
      ischanged=((Boolean)m.invoke(obj, new String[]{s,s1})).booleanValue();
	}catch (Exception e) {      
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	      }
	

  	return ischanged;
  }

   

  /**
   * Returns the backend's getUserOrg list for a numeric user key.
   */
  public List getUserOrg(long l)
    throws RemoteException,OrgException
  {
  	Object obj= null;
	try {
	 
     
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
     
      Class classes[] =new Class[1]; 
      classes[0]=Long.TYPE;
  	
      Method m=obj.getClass().getMethod("getUserOrg",classes);
      return (List)m.invoke(obj, new Long[]{new Long(l)});
	}catch (Exception e) {
      obj = null;
   
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
    }  
  }

  /**
   * String-keyed counterpart of getUserOrg. Its throws clause lists RemoteException before
   * OrgException, which has no effect on behaviour.
   */
  public List getUserOrgS(String userId) throws RemoteException, OrgException{
  	Object obj= null;
	try {
	 
     
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
     
      Class classes[] =new Class[1]; 
      classes[0]=Class.forName("java.lang.String");
  	
      Method m=obj.getClass().getMethod("getUserOrgS",classes);
      return (List)m.invoke(obj, new String[]{userId});
	}catch (Exception e) {
      obj = null;
   
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
    }      
  }
  
  

  /**
   * Returns the backend's getUserRole list for a numeric user key.
   */
  public List getUserRole(long l)
    throws RemoteException,OrgException
  {
  	Object obj= null;
	try {
	 
     
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
     
      Class classes[] =new Class[1]; 
      classes[0]=Long.TYPE;
  	
      Method m=obj.getClass().getMethod("getUserRole",classes);
      return (List)m.invoke(obj, new Long[]{new Long(l)});
	}catch (Exception e) {
      obj = null;
   
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
    }   
  }

  /**
   * String-keyed counterpart of getUserRole.
   */
  public List getUserRoleS(String userId) throws OrgException, RemoteException{
  	Object obj= null;
	try {
	 
     
      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
     
      Class classes[] =new Class[1]; 
      classes[0]=Class.forName("java.lang.String");
  	
      Method m=obj.getClass().getMethod("getUserRoleS",classes);
      return (List)m.invoke(obj, new String[]{userId});
	}catch (Exception e) {
      obj = null;
   
     OrgException e2=new OrgException();
     	e2.setExceptionID("OrgException_0001");
     	e2.setRootCause(e);
         ExceptionManagement.getInstance().saveToExpXML(e2);
         throw e2;		 	
    }      
  }
  
  

  /**
   * Returns the backend's getOrgLead list for a numeric organization key.
   */
  public List getOrgLead(long l)
    throws RemoteException,OrgException
  {
  	Object obj= null;
		try {
		 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0]=Long.TYPE;
	  	
	      Method m=obj.getClass().getMethod("getOrgLead",classes);
	      return (List)m.invoke(obj, new Long[]{new Long(l)});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	  }  
  }

  /**
   * String-keyed counterpart of getOrgLead, forwarding orgId unchanged.
   */
  public List getOrgLeadS(String orgId) throws OrgException, RemoteException{
  	Object obj= null;
  		try {
  		 
  	     
  	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
  	     
  	      Class classes[] =new Class[1]; 
  	      classes[0]=Class.forName("java.lang.String");
  	  	
  	      Method m=obj.getClass().getMethod("getOrgLeadS",classes);
  	      return (List)m.invoke(obj, new String[]{orgId});
  		}catch (Exception e) {
  	      obj = null;
  	   
  	     OrgException e2=new OrgException();
  	     	e2.setExceptionID("OrgException_0001");
  	     	e2.setRootCause(e);
  	         ExceptionManagement.getInstance().saveToExpXML(e2);
  	         throw e2;		 	
  	}    
  }
  
  

  /**
   * Returns the single OrganizationInterface the backend's getUpperOrg gives for a numeric key.
   */
  public OrganizationInterface getUpperOrg(long l)
    throws RemoteException,OrgException
  {
  	Object obj= null;
		try {
		 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0]=Long.TYPE;
	  	
	      Method m=obj.getClass().getMethod("getUpperOrg",classes);
	      return (OrganizationInterface)m.invoke(obj, new Long[]{new Long(l)});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	  }  
  }

  /**
   * String-keyed counterpart of getUpperOrg; the parameter named userId is forwarded unchanged as
   * the backend's only argument.
   */
  public OrganizationInterfaceS getUpperOrgS(String userId) throws OrgException, RemoteException{
  	Object obj= null;
		try {
		 
	    	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0]=Class.forName("java.lang.String");
	  	
	      Method m=obj.getClass().getMethod("getUpperOrgS",classes);
	      return (OrganizationInterfaceS)m.invoke(obj, new String[]{userId});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	  }    
  }
  
  /**
   * Returns the RoleInterface the backend's getUpperRole gives for a numeric key.
   */
  public RoleInterface getUpperRole(long l)
    throws RemoteException,OrgException
  {
  	Object obj= null;
		try {
		 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0]=Long.TYPE;
	  	
	      Method m=obj.getClass().getMethod("getUpperRole",classes);
	      return (RoleInterface)m.invoke(obj, new Long[]{new Long(l)});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	  }  
  }

  /**
   * String-keyed counterpart of getUpperRole, cast to RoleInterfaceS.
   */
  public RoleInterfaceS getUpperRoleS(String userId) throws OrgException, RemoteException{
  	Object obj= null;
		try {
		 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0]=Class.forName("java.lang.String");
	  	
	      Method m=obj.getClass().getMethod("getUpperRoleS",classes);
	      return (RoleInterfaceS)m.invoke(obj, new String[]{userId});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	  }   
  }
  

  /**
   * Fetches one level by numeric key and casts it to LevelInterface.
   */
  public LevelInterface getLevel(long l)
    throws RemoteException,OrgException
  {
  	Object obj= null;
		try {
		 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0]=Long.TYPE;
	  	
	      Method m=obj.getClass().getMethod("getLevel",classes);
	      return (LevelInterface)m.invoke(obj, new Long[]{new Long(l)});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	  }   
  }

  /**
   * String-keyed level lookup forwarded to getLevelS and cast to LevelInterfaceS.
   */
  public LevelInterfaceS getLevelS(String levelId) throws OrgException, RemoteException{
  	Object obj= null;
		try {
		 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0]=Class.forName("java.lang.String");
	  	
	      Method m=obj.getClass().getMethod("getLevelS",classes);
	      return (LevelInterfaceS)m.invoke(obj, new String[]{levelId});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	  }    
  }
  
  
  
  /**
   * Returns the LevelInterface the backend's getUserLevel gives for a numeric key.
   */
  public LevelInterface getUserLevel(long l)
    throws RemoteException,OrgException
  {
  	Object obj= null;
		try {
		 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0]=Long.TYPE;
	  	
	      Method m=obj.getClass().getMethod("getUserLevel",classes);
	      return (LevelInterface)m.invoke(obj, new Long[]{new Long(l)});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	  }    
  }

  /**
   * String-keyed counterpart of getUserLevel, cast to LevelInterfaceS.
   */
  public LevelInterfaceS getUserLevelS(String userId) throws OrgException, RemoteException{
  	Object obj= null;
		try {
		 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0]=Class.forName("java.lang.String");
	  	
	      Method m=obj.getClass().getMethod("getUserLevelS",classes);
	      return (LevelInterfaceS)m.invoke(obj, new String[]{userId});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	  }     
  }
  
  

  /**
   * Returns the backend's getUpperLevel result as a List for a numeric level key.
   */
  public List getUpperLevel(long l)
    throws RemoteException,OrgException
  {
   	Object obj= null;
		try {
		 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0]=Long.TYPE;
	  	
	      Method m=obj.getClass().getMethod("getUpperLevel",classes);
	      return (List)m.invoke(obj, new Long[]{new Long(l)});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	  }   
  }

  /**
   * String-keyed counterpart of getUpperLevel.
   */
  public List getUpperLevelS(String levelId) throws OrgException, RemoteException{
  	Object obj= null;
		try {
		 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0]=Class.forName("java.lang.String");
	  	
	      Method m=obj.getClass().getMethod("getUpperLevelS",classes);
	      return (List)m.invoke(obj, new String[]{levelId});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	  }     
  }
  
  

  /**
   * Returns the backend's getLowerLevel list for a numeric level key.
   */
  public List getLowerLevel(long l)
    throws RemoteException,OrgException
  {
  	  Object obj= null;
		try {
		 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0]=Long.TYPE;
	  	
	      Method m=obj.getClass().getMethod("getLowerLevel",classes);
	      return (List)m.invoke(obj, new Long[]{new Long(l)});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	  }    
  }

  /**
   * String-keyed counterpart of getLowerLevel.
   */
  public List getLowerLevelS(String levelId) throws OrgException, RemoteException{
  	Object obj= null;
		try {
		 
	     
	      obj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	     
	      Class classes[] =new Class[1]; 
	      classes[0]=Class.forName("java.lang.String");
	  	
	      Method m=obj.getClass().getMethod("getLowerLevelS",classes);
	      // Wrapping levelId in new String makes a null key fail here with NullPointerException,
	      // which is wrapped as OrgException; the other String-keyed methods pass null on to the
	      // backend instead.
	      return (List)m.invoke(obj, new String[]{new String(levelId)});
		}catch (Exception e) {
	      obj = null;
	   
	     OrgException e2=new OrgException();
	     	e2.setExceptionID("OrgException_0001");
	     	e2.setRootCause(e);
	         ExceptionManagement.getInstance().saveToExpXML(e2);
	         throw e2;		 	
	  }     
  }
  
  //-------------------------------test code--------------------------------
  
  public static void main(String args[]){
    // Runs outside RMI: constructing the object exports it, then the call below goes through the
    // same backend lookup that a remote client would trigger.
    try {
      OrgRmiServerImp b=new OrgRmiServerImp();
      List list=b.getNextOrganization(1);
      // If the backend returns null, size throws a NullPointerException; the catch below prints it
      // like any other failure.
      System.out.println(list.size());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  
  /**
   * Reports whether the configured backend class does not directly extend AbstractAuthentication.
   */
  public boolean isIntOrgnization() throws OrgException, RemoteException{
           try {
           // Only the configured class name is resolved and loaded; unlike the forwarding methods,
           // no backend instance is created.
           Class ifcCls =Class.forName(OrgConfig.getIfc(OrgConfig.ORG_IFC_AUTHIFC));
         // Only the immediate superclass is compared by name. A backend extending
         // AbstractAuthentication directly gives false, while one extending a subclass of it gives
         // true. If the configured name is an interface, getSuperclass returns null and the
         // resulting NullPointerException is wrapped below.
         return !ifcCls.getSuperclass().getName().equals("com.garridex.calnero.organization.AbstractAuthentication");
       }
       catch(Exception e)
       {
         OrgException e2=new OrgException();
            e2.setExceptionID("OrgException_0001");
            e2.setRootCause(e);
            ExceptionManagement.getInstance().saveToExpXML(e2);
            throw e2;		 
       }
  }
  
}
