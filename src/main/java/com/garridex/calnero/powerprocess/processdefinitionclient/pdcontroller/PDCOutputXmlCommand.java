/*
 * Exports the current model to an XML file the user picks. saveFiletoLocal reads a locale-specific
 * template into an OCLExpander, settles the current process model's domain and opens a save dialog
 * filtered to XML. A name without a dot gets ".xml" appended; a name with a dot is used as typed,
 * and both paths ask before overwriting. The expander writes the model through a FileWriter,
 * processInfo records the written path, and a completion message follows unless the user declines
 * to overwrite. An IOException is printed and ends the export.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ProcessPropertyPanel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.xml.OCLExpander;
import com.garridex.calnero.process.processdefinitionclient.xml.TemplateReader;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantListInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import powerx.util.Util;

public class PDCOutputXmlCommand extends PDCCommand {

	/**
	 * Keeps its previous value when the dialog is cancelled or an overwrite is declined.
	 */
	public String processInfo = "";//导出文件的绝对路径
	
	public PDCOutputXmlCommand() {
	}

	public PDCOutputXmlCommand(String name) {
		super(name);
	}

	public PDCOutputXmlCommand(String name, ImageIcon icon) {
		super(name, icon);
	}

	/**
	 * Set to the current process model's domain on every export, before the save dialog opens.
	 */
	public String Domain = "";

	public void execute() {
		
		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.62"));
		saveFiletoLocal();

	}

	public void saveFiletoLocal() {
		
		// Built from the default locale's string form, so for locale zh_CN the path is
		// "/powerdtd/template_zh_CN.xml".
		String templateStr = "/powerdtd/template_" + Locale.getDefault() + ".xml";
		Hashtable templates = TemplateReader.readFile(templateStr);
		OCLExpander expander = new OCLExpander(templates);
		WorkflowProcessModel curProcessModel = null;
		try {
			curProcessModel = Globals.getCurDiagram().getModel();
			//当前文件处于第一次保存时，保存时指定的领域
			if(ProcessPropertyPanel.lastDomain != null)
			{
				// A non-null lastDomain from the property panel overrides the model's domain.
				// Otherwise the model keeps its own domain, which is only logged.
				curProcessModel.setDomain(ProcessPropertyPanel.lastDomain);//全局的领域
			} 
			else
			{
				Util.println("再次保存的领域( ⊙ o ⊙ )啊！"+curProcessModel.getDomain());
			}
			GMModel model;
			model = Globals.getModelManager().getCurModel();
			// The model must hold at least one process for get(0) to succeed; that first process
			// supplies the name and ID.
			WorkflowProcessModel process = (WorkflowProcessModel) model.getProcesses().get(0);
                        
                        Domain = curProcessModel.getDomain();
                        String processName = process.getName();
			int processID = process.getId();	
			int modelID = model.getModelHeader().getId();
			String processID1 = String.valueOf(processID);
			String modelID1 = String.valueOf(modelID);
			
			Util.println("YYYYYYYYYYYY"+ modelID1);
			Util.println("############"+ processID1);
			// The IDs are joined as text, not added: model 12 and process 3 give "123".
			String combinedId = modelID1 + processID1;
			Util.println("kkkkkkkk"+ combinedId);
	    	boolean istrue = model.isChanged(); //是否发生了改变
	    	istrue = model.isNewCreated(); //是否是新创建的
	    	PDSParticipantListInfo list_info = new PDSParticipantListInfo();
	       	
			//选择文件，将模型导出到本地
	    	JFileChooser fc = new JFileChooser();
		class Filter extends FileFilter
		{
		    public boolean accept(File f)
		    {
			if (f.isDirectory())
			    return true;
			return f.getName().endsWith(".xml");
		    }

		    public String getDescription()
		    {
			return "*.xml";
		    }
		}
		fc.addChoosableFileFilter(new Filter());
		fc.setFileFilter(new Filter());
		int noSuffix = 0;
			int result = fc.showSaveDialog(Globals.getApplet());
		if (result == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
                    //查找文件名中，有无后缀名
                    int lastIndexOfDot = file.getName().lastIndexOf('.');
                    // No dot anywhere in the name means no suffix, so ".xml" is appended below.
                    // For example, "flow" becomes "flow.xml".
                    if (lastIndexOfDot == -1)   
			{
				//没有后缀
				Util.println("没有后缀");
				noSuffix = 1;
	    
			String path = file.getAbsolutePath();
			String fileName = file.getAbsolutePath() + ".xml";
			
			File target = new File(fileName);
			// createNewFile returns false if the target exists. Answering No or closing the dialog
			// leaves the existing file unchanged.
			if (target.createNewFile()) {
				Util.println("创建成功");
			} else {
				Util.println("创建失败");
				int n = JOptionPane.showConfirmDialog(null,"已经有同名的文件存在，确定要覆盖该文件吗？","警告",JOptionPane.YES_NO_OPTION);  
				if( n != JOptionPane.YES_OPTION){
					return;
				}
					
			}
				//该文件已经存在，删除之。
			if ( target.exists() ){
				// The target is either newly created or confirmed for overwrite at this point. It
				// is deleted before the chosen file is renamed onto its name.
				target.delete();
				Util.println("删除该文件");
			}
			else
			{
				Util.println("奇怪");
			}
			file.renameTo(target); //修改为合适的名字，欲保存的地址：已定。

			
	
				
			if (!file.exists())
			{
				System.out.println("源文件不存在了");
			}
				if (target != null) {
					// FileWriter creates or truncates the target. expand then writes the model
					// through it using the templates read above, and the path is recorded after
					// close.
					FileWriter fw = new FileWriter(target);
					//将模型展开成文件并存入磁盘
				expander.expand(fw, model, "", "");
				fw.close();
				processInfo = target.getAbsolutePath();
				}
			}// if (lastIndexOfDot == -1) 
			
			// noSuffix stays 0 only when the name contains a dot, so only one of the two write
			// branches runs.
			if ( noSuffix==0 )
			{
			//有后缀
                    
			if (file.exists()){
				int m = JOptionPane.showConfirmDialog(null,"已经有同名的文件存在，确定要覆盖该文件吗？","警告",JOptionPane.YES_NO_OPTION);  
				// Only an explicit Yes deletes the file. Closing the dialog returns without
				// writing.
				if (m == JOptionPane.YES_OPTION){
					file.delete();
					
				} else {
					return;
				}
					
			}

				// With a suffix the file is written under exactly the chosen name, so "flow.txt"
				// stays "flow.txt".
				if (file != null) {
					FileWriter fw = new FileWriter(file);
					//将模型展开成文件并存入磁盘
				expander.expand(fw, model, "", "");
				fw.close();
				processInfo = file.getAbsolutePath();
				}
    }

		// Reached after either write branch, and skipped when the user declines an overwrite,
		// because those paths return early.
		JOptionPane.showMessageDialog(Globals.getMainFrame(), "导出完成");
        }
		} catch (IOException ignore) {
			System.out.println("got an IOException");
			ignore.printStackTrace();
		}

	}

}
