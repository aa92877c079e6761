/*
 * An abstract factory for the four persistencer interfaces. getInstance loads a concrete subclass
 * by reflection and returns it. The class name comes from the system property
 * PersistencerFactory.className when it is set, and from the built-in default otherwise. Each of
 * the three reflection failures is wrapped in a PersistenceException with its own exception id.
 */
package com.garridex.calnero.distribute.persistence;

import com.garridex.calnero.distribute.exception.PersistenceException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;

import java.util.HashMap;

public abstract class PersistencerFactory {
	/**
	 * Overwritten by every getInstance call and not read anywhere else in this class, so no
	 * instance is shared between calls.
	 */
	private static PersistencerFactory persistencerFactory = null;

    /**
     * Not final: once the system property has been seen, its value replaces this default for all
     * later calls, even if the property is removed afterwards.
     */
    private static String className = "com.garridex.calnero.distribute.persistence.dbrmi.DBRMIPersistenceFactory";

	public abstract MessagePersistencer createMessagePersistencer() throws ReadConfigException;
	
	public abstract RemoteServerPersistencer createRemoteServerPersistencer() throws ReadConfigException;
	
	public abstract InteroperationPersistencer createInteroperationPersistencer() throws ReadConfigException;
	
	public abstract ProcessDefPersistencer createProcessDefPersistencer() throws ReadConfigException;

	public static PersistencerFactory getInstance() throws PersistenceException {
        String classNameProp = System
				.getProperty("PersistencerFactory.className");
        if (classNameProp != null)
        	className = classNameProp;
        try {
	        // newInstance needs an accessible no-argument constructor. A loaded class that does
	        // not extend PersistencerFactory fails the cast below with a ClassCastException, which
	        // none of these handlers catch.
	        Class clazz = Class.forName(className);
	        persistencerFactory = (PersistencerFactory) clazz.newInstance();
        } catch (ClassNotFoundException ex) {
            HashMap params = new HashMap();
            // Key "1" holds the original exception's message. The three handlers differ only in
            // the exception id they set.
            params.put("1",ex.getMessage());
            PersistenceException pe = new PersistenceException();
            pe.setExceptionID("DistributeException_3004");
            pe.setHsExceptionParam(params);
            pe.setRootCause(ex);
            throw pe;
        } catch (IllegalAccessException ex) {
        	 HashMap params = new HashMap();
             params.put("1",ex.getMessage());
             PersistenceException pe = new PersistenceException();
             pe.setExceptionID("DistributeException_3005");
             pe.setHsExceptionParam(params);
             pe.setRootCause(ex);
             throw pe;
        } catch (InstantiationException ex) {
			HashMap params = new HashMap();
            params.put("1",ex.getMessage());
            PersistenceException pe = new PersistenceException();
            pe.setExceptionID("DistributeException_3006");
            pe.setHsExceptionParam(params);
            pe.setRootCause(ex);
            throw pe;
        }
        return persistencerFactory;
	}
}
