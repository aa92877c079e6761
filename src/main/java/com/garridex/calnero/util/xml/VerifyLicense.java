/*
 * Builds a scrambled license string from expiration, start time, member size, machine code, flags
 * and version, and gathers machine identifiers from network hardware addresses or the host name.
 * encryptforLicense joins the date, size and machine fields and splits them in half, shifts each
 * half through lowerCaseProcess or upperCaseProcess, appends the shifted cluster and distribution
 * flags, interleaves the halves with addCharacter, inserts form and iq flag digits with addDigit,
 * and finally interleaves the version with that result. getMachineCode picks a command by
 * operating system, and the parse methods turn each hardware address in its output into two
 * decimal digits per hex digit. getSn maps those codes to numbers and returns the first that
 * equals a given serial, while getMCode merges a hardware code with the 10-digit host code from
 * getMachineCode1. The static fields are shared by these methods, and no method changes them.
 */
package com.garridex.calnero.util.xml;

import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.util.Properties;
import java.util.Vector;

public class VerifyLicense {
	/**
	 * Letter order used by formFlagEncrypt: a letter's position plus one is the digit it yields,
	 * so 'a' gives 1 and 't' gives 8.
	 */
	private static char[] RefArray1 = {'a','u','l','e','r','f','s','t'};
	/**
	 * Same role for iqFlagEncrypt, where 's' gives 1 and 'a' gives 8.
	 */
	private static char[] RefArray2 = {'s','r','u','f','l','t','e','a'};
	
	/**
	 * Prefix matched against the lower-cased os.name to choose the Windows branch of
	 * getMachineCode.
	 */
	private static String WinOs = "win";
	/**
	 * Length of a hardware address written as six hex pairs with five separators, as in
	 * 00-1A-2B-3C-4D-5E; the parsers cut this many chars after each label.
	 */
	private static int _physicalLength = 17;

	public static String encryptforLicense(String formFlag,String iqFlag,String distriFlag,String clusterFlag,String memberSize,String machineCode,String experiation,String startTime,String version){
		String tempStr = "";
		String tempStr1 = "";
		// Dashes are stripped, so 2030-01-31 becomes 20300131; without a dash tempStr stays empty
		// and the value is kept as given.
		if(experiation.indexOf('-') != -1){
    	  String[] temp = experiation.split("-"); 		  
    	  for(int i = 0; i < temp.length; i ++)
    		  tempStr = tempStr.concat(temp[i]);
		}
		if(tempStr.length() > 0)
			experiation = tempStr;
		  
		  
		if(startTime.indexOf('-') != -1){
      	  String[] temp = startTime.split("-"); 		  
      	  for(int i = 0; i < temp.length; i ++)
      		  tempStr1 = tempStr1.concat(temp[i]);
		}
		// A start time with no dash, or made only of dashes, is replaced by the already stripped
		// expiration, so both dates then contribute the same digits.
		if(tempStr1.length() > 0)
			startTime = tempStr1;
		else
			startTime = experiation;
		  
		  
		// Order is expiration, member size, machine code, start time; changing it changes every
		// license produced.
		String result = experiation.concat(memberSize.concat(machineCode.concat(startTime)));
		String subResult1 ="";
		String subResult2 ="";
		int len = result.length();
		// For odd lengths the second half is one char longer, e.g. 9 chars split 4 and 5.
		if(len > 0){
			String part1 = result.substring(0, len /2);
			String part2 = result.substring(len /2, len);
			subResult1 = lowerCaseProcess(part1);
			subResult2 = upperCaseProcess(part2);
		}
		// Both flag encoders return null for an empty flag and concat then throws
		// NullPointerException, so both flags must be non-empty.
		subResult1 = subResult1.concat(clusterFlagEncrypt(clusterFlag));
		subResult2 = subResult2.concat(distriFlagEncrypt(distriFlag));
		
		String tempCode = addCharacter(subResult1, subResult2);
		
		// Form flag digits come first; each encoder yields one digit per input char, so
		// formFlagEncrypt turns 'true' into 8524.
		String digitCode = formFlagEncrypt(formFlag) + iqFlagEncrypt(iqFlag);
		tempCode =addDigit(tempCode, digitCode);
		// The version is the first argument, so its first char leads the final string.
		String finalResult = addCharacter(version,tempCode);
		return finalResult;
	}
	/**
	 * Shifts char i down by 32 and up by 2*i, then clamps into 0-9, A-Z or a-z: gaps between the
	 * ranges snap to '9' or 'a', values below '0' to '0' and above 'z' to 'z'. Example: 'y' (121)
	 * at index 0 becomes 89, 'Y'. A char below 32 at index 0 goes negative, wraps to a large char
	 * value and becomes 'z'.
	 */
	public static String distriFlagEncrypt(String pd){
		String pd1;
		String npd1;
		char cpd1[];
		int len1,i;
		int len = pd.length();
		 pd1 = new String();
		 npd1 = new String();
		 
		 if(len <= 0)
		    return null;
	    else
	    {
	      pd1 = (new String(pd.substring(0,len)));
	      
       		StringBuffer spd1 = new StringBuffer(pd1);
		  len1 = pd1.length();
		  cpd1 = new char[len1];
		  spd1.setLength(len1);
		  spd1.getChars(0, len1, cpd1, 0);

		  for(i=0;i<len1;i++)
		  {
			 cpd1[i] = (char)(cpd1[i] - 32 + (2*i));
			 if (cpd1[i] < '0')
				 cpd1[i] = '0';
			 else if (cpd1[i] > '9'&& cpd1[i] < 'A')
				 cpd1[i] = '9';
			 else if (cpd1[i] > 'Z'&&cpd1[i] < 'a')
				 cpd1[i] = 'a';
			 else if (cpd1[i] > 'z')
				 cpd1[i] = 'z';
			 spd1.setCharAt(i,(char)cpd1[i]);
		  }
		  npd1 = String.valueOf(cpd1);	  
	    }        
		
	    return npd1;
	}
	
