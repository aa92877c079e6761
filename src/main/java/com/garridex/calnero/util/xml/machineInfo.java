package com.garridex.calnero.util.xml;

/**
 * Calls the native library for the machine code.
 */
public class machineInfo {
	
	static{
		// Fails at class initialization if the library cannot be loaded.
		System.loadLibrary("InfoDLL");
	}
	
    private native int[] getmacCode();
    
	/**transform the value into two zero-padded digit pairs (value / 16, value % 16)*/
	private static String digitTransfer(int value){
		  // For example 171 gives "1011" and 5 gives "0005".
		  int a = value/16;
		  int b = value%16;
		  String a1= String.valueOf(a);
		  String b1= String.valueOf(b);
		  if(a1.length() > 0 && a1.length() == 1)
		  {
		      a1 = String.valueOf(0).concat(a1);
		  }
		  if(b1.length() > 0 && b1.length() == 1)
		  {
		      b1 = String.valueOf(0).concat(b1);
		  }
		  return a1+b1;
	}
	
	public String getmachineCode(){
		String machineCode ="";
		int [] data = getmacCode();
		// A null result from the native call yields "".
		if (data !=null)
		{
			for(int i=0;i<data.length;i++){
				machineCode = machineCode.concat(digitTransfer(data[i]));
			}
		}
		return machineCode;
	}	
}
