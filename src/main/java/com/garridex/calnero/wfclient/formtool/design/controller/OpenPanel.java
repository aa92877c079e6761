/*
 * Lists the form names the server reports and lets the user pick one. The constructor downloads
 * the names before building the layout, and getSelectedName maps the list selection back to a
 * name.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;
import com.garridex.calnero.wfclient.formtool.run.Configeration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

// 这个JPanel将服务器上所有表单的名字列出来，让用户打开其中的一个。。。
public class OpenPanel extends JPanel {

    JLabel tipLabel = new JLabel();//提示Label
    JScrollPane listScrollPane = new JScrollPane();//滚动面板
    JList filenameList = new JList();//文件列表
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Also backs the list data, so a list index is also an index into this array. It stays null if
     * loading failed.
     */
    NameIcon[] ni;
    public OpenPanel() {
        // Runs in the constructor, so every new panel queries the server again.
        setNames();//将列表中的文件设置为服务器上的表单。
        jbInit();
    }

    void jbInit() {
        this.setLayout(borderLayout1);
        tipLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.150"));
        filenameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);//列表的选择模式（单选）
        filenameList.setVisibleRowCount(5);//固定可见行为5
        filenameList.setFixedCellWidth(200);//设置固定单元格的宽
        filenameList.setSelectionBackground(Color.pink);//选中后粉色

        this.add(tipLabel, BorderLayout.NORTH);
        this.add(listScrollPane, BorderLayout.CENTER);
        listScrollPane.getViewport().add(filenameList, null);
    }

    @SuppressWarnings({"unchecked", "unchecked"})
    private void setNames() {
        HashMap params = new HashMap();
        params.put("type", "getExistFiles");
        try {
            ServletConnection con = new ServletConnection(Configeration.SERVER_ADDRESS + Configeration.SERVLET_PATH);
            con.postData(params);
            // The reply is a count line followed by that many name lines, so "2", "a", "b" gives
            // two entries.
            String num = con.readLine();//读入可能的文件数
            ni = new NameIcon[Integer.parseInt(num)];//创建一个可能量的文件数的Icon的数组
            for (int i = 0; i < ni.length; i++) {//依次将文件名读入到文件列表
                ni[i] = new NameIcon(con.readLine());
            }
            filenameList.setListData(ni);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(DesignFrame.getDesignFrame(),"IOException: " + e.getMessage());
        }
    }

    public String getSelectedName() //获取列表中选中的文件名
    {
        // Returns null when nothing is selected or when loading failed, and openForm ignores null.
        if (ni != null && filenameList.getSelectedIndex() != -1) {
            return ni[filenameList.getSelectedIndex()].getText();
        } else {
            return null;
        }
    }
}
