/*
 * Contract for looking up a Swing ImageIcon by an integer type code.
 */
package com.garridex.calnero.form.project.resource;

import javax.swing.ImageIcon;

public interface ImageResource {
    public ImageIcon getIcon(int aType);

}
