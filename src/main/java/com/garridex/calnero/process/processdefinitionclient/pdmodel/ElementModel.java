package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;

import java.util.Random;

/**
 * Abstract base class of the element models in the pdmodel package.
 */

public abstract class ElementModel {
  /**
   * Both generators are shared by every element model.
   */
  private static Random random = new Random();
  private static Random randomHelper = new Random();

  private AbstractComponent viewHandle =null;

  protected ElementModel parent = null;

  public ElementModel() {
    super();
  }

	/**
	 * Create a clone of this element model.
	 */
  public abstract Object clone();

  /**
   * Sets the parent element model of this element model. For example,
   * Used to tell the activity model, its parent model is a process model.
   */
  public void setParent(ElementModel em) {
    parent = em;
  }

  public ElementModel getParent() {
    return (parent);
  }

	/**
	 * Used to get the Id of this element model.
	 * @return Return the Id of this element model.
	 */
  public abstract int getId();

  /** @return Returns a random Id. */
  public int getRandomId(){
    // The current time plus a random int gives a seed that varies even when two calls fall in the
    // same millisecond.
    long l = System.currentTimeMillis();
    long seed = l + randomHelper.nextInt();
    // A long can never exceed Long.MAX_VALUE, so this branch never runs; an overflow of the sum
    // simply wraps.
    if (seed > Long.MAX_VALUE) {
        seed -= (Long.MAX_VALUE);
    }
    random.setSeed(seed);
    // Math.abs of Integer.MIN_VALUE stays negative, so in that one case the id returned is
    // negative.
    return Math.abs(random.nextInt());
  }

	/** 
	 * Get the view handle of this model.
	 */
  public AbstractComponent getView(){
    return viewHandle;
  }

	/** 
	 * Set the view handle of this model.
	 * @param hView The view handle.
	 */
  public void setView(AbstractComponent hView){
    viewHandle = hView;
  }
}
