package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import javax.swing.JSeparator;

/**
 * <p>描述: 工作流定义客户端各窗口的右键菜单的分隔符</p>
 */

public class JMenuSeparator extends JSeparator
{

  public JMenuSeparator()
  {
    super(HORIZONTAL);
  }

    /**
     * Returns the name of the L&F class that renders this component.
     *
     * @return String "PopupMenuSeparatorUI"
     */
  @Override
  public String getUIClassID() {
         // Uses the popup menu separator's look-and-feel delegate, so it draws like a menu
         // separator inside right-click menus.
         return "PopupMenuSeparatorUI";
     }
}
