/*
 * Program entry: main calls the no-argument start, which builds a RunnerOption with fixed host,
 * port, login and menu controller class values.
 */
package com.garridex.calnero.process;

/**
 * 启动PowerProcess
 */

public class Runner {  
	public static void start(){		
		
        /*定义RMI_systember的各种属性*/
		RunnerOption option;
		option=new RunnerOption("203.0.113.14","8080","21","8020","system","<password>","com.garridex.calnero.process.processdefinitionclient.mainframe.MenuControllerImpl");
	}
	public static void start(String[] args){
	}
	
	public static void main(String[] args){
		start();
	}
	
}
