package com.garridex.calnero.management;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.hibernate.util.DTDEntityResolver;
import org.xml.sax.EntityResolver;

/**
 * 用于设定FlowServer配置文件里各数据库的值
 */
public class FlowConfigSet {

	private static FlowConfigSet flowConfigSet = null;

	// FlowServer配置文件的名字，如：flowconf.xml
	private String frameFlowConfigFile = null;
	private String webDesignerFlowConfigFile = null;
	private String processmanageFlowConfigFile = null;
	private String simulationFlowConfigFile = null;
	// FlowServer配置文件的Document，用于各种操作
	private Document docFrame;
	private Document docProcessmanage;
	private Document docwebDesigner;
	private Document docSimulation;

	// 类的构造函数，不能由外部来执行实例化
	private FlowConfigSet() {
		init();
	}

	/**
	 * Creates the instance on the first call, which also runs init and so parses the files; every
	 * later call returns that same object without reading the files again.
	 */
	public static FlowConfigSet getInstance() {
		if (flowConfigSet == null)
			flowConfigSet = new FlowConfigSet();
		return flowConfigSet;
	}

	/**
	 * 将指定的值写入到给定的attribute中
	 * 
	 * @param name
	 *            名称
	 * @param value
	 *            要设定的值
	 */
	private void setValue(Document doc, String name, String value) {
		// Walks root → rmiUrl → the named child, so each document must have an rmiUrl element
		// directly under its root that holds dbrmiurl, monitorrmiurl and orgrmiurl children.
		Element rootElement = doc.getRootElement();
		Element rmiUrlEle = rootElement.getChild("rmiUrl");
		Element theEle = rmiUrlEle.getChild(name);
		// 替换某一值
		theEle.setText(value);
	}

	/**
	 * 用于改变rmi地址
	 * 
	 * @param ip
	 *            指定ip
	 * @param port
	 *            指定port
	 */
	public void setAttribute(String ip, int port) {
		// 原数据库URL地址名称
		String dbrmiurl = "dbrmiurl";
		// 原监控URL地址名称
		String monitorrmiurl = "monitorrmiurl";
		// 原组织机构URL地址名称
		String orgrmiurl = "orgrmiurl";

		// 要设定的值
		String dbrmiurlValue = "rmi://" + ip + ":" + port + "/rmi";
		String monitorrmiurlValue = "rmi://" + ip + ":" + port + "/monitorrmi";
		String orgrmiurlValue = "rmi://" + ip + ":" + port + "/orgrmi";

		// One outputter serves all four writes, because it keeps no per-document state.
		XMLOutputter xmlOutputter = new XMLOutputter();
		// 如果frame文件存在
		if (frameFlowConfigFile != null) {
			// 设定各attribute的值
			setValue(docFrame, dbrmiurl, dbrmiurlValue);
			setValue(docFrame, monitorrmiurl, monitorrmiurlValue);
			setValue(docFrame, orgrmiurl, orgrmiurlValue);

			// ---------- 更新flowconf.xml post-cond---------------------

			try {
				// Overwrites the whole file with the changed document. An IOException is only
				// printed, and the remaining files are still handled.
				xmlOutputter.output(docFrame, new FileWriter(frameFlowConfigFile));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 如果simulation文件存在
		if (simulationFlowConfigFile != null) {
			// 设定各attribute的值
			setValue(docSimulation, dbrmiurl, dbrmiurlValue);
			setValue(docSimulation, monitorrmiurl, monitorrmiurlValue);
			setValue(docSimulation, orgrmiurl, orgrmiurlValue);

			// ---------- 更新flowconf.xml post-cond---------------------

			try {
				xmlOutputter.output(docSimulation, new FileWriter(simulationFlowConfigFile));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 如果processmanage文件存在
		if (processmanageFlowConfigFile != null) {
			// 设定各attribute的值
			setValue(docProcessmanage, dbrmiurl, dbrmiurlValue);
			setValue(docProcessmanage, monitorrmiurl, monitorrmiurlValue);
			setValue(docProcessmanage, orgrmiurl, orgrmiurlValue);

			// ---------- 更新flowconf.xml post-cond---------------------

			try {
				xmlOutputter.output(docProcessmanage, new FileWriter(processmanageFlowConfigFile));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 如果webDesigner文件存在
		if (webDesignerFlowConfigFile != null) {
			// 设定各attribute的值
			setValue(docwebDesigner, dbrmiurl, dbrmiurlValue);
			setValue(docwebDesigner, monitorrmiurl, monitorrmiurlValue);
			setValue(docwebDesigner, orgrmiurl, orgrmiurlValue);

			// ---------- 更新flowconf.xml post-cond---------------------

			try {
				xmlOutputter.output(docwebDesigner, new FileWriter(webDesignerFlowConfigFile));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void modifyElementValue(Document doc, String eleName, String eleValue) {
	}

	/**
	 * 初始化时要先获取各FlowServer的配置文件
	 */
	private void init() {
		// new File("").getAbsolutePath() yields the working directory. Cutting at the last
		// separator keeps its parent, so a working directory of /opt/app/bin gives /opt/app.
		File file = new File("");
		String filePath = file.getAbsolutePath();
		String realPath = "";

		int i = filePath.lastIndexOf(File.separator);
		filePath = filePath.substring(0, i);

		// The builder does not validate, and any DTD references are passed to Hibernate's
		// DTDEntityResolver. The same builder is reused for all four parses.
		SAXBuilder saxBuilder = new SAXBuilder(false);
		EntityResolver entityResolver = new DTDEntityResolver();
		saxBuilder.setEntityResolver(entityResolver);
		// frame
		// 取得flowconf.xml的文件路径
		realPath = filePath + "/tomcat/webapps/frame/WEB-INF/classes/flowconf.xml";
		// The frame file is at /opt/app/tomcat/webapps/frame/WEB-INF/classes/flowconf.xml in the
		// example above. A missing file leaves its path and document null, so setAttribute skips
		// that application.
		file = new File(realPath);
		if (file.exists()) {
			frameFlowConfigFile = realPath;
			try {
				docFrame = saxBuilder.build(realPath);
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (JDOMException ex) {
				ex.printStackTrace();
			}
		}

		// simulation
		// 取得flowconf.xml的文件路径
		realPath = filePath + "/tomcat/webapps/simulation/WEB-INF/classes/flowconf.xml";
		file = new File(realPath);
		if (file.exists()) {
			simulationFlowConfigFile = realPath;
			try {
				docSimulation = saxBuilder.build(realPath);
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (JDOMException ex) {
				ex.printStackTrace();
			}
		}

		// processmanage
		// 取得flowconf.xml的文件路径
		realPath = filePath + "/tomcat/webapps/processmanage/WEB-INF/classes/flowconf.xml";
		file = new File(realPath);
		if (file.exists()) {
			processmanageFlowConfigFile = realPath;
			try {
				docProcessmanage = saxBuilder.build(realPath);
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (JDOMException ex) {
				ex.printStackTrace();
			}
		}

		// webDesigner
		// 取得flowconf.xml的文件路径
		realPath = filePath + "/tomcat/webapps/webDesigner/WEB-INF/classes/flowconf.xml";
		file = new File(realPath);
		if (file.exists()) {
			webDesignerFlowConfigFile = realPath;
			try {
				docwebDesigner = saxBuilder.build(realPath);
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (JDOMException ex) {
				ex.printStackTrace();
			}
		}
	}

}