	/**
	 * Adds the index to each char before the same clamping as distriFlagEncrypt; e.g. 'Z' at index
	 * 1 becomes 91, which lies between 'Z' and 'a' and snaps to 'a'.
	 */
	public static String clusterFlagEncrypt(String pd){
		String pd1;
		String npd1;
		char cpd1[];
		int len1,i;
		int len = pd.length();
		 pd1 = new String();
		 npd1 = new String();
		 
		 if(len <= 0)
		    return null;
	    else
	    {
	      pd1 = (new String(pd.substring(0,len)));
	      
       		StringBuffer spd1 = new StringBuffer(pd1);
		  len1 = pd1.length();
		  cpd1 = new char[len1];
		  spd1.setLength(len1);
		  spd1.getChars(0, len1, cpd1, 0);

		  for(i=0;i<len1;i++)
		  {
			 cpd1[i] = (char)(cpd1[i] + i);
			 if (cpd1[i] < '0')
				 cpd1[i] = '0';
			 else if (cpd1[i] > '9'&& cpd1[i] < 'A')
				 cpd1[i] = '9';
			 else if (cpd1[i] > 'Z'&&cpd1[i] < 'a')
				 cpd1[i] = 'a';
			 else if (cpd1[i] > 'z')
				 cpd1[i] = 'z';
			 spd1.setCharAt(i,(char)cpd1[i]);
		  }
		  npd1 = String.valueOf(cpd1);	  
	    }        
		
	    return npd1;
	}
	
	/**
	 * Walks RefArray2 in order and writes each reference letter's rank plus one at that letter's
	 * first position in the input; other positions, and repeats of a letter, stay 0. Example
	 * 'true': r at 1 gets 2, u at 2 gets 3, t at 0 gets 6, e at 3 gets 7, giving 6237.
	 */
	public static String iqFlagEncrypt(String input){
		int i,j,strLen,count,temp;
		String output = "";
		
		strLen = input.length();
		
		int [] digitArray = new int[strLen];
		i = count = 0;
		for(i = 0; i < strLen; i ++){
			digitArray[i] = 0;
		}
		
		for(i = 0; i < RefArray2.length; i ++){
			temp = input.indexOf(RefArray2[i]);
			if(temp != -1 && temp < strLen){
				digitArray[temp] = i + 1;
				count ++;
			}
			// Stops once as many letters were placed as the input has chars; for empty input this
			// ends the loop at once and the result is empty.
			if(count >= strLen)
				break;
		}
		
		for(j = 0; j < strLen; j ++)
			output = output.concat(String.valueOf(digitArray[j]));
		return output;
	}
	
