/*
 * Holds one paragraph of a form: an ordered list of FormElements, an alignment code and a cursor
 * index. The no-argument add, get and delete calls use the cursor, and FormModel reads getAlign
 * and the elements by index when it renders the page.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FormParagraph
    implements Serializable {
  public static final int LEFT = 0;
  public static final int CENTER = 1;
  public static final int RIGHT = 2;

  /**
   * Never adjusted by adds or deletes; callers move it with the set/increase/decrease methods,
   * none of which check bounds.
   */
  int currentElementIndex = 0;

  ArrayList elementList;
  /**
   * Holds one of LEFT, CENTER or RIGHT; setAlign accepts any int.
   */
  int alignType = LEFT;

  protected FormParagraph() {
    elementList = new ArrayList();
  }

  public Object clone() {
    FormParagraph fp = new FormParagraph();
    fp.currentElementIndex = this.currentElementIndex;
    for (int i = 0; i < elementList.size(); i++) {
      fp.elementList.add( ( (FormElement) elementList.get(i)).clone());
    }
    fp.alignType = this.alignType;
    return fp;
  }

  protected void clear() {
    currentElementIndex = 0;
    // Replaces the list instead of emptying it, so copies made earlier by clone keep their own
    // elements.
    elementList = new ArrayList();
    alignType = LEFT;
    return;
  }

  protected void setAlign(int align) {
    alignType = align;
    return;
  }

  /**
   * Any value other than the three constants also yields "left", so an out-of-range code still
   * produces a valid align attribute.
   */
  protected String getAlign() {
    if (alignType == LEFT) {
      return "left";
    }
    else if (alignType == CENTER) {
      return "center";
    }
    else if (alignType == RIGHT) {
      return "right";
    }
    return "left";
  }

  protected int getElementCount() {
    return elementList.size();
  }

  protected int getCurrentElementIndex() {
    return currentElementIndex;
  }

  protected void setCurrentElementIndex(int index) {
    currentElementIndex = index;
    return;
  }

  protected void increaseCurrentElementIndex() {
    ++currentElementIndex;
    return;
  }

  protected void decreaseCurrentElementIndex() {
    --currentElementIndex;
    return;
  }

  /**
   * Inserts at the cursor, pushing the element already there to the right, whereas appendElement
   * always adds at the end whatever the cursor is.
   */
  protected void addElement(FormElement elem) {
    elementList.add(currentElementIndex, elem);
  }

  protected void addElement(int index, FormElement elem) {
    elementList.add(index, elem);
  }

  protected void appendElement(FormElement elem) {
    elementList.add(elem);
  }

  protected FormElement getElement() {
    return (FormElement) elementList.get(currentElementIndex);
  }

  protected FormElement getElement(int index) {
    return (FormElement) elementList.get(index);
  }

  protected void deleteElement() {
    elementList.remove(currentElementIndex);
    return;
  }

  protected void deleteElement(int index) {
    elementList.remove(index);
    return;
  }
}
