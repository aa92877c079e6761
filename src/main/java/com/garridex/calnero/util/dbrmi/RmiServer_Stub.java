/*
 * Client-side RMI stub for RmiInterface: each method sends its argument to the remote object
 * through the inherited RemoteRef field ref and casts the returned object to the declared type.
 * The static initializer decides once which protocol every call uses. If RemoteRef offers the
 * four-argument invoke, it resolves reflective Method handles and calls by method hash. Otherwise
 * it falls back to the RemoteCall sequence of newCall, write argument, invoke, read result and
 * done, addressed by an index into $operations plus interfaceHash. In both paths runtime, remote
 * and declared checked exceptions pass through unchanged, and any other checked exception is
 * wrapped in UnexpectedException.
 */
package com.garridex.calnero.util.dbrmi;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class RmiServer_Stub
    extends RemoteStub
    implements RmiInterface, Remote
{
    /**
     * Fixed stream version for serialized stubs; stubs written with another value fail to
     * deserialize against this class.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Reflective handles used only when useNewInvoke is true; the old path identifies methods by
     * their $operations index instead.
     */
    private static java.lang.reflect.Method $method_Delete_0;
    private static java.lang.reflect.Method $method_ExecSqls_1;
    private static java.lang.reflect.Method $method_Insert_2;
    private static java.lang.reflect.Method $method_Query_3;
    private static java.lang.reflect.Method $method_Update_4;
    private static java.lang.reflect.Method $method_getDatabaseStyle_5;
    private static java.lang.reflect.Method $method_stop_6;
    
    /**
     * Caches for Class objects filled lazily by the static block through classForName; each is
     * loaded only while still null.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class rmiInterfaceClass;
    static Class delInputClass;
    static Class sqlInputClass;
    static Class insInputClass;
    static Class qurInputClass;
    static Class upInputClass;
    
    // Uses the JDK 1.2 invoke protocol when RemoteRef supports it, else the older call protocol
    static {
        // The first statement only probes: getMethod for RemoteRef.invoke(Remote, Method,
        // Object[], long) either succeeds, with its result discarded, or throws
        // NoSuchMethodException into the catch below.
        try {
            ( remoteRefClass != null ? remoteRefClass : ( remoteRefClass = classForName("java.rmi.server.RemoteRef") )).getMethod("invoke", remoteClass != null ? remoteClass : ( remoteClass = classForName("java.rmi.Remote") ),  methodClass != null ? methodClass : ( methodClass = classForName("java.lang.reflect.Method") ), objectArrayClass != null ? objectArrayClass : ( objectArrayClass = classForName("[Ljava.lang.Object;") ), Long.TYPE);
            // Set before the interface lookups, so a NoSuchMethodException from any of them also
            // lands in the catch and resets it to false, leaving the unreached $method fields
            // null.
            useNewInvoke = true;
            // The null check reuses rmiInterfaceClass once loaded, so RmiInterface is loaded once
            // and shared by all seven lookups.
            $method_Delete_0 = ( rmiInterfaceClass != null ? rmiInterfaceClass : ( rmiInterfaceClass = classForName("com.garridex.calnero.util.dbrmi.RmiInterface") )).getMethod("Delete", delInputClass != null ? delInputClass : ( delInputClass = classForName("com.garridex.calnero.util.dbrmi.DelInput") ));
            $method_ExecSqls_1 = ( rmiInterfaceClass != null ? rmiInterfaceClass : ( rmiInterfaceClass = classForName("com.garridex.calnero.util.dbrmi.RmiInterface") )).getMethod("ExecSqls", sqlInputClass != null ? sqlInputClass : ( sqlInputClass = classForName("com.garridex.calnero.util.dbrmi.SqlInput") ));
            $method_Insert_2 = ( rmiInterfaceClass != null ? rmiInterfaceClass : ( rmiInterfaceClass = classForName("com.garridex.calnero.util.dbrmi.RmiInterface") )).getMethod("Insert", insInputClass != null ? insInputClass : ( insInputClass = classForName("com.garridex.calnero.util.dbrmi.InsInput") ));
            $method_Query_3 = ( rmiInterfaceClass != null ? rmiInterfaceClass : ( rmiInterfaceClass = classForName("com.garridex.calnero.util.dbrmi.RmiInterface") )).getMethod("Query", qurInputClass != null ? qurInputClass : ( qurInputClass = classForName("com.garridex.calnero.util.dbrmi.QurInput") ));
            $method_Update_4 = ( rmiInterfaceClass != null ? rmiInterfaceClass : ( rmiInterfaceClass = classForName("com.garridex.calnero.util.dbrmi.RmiInterface") )).getMethod("Update", upInputClass != null ? upInputClass : ( upInputClass = classForName("com.garridex.calnero.util.dbrmi.UpInput") ));
            // Methods without parameters are looked up with an empty Class array.
            $method_getDatabaseStyle_5 = ( rmiInterfaceClass != null ? rmiInterfaceClass : ( rmiInterfaceClass = classForName("com.garridex.calnero.util.dbrmi.RmiInterface") )).getMethod("getDatabaseStyle", new Class[0]);
            $method_stop_6 = ( rmiInterfaceClass != null ? rmiInterfaceClass : ( rmiInterfaceClass = classForName("com.garridex.calnero.util.dbrmi.RmiInterface") )).getMethod("stop", new Class[0]);
        }
        catch (NoSuchMethodException e) {
            useNewInvoke = false;
        }
    }
    
    /**
     * Declared without an initializer; static initializers run in textual order, so an initializer
     * here would overwrite the value the static block above has already set.
     */
    private static boolean useNewInvoke;
    
    /**
     * Order must match the operation numbers passed to newCall: 0 Delete, 1 ExecSqls, 2 Insert, 3
     * Query, 4 Update, 5 getDatabaseStyle, 6 stop. The old protocol picks the remote method by
     * this index, so reordering entries would route calls to the wrong method.
     */
    private static java.rmi.server.Operation[] $operations = {
        new java.rmi.server.Operation("com.garridex.calnero.util.dbrmi.OutputClass " +
        "Delete(com.garridex.calnero.util.dbrmi.DelInput)"),
        new java.rmi.server.Operation("com.garridex.calnero.util.dbrmi.OutputClass " +
        "ExecSqls(com.garridex.calnero.util.dbrmi.SqlInput)"),
        new java.rmi.server.Operation("com.garridex.calnero.util.dbrmi.OutputClass " +
        "Insert(com.garridex.calnero.util.dbrmi.InsInput)"),
        new java.rmi.server.Operation("com.garridex.calnero.util.dbrmi.QurOutput " +
        "Query(com.garridex.calnero.util.dbrmi.QurInput)"),
        new java.rmi.server.Operation("com.garridex.calnero.util.dbrmi.OutputClass " +
        "Update(com.garridex.calnero.util.dbrmi.UpInput)"),
        new java.rmi.server.Operation("java.lang.String getDatabaseStyle()"),
        new java.rmi.server.Operation("void stop()")
    };
    
    /**
     * Sent with every old-protocol call together with the operation index; the new invoke path
     * does not use it.
     */
    private static final long interfaceHash = 5702003718549358753L;
    
    /**
     * Leaves the inherited ref unset; only the RemoteRef constructor gives the stub a reference to
     * call through.
     */
    public RmiServer_Stub() {
        super();
    }
    
    public RmiServer_Stub(RemoteRef ref) {
        super(ref);
    }
    
    public OutputClass Delete(DelInput input)
        throws com.garridex.calnero.enactmentservice.exception.DBException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // The long literal is Delete's method hash, which the server side uses to pick the
                // method; each stub method passes its own.
                Object $result = ref.invoke(this, $method_Delete_0, new Object[] {input}, 6559576916639882259L);
                return ((OutputClass) $result);
            } else {
                // Old protocol: index 0 selects the Delete entry in $operations.
                RemoteCall call = ref.newCall(this, $operations, 0, interfaceHash);
                
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    // An IOException while writing the argument becomes a MarshalException, and
                    // the call is never invoked.
                    out.writeObject(input);
                }
            catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
                
                // Sends the call and waits for the reply; an exception thrown by the remote
                // method, such as DBException, surfaces from here.
                ref.invoke(call);
                
                Object $result;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $result = in.readObject();
                }
            catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
                finally {
                // Runs whether or not reading the result succeeds, so the call is always released
                // after invoke returns.
                ref.done(call);
            }
                return ((OutputClass) $result);
            }
        }catch (RuntimeException e) {
                throw e;
        }catch (RemoteException e) {
                throw e;
        }catch (com.garridex.calnero.enactmentservice.exception.DBException e) {
                throw e;
        }catch (Exception e) {
                throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public OutputClass ExecSqls(SqlInput input)
        throws com.garridex.calnero.enactmentservice.exception.DBException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // Same flow as Delete, with ExecSqls' own method hash.
                Object $result = ref.invoke(this, $method_ExecSqls_1, new Object[] {input}, -7082104995354296426L);
                return ((OutputClass) $result);
            } else {
                // Index 1 selects the ExecSqls entry.
                RemoteCall call = ref.newCall(this, $operations, 1, interfaceHash);
                
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    out.writeObject(input);
                }
            catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
                
                ref.invoke(call);
                
                Object $result;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $result = in.readObject();
                }
            catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
                finally {
                ref.done(call);
            }
                return ((OutputClass) $result);
            }
        }catch (RuntimeException e) {
                throw e;
        }catch (RemoteException e) {
                throw e;
        }catch (com.garridex.calnero.enactmentservice.exception.DBException e) {
                throw e;
        }catch (Exception e) {
                throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public OutputClass Insert(InsInput input)
        throws com.garridex.calnero.enactmentservice.exception.DBException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // Same flow as Delete, with Insert's own method hash.
                Object $result = ref.invoke(this, $method_Insert_2, new Object[] {input}, -4288805628925604759L);
                return ((OutputClass) $result);
            } else {
                // Index 2 selects the Insert entry.
                RemoteCall call = ref.newCall(this, $operations, 2, interfaceHash);
                
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    out.writeObject(input);
                }
            catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
                
                ref.invoke(call);
                
                Object $result;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $result = in.readObject();
                }
            catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
                finally {
                ref.done(call);
            }
                return ((OutputClass) $result);
            }
        }catch (RuntimeException e) {
                throw e;
        }catch (RemoteException e) {
                throw e;
        }catch (com.garridex.calnero.enactmentservice.exception.DBException e) {
                throw e;
        }catch (Exception e) {
                throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public QurOutput Query(QurInput input)
        throws com.garridex.calnero.enactmentservice.exception.DBException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // Same flow as Delete, but the result is cast to QurOutput rather than
                // OutputClass.
                Object $result = ref.invoke(this, $method_Query_3, new Object[] {input}, 1985112686367689727L);
                return ((QurOutput) $result);
            } else {
                // Index 3 selects the Query entry.
                RemoteCall call = ref.newCall(this, $operations, 3, interfaceHash);
                
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    out.writeObject(input);
                }
            catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
                
                ref.invoke(call);
                
                Object $result;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $result = in.readObject();
                }
            catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            }
                finally {
                ref.done(call);
            }
                return ((QurOutput) $result);
            }
        }catch (RuntimeException e) {
                throw e;
        }catch (RemoteException e) {
                throw e;
        }catch (com.garridex.calnero.enactmentservice.exception.DBException e) {
                throw e;
        }catch (Exception e) {
                throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public OutputClass Update(UpInput input)
        throws com.garridex.calnero.enactmentservice.exception.DBException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // Same flow as Delete, with Update's own method hash.
                Object $result = ref.invoke(this, $method_Update_4, new Object[] {input}, 5670426965121087327L);
                return ((OutputClass) $result);
            } else {
                // Index 4 selects the Update entry.
                RemoteCall call = ref.newCall(this, $operations, 4, interfaceHash);

                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    out.writeObject(input);
                } catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                ref.invoke(call);

                Object $result;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $result = in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return ((OutputClass) $result);
            }
        }catch (RuntimeException e) {
                throw e;
        }catch (RemoteException e) {
                throw e;
        }catch (com.garridex.calnero.enactmentservice.exception.DBException e) {
                throw e;
        }catch (Exception e) {
                throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so a missing class makes the stub's
     * static initialization fail with an Error rather than a checked exception.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    public String getDatabaseStyle()
        throws com.garridex.calnero.enactmentservice.exception.ReadConfigException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // The method takes no parameters, so null is passed as the argument array.
                Object $result = ref.invoke(this, $method_getDatabaseStyle_5, null, -4999598517618948507L);
                return ((String) $result);
            } else {
                // Index 5; there is no argument, so nothing is written before invoke.
                RemoteCall call = ref.newCall(this, $operations, 5, interfaceHash);

                ref.invoke(call);

                Object $result;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $result = in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }
                return ((String) $result);
            }
        }catch (RuntimeException e) {
                throw e;
        }catch (RemoteException e) {
                // This method declares ReadConfigException instead of DBException, so that is the
                // checked type passed through here.
                throw e;
        }catch (com.garridex.calnero.enactmentservice.exception.ReadConfigException e) {
                throw e;
        }catch (Exception e) {
                throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    public void stop()
        throws com.garridex.calnero.enactmentservice.exception.DBException, com.garridex.calnero.enactmentservice.exception.ReadConfigException, RemoteException
    {
        try {
            if (useNewInvoke) {
                // Returns void, so the result of invoke is ignored.
                ref.invoke(this, $method_stop_6, null, -2856118408655404442L);
            } else {
                // Index 6 selects the stop entry.
                RemoteCall call = ref.newCall(this, $operations, 6, interfaceHash);

                ref.invoke(call);
                // With no result to unmarshal, the call is released as soon as invoke returns
                // normally.
                ref.done(call);
            }
        }catch (RuntimeException e) {
                throw e;
        }catch (RemoteException e) {
                throw e;
        }catch (com.garridex.calnero.enactmentservice.exception.DBException e) {
                // stop declares both DBException and ReadConfigException, so each is rethrown
                // unchanged before the generic wrap.
                throw e;
        }catch (com.garridex.calnero.enactmentservice.exception.ReadConfigException e) {
                throw e;
        }catch (Exception e) {
                throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