	/**
	 * Same scheme with RefArray1, so every digit is 0 to 8 and 'false' becomes 61374 (f 6, a 1, l
	 * 3, s 7, e 4).
	 */
	public static String formFlagEncrypt(String input){
		int i,j,strLen,count,temp;
		String output = "";
		
		strLen = input.length();
		
		int [] digitArray = new int[strLen];
		i = count = 0;
		for(i = 0; i < strLen; i ++){
			digitArray[i] = 0;
		}
		
		for(i = 0; i < RefArray1.length; i ++){
			temp = input.indexOf(RefArray1[i]);
			if(temp != -1 && temp < strLen){
				digitArray[temp] = i + 1;
				count ++;
			}
			if(count >= strLen)
				break;
		}
		
		for(j = 0; j < strLen; j ++)
			output = output.concat(String.valueOf(digitArray[j]));
		return output;
	}
	
	/**
	 * Shifts the first half of the input up by 50 and the second by 64, clamps as the flag
	 * encoders do, and returns the shifted second half before the first. Digits land wholly on
	 * letters, '0'-'9' onto 'b'-'k' and 'p'-'y', so the clamps only act on other chars. Example
	 * '2030': '20' becomes 'db', '30' becomes 'sp', result 'spdb'.
	 */
	public static String lowerCaseProcess(String input)
	{
		int length = input.length();
		String subPart1 = input.substring(0,length /2);
		String subPart2 = input.substring(length /2, length);

		StringBuffer spd1 = new StringBuffer(subPart1);
		StringBuffer spd2 = new StringBuffer(subPart2);
		int len1 = subPart1.length();
		int len2 = subPart2.length();
		char [] cpd1 = new char[len1];
		char [] cpd2 = new char[len2];
		
	    int i;

		spd1.setLength(len1);
		spd1.getChars(0, len1, cpd1, 0);
		
		spd2.setLength(len2);
		spd2.getChars(0, len2, cpd2, 0);
	  
		for(i=0;i<len1;i++)
		{
			cpd1[i] = (char)(cpd1[i] + 50);
			if (cpd1[i] < '0')
				cpd1[i] = '0';
			else if (cpd1[i] > '9'&& cpd1[i] < 'A')
				cpd1[i] = '9';
			else if (cpd1[i] > 'Z'&&cpd1[i] < 'a')
				cpd1[i] = 'a';
			else if (cpd1[i] > 'z')
				cpd1[i] = 'z';
			spd1.setCharAt(i,(char)cpd1[i]);
		}

		for(i=0;i<len2;i++)
		{
			cpd2[i] = (char)(cpd2[i] + 64);
			if (cpd2[i] < '0')
				cpd2[i] = '0';
			else if (cpd2[i] > '9'&& cpd2[i] < 'A')
				cpd2[i] = '9';
			else if (cpd2[i] > 'Z'&&cpd2[i] < 'a')
				cpd2[i] = 'a';
			else if (cpd2[i] > 'z')
				cpd2[i] = 'z';
			spd2.setCharAt(i,(char)cpd2[i]);
		}
	    String npd1 = String.valueOf(cpd1);
	    String npd2 = String.valueOf(cpd2);	  
		return (npd2 + npd1);
	}

