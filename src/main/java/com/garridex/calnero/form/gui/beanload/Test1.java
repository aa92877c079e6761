/*
 * Manual check that calls BeansLoader.loadBeans and prints the type, name and tool tip of each
 * returned bean to standard output.
 */
package com.garridex.calnero.form.gui.beanload;

/**
 * 
 * Manual test of BeansLoader class
 */
public class Test1 {

  public static void main(String[] argv) throws Exception {
    FormBeanInfo[] beans = BeansLoader.loadBeans();
    for (int i = 0; i < beans.length; i++) {
      FormBeanInfo bean = beans[i];
            
      System.out.println("bean - type: "+bean.getBeanType());
      System.out.println("beanName: "+bean.getBeanName());
      System.out.println("toolTip: "+bean.getBeanToolTip());
    }
  }
}
