/*
 * Client-side proxy for a remote interface with seven operations. Each method forwards its call to
 * a server through the RemoteRef held by the RemoteStub base class and returns the deserialized
 * reply. The static initializer picks one calling convention for every method. If RemoteRef offers
 * the reflective invoke overload, calls go through it with a Method found on RmiInterface plus a
 * per-method hash. Otherwise each call opens a RemoteCall by its index in the operations table
 * plus the interface hash, writes the argument, invokes, reads the result and releases the call
 * with done.
 */
package com.garridex.calnero.util.dbrmi;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class RmiServer_Stub extends RemoteStub implements RmiInterface, Remote {
    /**
     * Order is part of the protocol in the older convention: the index passed to newCall, 0 for
     * Delete through 6 for stop, selects an entry here. The skeleton's table and its dispatch
     * switch must list the same signatures in the same order, or a call runs the wrong server
     * method.
     */
    private static final Operation[] operations = new Operation[]{
            new Operation("com.garridex.calnero.util.dbrmi.OutputClass Delete(com.garridex.calnero.util.dbrmi.DelInput)"),
            new Operation("com.garridex.calnero.util.dbrmi.OutputClass ExecSqls(com.garridex.calnero.util.dbrmi.SqlInput)"),
            new Operation("com.garridex.calnero.util.dbrmi.OutputClass Insert(com.garridex.calnero.util.dbrmi.InsInput)"),
            new Operation("com.garridex.calnero.util.dbrmi.QurOutput Query(com.garridex.calnero.util.dbrmi.QurInput)"),
            new Operation("com.garridex.calnero.util.dbrmi.OutputClass Update(com.garridex.calnero.util.dbrmi.UpInput)"),
            new Operation("java.lang.String getDatabaseStyle()"),
            new Operation("void stop()")
    };
    /**
     * Sent with every older-convention call; the skeleton rejects the call with
     * SkeletonMismatchException when this differs from the value it expects. The methods below
     * pass the same number as a literal, so the field and every newCall must change together.
     */
    private static final long interfaceHash = 2875972546856991247L;
    private static final long serialVersionUID = 2L;
    /**
     * Set once by the static initializer and read by every method to choose a convention. It ends
     * false when the reflective invoke overload or any of the RmiInterface method lookups is
     * missing.
     */
    private static boolean useNewInvoke;
    /**
     * Method objects passed to the reflective invoke; each method reads its own only when
     * useNewInvoke is true.
     */
    private static Method $method_Delete_0;
    private static Method $method_ExecSqls_1;
    private static Method $method_Insert_2;
    private static Method $method_Query_3;
    private static Method $method_Update_4;
    private static Method $method_getDatabaseStyle_5;
    private static Method $method_stop_6;
    /**
     * Cached Class objects: each use site loads the class through classForName only while the
     * field is still null, then reuses it, so RmiInterface is resolved once for all seven Method
     * lookups.
     */
    static Class class$java$rmi$server$RemoteRef;
    static Class class$java$rmi$Remote;
    static Class class$java$lang$reflect$Method;
    static Class array$Ljava$lang$Object;
    static Class class$com$garridex$calnero$util$dbrmi$RmiInterface;
    static Class class$com$garridex$calnero$util$dbrmi$DelInput;
    static Class class$com$garridex$calnero$util$dbrmi$SqlInput;
    static Class class$com$garridex$calnero$util$dbrmi$InsInput;
    static Class class$com$garridex$calnero$util$dbrmi$QurInput;
    static Class class$com$garridex$calnero$util$dbrmi$UpInput;

    /**
     * Creates a stub without giving RemoteStub a RemoteRef; the one-argument constructor is the
     * one that supplies the ref every method uses.
     */
    public RmiServer_Stub() {
    }

    public RmiServer_Stub(RemoteRef remoteRef) {
        super(remoteRef);
    }

    /**
     * Both paths give the same result: the server's OutputClass for the given DelInput. Failures
     * are mapped the same way in every method of this class.
     */
    public OutputClass Delete(DelInput input) throws RemoteException {
        try {
            if (useNewInvoke) {
                // This hash is the one the skeleton's dispatch maps to operation 0, so it must
                // stay paired with Delete on both sides.
                Object result = ref.invoke(this, $method_Delete_0, new Object[]{input}, 6559576916639882259L);
                return (OutputClass) result;
            } else {
                // Index 0 selects the Delete signature in operations. The argument must be written
                // before ref.invoke(call) sends the request.
                RemoteCall call = ref.newCall(this, operations, 0, 2875972546856991247L);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(input);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                // Sends the request and waits for the reply; the input stream is read only after
                // this returns.
                ref.invoke(call);

                OutputClass output;
                try {
                    ObjectInput in = call.getInputStream();
                    output = (OutputClass) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    // done runs in finally, so the call is released even when reading the reply
                    // fails or the cast to OutputClass throws.
                    ref.done(call);
                }

                return output;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public OutputClass ExecSqls(SqlInput input) throws RemoteException {
        try {
            if (useNewInvoke) {
                // Hash paired with operation 1 in the skeleton's dispatch.
                Object result = ref.invoke(this, $method_ExecSqls_1, new Object[]{input}, -7082104995354296426L);
                return (OutputClass) result;
            } else {
                // Index 1 is the ExecSqls signature in operations; the rest of the sequence
                // matches Delete.
                RemoteCall call = ref.newCall(this, operations, 1, 2875972546856991247L);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(input);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                ref.invoke(call);

                OutputClass output;
                try {
                    ObjectInput in = call.getInputStream();
                    output = (OutputClass) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }

                return output;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public OutputClass Insert(InsInput input) throws RemoteException {
        try {
            if (useNewInvoke) {
                // Hash paired with operation 2 in the skeleton's dispatch.
                Object result = ref.invoke(this, $method_Insert_2, new Object[]{input}, -4288805628925604759L);
                return (OutputClass) result;
            } else {
                // Index 2 is the Insert signature in operations.
                RemoteCall call = ref.newCall(this, operations, 2, 2875972546856991247L);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(input);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                ref.invoke(call);

                OutputClass output;
                try {
                    ObjectInput in = call.getInputStream();
                    output = (OutputClass) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }

                return output;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same sequence as Delete, but the reply is cast to QurOutput rather than OutputClass on both
     * paths.
     */
    public QurOutput Query(QurInput input) throws RemoteException {
        try {
            if (useNewInvoke) {
                // Hash paired with operation 3 in the skeleton's dispatch.
                Object result = ref.invoke(this, $method_Query_3, new Object[]{input}, 1985112686367689727L);
                return (QurOutput) result;
            } else {
                // Index 3 is the Query signature in operations.
                RemoteCall call = ref.newCall(this, operations, 3, 2875972546856991247L);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(input);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                ref.invoke(call);

                QurOutput output;
                try {
                    ObjectInput in = call.getInputStream();
                    output = (QurOutput) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }

                return output;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public OutputClass Update(UpInput input) throws RemoteException {
        try {
            if (useNewInvoke) {
                // Hash paired with operation 4 in the skeleton's dispatch.
                Object result = ref.invoke(this, $method_Update_4, new Object[]{input}, 5670426965121087327L);
                return (OutputClass) result;
            } else {
                // Index 4 is the Update signature in operations.
                RemoteCall call = ref.newCall(this, operations, 4, 2875972546856991247L);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(input);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                ref.invoke(call);

                OutputClass output;
                try {
                    ObjectInput in = call.getInputStream();
                    output = (OutputClass) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }

                return output;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    static {
        // getMethod throws NoSuchMethodException when the four-parameter invoke is absent. The
        // flag assignment and the lookups after it are then skipped, and the catch leaves the
        // older convention in place.
        try {
            // The newer invoke signature is only used when the runtime's RemoteRef provides it
            (class$java$rmi$server$RemoteRef != null ? class$java$rmi$server$RemoteRef : (class$java$rmi$server$RemoteRef = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", class$java$rmi$Remote != null ? class$java$rmi$Remote : (class$java$rmi$Remote = classForName("java.rmi.Remote")), class$java$lang$reflect$Method != null ? class$java$lang$reflect$Method : (class$java$lang$reflect$Method = classForName("java.lang.reflect.Method")), array$Ljava$lang$Object != null ? array$Ljava$lang$Object : (array$Ljava$lang$Object = classForName("[Ljava.lang.Object;")), long.class);
            // Set before the lookups below, so the catch must reset it if any RmiInterface method
            // turns out to be missing. Otherwise some Method fields would stay null while the
            // reflective path is in use.
            useNewInvoke = true;
            $method_Delete_0 = (class$com$garridex$calnero$util$dbrmi$RmiInterface != null ? class$com$garridex$calnero$util$dbrmi$RmiInterface : (class$com$garridex$calnero$util$dbrmi$RmiInterface = classForName("com.garridex.calnero.util.dbrmi.RmiInterface"))).getMethod("Delete", class$com$garridex$calnero$util$dbrmi$DelInput != null ? class$com$garridex$calnero$util$dbrmi$DelInput : (class$com$garridex$calnero$util$dbrmi$DelInput = classForName("com.garridex.calnero.util.dbrmi.DelInput")));
            $method_ExecSqls_1 = (class$com$garridex$calnero$util$dbrmi$RmiInterface != null ? class$com$garridex$calnero$util$dbrmi$RmiInterface : (class$com$garridex$calnero$util$dbrmi$RmiInterface = classForName("com.garridex.calnero.util.dbrmi.RmiInterface"))).getMethod("ExecSqls", class$com$garridex$calnero$util$dbrmi$SqlInput != null ? class$com$garridex$calnero$util$dbrmi$SqlInput : (class$com$garridex$calnero$util$dbrmi$SqlInput = classForName("com.garridex.calnero.util.dbrmi.SqlInput")));
            $method_Insert_2 = (class$com$garridex$calnero$util$dbrmi$RmiInterface != null ? class$com$garridex$calnero$util$dbrmi$RmiInterface : (class$com$garridex$calnero$util$dbrmi$RmiInterface = classForName("com.garridex.calnero.util.dbrmi.RmiInterface"))).getMethod("Insert", class$com$garridex$calnero$util$dbrmi$InsInput != null ? class$com$garridex$calnero$util$dbrmi$InsInput : (class$com$garridex$calnero$util$dbrmi$InsInput = classForName("com.garridex.calnero.util.dbrmi.InsInput")));
            $method_Query_3 = (class$com$garridex$calnero$util$dbrmi$RmiInterface != null ? class$com$garridex$calnero$util$dbrmi$RmiInterface : (class$com$garridex$calnero$util$dbrmi$RmiInterface = classForName("com.garridex.calnero.util.dbrmi.RmiInterface"))).getMethod("Query", class$com$garridex$calnero$util$dbrmi$QurInput != null ? class$com$garridex$calnero$util$dbrmi$QurInput : (class$com$garridex$calnero$util$dbrmi$QurInput = classForName("com.garridex.calnero.util.dbrmi.QurInput")));
            $method_Update_4 = (class$com$garridex$calnero$util$dbrmi$RmiInterface != null ? class$com$garridex$calnero$util$dbrmi$RmiInterface : (class$com$garridex$calnero$util$dbrmi$RmiInterface = classForName("com.garridex.calnero.util.dbrmi.RmiInterface"))).getMethod("Update", class$com$garridex$calnero$util$dbrmi$UpInput != null ? class$com$garridex$calnero$util$dbrmi$UpInput : (class$com$garridex$calnero$util$dbrmi$UpInput = classForName("com.garridex.calnero.util.dbrmi.UpInput")));
            // getDatabaseStyle and stop take no parameters, so they are looked up with no
            // parameter types and later invoked with a null argument array.
            $method_getDatabaseStyle_5 = (class$com$garridex$calnero$util$dbrmi$RmiInterface != null ? class$com$garridex$calnero$util$dbrmi$RmiInterface : (class$com$garridex$calnero$util$dbrmi$RmiInterface = classForName("com.garridex.calnero.util.dbrmi.RmiInterface"))).getMethod("getDatabaseStyle");
            $method_stop_6 = (class$com$garridex$calnero$util$dbrmi$RmiInterface != null ? class$com$garridex$calnero$util$dbrmi$RmiInterface : (class$com$garridex$calnero$util$dbrmi$RmiInterface = classForName("com.garridex.calnero.util.dbrmi.RmiInterface"))).getMethod("stop");
        } catch (NoSuchMethodException e) {
            useNewInvoke = false;
        }

    }

    /**
     * Turns a missing class into NoClassDefFoundError. That is an Error, not a
     * NoSuchMethodException, so the static block does not catch it and class initialization fails
     * instead of falling back to the older convention.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Same structure as the one-argument methods, except there is nothing to marshal before
     * invoking.
     */
    public String getDatabaseStyle() throws RemoteException {
        try {
            if (useNewInvoke) {
                // The null argument array matches the empty parameter list of the looked-up
                // Method; the hash is the one the skeleton maps to operation 5.
                Object result = ref.invoke(this, $method_getDatabaseStyle_5, (Object[]) null, -4999598517618948507L);
                return (String) result;
            } else {
                // Index 5; the request goes out right after newCall because no argument is
                // written.
                RemoteCall call = ref.newCall(this, operations, 5, 2875972546856991247L);
                ref.invoke(call);

                String output;
                try {
                    ObjectInput in = call.getInputStream();
                    output = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    ref.done(call);
                }

                return output;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void stop() throws RemoteException {
        try {
            if (useNewInvoke) {
                // The reflective result is discarded because stop returns void; the hash is the
                // one the skeleton maps to operation 6.
                ref.invoke(this, $method_stop_6, (Object[]) null, -2856118408655404442L);
            } else {
                // Index 6. No argument is written and no reply is read, so done follows invoke
                // directly.
                RemoteCall call = ref.newCall(this, operations, 6, 2875972546856991247L);
                ref.invoke(call);
                ref.done(call);
                return;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