	/**
	 * Same layout with shifts of 18 and 32, mapping digits onto 'B'-'K' and 'P'-'Y'; example '12'
	 * gives 'C' and 'R', returned as 'RC'.
	 */
	public static String upperCaseProcess(String input)
	{
		int length = input.length();
		String subPart1 = input.substring(0,length /2);
		String subPart2 = input.substring(length /2, length);

		StringBuffer spd1 = new StringBuffer(subPart1);
		StringBuffer spd2 = new StringBuffer(subPart2);
		int len1 = subPart1.length();
		int len2 = subPart2.length();
		char [] cpd1 = new char[len1];
		char [] cpd2 = new char[len2];
		int i;
		spd1.setLength(len1);
		spd1.getChars(0, len1, cpd1, 0);
		
		spd2.setLength(len2);
		spd2.getChars(0, len2, cpd2, 0);
	  
		for(i=0;i<len1;i++)
		{
			cpd1[i] = (char)(cpd1[i] + 18);
			if (cpd1[i] < '0')
				cpd1[i] = '0';
			else if (cpd1[i] > '9'&& cpd1[i] < 'A')
				cpd1[i] = '9';
			else if (cpd1[i] > 'Z'&&cpd1[i] < 'a')
				cpd1[i] = 'a';
			else if (cpd1[i] > 'z')
				cpd1[i] = 'z';
			spd1.setCharAt(i,(char)cpd1[i]);
		}

		for(i=0;i<len2;i++)
		{
			cpd2[i] = (char)(cpd2[i] + 32);
			if (cpd2[i] < '0')
				cpd2[i] = '0';
			else if (cpd2[i] > '9'&& cpd2[i] < 'A')
				cpd2[i] = '9';
			else if (cpd2[i] > 'Z'&&cpd2[i] < 'a')
				cpd2[i] = 'a';
			else if (cpd2[i] > 'z')
				cpd2[i] = 'z';
			spd2.setCharAt(i,(char)cpd2[i]);
		}
	    String npd1 = String.valueOf(cpd1);
	    String npd2 = String.valueOf(cpd2);	  
		return (npd2 + npd1);
	}

	/**
	 * Interleaves the strings in a repeating pattern of one char from the first, two from the
	 * second, two from the first, one from the second, driven by flag1 and flag2; skip passes over
	 * a slot already filled by a pair. Example 'abc' and 'XYZ' give 'aXYbcZ'. Once the first
	 * string runs out, the rest of the second is copied in order.
	 */
	public static String addCharacter(String lowperCase,String upperCase){
		int i,len1,len2,flag1,flag2,count1,count2;
		boolean skip;
		String output,finalResult;
		char [] cpd1;
		char [] cpd2;
		finalResult = "";
		StringBuffer spd1 = new StringBuffer(lowperCase);
		StringBuffer spd2 = new StringBuffer(upperCase);
		len1 = lowperCase.length();
		len2 = upperCase.length();
		cpd1 = new char[len1];
		cpd2 = new char[len2];
		char [] cf = new char[len1 + len2];
		spd1.setLength(len1);
		spd1.getChars(0, len1, cpd1, 0);
		spd2.setLength(len2);
		spd2.getChars(0, len2, cpd2, 0);
		
		count1 = count2 = 0;
		flag1 = flag2 = 0;
		skip = false;
		for(i = 0; i < (len1 + len2); i++){
			if(skip){
				skip = false;
			}
			else{
				if(flag1 == 0 && count1 < len1){
					if(flag2 == 0){
						cf[i] = cpd1[count1];
						count1 ++;
						flag1 = 1;
						flag2 = 1;
						skip = false;
					}
					else{
						cf[i] = cpd1[count1];
						count1++;
						// A pair from the first string shrinks to one char when only one is left.
						if(((i + 1) < (len1 +len2)) && (count1 < len1)){
							cf[i+1] = cpd1[count1];
							count1 ++;
							skip = true;
						}
						flag1 = 1;
						flag2 = 0;
					}
				}
				else if(flag2 == 0){
					cf[i] = cpd2[count2];
					count2 ++;
					flag1 = 0;
					flag2 = 0;
					skip = false;
				}
				else{
					cf[i] = cpd2[count2];
					count2++;
					// The second char of this pair is read without checking count2, so a second
					// string that runs short throws ArrayIndexOutOfBoundsException.
					if((i + 1) < (len1 + len2)){
						cf[i+1] = cpd2[count2];
						count2 ++;
						skip = true;
					}
					flag1 = 0;
					flag2 = 1;
				}
			}
		}
		output = String.valueOf(cf);
		return output;
	}

