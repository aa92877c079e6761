/*
 * Prints blstr=true, because Boolean.valueOf reads "true" case-insensitively as true.
 */
package com.application;

public class test {
	public static void main(String[] args) throws Exception{
		 String orgstr="true";
		 boolean blstr=Boolean.valueOf(orgstr).booleanValue();
		 System.out.println("blstr="+blstr);
	}

}
