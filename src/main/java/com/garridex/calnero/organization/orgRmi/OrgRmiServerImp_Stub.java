/*
 * Acts as the client-side proxy for the remote organization service. Each interface method
 * forwards its arguments through the RMI reference `ref` inherited from RemoteStub and returns the
 * server's reply cast or unboxed to the declared type. The static initializer chooses, once per
 * class load, which of two call paths every method uses. When RemoteRef has invoke(Remote, Method,
 * Object[], long), a call is a single reflective invoke with a per-method hash. Otherwise each
 * call opens a RemoteCall by index into the operations table, writes the arguments, invokes, reads
 * the result and releases the call with done. The operations table, the interface hash, the flag
 * and the cached Method fields are shared by all instances and are only written during class
 * initialization.
 */
package com.garridex.calnero.organization.orgRmi;

import com.garridex.calnero.organization.orgClass.Level;
import com.garridex.calnero.organization.orgClass.Organization;
import com.garridex.calnero.organization.orgClass.Role;
import com.garridex.calnero.organization.orgClass.User;

import java.io.IOException;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.List;

/**
 * Final proxy class: RemoteStub supplies the `ref` field that every method calls through, and
 * OrgRmiServerInf lets callers hold this object as the plain interface without knowing the call is
 * remote.
 */
public final class OrgRmiServerImp_Stub extends RemoteStub implements OrgRmiServerInf, Remote {
    /**
     * The position of each entry is the operation number that the fallback path passes to newCall,
     * for example getRootId uses 11 and userListInRole uses 25, the last index of this 26-entry
     * table. Inserting, removing or reordering an entry shifts those numbers, so the matching
     * method bodies' indices would have to change with it.
     */
    private static final Operation[] operations = {
	new Operation("java.lang.String authenticate(java.lang.String, java.lang.String)"),
	new Operation("boolean changePassword(java.lang.String, java.lang.String)"),
	new Operation("java.util.List getAllLevel()"),
	new Operation("java.util.List getAllUser()"),
	new Operation("com.garridex.calnero.organization.orgClass.Level getLevel(long)"),
	new Operation("java.util.List getLowerLevel(long)"),
	new Operation("java.util.List getNextOrganization(long)"),
	new Operation("java.util.List getNextRole(long)"),
	new Operation("java.util.List getOrgLead(long)"),
	new Operation("com.garridex.calnero.organization.orgClass.Organization getOrganization(long)"),
	new Operation("com.garridex.calnero.organization.orgClass.Role getRole(long)"),
	new Operation("long getRootId()"),
	new Operation("long getRootRId()"),
	new Operation("java.util.List getUpperLevel(long)"),
	new Operation("com.garridex.calnero.organization.orgClass.Organization getUpperOrg(long)"),
	new Operation("com.garridex.calnero.organization.orgClass.Role getUpperRole(long)"),
	new Operation("com.garridex.calnero.organization.orgClass.User getUser(long)"),
	new Operation("com.garridex.calnero.organization.orgClass.User getUser(java.lang.String)"),
	new Operation("int getUserId(java.lang.String)"),
	new Operation("com.garridex.calnero.organization.orgClass.Level getUserLevel(long)"),
	new Operation("java.lang.String getUserNameAndEmail(java.lang.String)[][]"),
	new Operation("java.util.List getUserOrg(long)"),
	new Operation("java.util.List getUserRole(long)"),
	new Operation("java.util.List userListInLevel(long)"),
	new Operation("java.util.List userListInOrganization(long)"),
	new Operation("java.util.List userListInRole(long)")
    };
    
    /**
     * Passed with every newCall on the fallback path together with the operation index. It
     * identifies the interface as a whole, while the per-method longs in the other path identify
     * single methods.
     */
    private static final long interfaceHash = 6175236572615919538L;
    