	/**
	 * Copies chars from charData in order and drops one digit in after each run, so digits land at
	 * positions 3, 8 and 11 and then every 9 positions on (12, 17, 20, ...). position marks a slot
	 * filled ahead of the loop so it is passed over when reached. Example 'ABCDEFGHIJ' with '123'
	 * gives 'ABC1DEFG2HI3J'. Once digits are used up flag is never set again and only chars
	 * follow.
	 */
	public static String addDigit(String charData,String digitData){
		StringBuffer spd1 = new StringBuffer(charData);
		StringBuffer spd2 = new StringBuffer(digitData);
		int len1 = charData.length();
		int len2 = digitData.length();
		char [] cpd1 = new char[len1];
		char [] cpd2 = new char[len2];
		char [] cf = new char[len1 + len2];
		spd1.setLength(len1);
		spd1.getChars(0, len1, cpd1, 0);
		spd2.setLength(len2);
		spd2.getChars(0, len2, cpd2, 0);
		int flag, count1,count2,temp,position;
		flag = count1 = count2 = temp= 0;
		position = -1;
		
		for(int i = 0; i < (len1 + len2); i ++){
			if(i == position){	
				// already filled with a digit
			}
			else{
				// flag is set only after copying a char while digits remain, so each digit follows
				// at least one char.
				if(((i % 3) == 0) && (flag != 0)){
					if(temp >= 0){
						if(((i+temp) < (len1+len2))){	 
							cf[i+temp] = cpd2[count2];
							count2 ++;
							position = i + temp;
						}
						// With temp 0 the digit took slot i itself, so no char is written there.
						if(temp != 0 && (count1 < len1)){
							cf[i] = cpd1[count1];
							count1 ++;
						}
					}
					else{
						if((i+temp+3) < (len1+len2)){
							cf[i+3+temp] = cpd2[count2];
							count2 ++;
							position = i + 3 + temp;
						}
						if((count1 < len1)){
							cf[i] = cpd1[count1];
							count1 ++;
						}
					}
					flag = 0;
					// temp runs 0, -1, 2 and repeats; a negative temp is offset by 3, so digits go
					// at i, i+2 and i+2 in turn.
					if(temp >= 0)
						temp = -1 * (count2 % 3);
					else
						temp = count2 % 3;
				}
				else{
					if(count1 < len1){
						cf[i] = cpd1[count1];
						count1 ++;
						if(count2 < len2){
							flag = 1;
						}
					}
				}
			}
		}
		String result = String.valueOf(cf);
		return result;
	}
	
