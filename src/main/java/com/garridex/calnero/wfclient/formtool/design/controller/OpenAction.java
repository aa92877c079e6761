/*
 * Opens a saved form from the server. actionPerformed shows an OpenPanel of server form names, and
 * openForm then asks the servlet whether the chosen name exists. It downloads and deserializes the
 * model and view, and re-downloads any picture the model points to that is missing on this
 * machine. Finally the view controller rebuilds its components and background color. Every step
 * goes through the shared ModelController and ViewController singletons, so loadFile must run
 * before loadImage, which reads image names and paths from the model that loadFile has just set.
 * Each server exchange opens a new ServletConnection and sends a map whose "type" entry names the
 * request.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;
import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.FormModel;
import com.garridex.calnero.wfclient.formtool.design.model.ImageElement;
import com.garridex.calnero.wfclient.formtool.design.model.ModelController;
import com.garridex.calnero.wfclient.formtool.design.view.ViewController;
import com.garridex.calnero.wfclient.formtool.run.Configeration;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.text.DefaultStyledDocument;

public class OpenAction extends AbstractAction {

    ModelController mController = ModelController.instance();
    ViewController vController = ViewController.instance();

    public OpenAction() {
        super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.144"));
    }

    public void actionPerformed(ActionEvent event) {
        OpenPanel mess = new OpenPanel();
        // Nothing opens when the dialog is cancelled. A confirmed dialog with no selection passes
        // null, which openForm ignores.
        if (popupPanel(mess)) {
            String fileName = mess.getSelectedName();//选中的文件名
            openForm(fileName);//打开表单
        }
    }

    /**
     * 打开指定表单文件。
     * @param formName 表单文件名
     */
    public void openForm(String formName) {
        // Null and blank names are ignored without any message.
        if (formName == null) 
            return;
        if(formName.trim().equals(""))
            return;
        // The existence check adds one server round trip before the download. A missing form only
        // shows a message and leaves the current form untouched.
        if (existForm(formName)){//如果服务器上存在这个表单
            loadFile( formName);//将其模型与显示加载到这个软件中
            loadImage(formName);//加载这个表单所对应的图片。
            // Runs after loadImage, so missing picture paths have already been rewritten when the
            // components are rebuilt.
            vController.restoreComponent();//恩。。貌似是将模型对应的元素装配控件
            vController.setBackgroundColor(mController.getBackgroundColor());//设置表单编辑界面的背景颜色
        } else {
            JOptionPane.showMessageDialog(DesignFrame.getDesignFrame(), I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.145"), I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.146"), JOptionPane.PLAIN_MESSAGE);
        }
    }

    private boolean popupPanel(OpenPanel message) {
        if (JOptionPane.showConfirmDialog(DesignFrame.getDesignFrame(),message, I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.147"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressWarnings({"unchecked", "unchecked"})
    private void loadFile(String fileName) {
        HashMap params = new HashMap();
        params.put("type", "sendResultFile");//servlet请求类型
        params.put("fileName", fileName);//servlet请求的文件名
        try {
            ServletConnection con = new ServletConnection(Configeration.SERVER_ADDRESS + Configeration.SERVLET_PATH);//通讯连接
            con.postData(params);
            // The response carries two byte blocks in this order, model then view. Swapping the
            // reads would cast the wrong object.
            byte[] modelContent = con.readBytes();//模型数据
            byte[] viewContent = con.readBytes();//显示数据
            // A class outside the allowed packages raises InvalidClassException, which is an
            // IOException, so it ends up in the IOException message below.
            ObjectInputStream ois = openModelStream(modelContent);//字节数组转化为对象流
            mController.setModel((FormModel)ois.readObject());//读入模型
            ois = openModelStream(viewContent);
            vController.setDocument((DefaultStyledDocument)ois.readObject());//读入显示数据
            ois.close();
            // The title is set only when both objects were read. On an exception the dialog
            // appears and the title stays as it was.
            DesignFrame.getDesignFrame().setTitle(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.148") + "Form " +I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.149") + fileName);
        } catch (IOException ioException) {
            JOptionPane.showMessageDialog(DesignFrame.getDesignFrame(), "IOException: " + ioException.getMessage());
        } catch (ClassNotFoundException classNotFoundException) {
            JOptionPane.showMessageDialog(DesignFrame.getDesignFrame(), "ClassNotFoundException: " + classNotFoundException.getMessage());
        }
    }

    private static ObjectInputStream openModelStream(byte[] data) throws IOException {
        // Deserializes with a class filter: resolveClass strips array markers and checks the class
        // name before any class is loaded.
        return new ObjectInputStream(new ByteArrayInputStream(data)) {
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // Object-array names lose their brackets and trailing semicolon, so
                // "[Ljava.lang.String;" becomes "java.lang.String". Primitive arrays such as "[[I"
                // do not match the pattern and stay as they are.
                String name = desc.getName().replaceFirst("^\\[+L", "").replace(";", "");
                // Primitive arrays and names under java., javax.swing. or com.garridex.calnero.
                // pass. Anything else is rejected before loading.
                if (!name.matches("\\[+[ZBCSIJFD]") && !name.startsWith("java.")
                        && !name.startsWith("javax.swing.") && !name.startsWith("com.garridex.calnero.")) {
                    throw new InvalidClassException(desc.getName(), "class not allowed");
                }
                return super.resolveClass(desc);
            }
        };
    }

    private void loadImage(String fileName) {
        String name = "";//文件名
        String path = "";//文件路径
        try {
            //先来看模型
            name = mController.getBackgroundImageName();//背景图片名
            path = mController.getBackgroundImagePath();//背景图片路径
            if (!path.equals("")) {//如果背景图片路径不为空
                File f = new File(path);//创建图片文件
                if (!f.exists()) {//如果图片不存在
                    // For example, a missing path with name "bg.gif" becomes LOCAL_TEMP plus the
                    // separator plus "bg.gif". The model is updated before the download.
                    path = Configeration.LOCAL_TEMP + File.separator + name;//重新拟定图片路径
                    mController.setBackgroundImage(name, path);
                    saveImage(name, path);//将这个图片保存到路径中
                }
            }
            //再看表单中的图片元素
            for (int i = 0; i < mController.getParagraphCountOfModel(); i++) {
                for (int j = 0; j < mController.getElementCountOfParagraph(i); j++) {
                    FormElement element = mController.getElement(i, j);
                    if (element instanceof ImageElement) {
                        name = ((ImageElement)element).getFileName();
                        path = ((ImageElement)element).getFilePath();
                        File f = new File(path);
                        if (!f.exists()) {
                            path = Configeration.LOCAL_TEMP + File.separator + name;
                            ((ImageElement)element).setFilePath(path);
                            saveImage(name, path);
                        }
                    }
                }
            }
        } catch (IOException ioException) {
            // The first failed download ends the scan, so later missing pictures are not fetched.
            JOptionPane.showMessageDialog(DesignFrame.getDesignFrame(), "IOException: " + ioException.getMessage());
        }
    }

    @SuppressWarnings({"unchecked", "unchecked"})
    private void saveImage(String imageName, String imagePath) throws IOException //保存图片
            {
        //与服务器建立连接
        HashMap params = new HashMap();
        // The server returns the picture's bytes for this name in one block.
        params.put("type", "sendResultImage");
        params.put("imageName", imageName);
        ServletConnection con = new ServletConnection(Configeration.SERVER_ADDRESS + Configeration.SERVLET_PATH);
        con.postData(params);
        //从服务器读取数据
        byte[] imageContent = con.readBytes();
        //向本地写图片
        File f = new File(imagePath);
        File fPath = new File(f.getParent());
        // Parent folders are created first, and the write then replaces any existing file content.
        fPath.mkdirs();
        f.createNewFile();
        FileOutputStream fos = new FileOutputStream(f);
        DataOutputStream dos = new DataOutputStream(fos);
        dos.write(imageContent);
        dos.close();
        fos.close();
    }

    /**
     * 判断这个表单是否在服务器上存在。
     * @param fileName 表单文件名
     * @return 服务器返回"1"时为true
     */
    @SuppressWarnings({"unchecked", "unchecked"})
    public boolean existForm(String fileName) {
        HashMap params = new HashMap();
        params.put("type", "existFile");//指令：“存在文件”
        params.put("fileName", fileName);//传送所需文件的名称
        try {
            ServletConnection con = new ServletConnection(Configeration.SERVER_ADDRESS + Configeration.SERVLET_PATH);//连接的创建
            con.postData(params);
            String s = con.readLine();
            // Only an exact "1" counts as present. Any other reply gives false, as does an
            // IOException after its dialog.
            if (!s.equals("1")) {
                return false;
            } else {
                return true;
            }
        } catch (IOException ioException) {
            JOptionPane.showMessageDialog(DesignFrame.getDesignFrame(), "IOException: " + ioException.getMessage());
        }
        return false;
    }
}
