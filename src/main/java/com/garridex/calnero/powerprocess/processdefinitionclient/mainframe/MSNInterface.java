/*
 * Asks for an MSN address in a modal dialog owned by an ActionDefDialog and writes a valid one
 * into that owner's jTextArea_Script. Submit rejects empty text, and addresses that fail chkemail,
 * with error messages; Cancel empties the script area. Both buttons reach their handlers through
 * small adapter classes. The owner is held in a static field that each new instance overwrites.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class MSNInterface
    extends JDialog {
  /**
   * Shared by all instances and replaced by each constructor, so both handlers write to the owner
   * of the most recently built dialog.
   */
  public static ActionDefDialog action=null;
  JLabel jLabel1 = new JLabel();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JTextField jTextField1 = new JTextField();

  /**
   * Holds whether the current character is in the allowed set; chkemail resets it for each
   * character.
   */
  private boolean chValid;

  //构造函数
  public MSNInterface(ActionDefDialog action) {
    // Modal over the owning action dialog; the static owner field is set only after super returns.
    super(action,true);
    try {
      MSNInterface.action=action;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  //初始化界面
  private void jbInit() throws Exception {
    jLabel1.setText(""+I18NTools.getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.importmsnaddress")+"");
    jLabel1.setBounds(new Rectangle(0, 36, 110, 35));
    // Null layout, so every component relies on its setBounds.
    getContentPane().setLayout(null);
    jButton1.setBounds(new Rectangle(33, 126, 62, 27));
    jButton1.setMaximumSize(new Dimension(64, 25));
    jButton1.setMinimumSize(new Dimension(64, 25));
    jButton1.setPreferredSize(new Dimension(64, 25));
    jButton1.setText(""+I18NTools.getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.sumbit")+"");
    jButton1.addActionListener(new
                               MSNInterface_jButton1_actionAdapter(this));
    jButton2.setBounds(new Rectangle(136, 125, 61, 28));
    jButton2.setMaximumSize(new Dimension(64, 25));
    jButton2.setMinimumSize(new Dimension(64, 25));
    jButton2.setPreferredSize(new Dimension(64, 25));
    jButton2.setText(""+I18NTools.getString(
      "com.garridex.calnero.process.processdefinitionclient.mainframe",
      "I18N.cancel")+"");
    jButton2.addActionListener(new
                               MSNInterface_jButton2_actionAdapter(this));
    jTextField1.setText("");
    jTextField1.setBounds(new Rectangle(120, 39, 127, 33));
    jTextField1.addActionListener(new
        MSNInterface_jTextField1_actionAdapter(this));
    getContentPane().add(jLabel1, null);
    getContentPane().add(jButton1, null);
    getContentPane().add(jTextField1, null);
    getContentPane().add(jButton2, null);
  }

  //ok按钮事件
  void jButton1_actionPerformed(ActionEvent e) {

   String msn= jTextField1.getText();

    // An empty address shows an error and returns focus to the field without closing the dialog.
    if (msn.equalsIgnoreCase(""))
     {
     // Message type 0 is JOptionPane.ERROR_MESSAGE.
     JOptionPane.showMessageDialog(this,""+I18NTools.getString(
       "com.garridex.calnero.process.processdefinitionclient.mainframe",
       "I18N.noNull")+"",""+I18NTools.getString(
       "com.garridex.calnero.process.processdefinitionclient.mainframe",
       "I18N.error")+"",0);
     jTextField1.requestFocus();
     }
     else
     {
     // Only an address that passes chkemail is copied into the owner's script area, after which
     // the dialog is hidden. Otherwise the field is cleared for a new entry.
     if(chkemail(msn))
     {

      action.jTextArea_Script.setText(msn);
      this.setVisible(false);
      this.disable();
     }
     else
     {
      JOptionPane.showMessageDialog(this,""+I18NTools.getString(
             "com.garridex.calnero.process.processdefinitionclient.mainframe",
             "I18N.noMSNAddress")+"",""+I18NTools.getString(
             "com.garridex.calnero.process.processdefinitionclient.mainframe",
             "I18N.error")+"",0);
        jTextField1.setText("");
        jTextField1.requestFocus();

     }
     }
  }

  //放弃按钮事件
  void jButton2_actionPerformed(ActionEvent e) {

    // Cancel empties the owner's script area, dropping any text it held, before hiding.
    action.jTextArea_Script.setText("");
    this.setVisible(false);
    this.disable();

  }

//判断邮件帐号的合法性
public boolean chkemail(String checkStr)
       {
        //输入邮箱地址的合法字符集，包括A～z、0～9、@、-、_、.
        String checkOK="0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-";

        // chkemail walks the string once with a small state machine. The first rule broken stops
        // the loop with false, and true comes only at the last character. Every character must
        // also appear in checkOK.
        boolean allValid=false; //合法性判断标识符

        // 0 before '@'; 1 after an '@' at an index above 0 with no dot yet; 2 once a dot follows
        // that '@'. A second '@', or one at index 0, fails.
        int checkCode=0;//状态标识符

        char ch; //地址字符串逐一验证字符

        // An empty string skips the loop and returns false.
        for (int i=0;i<checkStr.length();i++ )
         {
          ch=checkStr.charAt(i);
          if (ch=='@')//第一个出现的“@”应不在地址字符串第一位，且只能出现一次
           {
            if (checkCode==0&&i>0)
             {checkCode=1;//修改状态标识
             }
           else{break; //不符合合法条件
              }
          }

        if (ch=='.')//“.”字符出现在字符串首、尾和连续出现都视作不合法
         {
          // The order of tests matters: charAt(i+1) is reached only when the dot is not last, so
          // it cannot read past the end.
          if (i==0        //“.”字符在字符串首
              ||
              i==checkStr.length()-1        //“.”字符在字符串尾
              ||
              checkStr.charAt(i+1)=='.'   //“.”字符在连续出现
              )
            { break;      //不符合合法条件，退出
            }
          if (checkCode==0)             //@字之前
           {if (checkStr.charAt(i+1)=='@')  //.字符后紧跟@
             {break;      //不符合条件，退出
             }

           }
         else if (checkCode==1) //@字之后
           {
            // i-1 is always valid here, because state 1 means an '@' was already seen at a lower,
            // positive index. A dot right after '@', as in "a@.b", fails.
            if (checkStr.charAt(i-1)=='@')  //.字符串前一个字符为@
              {
               break;      //不符合条件，退出
              }
            else
              {checkCode=2; //修改state标识，标志系列.字符已出现
              }
           }
        }
      //字符合法性判断
      chValid=false;
      // Linear scan of checkOK. A character outside it, such as a space or '+', ends the check
      // with false.
      for(int j=0;j<checkOK.length();j++)
       {
        if (ch==checkOK.charAt(j))
          {
           chValid=true;
           break; //此字符合法
          }
       }
       if (!chValid)//以上比对完成后此字符仍不合法
        {
         break;
        }
       //验证完本字符，指针向下移动，接着验证下一个字符
       //如果已经到字符串尾部，表示验证已顺利完成

       if (i==checkStr.length()-1 &&checkCode==2)
       {
        allValid=true;
        break;//正确退出循环
       }
     }
    // Any break before this point leaves allValid false.
    return allValid;//返回值，是否检验成功
   }


  void jTextField1_actionPerformed(ActionEvent e) {

  }

}
