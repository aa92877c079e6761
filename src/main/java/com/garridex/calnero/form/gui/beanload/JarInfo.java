package com.garridex.calnero.form.gui.beanload;

import java.beans.BeanInfo;

/**
 * The beans of one jar: their class names, their BeanInfo and the manifest section of each.
 */
public class JarInfo {

    private String jarName;

    private String[] beanNames;

    private BeanInfo[] beanInfos;

    private MessageHeader[] manifestData;

    /**
     * The three arrays are parallel: index i of each belongs to the same bean. getCount() and
     * lookups go by beanNames.
     */
    public JarInfo(String jarName, String[] beanNames, BeanInfo[] beanInfos, MessageHeader[] manifestData) {
        this.jarName = jarName;
        this.beanNames = beanNames;
        this.beanInfos = beanInfos;
        this.manifestData = manifestData;
    }

    public String getJarName() {
        return jarName;
    }

    public int getCount() {
        return beanNames.length;
    }

    public String getName(int i) {
        return beanNames[i];
    }

    public BeanInfo getBeanInfo(int i) {
        return beanInfos[i];
    }

    /**
     * The manifest section of the named bean; an empty header when the bean has none.
     */
    public MessageHeader getManifestData(String beanName) {
        // With duplicate names, the first wins. Never returns null.
        for (int i = 0; i < beanNames.length; i++) {
            if (beanNames[i].equals(beanName)) {
                return manifestData[i];
            }
        }
        return new MessageHeader();
    }
}
