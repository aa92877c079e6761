/*
 * Reads a user's buffered messages from the database and turns each stored body into plain text.
 * getMessageContent queries the user's rows, turns each marker back into an apostrophe, and passes
 * each body to getContent. getContent cuts out the text between the content tags, splits it on
 * spaces and decodes backslash escapes; processChinese joins their apostrophe-prefixed hex pairs
 * and decodes them as GBK through hexString2byte. When asked, the user's rows are deleted once
 * every body has been parsed. The header getters cut fixed tags out of a head block and are called
 * only from infoParse.
 */
package com.garridex.calnero.message.util;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;

/**
 * 控制从待接收数据流中读取数据
 */
public class IQMessage {

  /**
   * Each occurrence of this marker in a stored body is turned back into a single quote before
   * parsing.
   */
  private static final String mark = "@#$*^&&^%$#@";
  public IQMessage() {
    System.out.println("IQMessage init...");
  }

  /**
   * 获得Message(为了区分传送的数据和非传送数据)
   * @return
   */
  public String[] getMessageContent(String userName, boolean delFlag) {
	  
	// The user name is escaped and quoted, and the join keeps only rows whose user id belongs to
	// that user name.
	String sSQL = "select bm_content from t_buffermessage,t_usertable"
		                          +" where t_usertable.userid = t_buffermessage.userid"
		                          +" and t_usertable.username = '" + StringTools.escapeSql(userName)+"' ";
    String[][] result;
    String[] messageContent;
    try {
      // Any exception from the query, from parsing or from the delete is caught below, so the
      // caller gets an empty array rather than partial results.
      result = StringTools.convert(DbTools.queryDb(PubClass.rmiConnection, sSQL));

      if (result != null) {
        messageContent = new String[result.length];
        for (int i = 0; i < result.length; i++) {
          String sTmp = StringTools.replace(result[i][0], mark, "'");
          // A body that is empty after the replacement leaves its slot null, so the array still
          // has one entry per row.
          if (sTmp.length() > 0) {
            messageContent[i] = getContent(sTmp);
          }
        } //for

        // Deletion runs only after every row was parsed; if getContent throws on one body, the
        // catch skips the delete and the rows stay buffered.
        if (delFlag) {
          String [] sDelSQL = {"delete from t_buffermessage where t_buffermessage.userid in (select t_usertable.userid from t_usertable where t_usertable.username = '"+ StringTools.escapeSql(userName) +"') "};
          DbTools.execSql(PubClass.rmiConnection, sDelSQL);
        }

        return messageContent; //有数据时
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      PubClass.print("BufferMessageManager.getBufferMessage error:" + e);
    }
    // Reached when the query gives null or when anything above throws.
    return new String[0]; //无数据时
  }

  /**
   * 解析iq消息, 得出各个字段的信息
   * <head>  消息头
   *  <sender> sender </sender>
   *  <receiver> receiver </receiver>
   *  <time> time </time>
   * <content> content </content>
   */
  private void infoParse(String bufferInf) {

    // The getters print each field; their return values are not kept here.
    System.out.println("bufferInf: " + bufferInf);
    System.out.println("start parse...");
    String header = getHeader(bufferInf); //取得消息头
    getSender(header);
    getReceiver(header);
    getTime(header);

    getContent(bufferInf);

  }

  /**
   * 找到节点头信息
   * @param bufferInf
   * @return
   */
  private String getHeader(String bufferInf){
    String header = bufferInf.trim();

    int preflag = header.indexOf("<head>");
    int postflag = header.indexOf("</head>");
    // 6 is the length of "<head>", so the result is the text between the tags; without a closing
    // tag the end index is -1 and substring throws.
    header = header.substring(preflag + 6, postflag);

    System.out.println("header:" + header);
    return header;
  }

  /**
   * 找到发送者
   * @param header
   * @return
   */
  private String getSender(String header){

    String sender = header.trim();

    int preflag = header.indexOf("<sender>");
    int postflag = header.indexOf("</sender>");
    // 8 is the length of "<sender>"; the receiver and time getters use the same rule with 10 and
    // 6.
    sender = sender.substring(preflag + 8, postflag);

    System.out.println("sender:" + sender);

    return sender;
  }

  /**
   * 找到接收者
   * @param header
   * @return
   */
  private String getReceiver(String header){

    String receiver = header.trim();

    int preflag = header.indexOf("<receiver>");
    int postflag = header.indexOf("</receiver>");
    receiver = receiver.substring(preflag + 10, postflag);

    System.out.println("receiver:" + receiver);

    return receiver;
  }

  /**
   * 找到发送时间
   * @param header
   * @return
   */
  private String getTime(String header){

    String time = header.trim();

    int preflag = header.indexOf("<time>");
    int postflag = header.indexOf("</time>");
    time = time.substring(preflag + 6, postflag);

    System.out.println("time:" + time);

    return time;
  }

  /**
   * 找到消息的内容
   * @param bufferInf
   * @return
   */
  private String getContent(String bufferInf){
    String finalResult="";
    
    //取得消息的内容
    String temp=bufferInf.trim();
    int preflag = temp.indexOf("<content>");
    // The closing tag is found with lastIndexOf, so a body that itself contains that tag keeps
    // everything up to the final one.
    int postflag = temp.lastIndexOf("</content>");
    
    temp = temp.substring(preflag + "<content>".length(), postflag);
    
    //分析消息
    int preposition = temp.indexOf("fs");
    // Text starts four characters after the first "fs"; when there is no "fs" the index is -1 and
    // the text starts at position 3.
    String content = temp.substring(preposition + 4, temp.length());

    int num = content.indexOf("\\");
    // Only text containing a backslash is decoded; otherwise finalResult stays empty and an empty
    // string is returned.
    if (num != -1) {
    String[] strArray = content.split(" ");
    String hexString = "";
    String subResult="";

    for (int i = 0; i < strArray.length; i++) {
      String temp1 = "";
      String temp2 = "";
      subResult="";
      if (strArray[i].trim().endsWith("\\par")) {
        strArray[i] = strArray[i].substring(0, strArray[i].trim().length()-4);
      }
      int flag = strArray[i].trim().indexOf("\\");//判断是否是中文 flag为-1说明不含中文,换言之,即不是中文
      if (flag == -1) {//不含中文
        subResult = subResult.concat(strArray[i].trim());
      }
      else {//含中文 截取前半部分
        if (flag != 0) {
          temp1 = strArray[i].trim().substring(0, flag);
          subResult = subResult.concat(temp1);
        }
        if (strArray[i].trim().indexOf("'") != -1) {//截取中文
          temp2 = strArray[i].trim().substring(flag,
                                               strArray[i].trim().length());
          // The span from the first apostrophe to two characters past the last one covers every
          // hex pair; for example token "ab\'cd\'ef" has flag 2, keeps "ab", and hands "'cd\'ef"
          // to processChinese.
          subResult = subResult.concat(IQMessage.processChinese(temp2.
              substring(temp2.indexOf("'"), temp2.lastIndexOf("'") + 3)));
          if (strArray[i].trim().length() - 3 > strArray[i].trim().lastIndexOf(
              "'")) {//截取后半部分
              // Text after the last hex pair is taken up to the token's last backslash and cut
              // again at any backslash inside it.
              String postString=strArray[i].trim().substring(strArray[i].trim().lastIndexOf("'") +3,strArray[i].trim().lastIndexOf("\\"));
              if(postString.indexOf("\\")!=-1) postString=postString.substring(0,postString.indexOf("\\"));
              if (postString.startsWith("\\")&&!postString.startsWith("\n")) {
              }
              else{
                subResult = subResult.concat(postString);
              }
            }
        }
      }
      // The test uses the untrimmed token: tokens with a backslash contribute the decoded
      // subResult, others are copied unchanged, each followed by one space.
      if(strArray[i].indexOf("\\")!=-1){
      finalResult = finalResult.concat(subResult);
      finalResult = finalResult.concat(" ");
      }
      else{
        finalResult = finalResult.concat(strArray[i]);
        finalResult = finalResult.concat(" ");
      }
    }
    // Drops everything from the last "}" on; without a "}" the index is -1, substring throws, and
    // getMessageContent returns an empty array for the whole batch.
    finalResult = finalResult.substring(0, finalResult.trim().lastIndexOf("}"));


    }

    return finalResult;

  }

  /**
     * to hex string
     *
     * @param bytes byte[]
     * @return
     */
    public static String byte2hexString(byte[] bytes) {
      // Each byte becomes exactly two lowercase hex digits: 0x0a gives "0a" thanks to the padding
      // zero, and -1 gives "ff" because of the 0xff mask.
      StringBuffer buf = new StringBuffer(bytes.length * 2);
      int i;

      for (i = 0; i < bytes.length; i++) {

        if (((int) bytes[i] & 0xff) < 0x10) {
          buf.append("0");
        }

        buf.append(Long.toString( (int) bytes[i] & 0xff, 16));
      }

      return buf.toString();
    }

    /**
     * to byte[]
     *
     * @param hexString String
     * @return
     */
    public static byte[] hexString2byte(String hexString) {
      byte[] chByte = null;

      // Null or odd-length input returns null; for example "0aff" gives two bytes, 0x0a and -1.
      if ( (hexString != null) && (hexString.length() % 2 == 0)) {

        chByte = new byte[hexString.length() / 2];

        for (int i = 0; i < hexString.length(); i += 2) {
          chByte[i / 2] = (byte) (Integer.parseInt(hexString.substring(i, i + 2),
              16)
                                   & 0xff);
        }
      }

      return chByte;
    }

    public static String processChinese(String input){
      String output="";
      String hexString = "";
      // Splitting on apostrophes leaves one hex pair per piece, some followed by an escape; for
      // "'ab\'cd" the pieces are "", "ab\" and "cd", giving hexString "abcd".
      String []chineseArray = input.split("'");
      for (int j = 0; j < chineseArray.length; j++) {
        if(!chineseArray[j].equals(" ")){
        if(chineseArray[j].trim().indexOf("\\")!=-1){
          String var=chineseArray[j].trim();
          var=var.substring(0,var.indexOf("\\"));
          hexString = hexString.concat(var);
        }
        else{
          hexString = hexString.concat(chineseArray[j]);
        }
       }
      }

        try {
        // An odd hex count makes hexString2byte return null, the String constructor then throws,
        // and the empty output is returned.
        byte[] chContext = IQMessage.hexString2byte(hexString);
        output = output.concat(new String(chContext, "GBK"));
         }
        catch (Exception e) {
        e.printStackTrace();
        }
        return output;

    }

}