	/**
	 * Chooses a command from the lower-cased os.name prefix and parses its output into one code
	 * per hardware address found. Windows runs ipconfig -all through shellExec, AIX runs netstat
	 * -v, and hp, sun and any other system run a program from the working directory. Any exception
	 * is printed and leaves the result an empty Vector.
	 */
	public static Vector getMachineCode(){
		Vector machineCode = new Vector();
		try{
			new Properties(System.getProperties());	
	       	 String osName = System.getProperty("os.name").toLowerCase();
	       	 if (osName.startsWith(WinOs)){
	       		String cmd = "ipconfig -all";
				shellExec shell = new shellExec();
				Vector result = shell.execute(cmd);
				machineCode = parseWINCmdOfMutiCard(result.toString());
		 	 }
	       	 else if (osName.startsWith("hp")){
				String command = "./gh.dll";
			    Process process = Runtime.getRuntime().exec(command);
			    InputStreamReader ir = new InputStreamReader(process.getInputStream());
				LineNumberReader input = new LineNumberReader(ir);
				String line;
				String result = "";
				// readLine strips line breaks and they are not added back, so the parser sees one
				// continuous line.
				while ((line = input.readLine()) != null) {
					result = result + line;
					}
				machineCode = parseHPUXCmdOfMutiCard(result.toString());
		 	 }
	       	 else if (osName.startsWith("sun")){
				String command = "./gs.dll";
			    Process process = Runtime.getRuntime().exec(command);
			    InputStreamReader ir = new InputStreamReader(process.getInputStream());
				LineNumberReader input = new LineNumberReader(ir);
				String line;
				String result = "";
				while ((line = input.readLine()) != null) {
					result = result + line;
					}
				machineCode = parseCmdOfMutiCard(result.toString(), "HWaddr:");
		 	 }
			 else if (osName.startsWith("aix")){
				 shellExec shell = new shellExec();
				 String cmd = "netstat -v";
				 Vector result = shell.execute(cmd);
				 machineCode = parseCmdOfMutiCard(result.toString(),"Hardware Address:");
	       	 }
			 else{
				String command = "./gl.dll";
			    Process process = Runtime.getRuntime().exec(command);
			    InputStreamReader ir = new InputStreamReader(process.getInputStream());
				LineNumberReader input = new LineNumberReader(ir);
				String line;
				String result = "";
				while ((line = input.readLine()) != null) {
					result = result + line;
					}
				machineCode = parseCmdOfMutiCard(result.toString(), "HWaddr:");
	       	 }
		}
		catch(Exception ex){
			ex.printStackTrace();
			System.err.println(ex);
		}
		return machineCode;
	}

	LoggerIfc getLogger(){
		return LogFactory.getLogger(getClass());
	}

	/**
	 * Derives a 10-digit code from the local host name.
	 * */
	public static String getMachineCode1(){
		String userName =null;
		try{
			userName =InetAddress.getLocalHost().getHostName();
		}catch(Exception _e){
			LogFactory.getLogger(VerifyLicense.class).warn(_e.getClass()+"  "+_e.getMessage());
		}

		String ret ="";
		
		// fall back to a fixed name when the host name is unavailable
		if(userName==null||(userName!=null&&userName.trim().equals("")))userName ="dummy";
		// Each char plus its index, mod 10, gives one digit; host 'ab' gives 7 (97 % 10) and 9 (99
		// % 10).
		for(int i=0;i<userName.length();i++){
			ret+=String.valueOf(((userName.charAt(i)+i) % 10));			
 		}
		// Results are forced to exactly 10 digits: longer ones are cut, shorter ones padded from
		// the fixed sequence 5432109876, so 'ab' becomes 7954321098.
		if(ret.length()>10)
			ret =ret.substring(0,10);
		else if(ret.length()<10){
			int loopTimes =10-ret.length();
			for(int i=0;i<loopTimes;i++){
				ret+=String.valueOf(((i+344) * 9 + 19) % 10);			
			}
		} 

		return ret;
	}
	/**
	 * Takes the 18 chars after the first colon, drops dashes and rewrites each hex digit as two
	 * decimal digits: '0'-'9' as 00-09, A-F or a-f as 10-15, anything else dropped. So 00-1A
	 * becomes 00000110, and a full address yields 24 digits.
	 */
	private static String parseWINCmd(String s) {
		String var = "0";
		String content = "";
		String tempStr = "";
		String output = "";

		content = s;
		int findIndex = content.indexOf(":");
		if (findIndex != -1) {
			content = content.substring(findIndex + 1, findIndex + 2 + _physicalLength);
		}
		if (content.indexOf('-') != -1) {
			String[] temp = content.split("-");
			for (int i = 0; i < temp.length; i++)
				tempStr = tempStr.concat(temp[i]);
		} 
		else
			tempStr = content;
		
		for (int i = 0; i < tempStr.length(); i++) {
			if (tempStr.charAt(i) >= '0' && tempStr.charAt(i) <= '9'){
				output = output.concat(var.concat(String.valueOf(tempStr.charAt(i))));
			}
			else{
				if(tempStr.charAt(i) >= 'A' && tempStr.charAt(i) <= 'F')
					output = output.concat(String.valueOf(tempStr.charAt(i) - 55));
				if(tempStr.charAt(i) >= 'a' && tempStr.charAt(i) <= 'f')
					output = output.concat(String.valueOf(tempStr.charAt(i) - 87));
			}
		}
		return output;
	}