    /**
     * Fixed serialization version for the stub, which is serializable through RemoteStub; keeping
     * it constant lets a serialized stub be read back after this class is recompiled.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Chosen once in the static block and read at the top of every method to pick the call path.
     * When false, the Method fields below are never read.
     */
    private static boolean useNewInvoke;
    /**
     * Cached reflective handles, one per remote method, passed to ref.invoke on the newer path;
     * resolving them once avoids a getMethod lookup on every call.
     */
    private static java.lang.reflect.Method $method_authenticate_0;
    private static java.lang.reflect.Method $method_changePassword_1;
    private static java.lang.reflect.Method $method_getAllLevel_2;
    private static java.lang.reflect.Method $method_getAllUser_3;
    private static java.lang.reflect.Method $method_getLevel_4;
    private static java.lang.reflect.Method $method_getLowerLevel_5;
    private static java.lang.reflect.Method $method_getNextOrganization_6;
    private static java.lang.reflect.Method $method_getNextRole_7;
    private static java.lang.reflect.Method $method_getOrgLead_8;
    private static java.lang.reflect.Method $method_getOrganization_9;
    private static java.lang.reflect.Method $method_getRole_10;
    private static java.lang.reflect.Method $method_getRootId_11;
    private static java.lang.reflect.Method $method_getRootRId_12;
    private static java.lang.reflect.Method $method_getUpperLevel_13;
    private static java.lang.reflect.Method $method_getUpperOrg_14;
    private static java.lang.reflect.Method $method_getUpperRole_15;
    private static java.lang.reflect.Method $method_getUser_16;
    private static java.lang.reflect.Method $method_getUser_17;
    private static java.lang.reflect.Method $method_getUserId_18;
    private static java.lang.reflect.Method $method_getUserLevel_19;
    private static java.lang.reflect.Method $method_getUserNameAndEmail_20;
    private static java.lang.reflect.Method $method_getUserOrg_21;
    private static java.lang.reflect.Method $method_getUserRole_22;
    private static java.lang.reflect.Method $method_userListInLevel_23;
    private static java.lang.reflect.Method $method_userListInOrganization_24;
    private static java.lang.reflect.Method $method_userListInRole_25;
    
