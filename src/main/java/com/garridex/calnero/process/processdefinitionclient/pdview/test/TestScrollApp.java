/*
 * Starts the scroll-pane test by constructing and showing its frame.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.test;

public class TestScrollApp {

  public TestScrollApp() {
    
  }

  public static void main(String[] args) {
   new TestScrollFrame().show();
  }
}
