package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * Shows a participant expression as a row of read-only labels, one per role or operator.
 * getParticipantExpression rebuilds the id string from the labels in display order.
 */
public class ExpressionPanel
    extends JPanel
{
  private JTextArea focusOwner = null;
  private FlowLayout flowLayout1 = new FlowLayout();

  public ExpressionPanel()
  {
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public ExpressionPanel(String participantExpression, String participantExpressionByName)
  {
    try
    {
      parseParticipantExpression(participantExpression, participantExpressionByName);
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void newExpression(String participantExpression, String participantExpressionByName)
  {
      try
    {
      // The old labels are removed before parsing, so a new expression replaces the shown one
      // instead of being appended to it.
      removeAll();
      repaint();
      parseParticipantExpression(participantExpression, participantExpressionByName);
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception
  {
    this.setLayout(flowLayout1);
    this.setBackground(Color.white);
    flowLayout1.setAlignment(FlowLayout.LEFT);
  }

  public void addRole(String name, String id)
  {
    add(new RoleLabel(name, id));
    validate();
  }

  void addOperator(String sign)
  {
    add(new OperatorLabel(sign));
    validate();
  }

  void deleteRoleOrOperator()
  {
    if (focusOwner != null)
    {
      remove(focusOwner);
      updateUI();
      // Clearing focusOwner makes a second Delete do nothing instead of removing a component that
      // is already gone.
      focusOwner = null;
    }
  }

  boolean isEmpty()
  {
    return getComponentCount() <= 0;
  }

  /**
   * Roles give their id and operators their sign, so the result has the same form as the id string
   * that parseParticipantExpression takes.
   */
  String getParticipantExpression()
  {
    StringBuffer expbuffer = new StringBuffer();
    for (int i = 0; i < getComponentCount(); i++) {
        expbuffer.append(getComponent(i).toString());
    }
    return new String(expbuffer);
  }
  
  /**
   * 获取参与者表达式的文本类型
   */
  String getParticipantExpressionByName()
  {
    StringBuffer expbuffer = new StringBuffer();
    for (int i = 0; i < getComponentCount(); i++) {
        if (getComponent(i) instanceof RoleLabel)
          expbuffer.append(((RoleLabel)getComponent(i)).getName());
        else
          if (getComponent(i) instanceof OperatorLabel)
          expbuffer.append(((OperatorLabel)getComponent(i)).getSign());
    }
    return new String(expbuffer);
  }


  private void  parseParticipantExpression(String exp, String expByName)
  {
    // Delimiters come back as tokens. For an operator character c, "r1" + c + "r2" gives r1, c,
    // r2.
    StringTokenizer tokenizer = new StringTokenizer(exp, PDCCommonUtil.operation, true);
    StringTokenizer tokenizer1 = null;
    if (expByName != null && expByName != "" )
        tokenizer1 = new StringTokenizer(expByName, PDCCommonUtil.operation, true);
    //如果名称未更新（或已删除），则按ID显示
    if (tokenizer1 == null || tokenizer1.countTokens() != tokenizer.countTokens())
        tokenizer1 = null;
    
   while (tokenizer.hasMoreTokens())
    {
      String token = tokenizer.nextToken();
      String token1 = tokenizer1 == null ? token : tokenizer1.nextToken();
      // Delimiter tokens are single characters of operation, and other tokens contain none of
      // them, so this test tells operators from roles.
      if (PDCCommonUtil.operation.lastIndexOf(token) >= 0)
      {
        add(new OperatorLabel(token));
      }
      else
      {
        add(new RoleLabel(token1, token));
      }
    }
  }

  class RoleLabel
      extends JTextArea
      implements FocusListener
  {
    private String name;
    private String id;
    public RoleLabel(String name, String id)
    {
      super();
      setBorder(null);
      setOpaque(false);
      setEditable(false);
      // Delete on a focused label removes whichever label last gained focus.
      getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
      getActionMap().put("delete", new AbstractAction("") {
            public void actionPerformed(ActionEvent e) {
              deleteRoleOrOperator();
            }
      });
      this.name = name;
      this.id = id;
      setText(name);
      addFocusListener(this);
      addMouseListener(new MouseAdapter(){
            public void mousePressed(MouseEvent e) {
               selectAll();
            }
      });

    }
    /**
     * Overrides Component.getName and returns the role name, not the component name.
     */
    public String getName()
    {
      return name;
    }
    public String getID()
    {
      return id;
    }
    public String toString()
    {
      return getID();
    }
    public void focusGained(FocusEvent e)
    {
      // focusLost leaves this set, so Delete later still targets the last label that had focus.
      focusOwner = this;
    }
    public void focusLost(FocusEvent e)
    {
    }
  }

  class OperatorLabel
      extends JTextArea
      implements FocusListener
  {
    private String sign;
    public OperatorLabel(String sign)
    {
      setBorder(null);
      setOpaque(false);
      setEditable(false);
      getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
      getActionMap().put("delete", new AbstractAction("delete") {
                         public void actionPerformed(ActionEvent e)
      {
        deleteRoleOrOperator();
      }
      });
      this.sign = sign;
      setText(sign);
      addFocusListener(this);
      addMouseListener(new MouseAdapter()
                       {
                         public void mousePressed(MouseEvent e)
                         {
                           selectAll();
                         }
                       });

    }

    public String getSign()
    {
      return sign;
    }
    public String toString(){
        return getSign();
    }
    public void focusGained(FocusEvent e)
    {
      focusOwner = this;
    }
    public void focusLost(FocusEvent e)
    {

    }
  }
}
