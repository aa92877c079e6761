/*
 * Server-side dispatcher for the same seven operations. RMI hands dispatch the target object, an
 * open RemoteCall, an operation number and a hash. dispatch resolves which method is meant, reads
 * any argument from the call's input stream, runs that method on the RmiServer and writes the
 * return value to the result stream. It accepts both addressing schemes the client stub uses: a
 * non-negative index into operations checked against the interface hash, or a negative index with
 * a per-method hash. The operations table and its order must mirror the stub's.
 */
package com.garridex.calnero.util.dbrmi;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class RmiServer_Skel implements Skeleton {
    /**
     * Same seven signatures in the same order as the stub's table; index i here must mean the same
     * method as case i in dispatch.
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
    private static final long interfaceHash = 2875972546856991247L;

    /**
     * Throws SkeletonMismatchException for an index call with the wrong interface hash, and
     * UnmarshalException for an unknown method hash or an index above 6. Exceptions thrown by the
     * RmiServer methods propagate out unchanged.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
        // A negative operation number means the caller identifies the method by its hash
        if (opnum < 0) {
            // Each hash is mapped to the index of its method. For example, a call with any
            // negative opnum and hash 1985112686367689727 becomes opnum 3 and is served as Query.
            if (hash == 6559576916639882259L) {
                opnum = 0;
            } else if (hash == -7082104995354296426L) {
                opnum = 1;
            } else if (hash == -4288805628925604759L) {
                opnum = 2;
            } else if (hash == 1985112686367689727L) {
                opnum = 3;
            } else if (hash == 5670426965121087327L) {
                opnum = 4;
            } else if (hash == -4999598517618948507L) {
                opnum = 5;
            } else {
                // An unmatched hash is rejected here, before the server cast and before any
                // argument is read.
                if (hash != -2856118408655404442L) {
                    throw new UnmarshalException("invalid method hash");
                }

                opnum = 6;
            }
        } else {
            // Index-based calls carry the interface hash rather than a method hash, so a mismatch
            // rejects the call before the index is used.
            if (hash != 2875972546856991247L) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }
        }

        // The cast expects the exported object to be an RmiServer; any other type fails with
        // ClassCastException before an argument is read.
        RmiServer server = (RmiServer) remote;
        switch (opnum) {
            case 0:
                DelInput delInput;
                try {
                    delInput = (DelInput) call.getInputStream().readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // The input stream is released in finally, after the argument is read and
                    // before the server method runs, whether or not reading succeeded.
                    call.releaseInputStream();
                }

                OutputClass deleteResult = server.Delete(delInput);

                try {
                    // getResultStream(true) marks a normal return and the result object is written
                    // after it. The break sits inside the try, so only marshalling failures reach
                    // the catch.
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(deleteResult);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 1:
                SqlInput sqlInput;
                try {
                    sqlInput = (SqlInput) call.getInputStream().readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                // The same read, release, call and write sequence as case 0, with a SqlInput
                // argument.
                OutputClass execResult = server.ExecSqls(sqlInput);

                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(execResult);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 2:
                InsInput insInput;
                try {
                    insInput = (InsInput) call.getInputStream().readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                // The same sequence with an InsInput argument.
                OutputClass insertResult = server.Insert(insInput);

                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(insertResult);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 3:
                QurInput qurInput;
                try {
                    qurInput = (QurInput) call.getInputStream().readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                // The same sequence, but the server returns a QurOutput, which is written to the
                // result stream as it is.
                QurOutput queryResult = server.Query(qurInput);

                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(queryResult);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 4:
                UpInput upInput;
                try {
                    upInput = (UpInput) call.getInputStream().readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                // The same sequence with an UpInput argument.
                OutputClass updateResult = server.Update(upInput);

                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(updateResult);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 5:
                // There is no argument to read, so the input stream is released before the server
                // method runs.
                call.releaseInputStream();
                String databaseStyle = server.getDatabaseStyle();

                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(databaseStyle);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 6:
                call.releaseInputStream();
                server.stop();

                try {
                    // stop returns nothing, but the result stream is still opened so the caller
                    // receives a normal return.
                    call.getResultStream(true);
                    break;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            default:
                // Reached only by a non-negative index above 6 that passed the interface-hash
                // check; negative indices were already mapped to 0 through 6 or rejected.
                throw new UnmarshalException("invalid method number");
        }

    }

    public Operation[] getOperations() {
        // Returns a copy of the array, so callers cannot reorder or replace entries in the shared
        // table that fixes the operation numbers.
        return operations.clone();
    }
}