	/**
	 * For each label hit, stores all text from just after the label to the end of the output, then
	 * moves past the label and 17 more chars before searching again. A hit is dropped when
	 * 'VMware' appears anywhere in that text, which runs to the end of the output rather than
	 * stopping at the next adapter.
	 */
	private static Vector parseWINCmdOfMutiCard(String s) {
		String find = "Physical Address";
		Vector content = new Vector();
		Vector output = new Vector();
		int findIndex = s.indexOf(find);
		// localized ipconfig output uses the Chinese label
		if (findIndex == -1)
			find= "物理地址";
		// If neither label occurs the loop never runs and the result is empty.
		findIndex = s.indexOf(find);
		while(findIndex!=-1){
			content.add(s.substring(findIndex + find.length(), s.length()));
			s = s.substring(findIndex+find.length()+_physicalLength,s.length());
			findIndex = s.indexOf(find);
		}
		for(int i = 0; i < content.size(); i ++){
			String getCardInfo = (String)content.get(i);
			if(getCardInfo.indexOf("VMware") == -1)
				output.add(parseWINCmd((String)content.get(i)));
		}
		return output;
	}
	
	/**
	 * Same hex-to-decimal rewrite as parseWINCmd without the colon search; colons are skipped as
	 * non-hex, so 00:1a becomes 00000110.
	 */
	public static String parseCmd(String s) {
		String var = "0";
		String content = "";
		String tempStr = "";
		String output = "";

		content = s;
		if (content.indexOf('-') != -1) {
			String[] temp = content.split("-");
			for (int i = 0; i < temp.length; i++)
				tempStr = tempStr.concat(temp[i]);
		} 
		else
			tempStr = content;
		for (int i = 0; i < tempStr.length(); i++) {
			if (tempStr.charAt(i) >= '0' && tempStr.charAt(i) <= '9'){
				output = output.concat(var.concat(String.valueOf(tempStr.charAt(i))));
			}
			else{
				if(tempStr.charAt(i) >= 'A' && tempStr.charAt(i) <= 'F')
					output = output.concat(String.valueOf(tempStr.charAt(i) - 55));
				if(tempStr.charAt(i) >= 'a' && tempStr.charAt(i) <= 'f')
					output = output.concat(String.valueOf(tempStr.charAt(i) - 87));
			}
		}
		return output;
	}
	/**
	 * After each hit of findString, trims the rest and takes exactly 17 chars as one address, then
	 * continues after it; fewer than 17 chars after a hit throws StringIndexOutOfBoundsException.
	 * The second pass scans the untouched copy for the localized label without trimming, so
	 * addresses under both labels are returned, those under findString first.
	 */
	public static Vector parseCmdOfMutiCard(String sourceString, String findString) {
		Vector content = new Vector();
		Vector output = new Vector();
		
		int findIndex = sourceString.indexOf(findString);
		
		String sourceString1 =sourceString;
		while (findIndex != -1) {
			sourceString = sourceString.substring(findIndex + findString.length()).trim();
			content.add(sourceString.substring(0, _physicalLength));
			sourceString = sourceString.substring(_physicalLength, sourceString.length());
			findIndex = sourceString.indexOf(findString);			
		}
		// also collect addresses listed under the localized label
		findString ="硬件地址：";
		findIndex = sourceString1.indexOf(findString);
		while (findIndex != -1) {
			content.add(sourceString1.substring(findIndex + findString.length(),findIndex+findString.length() +_physicalLength));
			sourceString1 = sourceString1.substring(findIndex+findString.length() + _physicalLength, sourceString1.length());
			findIndex = sourceString1.indexOf(findString);		
		}	
		
		for (int i = 0; i < content.size(); i++) {
			output.add(parseCmd((String) content.get(i)));
		}
		return output;
	}

