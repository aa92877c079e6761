/*
 * Exposes organization queries (users, organizations, roles, levels, authentication and password
 * change) as remote methods by forwarding each call to the object OrgConfig supplies for
 * ORG_IFC_AUTHIFC. Each forwarding method takes the same path: fetch that object, look up a public
 * method with the same name and parameter types on its runtime class, invoke it with the arguments
 * and cast the result to the declared return type. Failures are wrapped in an OrgException, passed
 * to ExceptionManagement.saveToExpXML and thrown, except in getUser(long), which returns null
 * instead. No state is kept between calls.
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
 * The OrgRmiServer is an implement class of the remote interface of 
 * OrgRmiServerInf, which provides the business process services for organization.
 * Every call is delegated by reflection to the configured authentication interface.
 */
public class OrgRmiServerImp extends UnicastRemoteObject implements
		OrgRmiServerInf {
	/**
	 * Pins the serialization version of this class, which is Serializable through
	 * UnicastRemoteObject; changing the value makes previously serialized forms incompatible.
	 */
	private static final long serialVersionUID = -3590771217421085304L;

	/**
	 * The construct function
	 * @throws RemoteException
	 */
	public OrgRmiServerImp()  throws RemoteException
	{
		// UnicastRemoteObject's no-argument constructor exports this object on an anonymous port,
		// so the instance can take remote calls as soon as construction returns; a failure to
		// export surfaces as the declared RemoteException.
		super();
	}
	
	
	/**
	 * Return a User object 
	 * @param userName The user name of the user.
	 * @return UserInterface
	 */
	public UserInterface getUser(String userName)throws RemoteException,
	OrgException{
		UserInterface returnValue = null;	
		try {
			// The delegate is requested again on every call rather than held in a field, so
			// whatever OrgConfig returns at call time serves the request; an exception thrown by
			// instanceIfc itself is inside the try and ends up as an OrgException too.
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            // Class.forName on java.lang.String yields String.class; getMethod needs the exact
            // declared parameter types, and this array selects the String overload of getUser
            // rather than the long one.
            Class  parmsType[]  = {  Class.forName("java.lang.String")};
            // getMethod finds only public methods, inherited ones included, of the delegate's
            // runtime class; because the name is a string, renaming either side compiles fine and
            // fails only at run time with NoSuchMethodException, which the catch turns into an
            // OrgException.
            Method method = o.getClass().getMethod("getUser",parmsType);
            String parmsValue[] = {userName};
            // A String[] is already an Object[], so invoke uses it as the whole argument list
            // instead of wrapping it as one argument. A result of another type fails the cast with
            // ClassCastException; a null result passes the cast and is returned as null.
            returnValue =(UserInterface) method.invoke(o, parmsValue);
            return returnValue;
            
        }catch(Exception exp){
        	returnValue=null;
        	OrgException oe=new OrgException();
        	// Every failure in this class carries the same ID, OrgException_0001, so only the
        	// attached root cause tells one failing call from another.
        	oe.setExceptionID("OrgException_0001");
        	// When the delegate method itself throws, reflection delivers an
        	// InvocationTargetException, so that wrapper, not the delegate's own exception, is
        	// what becomes the root cause here.
        	oe.setRootCause(exp);
        	// The exception goes to saveToExpXML before it is thrown, so each failure is recorded
        	// on the server side as well as reported to the remote caller.
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	}

	
	/**
	 * Return a UserInterfaceS object according by the specified userName. 
	 * @return UserInterfaceS
	 */
	public UserInterfaceS getUserS(String userName)throws OrgException, RemoteException{
		UserInterfaceS returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            Class  parmsType[]  = {  Class.forName("java.lang.String")};
            // Same lookup as getUser(String), but against getUserS, and the result must be a
            // UserInterfaceS; a delegate returning a plain UserInterface that is not also a
            // UserInterfaceS makes the cast fail and the caller receives an OrgException.
            Method method = o.getClass().getMethod("getUserS",parmsType);
            String parmsValue[] = {userName};
            returnValue =(UserInterfaceS) method.invoke(o, parmsValue);
            return returnValue;
            
        }catch(Exception exp){
        	returnValue=null;
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(exp);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	}
	
	/**
	 * Verify if the user input the correct userName and password
	 * @return String
	 */
	public String authenticate(String userName, String password)throws RemoteException,
	OrgException{
		String returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            // Two String.class entries select the delegate's authenticate(String, String); the
            // values in parmsValue must follow the same order, name first and password second, or
            // the delegate receives them swapped.
            Class  parmsType[]  = {  Class.forName("java.lang.String"),
            		                 Class.forName("java.lang.String")}; 
            Method method       = o.getClass().getMethod("authenticate",parmsType);
            String parmsValue[] = {userName,password};
            // The delegate's String answer is passed back unchanged, null included; this method
            // does not interpret it, and a failure is thrown as OrgException rather than turned
            // into any answer.
            returnValue =(String) method.invoke(o, parmsValue);
            return returnValue;
            
        }catch(Exception exp){
        	returnValue="NO";
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(exp);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	}
	
	/**
	 * Return the ID of the user which is identified by the user name.
	 * @return int
	 */
	public int getUserId(String userName)throws RemoteException,
	OrgException{
		int userId =-1;		
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
            Method method       = o.getClass().getMethod("getUserId",parmsType);
            String parmsValue[] = {userName};
            Object  returnValue =method.invoke(o, parmsValue);
            // invoke boxes a primitive int result as Integer, which is unboxed here; a delegate
            // result of 42 comes back as 42. If the delegate's getUserId returns another type,
            // such as a long boxed as Long, the cast throws ClassCastException and the caller
            // receives an OrgException.
            Integer i=(Integer)returnValue;
            userId=i.intValue();
            return userId;
            
        }catch(Exception ex){
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(ex);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	}
	
	/**
	 * Return the ID of the user which is identified by the user name.
	 * @return String
	 */
	public String getUserIdS(String userName)throws OrgException, RemoteException{
		String userId =null;	try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
            // Looks up getUserIdS, the String-returning counterpart of getUserId; the delegate's
            // String is returned without conversion, and a null from the delegate is passed
            // through rather than treated as a failure.
            Method method       = o.getClass().getMethod("getUserIdS",parmsType);
            String parmsValue[] = {userName};
            Object  returnValue =method.invoke(o, parmsValue);
            userId=(String)returnValue;
            return userId;
            
        }catch(Exception ex){
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(ex);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	
	}

	/**
	 * Return a String array which contains each
	 * User's name and his/her email. 
	 * @param userID String which contains the user ID(s)
	 * @return String[][]
	 */
    public String[][] getUserNameAndEmail(String userID)
    throws RemoteException, OrgException{
    	String returnValue[][]=null;
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            Class  parmsType[]  = {Class.forName("java.lang.String")}; 
            Method method       = o.getClass().getMethod("getUserNameAndEmail",parmsType);
            // The single userID string is forwarded exactly as given; whether it may hold several
            // IDs, and how they are separated, is decided only by the delegate.
            String parmsValue[] = {userID};
            // The delegate must return a String[][] for the cast to succeed; the array reaches the
            // caller as the delegate built it, so its row and column layout are fixed by the
            // delegate.
            returnValue =(String[][]) method.invoke(o, parmsValue);
            return returnValue;
            
        }catch(Exception exp){
        	returnValue= null;
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(exp);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	}
	
	/**
	 * Return a User object which is
	 * identified by an user ID.
	 * @return UserInterface
	 */	
	public UserInterface getUser(long userId)	throws RemoteException,
    OrgException{
		UserInterface returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            // Long.TYPE is the class of the primitive long, so this matches getUser(long) on the
            // delegate; a delegate that declares getUser(Long) with the wrapper type would not be
            // found.
            Class  parmsType[]  = {  Long.TYPE}; 
            Method method = o.getClass().getMethod("getUser",parmsType);
            // Boxing the id lets it travel in the Object[] argument array; invoke unboxes it again
            // to fill the primitive long parameter.
            Long parmsValue[] = {new Long(userId) };
            returnValue =(UserInterface) method.invoke(o, parmsValue);

        }catch(Exception exp){
        	// Unlike every other lookup here, any failure is swallowed: no OrgException is built,
        	// nothing is saved, and the caller receives null, which looks the same as a null
        	// returned by the delegate.
        	returnValue=null;
        }
		// Reached both after a successful call and after a swallowed failure, so null is the only
		// failure signal from this method.
		return returnValue;
	}
	
	
	/**
	 * Return a UserInterfaceS object according by the specified userId.
	 * @return UserInterfaceS
	 */
	public UserInterfaceS getUserSByUserId(String userId)throws OrgException, RemoteException{
		UserInterfaceS returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            Class  parmsType[]  = {  Class.forName("java.lang.String")};
            // A String user ID is forwarded to the delegate's method of the same name,
            // getUserSByUserId(String), not to getUserS, so the delegate must implement both for
            // lookups by name and by ID.
            Method method = o.getClass().getMethod("getUserSByUserId",parmsType);
            String parmsValue[] = {userId};
            returnValue =(UserInterfaceS) method.invoke(o, parmsValue);
            return returnValue;
            
        }catch(Exception exp){
        	returnValue=null;
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(exp);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	
	}

	/**
	 * Return all the User objects of the system
	 * @return List
	 */
    public List getAllUser()
    throws RemoteException, OrgException{
    	List returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            // A null parameter-type array is treated by getMethod as an empty one, so this finds
            // the no-argument getAllUser; invoke likewise accepts null arguments for a method
            // without parameters.
            Method method = o.getClass().getMethod("getAllUser",null);
            // Only the List type is checked; the element types are unchecked, so callers must cast
            // each element and rely on the delegate having filled the list with user objects.
            returnValue =(List) method.invoke(o, null);
            return returnValue;
            
        }catch(Exception exp){
        	returnValue=null;
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(exp);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
    }
    
    /**
	 * Return all the User objects of the system
	 * @return List
	 */
	public List getAllUserS()throws OrgException, RemoteException{
		List returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            Method method = o.getClass().getMethod("getAllUserS",null);
            // Same no-argument call as getAllUser, but against getAllUserS; again only the List
            // itself is type-checked, not its elements.
            returnValue =(List) method.invoke(o, null);
            return returnValue;
            
        }catch(Exception exp){
        	returnValue=null;
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(exp);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	}


	/**
	 * Return the root ID of the organization tree.
	 * @return long
	 */	
	public long getRootId()	throws RemoteException,
    OrgException{
		long rootId =0;		
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
			
            Method method = o.getClass().getMethod("getRootId",null);          
            Object  returnValue =method.invoke(o, null);
            // A primitive long result arrives boxed as Long and is unboxed here; a root of 1 is
            // returned as 1. An Integer result fails this cast, and a null Long fails at
            // longValue, so either way the caller receives an OrgException.
            Long i=(Long)returnValue;
            rootId=i.longValue();
            return rootId;
            
        }catch(Exception ex){
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(ex);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	}
	
	/**
	 * Return the root ID of the organization tree.
	 * @return String
	 */	
	public String getRootIdS()throws OrgException, RemoteException{
		String rootId =null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
			
            Method method = o.getClass().getMethod("getRootIdS",null);
            Object returnValue =method.invoke(o, null);
            // The String root ID is returned as is; a null from the delegate is passed through,
            // not turned into an exception as a failed cast would be.
            rootId=(String)returnValue;
            return rootId;
            
        }catch(Exception ex){
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(ex);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	}

	/**
	 * Return an Organization object which is
	 * identified by an organization ID.
	 * @return OrganizationInterface
	 */	
	public OrganizationInterface getOrganization(long organizationId)	throws RemoteException,
    OrgException{
		OrganizationInterface returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            // Uses the primitive long signature as getUser(long) does, but here failures are
            // thrown as OrgException instead of being swallowed into null.
            Class  parmsType[]  = {  Long.TYPE};
            Method method = o.getClass().getMethod("getOrganization",parmsType);
            Long parmsValue[] = {new Long(organizationId)};
            // A null from the delegate passes the cast and is returned as null, so a missing
            // organization and a failure reach the caller differently.
            returnValue =(OrganizationInterface)method.invoke(o, parmsValue);
           return returnValue;
           
        }catch(Exception ex){
        	returnValue=null;
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(ex);
        	ExceptionManagement.getInstance().saveToExpXML(oe); 
        	throw oe;
        }
	}
	
	/**
	 * Return an OrganizationInterfaceS object which is
	 * identified by an organization ID.
	 * @return OrganizationInterfaceS
	 */	
	public OrganizationInterfaceS getOrganizationS(String organizationId)	throws OrgException, RemoteException{
		OrganizationInterfaceS returnValue = null;	
		try{
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            Class  parmsType[]  = {  Class.forName("java.lang.String")};
            // The String-keyed methods call separate delegate methods whose names end in S, so
            // getOrganization and getOrganizationS can return different types without clashing as
            // overloads.
            Method method = o.getClass().getMethod("getOrganizationS",parmsType);
            String parmsValue[] = {organizationId};
            returnValue =(OrganizationInterfaceS) method.invoke(o, parmsValue);
            return returnValue;
            
        }catch(Exception ex){
        	returnValue=null;
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(ex);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }

	}

	/**
	 * Return a List with the sub organizations of the
	 * given organization.
	 * @param organizationId The ID of the organization.
	 * @return List
	 */	
	 public List getNextOrganization(long organizationId)
	    throws RemoteException,OrgException {
		List returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            Class  parmsType[]  = {  Long.TYPE}; 
            // Targets getNextOrganization(long) on the delegate; main below calls this method
            // locally with 1 to check that the delegate can be reached.
            Method method = o.getClass().getMethod("getNextOrganization",parmsType);
            Long parmsValue[] = {new Long(organizationId)};
            returnValue =(List)method.invoke(o, parmsValue);
            return returnValue;
            
        }catch(Exception exp){
        	returnValue=null;
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(exp);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	}
	
	 /**
		 * Return a List with the sub organizations of the
		 * given organization.
	  * @param organizationId The ID of the organization.
	  * @return List
	  */	
	 public List getNextOrganizationS(String organizationId)
	    throws OrgException, RemoteException{
		 List returnValue = null;	
			try{
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	           
	            Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
	            Method method = o.getClass().getMethod("getNextOrganizationS",parmsType);
	            // organizationId is forwarded unchanged, null included; whether a null or unknown
	            // ID yields an empty list, null or an exception is decided only by the delegate.
	            String parmsValue[] = {organizationId};
	            returnValue =(List) method.invoke(o, parmsValue);
	            return returnValue;
	            
	        }catch(Exception exp){
	        	returnValue=null;
	        	OrgException oe=new OrgException();
	        	oe.setExceptionID("OrgException_0001");
	        	oe.setRootCause(exp);
	        	ExceptionManagement.getInstance().saveToExpXML(oe);
	        	throw oe;
	        }
	
	}

	/**
	 * Return a User list with the direct member of an existing Organization.
	 * @return List
	 */
    public List userListInOrganization(long organizationId)
    throws RemoteException, OrgException{
    	List returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            Class  parmsType[]  = {  Long.TYPE}; 
            // The two list methods keyed by organization are looked up independently, so the
            // delegate needs both userListInOrganization(long) and userListInOrganizationS(String)
            // for both remote methods to work.
            Method method = o.getClass().getMethod("userListInOrganization",parmsType);
            Long parmsValue[] = {new Long(organizationId)};
            returnValue =(List) method.invoke(o, parmsValue);
            return returnValue;
            
        }catch(Exception exp){
        	returnValue=null;
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(exp);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	}

    /**
	 * Return a User list with the direct member of an existing Organization.
	 * @return List
	 */
    public List userListInOrganizationS(String organizationId)
    throws OrgException, RemoteException{
    	List returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            
            Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
            // String-keyed twin of userListInOrganization; a delegate that has only the long
            // version makes this call fail with NoSuchMethodException, reported as OrgException.
            Method method = o.getClass().getMethod("userListInOrganizationS",parmsType);
            String parmsValue[] = {organizationId};
            returnValue =(List) method.invoke(o, parmsValue);
            return returnValue;
            
        }catch(Exception exp){
        	returnValue=null;
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(exp);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	}
	
	/**
	 * Return the root ID of the Role tree.
	 * @return long
	 */
	public long getRootRId()	throws RemoteException,
    OrgException{
		long rootRId =0;		
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
          
            Method method = o.getClass().getMethod("getRootRId",null);          
            Object  returnValue =method.invoke(o, null);
            // Unboxes a Long in the same way getRootId does; a delegate whose getRootRId returns
            // int would produce an Integer here, fail the cast and surface as OrgException.
            Long i=(Long)returnValue;
            rootRId=i.longValue();
            return rootRId;
            
        }catch(Exception ex){
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(ex);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	}

	/**
	 * Return the root ID of the Role tree.
	 * @return String
	 */
	public String getRootRIdS()	throws OrgException,
    RemoteException{
		String rootRId =null;		
		 try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
				
	            Method method = o.getClass().getMethod("getRootRIdS",null);
	            Object returnValue =method.invoke(o, null);
	            // The delegate's String is returned unchanged; any result other than a String,
	            // null excepted, fails the cast.
	            rootRId=(String)returnValue;
	            return rootRId;
	            
	        }catch(Exception ex){
	        	OrgException oe=new OrgException();
	        	oe.setExceptionID("OrgException_0001");
	        	oe.setRootCause(ex);
	        	ExceptionManagement.getInstance().saveToExpXML(oe);
	        	throw oe;
	        }

	}

	/**
	 * Return a Role object which is
	 * identified by a role ID.
	 * @return RoleInterface
	 */
	public RoleInterface getRole(long roleId)	throws RemoteException,
    OrgException{
		RoleInterface returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);

            Class  parmsType[]  = {  Long.TYPE}; 
            Method method = o.getClass().getMethod("getRole",parmsType);
            // Boxing roleId into a Long fits it into the Object[] argument array; invoke converts
            // it back to the primitive long parameter selected by Long.TYPE.
            Long parmsValue[] = {new Long(roleId)};             
            returnValue =(RoleInterface) method.invoke(o, parmsValue);
            return returnValue;
            
        }catch(Exception ex){
        	returnValue=null;
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(ex);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	}
	
	/**
	 * Return a Role object which is
	 * identified by a role ID.
	 * @return RoleInterfaceS
	 */
	public RoleInterfaceS getRoleS(String roleId)	throws OrgException, RemoteException{
		RoleInterfaceS returnValue = null;	
		try{
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
            Method method = o.getClass().getMethod("getRoleS",parmsType);
            String parmsValue[] = {roleId};
            // A RoleInterfaceS must come back, not a RoleInterface; the long-keyed getRole yields
            // the other type, so the two calls are not interchangeable for callers.
            returnValue =(RoleInterfaceS) method.invoke(o, parmsValue);
            return returnValue;
            
        }catch(Exception ex){
        	returnValue=null;
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(ex);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	}
	

	/**
	 * Return a List with the sub roles of the
	 * given role.
	 * @param roleId The ID of the role.
	 * @return List
	 */
	public List getNextRole(long roleId)
	    throws RemoteException, OrgException{
	   List returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	           
            Class  parmsType[]  = {  Long.TYPE}; 
            // Targets getNextRole(long) on the delegate; the List is returned as the delegate
            // built it, and a null list is passed through rather than reported.
            Method method = o.getClass().getMethod("getNextRole",parmsType);
            Long parmsValue[] = {new Long(roleId)};
            returnValue =(List) method.invoke(o, parmsValue);
            return returnValue;
	            
        }catch(Exception exp){
        	returnValue=null;
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(exp);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	}
	
	   /**
		 * Return a List with the sub roles of the
		 * given role.
	  * @param roleId The ID of the role.
	  * @return List
	  */
	 public List getNextRoleS(String roleId)throws OrgException, RemoteException{
		 List returnValue = null;	
			try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
		           
	            Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
	            // String-keyed twin of getNextRole; the role ID text is forwarded untouched, so
	            // any parsing or validation of it happens only in the delegate.
	            Method method = o.getClass().getMethod("getNextRoleS",parmsType);
	            String parmsValue[] = {roleId};
	            returnValue =(List)method.invoke(o, parmsValue);
	            return returnValue;
		            
	        }catch(Exception exp){
	        	returnValue=null;
	        	OrgException oe=new OrgException();
	        	oe.setExceptionID("OrgException_0001");
	        	oe.setRootCause(exp);
	        	ExceptionManagement.getInstance().saveToExpXML(oe);
	        	throw oe;
	        }
	}

	   /**
		 * Return a User list with the direct member of an existing Role.
	  * @return List
	  */
    public List userListInRole(long roleId)
    throws RemoteException, OrgException{
    	List returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            Class  parmsType[]  = {  Long.TYPE}; 
            // Targets userListInRole(long); as with the other list lookups, only the List type is
            // checked and the elements are passed through unchecked.
            Method method = o.getClass().getMethod("userListInRole",parmsType);
            Long parmsValue[] = {new Long(roleId)};
            returnValue =(List) method.invoke(o, parmsValue);
            return returnValue;
            
        }catch(Exception exp){
        	returnValue=null;
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(exp);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	}
    
    /**
	 * Return a User list with the direct member of an existing Role.
  * @return List
  */
	public List userListInRoleS(String roleId)throws OrgException, RemoteException{
		List returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
			
	         Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
	         Method method = o.getClass().getMethod("userListInRoleS",parmsType);
	         // The parentheses around roleId have no effect; the array holds exactly one String,
	         // matching the single String.class entry in parmsType.
	         String parmsValue[] = {(roleId)};
	         returnValue =(List) method.invoke(o, parmsValue);
	         return returnValue;
	            
		       }catch(Exception exp){
		        	returnValue=null;
		        	OrgException oe=new OrgException();
		        	oe.setExceptionID("OrgException_0001");
		        	oe.setRootCause(exp);
		        	ExceptionManagement.getInstance().saveToExpXML(oe);
		        	throw oe;
		       }
	}

	/**
	 * Return all the Level objects.
	 * @return List
	 */
	public List getAllLevel()throws RemoteException, OrgException{
		List returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            // A no-argument lookup: the null type array and null argument array both stand for an
            // empty parameter list, so getAllLevel must take no parameters on the delegate.
            Method method = o.getClass().getMethod("getAllLevel",null);
            returnValue =(List) method.invoke(o, null);
            return returnValue;
            
        }catch(Exception exp){
        	returnValue=null;
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(exp);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
	
	}

   /**
	 * Return all the Level objects.
  * @return List
  */
   public List getAllLevelS()throws OrgException, RemoteException{
	   List returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
            // Same empty-argument call as getAllLevel, against getAllLevelS; a delegate overload
            // of getAllLevelS that takes parameters would not be matched by this lookup.
            Method method = o.getClass().getMethod("getAllLevelS",null);
            returnValue =(List) method.invoke(o, null);
            return returnValue;
            
        }catch(Exception exp){
        	returnValue=null;
        	OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001");
        	oe.setRootCause(exp);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
        }
		
	}	   

   /**
	 * Return a List of User who belonging to a specified Level.
  * @return List
  */
   public List userListInLevel(long levelId)
   throws RemoteException, OrgException{
   	List returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
         
            Class  parmsType[]  = {  Long.TYPE}; 
            // Matches userListInLevel(long) exactly; the boxed levelId is unboxed by invoke, and
            // whatever List the delegate returns goes back to the caller.
            Method method = o.getClass().getMethod("userListInLevel",parmsType);
            Long parmsValue[] = {new Long(levelId)};
           returnValue =(List) method.invoke(o, parmsValue);
           return returnValue;
           
       }catch(Exception exp){
       	returnValue=null;
       	OrgException oe=new OrgException();
       	oe.setExceptionID("OrgException_0001");
       	oe.setRootCause(exp);
       	ExceptionManagement.getInstance().saveToExpXML(oe);
       	throw oe;
       }
	   	   
   }
   
   /**
	 * Return a List of User who belonging to a specified Level.
 * @return List
 */
  public List userListInLevelS(String levelId)
  throws OrgException, RemoteException{
  	List returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
        
           
         Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
         Method method = o.getClass().getMethod("userListInLevelS",parmsType);
         // The single levelId string, null included, is forwarded as the only argument; unlike
         // getLowerLevelS no copy is made, so a null reaches the delegate.
         String parmsValue[] = {(levelId)};
         returnValue =(List) method.invoke(o, parmsValue);
         return returnValue;
          
      }catch(Exception exp){
      	returnValue=null;
      	OrgException oe=new OrgException();
      	oe.setExceptionID("OrgException_0001");
      	oe.setRootCause(exp);
      	ExceptionManagement.getInstance().saveToExpXML(oe);
      	throw oe;
      }
	}
	    
  /**
	 * Change the specified user's current password to the specified new password.
 * @return boolean
 */
	public boolean changePassword(String username, String newPass)
     throws RemoteException, OrgException{
       boolean result = false;
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
           
           // Two String.class entries select changePassword(String, String); a delegate overload
           // with other parameter types would not be matched.
           Class  parmsType[]  = {  Class.forName("java.lang.String"),
         		  					Class.forName("java.lang.String")}; 
           Method method = o.getClass().getMethod("changePassword",parmsType);
           // The user name goes first and the new password second, matching the delegate's
           // parameter order; swapping them would still compile and run but hand the values over
           // reversed.
           String parmsValue[] = {(username),(newPass)};
           Object  returnValue =method.invoke(o, parmsValue);
           // A primitive boolean result arrives boxed as Boolean and is unboxed; false from the
           // delegate is returned as false, while any failure is thrown as OrgException, so the
           // two cases reach the caller differently.
           Boolean b=(Boolean)returnValue;
           result=b.booleanValue();
           return result;
            
       }catch(Exception ex){
    	   OrgException oe=new OrgException();
    	   oe.setExceptionID("OrgException_0001");
    	   oe.setRootCause(ex);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
       }
	
	}
	
	
   /**
	 * Return the organization list where the specified user works for.
 * @return List
 */
	public List getUserOrg(long userId)throws RemoteException,
      OrgException{
		List returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
          
           Class  parmsType[]  = {  Long.TYPE}; 
           // Targets getUserOrg(long); the user ID travels as a boxed Long and the organizations
           // come back as a List filled by the delegate.
           Method method = o.getClass().getMethod("getUserOrg",parmsType);
           Long parmsValue[] = {new Long(userId)};
           returnValue =(List) method.invoke(o, parmsValue);
           return returnValue;
           
      }catch(Exception exp){
      	returnValue=null;
      	OrgException oe=new OrgException();
      	oe.setExceptionID("OrgException_0001");
      	oe.setRootCause(exp);
      	ExceptionManagement.getInstance().saveToExpXML(oe);
      	throw oe;
      }
	}
	
   /**
	 * Return the organization list where the specified user works for.
 * @return List
 */
	public List getUserOrgS(String userId)throws RemoteException,
     OrgException{
		List returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
         
          Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
          // String-keyed twin of getUserOrg; it declares RemoteException before OrgException,
          // unlike the other S methods, but the order of the throws clause does not change
          // behaviour.
          Method method = o.getClass().getMethod("getUserOrgS",parmsType);
          String parmsValue[] = {userId};
          returnValue =(List) method.invoke(o, parmsValue);
          return returnValue;
          
     }catch(Exception exp){
     	returnValue=null;
     	OrgException oe=new OrgException();
     	oe.setExceptionID("OrgException_0001");
     	oe.setRootCause(exp);
     	ExceptionManagement.getInstance().saveToExpXML(oe);
     	throw oe;
     }
	}
	
   /**
	 * Return all the roles that the specified users occupies.
 * @return List
 */
	public List getUserRole(long userId)throws RemoteException,
     OrgException{
		List returnValue = null;	
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
        
          Class  parmsType[]  = {  Long.TYPE}; 
          // Targets getUserRole(long); an empty or null list from the delegate is returned
          // unchanged, and only exceptions become OrgException.
          Method method = o.getClass().getMethod("getUserRole",parmsType);
          Long parmsValue[] = {new Long(userId)};
          returnValue =(List) method.invoke(o, parmsValue);
          return returnValue;
          
     }catch(Exception exp){
     	returnValue=null;
     	OrgException oe=new OrgException();
     	oe.setExceptionID("OrgException_0001");
     	oe.setRootCause(exp);
     	ExceptionManagement.getInstance().saveToExpXML(oe);
     	throw oe;
     }

	}
	
	   /**
		 * Return all the roles that the specified users occupies.
	 * @return List
	 */
		public List getUserRoleS(String userId)throws OrgException, RemoteException{
			List returnValue = null;	
			try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	         
	          Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
	          // The String user ID is forwarded unchanged to getUserRoleS; the returned List is
	          // cast without any check of its elements.
	          Method method = o.getClass().getMethod("getUserRoleS",parmsType);
	          String parmsValue[] = {userId};
	          returnValue =(List) method.invoke(o, parmsValue);
	          return returnValue;
	          
	     }catch(Exception exp){
	     	returnValue=null;
	     	OrgException oe=new OrgException();
	     	oe.setExceptionID("OrgException_0001");
	     	oe.setRootCause(exp);
	     	ExceptionManagement.getInstance().saveToExpXML(oe);
	     	throw oe;
	     }

		}
	
	  /**
		 * Return the lead(s) of the specified organization.
	 * @return List
	 */
		public List getOrgLead(long organizationId)throws RemoteException,
	      OrgException{
			List returnValue = null;	
			try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	            
	          Class  parmsType[]  = {  Long.TYPE}; 
	          // Targets getOrgLead(long); the delegate decides how many leads come back, so
	          // callers must handle lists of any length.
	          Method method = o.getClass().getMethod("getOrgLead",parmsType);
	          Long parmsValue[] = {new Long(organizationId)};
	          returnValue =(List) method.invoke(o, parmsValue);
	          return returnValue;
	          
	     }catch(Exception exp){
	     	returnValue=null;
	     	OrgException oe=new OrgException();
	     	oe.setExceptionID("OrgException_0001");
	     	oe.setRootCause(exp);
	     	ExceptionManagement.getInstance().saveToExpXML(oe);
	     	throw oe;
	     }

		}
	
	
	  /**
		 * Return the lead(s) of the specified organization.
	 * @return List
	 */
		public List getOrgLeadS(String organizationIds)throws OrgException, RemoteException{
			List returnValue = null;	
			try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	          
	          Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
	          Method method = o.getClass().getMethod("getOrgLeadS",parmsType);
	          // The parameter is named organizationIds, but it is forwarded as a single String;
	          // any handling of several IDs inside it is done by the delegate alone.
	          String parmsValue[] = {organizationIds};
	          returnValue =(List) method.invoke(o, parmsValue);
	          return returnValue;
	          
	     }catch(Exception exp){
	     	returnValue=null;
	     	OrgException oe=new OrgException();
	     	oe.setExceptionID("OrgException_0001");
	     	oe.setRootCause(exp);
	     	ExceptionManagement.getInstance().saveToExpXML(oe);
	     	throw oe;
	     }
		}
		
	  /**
		 * Return the upper organization of the specified organization.
	 * @return OrganizationInterface
	 */
		public OrganizationInterface getUpperOrg(long organizationId)throws RemoteException,
	    OrgException{
			OrganizationInterface returnValue = null;	
			try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	           
	          Class  parmsType[]  = {  Long.TYPE}; 
	          // Looks up getUpperOrg(long); the single-object result is cast to
	          // OrganizationInterface, and a null from the delegate passes the cast unchanged.
	          Method method = o.getClass().getMethod("getUpperOrg",parmsType);
	          Long parmsValue[] = {new Long(organizationId)};
	          // A delegate returning an OrganizationInterfaceS that is not an
	          // OrganizationInterface would fail this cast, which is why the String-keyed
	          // getUpperOrgS calls a separate method.
	          returnValue =(OrganizationInterface) method.invoke(o, parmsValue);
	          return returnValue;
	          
	     }catch(Exception ex){
	     	returnValue=null;
	     	OrgException oe=new OrgException();
	     	oe.setExceptionID("OrgException_0001");
	     	oe.setRootCause(ex);
	     	ExceptionManagement.getInstance().saveToExpXML(oe);
	     	throw oe;
	     }

		}
		
		 /**
			 * Return the upper organization of the specified organization.
		 * @return OrganizationInterfaceS
		 */
		public OrganizationInterfaceS getUpperOrgS(String organizationId)throws OrgException, RemoteException{
			OrganizationInterfaceS returnValue = null;	
			try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
		       
		          Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
		          // String-keyed twin of getUpperOrg; the result must be an OrganizationInterfaceS
		          // or the call ends in OrgException.
		          Method method = o.getClass().getMethod("getUpperOrgS",parmsType);
		          String parmsValue[] = {organizationId};
		          returnValue =(OrganizationInterfaceS) method.invoke(o, parmsValue);
		          return returnValue;
		          
		     }catch(Exception ex){
		     	returnValue=null;
		     	OrgException oe=new OrgException();
		     	oe.setExceptionID("OrgException_0001");
		     	oe.setRootCause(ex);
		     	ExceptionManagement.getInstance().saveToExpXML(oe);
		     	throw oe;
		     }

		}
		
		 /**
			 * Return the upper role of the specified role.
		 * @return RoleInterface
		 */
		public RoleInterface getUpperRole(long roleId)throws RemoteException,
	    OrgException{
			RoleInterface returnValue = null;	
			try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	          
	          Class  parmsType[]  = {  Long.TYPE}; 
	          // Targets getUpperRole(long); the delegate's RoleInterface, or null, is returned as
	          // is.
	          Method method = o.getClass().getMethod("getUpperRole",parmsType);
	          Long parmsValue[] = {new Long(roleId)};
	          returnValue =(RoleInterface) method.invoke(o, parmsValue);
	          return returnValue;
	          
	     }catch(Exception ex){
	     	returnValue=null;
	     	OrgException oe=new OrgException();
	     	oe.setExceptionID("OrgException_0001");
	     	oe.setRootCause(ex);
	     	ExceptionManagement.getInstance().saveToExpXML(oe);
	     	throw oe;
	     }

		}
		

		 /**
			 * Return the upper role of the specified role.
		 * @return RoleInterfaceS
		 */
		public RoleInterfaceS getUpperRoleS(String roleId)throws OrgException, RemoteException{
			RoleInterfaceS returnValue = null;	
			try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
		          
		          Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
		          // String-keyed twin of getUpperRole; the roleId string is forwarded untouched
		          // and the result must be a RoleInterfaceS.
		          Method method = o.getClass().getMethod("getUpperRoleS",parmsType);
		          String parmsValue[] = {roleId};
		          returnValue =(RoleInterfaceS) method.invoke(o, parmsValue);
		          return returnValue;
		          
		     }catch(Exception ex){
		     	returnValue=null;
		     	OrgException oe=new OrgException();
		     	oe.setExceptionID("OrgException_0001");
		     	oe.setRootCause(ex);
		     	ExceptionManagement.getInstance().saveToExpXML(oe);
		     	throw oe;
		     }

		}
		
       /***
        * get the requested level given from client side
        */
		public LevelInterface getLevel(long levelId)throws RemoteException,
	    OrgException{
			LevelInterface returnValue = null;	
			try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	          
	          Class  parmsType[]  = {  Long.TYPE}; 
	          // Targets getLevel(long) with the primitive signature; a delegate declaring
	          // getLevel(Long) would not be found, and the caller would receive an OrgException.
	          Method method = o.getClass().getMethod("getLevel",parmsType);
	          Long parmsValue[] = {new Long(levelId)};
	          returnValue =(LevelInterface) method.invoke(o, parmsValue);
	          return returnValue;
	          
	     }catch(Exception ex){
	     	returnValue=null;
	     	OrgException oe=new OrgException();
	     	oe.setExceptionID("OrgException_0001");
	     	oe.setRootCause(ex);
	     	ExceptionManagement.getInstance().saveToExpXML(oe);
	     	throw oe;
	     }

		}
		
	    /***
	     * get the requested level given from client side
	     */
		public LevelInterfaceS getLevelS(String levelId)throws OrgException, RemoteException{
			LevelInterfaceS returnValue = null;	
			try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
		          
		          Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
		          // String-keyed twin of getLevel; the result must be a LevelInterfaceS for the
		          // cast to succeed.
		          Method method = o.getClass().getMethod("getLevelS",parmsType);
		          String parmsValue[] = {levelId};
		          returnValue =(LevelInterfaceS) method.invoke(o, parmsValue);
		          return returnValue;
		          
		     }catch(Exception ex){
		     	returnValue=null;
		     	OrgException oe=new OrgException();
		     	oe.setExceptionID("OrgException_0001");
		     	oe.setRootCause(ex);
		     	ExceptionManagement.getInstance().saveToExpXML(oe);
		     	throw oe;
		     }

		}
		
		/***
	     * get the requested level of a specified user given from client side
	     */
		public LevelInterface getUserLevel(long userId)throws RemoteException,
	    OrgException{
			LevelInterface returnValue = null;	
			try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	          
	          Class  parmsType[]  = {  Long.TYPE}; 
	          // Looks up the level of a user, not a level by its own ID, through the delegate's
	          // getUserLevel(long); the argument is the user ID.
	          Method method = o.getClass().getMethod("getUserLevel",parmsType);
	          Long parmsValue[] = {new Long(userId)};
	          returnValue =(LevelInterface) method.invoke(o, parmsValue);
	          return returnValue;
	          
	     }catch(Exception ex){
	     	returnValue=null;
	     	OrgException oe=new OrgException();
	     	oe.setExceptionID("OrgException_0001");
	     	oe.setRootCause(ex);
	     	ExceptionManagement.getInstance().saveToExpXML(oe);
	     	throw oe;
	     }

		}
		
		/***
	     * get the requested level of a specified user given from client side
	     */
		public LevelInterfaceS getUserLevelS(String userId)throws OrgException, RemoteException{
			LevelInterfaceS returnValue = null;	
			try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
		          
		          Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
		          // String-keyed twin of getUserLevel; the user ID string is forwarded unchanged
		          // and the LevelInterfaceS result is returned as is.
		          Method method = o.getClass().getMethod("getUserLevelS",parmsType);
		          String parmsValue[] = {userId};
		          returnValue =(LevelInterfaceS) method.invoke(o, parmsValue);
		          return returnValue;
		          
		     }catch(Exception ex){
		     	returnValue=null;
		     	OrgException oe=new OrgException();
		     	oe.setExceptionID("OrgException_0001");
		     	oe.setRootCause(ex);
		     	ExceptionManagement.getInstance().saveToExpXML(oe);
		     	throw oe;
		     }

		}
		
		/***
	     * get the upper levels of the specified level
	     * @param levelId
	     * @return List
	     */
		public List getUpperLevel(long levelId)throws RemoteException,
	    OrgException{
			List returnValue = null;	
			try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	          
	          Class  parmsType[]  = {  Long.TYPE}; 
	          // Targets getUpperLevel(long); unlike getUpperOrg and getUpperRole, the result is a
	          // List, so the delegate may report several upper levels.
	          Method method = o.getClass().getMethod("getUpperLevel",parmsType);
	          Long parmsValue[] = {new Long(levelId)};
	          returnValue =(List) method.invoke(o, parmsValue);
	          return returnValue;
	          
	     }catch(Exception ex){
	     	returnValue=null;
	     	OrgException oe=new OrgException();
	     	oe.setExceptionID("OrgException_0001");
	     	oe.setRootCause(ex);
	     	ExceptionManagement.getInstance().saveToExpXML(oe);
	     	throw oe;
	     }

		}
		
		
		/***
	     * get the upper levels of the specified level
	     * @param levelId
	     * @return List
	     */
		public List getUpperLevelS(String levelId)throws OrgException, RemoteException{
			List returnValue = null;	
			try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
		          
		          Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
		          // String-keyed twin of getUpperLevel; the List is returned as the delegate built
		          // it.
		          Method method = o.getClass().getMethod("getUpperLevelS",parmsType);
		          String parmsValue[] = {levelId};
		          returnValue =(List) method.invoke(o, parmsValue);
		          return returnValue;
		          
		     }catch(Exception ex){
		     	returnValue=null;
		     	OrgException oe=new OrgException();
		     	oe.setExceptionID("OrgException_0001");
		     	oe.setRootCause(ex);
		     	ExceptionManagement.getInstance().saveToExpXML(oe);
		     	throw oe;
		     }

		}
		
		
		/***
	     * get the lower levels of the specified level
	     * @param levelId
	     * @return List
	     */
		public List getLowerLevel(long levelId)throws RemoteException,
	    OrgException{
			List returnValue = null;	
			try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
	          
	          Class  parmsType[]  = {  Long.TYPE}; 
	          // Targets getLowerLevel(long), the counterpart of getUpperLevel; the List of lower
	          // levels comes back uncast in its elements.
	          Method method = o.getClass().getMethod("getLowerLevel",parmsType);
	          Long parmsValue[] = {new Long(levelId)};
	          returnValue =(List) method.invoke(o, parmsValue);
	          return returnValue;
	          
	     }catch(Exception ex){
	     	returnValue=null;
	     	OrgException oe=new OrgException();
	     	oe.setExceptionID("OrgException_0001");
	     	oe.setRootCause(ex);
	     	ExceptionManagement.getInstance().saveToExpXML(oe);
	     	throw oe;
	     }

		}
		
		/***
	     * get the lower levels of the specified level
	     * @param levelId
	     * @return List
	     */
		public List getLowerLevelS(String levelId)throws OrgException, RemoteException{
			List returnValue = null;	
			try {
				Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
		          
		          Class  parmsType[]  = {  Class.forName("java.lang.String")}; 
		          Method method = o.getClass().getMethod("getLowerLevelS",parmsType);
		          // new String(levelId) copies the ID and throws NullPointerException when levelId
		          // is null, so a null here becomes an OrgException instead of being passed to the
		          // delegate as the other String-keyed methods do.
		          String parmsValue[] = {new String(levelId)};
		          
		          returnValue =(List) method.invoke(o, parmsValue);
		          return returnValue;
		          
		     }catch(Exception ex){
		     	returnValue=null;
		     	OrgException oe=new OrgException();
		     	oe.setExceptionID("OrgException_0001");
		     	oe.setRootCause(ex);
		     	ExceptionManagement.getInstance().saveToExpXML(oe);
		     	throw oe;
		     }

		}

       
		
		
	/**
	 * Runs one local check: it builds and exports a server, calls getNextOrganization(1) directly
	 * on the instance without going through RMI, and prints the size of the list.
	 */
	public static void main(String args[])
	{
		try
		{
			OrgRmiServerImp imp =new OrgRmiServerImp();
			List   org=imp.getNextOrganization(1);
		   // A null list from the delegate makes size() throw NullPointerException, which the
		   // catch below prints like any other failure.
		   System.out.println(org.size());
		}catch(Exception exp)
		{
			// Every failure, including an OrgException from the lookup, is only printed, so main
			// itself never throws.
			exp.printStackTrace();
		}
		
		
	}

	/**
	 * To confirm whether the organization is Internal or External
	 */
	public boolean isIntOrgnization() throws OrgException, RemoteException {
		boolean flat=false;
		
		try{
			// getIfc gives the configured class name for ORG_IFC_AUTHIFC as a String, so this
			// check needs only that class, not a delegate instance.
			String configOfAuthIfc = OrgConfig.getIfc(OrgConfig.ORG_IFC_AUTHIFC);
			// Class.forName loads and initializes the named class, and only its direct superclass
			// is examined. A class two steps below AbstractAuthentication yields a different
			// superclass name. An interface has a null superclass, so getName throws
			// NullPointerException and the call ends in OrgException.
			String className=Class.forName(configOfAuthIfc).getSuperclass().getName();
					// The result is true exactly when the direct superclass is not
					// AbstractAuthentication: a delegate class extending AbstractAuthentication
					// gives false, while one extending only Object gives true.
					flat=!className.equals("com.garridex.calnero.organization.AbstractAuthentication");
		}catch(Exception e){
			OrgException oe=new OrgException();
        	oe.setExceptionID("OrgException_0001"); 
        	oe.setRootCause(e);
        	ExceptionManagement.getInstance().saveToExpXML(oe);
        	throw oe;
		}
		
		// Reached only when the class check succeeded; a misconfigured name, which makes
		// Class.forName throw ClassNotFoundException, or a null name, which makes it throw
		// NullPointerException, is thrown as OrgException instead.
		return flat;
	}
		
}
