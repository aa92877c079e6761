package com.garridex.calnero.form.gui.bean.editors.tree;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

/**
 * Property editor whose value is the flat tree string produced by TreeEditor.
 */
public class TreePropertyEditor extends BeanEditor {

  /**Retourne la valeur à positionner*/
  public String getJavaInitializationString() {
    // The value is wrapped in quotes without escaping, so any quote or backslash in it passes
    // through as is.
    return "\"" + getAsText() + "\"";
  }

  /**Positionne la valeur à partir d'une chaine*/
  public void setAsText(String value) throws IllegalArgumentException {
    setValue(value);
  }

  /**Retourne le composant pour saisir la valeur*/
  public Component getCustomEditor() {
    return new TreePanel(this);
  }

}
