package com.garridex.calnero.form.gui.beanload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * The bean palette: the beans named in the manifests of user.dir/jars/*.jar, with the keys
 * Bean-Type, Depends-On and Design-Time-Only.
 */
public class BeansLoaderTest {

    private static final String BEAN = "com/garridex/calnero/form/gui/bean/data/InputTextFieldComponent.class";

    @Test
    public void thePaletteComesFromTheJarManifests() throws Exception {
        File dir = Files.createTempDirectory("palette").toFile();
        // The jar sits in a subdirectory of jars, so the palette must search below jars as well.
        File jars = new File(dir, "jars/sub");
        jars.mkdirs();
        // Four sections: the main one, then a bean, a class that does not exist, and a class
        // marked Java-Bean False. Only the first named bean may reach the palette.
        String mf = "Manifest-Version: 1.0\n\n"
                + "Name: " + BEAN + "\nJava-Bean: True\nBean-Type: Data\nDepends-On: a.jar\nDepends-On: b.jar\n"
                + "Design-Time-Only: True\n\n"
                + "Name: com/garridex/calnero/form/gui/bean/data/NoSuchBean.class\nJava-Bean: True\n\n"
                + "Name: com/garridex/calnero/form/gui/bean/data/CheckBoxComponent.class\nJava-Bean: False\n\n";
        // written as is: java.util.jar.Manifest would keep one Depends-On only
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(jars, "beans.jar")));
        out.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
        out.write(mf.getBytes("UTF-8"));
        out.close();

        // the manifest's sections, with a key that stands twice
        MessageHeader[] sections = MessageHeader.readAll(new ByteArrayInputStream(mf.getBytes("UTF-8")));
        // sections[0] is the main section, so the first named bean is sections[1].
        assertEquals(4, sections.length);
        // Keys are looked up without regard to case.
        assertEquals("a.jar", sections[1].findValue("depends-on"));
        // findNextValue returns the value after the one given, and null after the last.
        assertEquals("b.jar", sections[1].findNextValue("Depends-On", "a.jar"));
        assertEquals(null, sections[1].findNextValue("Depends-On", "b.jar"));

        String userDir = System.getProperty("user.dir");
        // loadBeans looks under user.dir, so the property is set here and restored in finally to
        // keep other tests unaffected.
        System.setProperty("user.dir", dir.getPath());
        FormBeanInfo[] beans;
        try {
            // Loading twice must give the same count: a second start adds no duplicate beans.
            assertEquals(BeansLoader.loadBeans().length, (beans = BeansLoader.loadBeans()).length);   // a second start
        } finally {
            System.setProperty("user.dir", userDir);
        }
        FormBeanInfo bean = null;
        for (int i = 0; i < beans.length; i++) {
            assertFalse(beans[i].getBeanName().endsWith("CheckBoxComponent"));
            if (beans[i].getBeanName().endsWith("InputTextFieldComponent")) {
                bean = beans[i];
            }
        }
        // bean stays null, and this throws, if the bean from the manifest was not loaded.
        assertEquals("Data", bean.getBeanType());
        assertEquals(2, bean.getDependsOn().size());
        // Repeated Depends-On values are kept in manifest order.
        assertEquals("b.jar", bean.getDependsOn().get(1));
        assertTrue(bean.getDesignTimeOnly());
    }
}
