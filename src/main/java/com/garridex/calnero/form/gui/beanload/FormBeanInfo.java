/*
 * Holds descriptive data for one form bean: its dependencies, a design-time-only flag, an icon,
 * and name, display name, tool tip and type strings. Each field has a plain setter and getter with
 * no checks, so every field but the flag reads null until set.
 */
package com.garridex.calnero.form.gui.beanload;

import java.util.Vector;

import javax.swing.ImageIcon;

public class FormBeanInfo
{
	
    /**
     * Raw Vector, so element types are unchecked; the getter returns this same reference, so
     * caller changes show here.
     */
    private Vector dependsOn;		//!< The dependencies of the bean
    /**
     * getDesignTimeOnly returns false unless setDesignTimeOnly(true) has been called.
     */
    private boolean designTimeOnly=false;
    private ImageIcon beanIcon;		//!< The bean icon
    private String beanName;		//!< The bean Name
    private String beanDisplayName;		//!< The bean display name
    private String beanToolTip;		//!< The bean Tool Tip
    private String beanType;		//!< The bean Type

    
    /**
     * @param beanDependsOn Vector
     */
    public void setDependsOn(Vector beanDependsOn)
    {
		// Keeps the caller's Vector itself, not a copy; null is accepted.
		dependsOn=beanDependsOn;
	}

    public void setDesignTimeOnly(boolean beanDesignTimeOnly)
    {
		designTimeOnly=beanDesignTimeOnly;
	}

    public void setBeanIcon(ImageIcon icon)
    {
		beanIcon=icon;
	}
	
    public void setBeanName(String beanName)
    {
		this.beanName=beanName;
	}
	
    public void setBeanType(String beanType)
    {
		this.beanType=beanType;
	}
	
    public void setBeanDisplayName(String beanDisplayName)
    {
		this.beanDisplayName=beanDisplayName;
	}
	
    public void setBeanToolTip(String beanToolTip)
    {
		this.beanToolTip=beanToolTip;
	}
	
	
    public Vector getDependsOn()
    {
		return dependsOn;
	}
    public boolean getDesignTimeOnly()
    {
		return designTimeOnly;
	}
	
    public ImageIcon getBeanIcon()
    {
		return beanIcon;
	}

	
    public String getBeanName()
    {
		return beanName;
	}

	public String getBeanType()
    {
		return beanType;
	}
	
   public String getBeanDisplayName()
    {
		return beanDisplayName;
	}

   public String getBeanToolTip()
    {
		return beanToolTip;
	}
	

}
