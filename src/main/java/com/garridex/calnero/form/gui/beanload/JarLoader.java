package com.garridex.calnero.form.gui.beanload;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the manifest of a bean jar: every section whose "Java-Bean" is true names a bean class
 * ("a/b/C.class"). The classes are loaded through BeansLoader.loader and introspected.
 */
public class JarLoader {

    private String jarName;

    public JarLoader(String jarName) {
        this.jarName = jarName;
    }

    /**
     * Returns the beans of the jar, or null when the jar cannot be read. A bean whose class
     * cannot be loaded is reported and left out.
     */
    public JarInfo loadJar() {
        ZipFile zip = null;
        try {
            zip = new ZipFile(jarName);
            ZipEntry me = zip.getEntry("META-INF/MANIFEST.MF");
            if (me == null) {
                return new JarInfo(jarName, new String[0], new BeanInfo[0], new MessageHeader[0]);
            }
            MessageHeader[] sections;
            InputStream is = zip.getInputStream(me);
            try {
                sections = MessageHeader.readAll(is);
            } finally {
                is.close();
            }
            List names = new ArrayList();
            List infos = new ArrayList();
            List headers = new ArrayList();
            for (int i = 0; i < sections.length; i++) {
                String name = sections[i].findValue("Name");
                if (name == null || !"true".equalsIgnoreCase(sections[i].findValue("Java-Bean"))
                        || !name.endsWith(".class")) {
                    continue;
                }
                String className = name.substring(0, name.length() - 6).replace('/', '.');
                try {
                    ClassLoader cl = BeansLoader.loader != null ? BeansLoader.loader : getClass().getClassLoader();
                    Class c = Class.forName(className, true, cl);
                    BeanInfo bi = Introspector.getBeanInfo(c);
                    names.add(className);
                    infos.add(bi);
                    headers.add(sections[i]);
                } catch (Throwable t) {
                    System.err.println(jarName + ": " + className + ": " + t);
                }
            }
            return new JarInfo(jarName, (String[]) names.toArray(new String[names.size()]),
                    (BeanInfo[]) infos.toArray(new BeanInfo[infos.size()]),
                    (MessageHeader[]) headers.toArray(new MessageHeader[headers.size()]));
        } catch (IOException e) {
            System.err.println(jarName + ": " + e);
            return null;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
