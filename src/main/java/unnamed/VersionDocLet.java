/*
 * A Javadoc doclet that writes an HTML report mapping each function-point tag to its version tags
 * and to the classes, constructors and methods carrying it. start reads the options and redirects
 * System.out to a dated file. It then builds a map from getFun and putTags, keyed by
 * function-point text, and for each key prints the tags and has writeClassInfo and writePosition
 * list the matching elements. Every line of the report goes through System.out, so the redirection
 * must happen before the first println.
 */
package unnamed;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.ProgramElementDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Tag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 与版本相关的Doclet,主要生成版本与功能点列表的对应关系表
 * 
 */
public class VersionDocLet {
	private static String funTagName = "calnero.version.FunctionPoint";
	private static String simpleTagName = "calnero.version.SimpleVersion";
	private static String trialTagName = "calnero.version.TrialVersion";
	private static String standardTagName = "calnero.version.StandardVersion";
	private static String enterpriseTagName = "calnero.version.EnterpriseVersion";
	/**
	 * Index 0 is the function-point tag and indexes 1 to 4 are the version tags; putTags fills the
	 * five-slot arrays in this same order.
	 */
	private static String[] tagName = { funTagName, simpleTagName, trialTagName, standardTagName, enterpriseTagName };


	public static boolean start(RootDoc root) {
		String[][] options = root.options();
		String filePath = "d:";
		String versionNum = "3.3";
		// 得到选项参数
		for (int i = 0; i < options.length; i++) {
			for (int j = 0; j < 2; ++j) {
				if (options[i][0].compareTo("-outPath") == 0) {
					filePath = options[i][1];
				}
				if (options[i][0].compareTo("-flowversion") == 0) {
					versionNum = options[i][1];
				}
			}
		}
		// 设置文件
		Date now = new Date();
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd");
		String time = timeFormat.format(now);
		// The path is joined with a backslash, and the yyyyMMdd stamp follows "functionPointList",
		// so one run per day overwrites the same file.
		File outFile = new File(filePath + "\\synchroflow" + versionNum + ".functionPointList" + time + ".html");
		try {
			FileOutputStream fileStream = new FileOutputStream(outFile);
			PrintStream printStream = new PrintStream(fileStream);
			// If the file cannot be opened, the stack trace is printed and the report goes to the
			// original standard output.
			System.setOut(printStream);
		} catch (Exception exp) {
			exp.printStackTrace();
		}

		System.out.println("<html>");
		System.out.println("<head>");
		System.out.println("<meta http-equiv='content-type' content='text/html; charset=gb2312'>");
		System.out.println("<body>");
		// 先把所有功能点都找到
		HashMap funsMap = getFun(root.classes());
		Set keys = funsMap.keySet();
		Iterator it = keys.iterator();
		while (it.hasNext()) {
			String funName = (String) it.next();
			// Slots 1-4 may be null when version tags did not pair up; the loop below skips
			// those slots.
			Tag[] tags = (Tag[]) funsMap.get(funName);
			System.out.println("<font color='#ff00ff' size='2'>" + tags[0].name() + ":" + tags[0].text() + "</font><br>");
			for (int i = 1; i < tags.length; ++i) {
				if (tags[i] == null) {
					continue;
				}
				System.out.println("<font color='blue' size='2'>" + tags[i].name() + ":" + tags[i].text() + "</font><br>");
			}
			// All classes are rescanned once for every function point.
			writeClassInfo(root.classes(), funName);
		}
		System.out.println("</body>");
		System.out.println("</html>");

		return true;
	}

	/**
	 * 
	 * 输出类,构造函数,方法中与该功能点相关的信息
	 */
	private static void writeClassInfo(ClassDoc[] classes, String funName) {
		for (int i = 0; i < classes.length; ++i) {
			writePosition(classes[i], funName);
			ConstructorDoc[] conDocs = classes[i].constructors();
			for (int j = 0; j < conDocs.length; ++j) {
				writePosition(conDocs[j], funName);
			}
			MethodDoc[] methods = classes[i].methods();
			for (int k = 0; k < methods.length; ++k) {
				writePosition(methods[k], funName);
			}
		}

	}

	/**
	 * 
	 * 得到代码中所有的功能点对象
	 */
	private static HashMap getFun(ClassDoc[] classes) {
		HashMap funsMap = new HashMap();
		for (int i = 0; i < classes.length; ++i) {
			putTags(funsMap, classes[i]);
			ConstructorDoc[] conDocs = classes[i].constructors();
			for (int j = 0; j < conDocs.length; ++j) {
				putTags(funsMap, conDocs[j]);
			}
			MethodDoc[] methods = classes[i].methods();
			for (int k = 0; k < methods.length; ++k) {
				putTags(funsMap, methods[k]);
			}
		}
		return funsMap;
	}

	/**
	 * 
	 * 将类,构造函数,方法中所有声明为功能点的注释存入Map
	 */
	private static void putTags(HashMap funsMap, ProgramElementDoc tagSource) {
		// Only elements with at least one function-point tag contribute entries.
		Tag[] tags = tagSource.tags(tagName[0]);
		if (tags.length == 0) {
			return;
		}
		for (int i = 0; i < tags.length; ++i) {
			// The first element seen with a given text fixes its version tags; later elements with
			// the same text are ignored.
			if (funsMap.get(tags[i].text()) == null) {
				Tag[] allTags = new Tag[5];
				allTags[0] = tags[i];
				for (int j = 1; j < 5; ++j) {
					Tag[] otherTags = tagSource.tags(tagName[j]);
					// Version tags are paired by position only when their count equals the
					// function-point count. For example, with two function-point tags and one
					// trial tag, the trial slot stays null for both entries.
					if (otherTags.length == tags.length) {
						allTags[j] = otherTags[i];
					}
				}
				funsMap.put(tags[i].text(), allTags);
			}
		}
	}

	/**
	 *
	 * 输出类,构造函数,方法中与某一功能点描述文本相同的信息
	 */
	private static void writePosition(ProgramElementDoc tagSource, String funName) {
		Tag[] tags = tagSource.tags(tagName[0]);
		if (tags.length == 0) {
			return;
		}
		for (int i = 0; i < tags.length; ++i) {
			// The match is on exact text, so an element tagged twice with the same text prints two
			// lines.
			if (tags[i].text().compareTo(funName) == 0) {
				// Methods print as class.method; classes and constructors print their qualified
				// name.
				if (tagSource instanceof MethodDoc) {
					System.out
							.println("&nbsp;&nbsp;&nbsp;<font color='red' size='2'>" + tagSource.containingClass().qualifiedName() + "</font><font color='black' size='2'>." + tagSource.name()
									+ "</font><br>");
				} else {
					System.out.println("&nbsp;&nbsp;&nbsp;<font color='red' size='2'>" + tagSource.qualifiedName() + "</font><br>");
				}
			}
		}
	}

	/**
	 * A return of 2 tells javadoc the option takes one value; 0 marks the option as unknown to
	 * this doclet.
	 */
	public static int optionLength(String option) {
		if (option.equals("-outPath")) {
			return 2;
		} else if (option.equals("-flowversion")) {
			return 2;
		} else {
			return 0;
		}
	}
}
