package com.calnero.common;

import java.io.File;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.cfg.Configuration;

/**
 * Hands each thread its own Hibernate session of the organization mappings. The settings are read
 * from organization/hibernate.cfg.xml in the working directory, the file that the JMX
 * administration (HibernateConfigSet) edits.
 */
public class SessionFactory {
	public static final String CONFIG_FILE = "organization" + File.separator + "hibernate.cfg.xml";

	private static org.hibernate.SessionFactory sessionFactory;

	private static final ThreadLocal session = new ThreadLocal();

	private static synchronized org.hibernate.SessionFactory getSessionFactory() throws HibernateException {
		if (sessionFactory == null) {
			// Built once on first use and never rebuilt, so later edits to the configuration file
			// are not seen by this factory.
			sessionFactory = new Configuration().configure(new File(CONFIG_FILE)).buildSessionFactory();
		}
		return sessionFactory;
	}

	public static Session currentSession() throws HibernateException {
		Session s = (Session) session.get();
		if (s == null || !s.isOpen()) {
			s = getSessionFactory().openSession();
			session.set(s);
		}
		return s;
	}

	public static void closeSession() throws HibernateException {
		Session s = (Session) session.get();
		// Cleared before closing, so a failing close still leaves this thread without the old
		// session.
		session.set(null);
		if (s != null && s.isOpen()) {
			s.close();
		}
	}
}
