/*
 * Identifies a project property by category and name, with "sys" as the default category. equals
 * and hashCode both ignore case, so instances work as hash keys whatever the letter case.
 */
package com.garridex.calnero.form.project.pmodel;

public class ProjectPropertyInfo {

    private String propertyName;
    private String category;

    /**
     * Leaves both fields null; equals and hashCode need them non-null.
     */
    public ProjectPropertyInfo() {}

    public ProjectPropertyInfo(String propertyName) {
        this("sys", propertyName);
    }

    public ProjectPropertyInfo(String category, String propertyName) {

        // A null category becomes "sys"; setCategory applies no such default.
        if (category == null)
            this.category = "sys";
        else
            this.category = category;

        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

    public void setPropertyName(String propName) {
        this.propertyName = propName;
    }

    public boolean equals(Object object) {

        if (object instanceof ProjectPropertyInfo) {
            ProjectPropertyInfo propInfo = (ProjectPropertyInfo) object;
            // Case-insensitive equality; hashCode folds case the same way, so keys differing only
            // in case land in the same bucket.
            if (propInfo.getCategory().equalsIgnoreCase(category)
                    && propInfo.getPropertyName().equalsIgnoreCase(propertyName))
                return true;
        }
        return false;
    }

    public int hashCode() {
        return foldedHash(category) + foldedHash(propertyName);
    }

    /**
     * Upper-casing and then lower-casing each code point folds case the way the equality check
     * does, so "Src" and "SRC" hash alike.
     */
    private static int foldedHash(String s) {
        int h = 0;
        for (int cp : s.codePoints().toArray())
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
        return h;
    }
}