	/**
	 * Hex-to-decimal rewrite as in parseCmd but without removing dashes; any separator is skipped
	 * as non-hex.
	 */
	private static String parseHPUXCmd(String s) {
		String var = "0";
		String content = "";
		String tempStr = "";
		String output = "";

		content = s;
		tempStr = content;
		for (int i = 0; i < tempStr.length(); i++) {
			if (tempStr.charAt(i) >= '0' && tempStr.charAt(i) <= '9'){
				output = output.concat(var.concat(String.valueOf(tempStr.charAt(i))));
			}
			else{
				if(tempStr.charAt(i) >= 'A' && tempStr.charAt(i) <= 'F')
					output = output.concat(String.valueOf(tempStr.charAt(i) - 55));
				if(tempStr.charAt(i) >= 'a' && tempStr.charAt(i) <= 'f')
					output = output.concat(String.valueOf(tempStr.charAt(i) - 87));
			}
		}
		return output;
	}

	private static Vector parseHPUXCmdOfMutiCard(String s) {
		String find = "HWaddr:";
		Vector content = new Vector();
		Vector output = new Vector();
		int findIndex = s.indexOf(find);
		while(findIndex!=-1){
			// 7 is the length of 'HWaddr:', and the 12 chars after it are read as an address
			// without separators.
			content.add(s.substring(findIndex+7,findIndex+19));
			s = s.substring(findIndex+19,s.length());
			findIndex = s.indexOf(find);				
		}
		for(int i=0;i<content.size();i++){
			output.add(parseHPUXCmd((String)content.get(i)));
		}
		return output;
	}
	
	/**
	 * For each code, turns every char into one digit and returns the value for the first code that
	 * equals sn, or an empty string when none does. A non-digit char is logged and treated as 8.
	 * Only the last digit of the product matters, so the digit is (3 * (tmp + i) + 4) % 10; tmp 0
	 * at index 0 gives 4.
	 */
	public static String getSn(String sn, Vector machineCode){
		int tmp, j, i;
		String ret ="";

		for(j = 0; j < machineCode.size(); j ++){
			for (i = 0; i < ((String)machineCode.get(j)).length();i ++) {
				tmp = 8;
				try
				{
		         	tmp = Integer.parseInt(String.valueOf(((String)machineCode.get(j)).charAt(i)));	
				}
				catch(Exception _e) 
				{ 		
					 LogFactory.getLogger(VerifyLicense.class).warn(_e.getClass()+"  "+_e.getMessage());
	        	}                  
	        	ret += String.valueOf(((tmp + i + 876) * 83 + 76) * 431 % 10);
			} 
			try{ 
				// The digit string is read as an int n and mapped to (n + 154343) * 4 + 354555; a
				// string too long for an int, such as a 24-digit address code, makes parseInt
				// throw and ret keeps the raw digits.
				ret =String.valueOf(new StringBuffer(String.valueOf((Integer.parseInt(ret) + 154343) * 4 + 354555)).append(""));
			}catch(Exception _e){
				LogFactory.getLogger(VerifyLicense.class).debug(""+_e.getClass()+"  "+_e.getMessage());	
			}
			// stop at the first card whose code matches the serial number
			if(sn.equals(ret))
				break;
			// Reset so the next card starts from an empty string.
			ret ="";
		}
		return ret;
	}

	/**
	 * Alternates five 2-char pieces of machine with mac pieces of 2, 3, 4 and 5 chars and then the
	 * rest of mac. machine needs at least 10 chars, as getMachineCode1 always returns, and mac at
	 * least 14. Example machine 0123456789 and mac ABCDEFGHIJKLMNOP give
	 * 01AB23CDE45FGHI67JKLMN89OP.
	 */
	public static String getMCode(String mac, String machine){
		String mCode = machine.substring(0, 2) + mac.substring(0, 2) + machine.substring(2, 4) + mac.substring(2, 5) + 
				machine.substring(4, 6) + mac.substring(5, 9) + machine.substring(6, 8) + mac.substring(9, 14) + 
				machine.substring(8, 10) + mac.substring(14);
		return mCode;
	}
}
