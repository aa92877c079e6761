/*
 * Server-side RMI skeleton for RmiPDServer: it picks one of two operations by number or by method
 * hash, reads any argument from the call's input stream, invokes the server object and writes the
 * result back. The operations array sets the numbering that the switch in dispatch relies on.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class RmiPDServer_Skel implements Skeleton {
    /**
     * Order matters: index 0 and 1 must match the case numbers in dispatch.
     */
    private static final Operation[] operations = { 
	new Operation("java.lang.String getVersionName()"),
	new Operation("com.garridex.calnero.process.processdefinitionserver.HttpResponse service(com.garridex.calnero.process.processdefinitionserver.HttpRequest)")
    };
    
    /**
     * Checked only when the caller sends a non-negative operation number.
     */
    private static final long interfaceHash = 9217076057687208812L;

    public Operation[] getOperations() {
	// Returns a copy, so callers cannot reorder the shared table.
	return operations.clone();
    }

    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
	throws Exception
    {
	// A negative opnum means the caller named the method by hash instead of by index; each known
	// hash maps to its case, and any other hash is rejected.
	if (opnum < 0) {
	    if (hash == -2777753793223291917L) {
		opnum = 0;
	    } else if (hash == -4668800924347720934L) {
		opnum = 1;
	    } else {
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}

	RmiPDServer server = (RmiPDServer) obj;
	switch (opnum) {
	case 0: // getVersionName()
	{
	    // There are no arguments to read, so the input stream is released before the server call.
	    theCall.releaseInputStream();
	    java.lang.String $result = server.getVersionName();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 1: // service(HttpRequest)
	{
	    com.garridex.calnero.process.processdefinitionserver.HttpRequest $param_HttpRequest_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_HttpRequest_1 = (com.garridex.calnero.process.processdefinitionserver.HttpRequest) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Released in finally so the stream is freed even when unmarshalling fails.
		theCall.releaseInputStream();
	    }
	    HttpResponse $result = server.service($param_HttpRequest_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }
}
