/*
 * A file chooser with a preview accessory and a filter for gif, jpg and bmp files. showSelector
 * opens it as a modal dialog and returns the picked file.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import I18N.I18NTools;

import java.io.File;

import javax.swing.JFileChooser;

public class ImageChooser extends JFileChooser
{
	/**
	 * 生成文件选择器
	 */
	public ImageChooser()
	{
		super();
		setAccessory(new ImageFileChooserPreview(this));	 // 设置预览
		setDialogType( JFileChooser.CUSTOM_DIALOG );  // 自定义对话框

		String[] extsIMG =
		{
			"gif",
			"jpg",
			"bmp"};  // 支持的文件类型

		setFileFilter(new MutableFilter(extsIMG, "Image File"));	 // 设置文件过滤器
		setDialogTitle( I18NTools.getString(
				"com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.3") ); 	 // 设置标题
	}

	public ImageChooser(String strCurrentPath)
	{
		this();
	}

	/*
	 * 弹出对话框 显示选择器
	 */
	public File showSelector()
	{
		int optionSelected = JFileChooser.CANCEL_OPTION;

		 optionSelected = showDialog(null, I18NTools.getString(
							"com.garridex.calnero.monitor.organizationmodelingx.gui",
							"I18N.4"));
		// Cancel, closing the dialog or an error all give null, so callers must check the result
		// before using the file.
		if (optionSelected == JFileChooser.APPROVE_OPTION) // 成功选中了以下方法返回的图像文件
		{
			return getSelectedFile();
		}
		return null;
	}
}
