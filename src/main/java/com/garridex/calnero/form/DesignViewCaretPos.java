/*
 * Holds a start and end offset in the design view and a matching pair for the source, all starting
 * at zero. getDesignViewCarePos offers one lazily created shared instance.
 */
package com.garridex.calnero.form;

public class DesignViewCaretPos {
  private int startpos;
  private int endpos;
  private int sourceStartpos;
  private int sourceEndpos;
  private static DesignViewCaretPos Carepos;
  public DesignViewCaretPos()
  {
  }

  public void setSourceStartpos(int s)
  {
    this.sourceStartpos=s;
  }

  public int getSourceStartPos()
  {
    return this.sourceStartpos;
  }

  public void setSourceEndpos(int e)
  {
    this.sourceEndpos=e;
  }

  public int getSourceEndpos()
  {
    return this.sourceEndpos;
  }
  public void setStartpos(int s)
  {
    this.startpos=s;
  }

  public int getStartPos()
  {
    return this.startpos;
  }
  public void setEndpos(int e)
  {
    this.endpos=e;
  }
  public int getEndpos()
  {
    return this.endpos;
  }
  /**
   * Creates the shared instance on the first call and returns that same object afterwards; objects
   * made with the public constructor are separate from it.
   */
  public static DesignViewCaretPos getDesignViewCarePos()
  {
    if(Carepos==null)
    {
      Carepos = new DesignViewCaretPos();
    }
    return Carepos;
  }
}