    // use the 1.2 invoke(Remote, Method, Object[], long) protocol when available, otherwise fall back to RemoteCall
    static {
	// The flag is set to true before the 26 lookups, and any NoSuchMethodException thrown by a
	// later lookup lands in the catch, which sets it back to false. So the flag ends up true only
	// when the probe and every lookup succeeded, which means every Method field is non-null
	// whenever it is read.
	try {
	    // Probes RemoteRef for the four-argument invoke. If it is absent, getMethod throws
	    // NoSuchMethodException and control jumps to the catch before the flag is ever set to
	    // true.
	    RemoteRef.class.getMethod("invoke", new java.lang.Class[] {Remote.class, Method.class, java.lang.Object[].class, long.class});
	    useNewInvoke = true;
	    // Each parameter-type array must match the interface signature exactly, or getMethod
	    // throws and the whole class falls back to the older path.
	    $method_authenticate_0 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("authenticate", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    $method_changePassword_1 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("changePassword", new java.lang.Class[] {java.lang.String.class, java.lang.String.class});
	    // An empty Class array selects the no-argument overload; getAllUser, getRootId and
	    // getRootRId are looked up the same way.
	    $method_getAllLevel_2 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getAllLevel", new java.lang.Class[] {});
	    $method_getAllUser_3 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getAllUser", new java.lang.Class[] {});
	    $method_getLevel_4 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getLevel", new java.lang.Class[] {long.class});
	    $method_getLowerLevel_5 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getLowerLevel", new java.lang.Class[] {long.class});
	    $method_getNextOrganization_6 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getNextOrganization", new java.lang.Class[] {long.class});
	    $method_getNextRole_7 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getNextRole", new java.lang.Class[] {long.class});
	    $method_getOrgLead_8 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getOrgLead", new java.lang.Class[] {long.class});
	    $method_getOrganization_9 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getOrganization", new java.lang.Class[] {long.class});
	    $method_getRole_10 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getRole", new java.lang.Class[] {long.class});
	    $method_getRootId_11 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getRootId", new java.lang.Class[] {});
	    $method_getRootRId_12 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getRootRId", new java.lang.Class[] {});
	    $method_getUpperLevel_13 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getUpperLevel", new java.lang.Class[] {long.class});
	    $method_getUpperOrg_14 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getUpperOrg", new java.lang.Class[] {long.class});
	    $method_getUpperRole_15 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getUpperRole", new java.lang.Class[] {long.class});
	    // getUser has two overloads, and only the parameter array (long here, String on the next
	    // line) separates them, so the cached handles _16 and _17 refer to different server
	    // methods.
	    $method_getUser_16 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getUser", new java.lang.Class[] {long.class});
	    $method_getUser_17 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getUser", new java.lang.Class[] {java.lang.String.class});
	    $method_getUserId_18 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getUserId", new java.lang.Class[] {java.lang.String.class});
	    $method_getUserLevel_19 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getUserLevel", new java.lang.Class[] {long.class});
	    $method_getUserNameAndEmail_20 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getUserNameAndEmail", new java.lang.Class[] {java.lang.String.class});
	    $method_getUserOrg_21 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getUserOrg", new java.lang.Class[] {long.class});
	    $method_getUserRole_22 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("getUserRole", new java.lang.Class[] {long.class});
	    $method_userListInLevel_23 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("userListInLevel", new java.lang.Class[] {long.class});
	    $method_userListInOrganization_24 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("userListInOrganization", new java.lang.Class[] {long.class});
	    $method_userListInRole_25 = com.garridex.calnero.organization.orgRmi.OrgRmiServerInf.class.getMethod("userListInRole", new java.lang.Class[] {long.class});
	} catch (java.lang.NoSuchMethodException e) {
	    // On this branch every method uses newCall/invoke/done with the operations table, and the
	    // Method fields that were not assigned stay null and unused.
	    useNewInvoke = false;
	}
    }
    
    // constructors
    public OrgRmiServerImp_Stub() {
	// Every method below dereferences `ref`, so a stub built this way can only make calls once the
	// superclass holds a reference.
	super();
    }
    public OrgRmiServerImp_Stub(java.rmi.server.RemoteRef ref) {
	// Stores the remote reference in the superclass; all 26 methods route through it.
	super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of authenticate(String, String)
    public java.lang.String authenticate(java.lang.String $param_String_1, java.lang.String $param_String_2)
	throws java.lang.Exception, java.rmi.RemoteException {
	// On the newer path the arguments go in an Object array in declared order, and the long
	// constant is this method's hash, which selects authenticate on the receiving side. The String
	// result is returned as-is after the cast.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_authenticate_0, new java.lang.Object[] {$param_String_1, $param_String_2}, -3388743342204244461L);
	    return ((java.lang.String) $result);
	}
	// Index 0 is the authenticate entry in operations; on this path the index, not a method hash,
	// picks the server method.
	RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	try {
	    // Arguments are written in declaration order, first then second, and must be read back in
	    // that same order on the receiving end.
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject($param_String_1);
	    out.writeObject($param_String_2);
	} catch (IOException e) {
	    // A failure while writing is wrapped as MarshalException so the caller receives a
	    // RemoteException subtype instead of a raw IOException.
	    throw new MarshalException("error marshalling arguments", e);
	}
	// Sends the marshalled call and waits for the reply. Only after it returns is the input stream
	// read.
	ref.invoke(call);
	try {
	    // The reply is read as an object and cast to String; a reply of another type surfaces as a
	    // ClassCastException from this cast.
	    return (java.lang.String) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    // Runs whether reading succeeded or threw, so the call is always released once invoke has
	    // returned.
	    ref.done(call);
	}
    }
    
    // implementation of changePassword(String, String)
    public boolean changePassword(java.lang.String $param_String_1, java.lang.String $param_String_2)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_changePassword_1, new java.lang.Object[] {$param_String_1, $param_String_2}, 1584002548852903308L);
	    // The boolean reply arrives boxed on this path and is unwrapped with booleanValue.
	    return ((java.lang.Boolean) $result).booleanValue();
	}
	// Index 1 matches the changePassword entry in operations.
	RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject($param_String_1);
	    out.writeObject($param_String_2);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    // The primitive is read directly with readBoolean; because no class has to be resolved,
	    // only IOException needs catching here, unlike the object-returning methods.
	    return call.getInputStream().readBoolean();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getAllLevel()
    public java.util.List getAllLevel()
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Passing null instead of an empty array for the arguments of a method that has no
	    // parameters.
	    Object $result = ref.invoke(this, $method_getAllLevel_2, null, 3967102588998787302L);
	    return ((java.util.List) $result);
	}
	// With no parameters there is nothing to marshal, so the call goes straight from newCall to
	// invoke, skipping the output-stream step.
	RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	ref.invoke(call);
	try {
	    // The reply is a serialized List; its element types are whatever the server put in it, and
	    // the raw List type checks none of them.
	    return (List) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getAllUser()
    public java.util.List getAllUser()
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Same no-argument pattern as getAllLevel, under its own hash and Method handle.
	    Object $result = ref.invoke(this, $method_getAllUser_3, null, 2837352338346661337L);
	    return ((java.util.List) $result);
	}
	// Index 3 is the getAllUser entry.
	RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	ref.invoke(call);
	try {
	    return (List) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getLevel(long)
    public com.garridex.calnero.organization.orgClass.Level getLevel(long $param_long_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // The primitive id is boxed into a Long so it fits the Object array. For example,
	    // getLevel(7) sends {Long 7} together with this method's hash.
	    Object $result = ref.invoke(this, $method_getLevel_4, new java.lang.Object[] {new java.lang.Long($param_long_1)}, -6177754577788203027L);
	    return ((com.garridex.calnero.organization.orgClass.Level) $result);
	}
	RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	try {
	    // On the older path the long is written as a primitive with writeLong (8 bytes) rather
	    // than as an object. getLevel(7) therefore writes operation index 4 and then the value 7.
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    // Cast to Level; a null reply passes the cast and is returned as null.
	    return (Level) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getLowerLevel(long)
    public java.util.List getLowerLevel(long $param_long_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getLowerLevel_5, new java.lang.Object[] {new java.lang.Long($param_long_1)}, 3095379559991687897L);
	    return ((java.util.List) $result);
	}
	// Index 5 is getLowerLevel; the marshalling and unmarshalling steps mirror getLevel, but the
	// reply is cast to List.
	RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	try {
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (List) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getNextOrganization(long)
    public java.util.List getNextOrganization(long $param_long_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getNextOrganization_6, new java.lang.Object[] {new java.lang.Long($param_long_1)}, -6757013723312722577L);
	    return ((java.util.List) $result);
	}
	// Index 6 is getNextOrganization in operations.
	RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	try {
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (List) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getNextRole(long)
    public java.util.List getNextRole(long $param_long_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getNextRole_7, new java.lang.Object[] {new java.lang.Long($param_long_1)}, -1686614210209783040L);
	    return ((java.util.List) $result);
	}
	// Index 7 is getNextRole in operations.
	RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	try {
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (List) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getOrgLead(long)
    public java.util.List getOrgLead(long $param_long_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getOrgLead_8, new java.lang.Object[] {new java.lang.Long($param_long_1)}, -3244503270088672812L);
	    return ((java.util.List) $result);
	}
	// Index 8 is getOrgLead in operations.
	RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	try {
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (List) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getOrganization(long)
    public com.garridex.calnero.organization.orgClass.Organization getOrganization(long $param_long_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getOrganization_9, new java.lang.Object[] {new java.lang.Long($param_long_1)}, 7566481220689881911L);
	    return ((com.garridex.calnero.organization.orgClass.Organization) $result);
	}
	// Index 9 is getOrganization; the reply is cast to Organization below.
	RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	try {
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (Organization) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getRole(long)
    public com.garridex.calnero.organization.orgClass.Role getRole(long $param_long_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getRole_10, new java.lang.Object[] {new java.lang.Long($param_long_1)}, -2995682269758944553L);
	    return ((com.garridex.calnero.organization.orgClass.Role) $result);
	}
	// Index 10 is getRole; the reply is cast to Role below.
	RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	try {
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (Role) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getRootId()
    public long getRootId()
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getRootId_11, null, 8786121590638164263L);
	    // The long reply is boxed on this path and is unwrapped with longValue.
	    return ((java.lang.Long) $result).longValue();
	}
	// No-argument call: index 11 is sent with no payload, and the result comes back as a primitive
	// long.
	RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	ref.invoke(call);
	try {
	    // readLong reads the 8-byte primitive directly, so ClassNotFoundException cannot arise and
	    // is not caught.
	    return call.getInputStream().readLong();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getRootRId()
    public long getRootRId()
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Same shape as getRootId, but with its own hash and Method handle, so the two calls reach
	    // different server methods.
	    Object $result = ref.invoke(this, $method_getRootRId_12, null, -3448885843279191476L);
	    return ((java.lang.Long) $result).longValue();
	}
	// Index 12 is getRootRId; the steps mirror getRootId.
	RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	ref.invoke(call);
	try {
	    return call.getInputStream().readLong();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getUpperLevel(long)
    public java.util.List getUpperLevel(long $param_long_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getUpperLevel_13, new java.lang.Object[] {new java.lang.Long($param_long_1)}, -580893154220601510L);
	    return ((java.util.List) $result);
	}
	// Index 13 is getUpperLevel in operations.
	RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	try {
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (List) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getUpperOrg(long)
    public com.garridex.calnero.organization.orgClass.Organization getUpperOrg(long $param_long_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getUpperOrg_14, new java.lang.Object[] {new java.lang.Long($param_long_1)}, 4892994640678374467L);
	    return ((com.garridex.calnero.organization.orgClass.Organization) $result);
	}
	// Index 14 is getUpperOrg; the reply is cast to Organization.
	RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	try {
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (Organization) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getUpperRole(long)
    public com.garridex.calnero.organization.orgClass.Role getUpperRole(long $param_long_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getUpperRole_15, new java.lang.Object[] {new java.lang.Long($param_long_1)}, -492034923627689296L);
	    return ((com.garridex.calnero.organization.orgClass.Role) $result);
	}
	// Index 15 is getUpperRole; the reply is cast to Role.
	RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	try {
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (Role) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getUser(long)
    public com.garridex.calnero.organization.orgClass.User getUser(long $param_long_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // Uses handle _16, the long overload of getUser; the String overload below has its own
	    // handle and hash, so the two are never confused on this path.
	    Object $result = ref.invoke(this, $method_getUser_16, new java.lang.Object[] {new java.lang.Long($param_long_1)}, -6295566677000612726L);
	    return ((com.garridex.calnero.organization.orgClass.User) $result);
	}
	// Index 16 is the long overload of getUser; the String overload uses 17.
	RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	try {
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (User) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getUser(String)
    public com.garridex.calnero.organization.orgClass.User getUser(java.lang.String $param_String_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    // The String overload of getUser: the argument goes into the Object array unchanged, with
	    // no boxing.
	    Object $result = ref.invoke(this, $method_getUser_17, new java.lang.Object[] {$param_String_1}, 2064558428503949214L);
	    return ((com.garridex.calnero.organization.orgClass.User) $result);
	}
	RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
	try {
	    // The String is written with writeObject, unlike the long overload's writeLong, so the
	    // server reads an object here.
	    call.getOutputStream().writeObject($param_String_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (User) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getUserId(String)
    public int getUserId(java.lang.String $param_String_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getUserId_18, new java.lang.Object[] {$param_String_1}, -6593829364270699238L);
	    // The int reply is boxed as Integer on this path and is unwrapped with intValue.
	    return ((java.lang.Integer) $result).intValue();
	}
	// Index 18 is getUserId: a String argument goes out and a primitive int comes back.
	RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
	try {
	    call.getOutputStream().writeObject($param_String_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    // readInt reads the primitive directly, which is why only IOException is caught.
	    return call.getInputStream().readInt();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getUserLevel(long)
    public com.garridex.calnero.organization.orgClass.Level getUserLevel(long $param_long_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getUserLevel_19, new java.lang.Object[] {new java.lang.Long($param_long_1)}, -4506691277385666064L);
	    return ((com.garridex.calnero.organization.orgClass.Level) $result);
	}
	RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
	try {
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (Level) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getUserNameAndEmail(String)
    public java.lang.String[][] getUserNameAndEmail(java.lang.String $param_String_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getUserNameAndEmail_20, new java.lang.Object[] {$param_String_1}, -4059113153192853461L);
	    // The two-dimensional String array travels as a single serialized object and is cast back
	    // here.
	    return ((java.lang.String[][]) $result);
	}
	// Index 20 is getUserNameAndEmail in operations.
	RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
	try {
	    call.getOutputStream().writeObject($param_String_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    // The array is read as one object; the cast checks its array type but not the row lengths.
	    return (java.lang.String[][]) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getUserOrg(long)
    public java.util.List getUserOrg(long $param_long_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getUserOrg_21, new java.lang.Object[] {new java.lang.Long($param_long_1)}, 5987570700850814595L);
	    return ((java.util.List) $result);
	}
	// Index 21 is getUserOrg in operations.
	RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
	try {
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (List) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of getUserRole(long)
    public java.util.List getUserRole(long $param_long_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getUserRole_22, new java.lang.Object[] {new java.lang.Long($param_long_1)}, 1666197692287700283L);
	    return ((java.util.List) $result);
	}
	// Index 22 is getUserRole in operations.
	RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
	try {
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (List) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of userListInLevel(long)
    public java.util.List userListInLevel(long $param_long_1)
	throws java.lang.Exception {
	if (useNewInvoke) {
	    // Same long-argument pattern as the other list lookups, using handle _23 and its hash.
	    Object $result = ref.invoke(this, $method_userListInLevel_23, new java.lang.Object[] {new java.lang.Long($param_long_1)}, -5357254405414130526L);
	    return ((java.util.List) $result);
	}
	// Index 23 is userListInLevel in operations.
	RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
	try {
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (List) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of userListInOrganization(long)
    public java.util.List userListInOrganization(long $param_long_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_userListInOrganization_24, new java.lang.Object[] {new java.lang.Long($param_long_1)}, 7712905337944347699L);
	    return ((java.util.List) $result);
	}
	// Index 24 is userListInOrganization in operations.
	RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
	try {
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (List) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
    }
    
    // implementation of userListInRole(long)
    public java.util.List userListInRole(long $param_long_1)
	throws java.lang.Exception, java.rmi.RemoteException {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_userListInRole_25, new java.lang.Object[] {new java.lang.Long($param_long_1)}, -170924495914034729L);
	    return ((java.util.List) $result);
	}
	// Index 25 is the last entry in operations; a new remote method would need entry 26 in the
	// table, a new cached handle and a new body following this pattern.
	RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
	try {
	    call.getOutputStream().writeLong($param_long_1);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
	    return (List) call.getInputStream().readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    // As in every other method, release happens in finally, so the call is freed even when the
	    // List cannot be read.
	    ref.done(call);
	}
    }
}
