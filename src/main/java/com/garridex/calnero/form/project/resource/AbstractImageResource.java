/*
 * Base for image resources whose icons a subclass loads through loadImages.
 */
package com.garridex.calnero.form.project.resource;

public abstract class AbstractImageResource implements ImageResource {
    protected abstract void loadImages();
}
