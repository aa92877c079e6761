/*
 * Finds activities and transitions of the current diagram's process whose names match a wildcard
 * key entered in a modal search dialog. execute reads the key, and search scans both element lists
 * and posts one search message per hit through MessageManager. compareString does the matching:
 * '*' matches any run of characters, '?' matches exactly one, and other characters must match
 * literally, case-sensitively, over the whole name.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.pdcontroller.DlgSearch;
import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ElementModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelErrorMessage;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * 查找定义命令
 */
public class PDCSearchCommand extends PDCCommand {

    /**
     * Constructor
     */
    public PDCSearchCommand(){
    }

    /**
     * Constructor
     * @param name 命令名
     */
    public PDCSearchCommand(String name) {
        super(name);
    }

    /**
     * Constructor
     * @param name 命令名
     * @param icon 图标
     */
    public PDCSearchCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    /**
     * 执行
     */
    public void execute() {
        DlgSearch dlg = new DlgSearch(Globals.getMainFrame(),"",true);
        dlg.setTitle(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.43"));
        dlg.setModal(true);
        dlg.setSize(307,100);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the 307 by 100 dialog on the screen; on a 1920 by 1080 screen it lands at (806,
        // 490) after integer division.
        dlg.setLocation((d.width - dlg.getSize().width)/2,(d.height-dlg.getSize().height)/2);
        dlg.show();
        // The key is read only after show returns, which a modal dialog delays until it closes; a
        // null key skips the search.
        String strKey = dlg.getStrKey();
        dlg.dispose();
        if (strKey != null){
            search(strKey);
        }
    }

    private void search(String strKey){
        if (strKey == null){
            MessageManager.showFlashMessage(1022);
            return;
        }
        if (Globals.getCurDiagram() == null){
            return;
        }
        WorkflowProcessModel wfpm = Globals.getCurDiagram().getModel();
        // Activities are matched before transitions, so hits are reported in that order; elements
        // with a null or empty name are never matched, even by "*".
        ArrayList activities = wfpm.getAllActivitys();
        ArrayList transitions = wfpm.getAllTransitions();
        ArrayList arySearch = new ArrayList();
        for (int i=0; i<activities.size(); i++){
            ActivityModel am = (ActivityModel)activities.get(i);
            //只能按名字来查找
            String strName = am.getName();
            if ((strName == null) || (strName.length() == 0)){
                continue;
            }
            if (this.compareString(strName,strKey)){
                arySearch.add(am);
            }
        }
        for (int i=0; i<transitions.size(); i++){
            TransitionModel tm = (TransitionModel)transitions.get(i);
            //只能按名字来查找
            String strName = tm.getName();
            if ((strName == null) || (strName.length() == 0)){
                continue;
            }
            if (this.compareString(strName,strKey)){
                arySearch.add(tm);
            }
        }
        if (arySearch.size() == 0){
            MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.44"));
            return;
        }
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.45") + arySearch.size() +
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.46"));
        ElementModel em;
        ElementModel parentModel;
        ActivityModel inlineModel;
        for (int i=0; i<arySearch.size(); i++){
            em = (ElementModel)arySearch.get(i);
            parentModel = em.getParent();
            // Elements owned directly by the process get no inline activity. Otherwise the parent
            // is cast to ActivityModel and passed as the inline container, so any other parent
            // type would fail the cast.
            if (parentModel instanceof WorkflowProcessModel){
                inlineModel = null;
            }
            else{
                inlineModel = (ActivityModel)parentModel;
            }
            ModelErrorMessage mem = new ModelErrorMessage(Globals.getModelManager().getCurModel(), wfpm,inlineModel,
                    new ElementModel[]{em}, 1023, "");
            MessageManager.showMessage(mem, MessageManager.SEARCH_MESSAGE);
        }
    }

    /**
     * Returns true only when key matches all of src. cur indexes the next unmatched character of
     * src, and literals advance it one at a time. A '*' ends the loop by returning from a
     * recursive search on the rest. For example, "ab" against key "abc" fails because cur reaches
     * 2 before 'c' can match.
     */
    private boolean compareString(String src, String key){
        int cur = 0;

        for (int i=0; i<key.length(); i++){
            char ck = key.charAt(i);
            if (ck == '*'){//不用记录，*可以匹配任意数目的字符
                //跳过一些*和?
                while(((ck == '*') | (ck == '?')) && (i < key.length())){
                    ck = key.charAt(i++);
                    if (ck == '?'){
                        cur++;
                    }
                }
                // Trailing wildcards match whatever is left of src, once each '?' has taken a character.
                if ((ck == '*') || (ck == '?')){
                    return cur <= src.length();
                }
                // Each later occurrence of the next literal is tried in turn against the rest of
                // the key, so "*b" matches "abab".
                for (int j=cur; j<src.length(); j++){
                    if ((src.charAt(j) == ck) && compareString(src.substring(j+1), key.substring(i))){//找到了
                        return true;
                    }
                }
                return false;
            }
            else if (ck == '?'){//匹配一个任意字符
                //计算通配符的数目
                int offset = 0;
                while((ck == '?') && (i < key.length())){
                    offset++;
                    ck = key.charAt(i++);
                    if (ck == '*'){
                        break;
                    }
                }
                // For "a?*", the run reads '?' then '*', so cur grows by offset - 1 = 1 for the
                // single '?'. i then steps back so the loop's i++ lands on the '*' and the star
                // branch handles the rest.
                if (ck == '*'){
                    //有偏移的话，多偏移一个字符，用于获得*号下一个真实字符
                    cur = cur + (offset - 1);
                    i = i - 2;//回退两次，一次退过*号,一次退回真实字符
                    continue;
                }
                if ((offset > 0) && (ck != '?')){//在最后一个匹配的时候，cur需要加1，但是如果此刻已经是最后一个元素了，就不用
                    offset--;
                }
                boolean bFind = false;
                if (offset == 0){
                    cur++;
                }
                else{
                    cur = cur + offset;
                }
                // A run that ends the key, leaving ck as '?', succeeds only when cur lands exactly
                // on the end of src: "ab?" matches "abc" but not "ab" or "abcd".
                if ((ck == '?') && (cur == src.length())){
                    return true;
                }
                //判断是否越界
                if (cur >= src.length()){
                    return false;
                }
                // The next literal must sit at cur. Continuing "a?c", index 2 holds 'c', so cur
                // becomes 3, and i-- undoes the read-ahead so the for loop's i++ moves past that
                // literal.
                if (src.charAt(cur) != ck){
                    return false;
                }
                //成功了
                cur++;
                //打回一个位置，稍后会了事
                i--;
            }
            else{//普通字符，只要顺序匹配就行
                if (cur >= src.length() || ck != src.charAt(cur)){
                    return false;
                }
                else{//找到了就看下一个
                    cur++;
                }
                continue;
            }
        }
        if (cur == src.length()){
            return true;
        }
        else{
            return false;
        }
    }
}
