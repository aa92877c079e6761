/*
 * Compiles .java files with the JDK compiler and .jsp files by having JspC generate servlet source
 * that is then compiled the same way, and turns each step's text output into Error entries.
 * compileJsp and compileJava read the paths, classpath and encoding given to the setters, so those
 * must be set before compile. Each compile step leaves its text in errorsInfo and its file names
 * in jspFileName and javaFileName, and the parser that compile calls straight afterwards reads
 * those same fields. For JSPs, getJspCompiledErrorList moves each Java-level error back onto a
 * line of the JSP source.
 */
package com.garridex.calnero.form.compile;

import I18N.I18NTools;

import com.garridex.calnero.api.util.StringTools;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.OutputStream;

import java.io.File;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.apache.jasper.JasperException;
import org.apache.jasper.JspC;

/**
 * Compiles through Jasper JspC and the JDK's compiler (javax.tools), then parses their text output into Error
 * entries. Instances are not safe to use from more than one thread.
 */
public class FormComplierImp implements FormCompilerInterface {
    /** The location Jasper writes after the file name in a JSP error line: "(row,column) ". */
    private static final Pattern JSP_ERROR_LOCATION = Pattern.compile("\\((\\d+),\\d+\\) ");

    /**
     * compileJsp falls back to UTF-8 when this is null; compileJava passes it to javac unchanged.
     */
    private String encoding;
    private String classpath;
    private String compilerPath;
    
    private String outdir;
    private OutputStream out;
    /**
     * When true, compileJava passes -g so the class files carry debug info.
     */
    boolean classDebugInfo = false;
    
    /**
     * Collects entries across every compile call; nothing in this class clears it.
     */
    private ErrorList resultErrorList = new ErrorList();
    /**
     * Text of the latest compile step: javac's combined output, or JspC's message plus a marker
     * line when JspC failed.
     */
    private String errorsInfo;
    private String jspFileName;
    private String javaFileName;
    
    /**
     * Records the JSP name first so the later parse can report it even when JspC fails. On success
     * it compiles the generated servlet and returns that result; on failure it returns false
     * without running javac.
     */
    private boolean compileJsp(String jspFileName) {
        setJspFileName(jspFileName);
        boolean ret;
        
        // JspC writes <compilerPath>/org/apache/jsp/<name>_jsp.java for the JSP of its directory
        File jsp = new File(jspFileName).getAbsoluteFile();
        JspC jspc1 = new JspC();
        // JspC casts the context class loader to URLClassLoader, which the JDK 9+ application
        // class loader is not
        ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(
                new java.net.URLClassLoader(new java.net.URL[0], FormComplierImp.class.getClassLoader()));
        try {
            jspc1.setArgs(new String[] {"-uriroot", jsp.getParent(), "-d", compilerPath, "-p", "org.apache.jsp",
                    "-javaEncoding", encoding == null ? "UTF-8" : encoding, jsp.getPath()});
            jspc1.execute();
        } catch (JasperException | org.apache.tools.ant.BuildException ex){
            // JspC.execute() throws the JasperException wrapped in a BuildException
            errorsInfo = (ex.getCause() instanceof JasperException ? ex.getCause() : ex).getLocalizedMessage();
            
            // getJavaCompiledErrorList looks for this marker line to choose its JSP-location
            // branch; javaFileName keeps its previous value on this path.
            errorsInfo = errorsInfo + "\n" + "DEVTAG: java file is not get!";
            return false;
            
        } finally {
            // Runs on every path, including the early return above, so the calling thread gets its
            // own loader back.
            Thread.currentThread().setContextClassLoader(contextLoader);
        }
        // Must match where JspC wrote the source: the same compilerPath and the org.apache.jsp
        // package given as -d and -p.
        String javaFileName = new File(compilerPath, "org" + File.separator + "apache" + File.separator + "jsp"
                + File.separator + org.apache.jasper.compiler.JspUtil.makeJavaIdentifier(jsp.getName())
                + ".java").getPath();
        setJavaFileName(javaFileName);
        ret = compileJava(javaFileName);
        return ret;
        
    }
    
    private boolean compileJava(String javaFileName) {
        boolean ret;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Creates the -d directory and any missing parents before javac writes class files there.
        new File(outdir).mkdirs();
        
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        
        String[] args1;
        if (classDebugInfo) {
            args1 = new String[]{"-g", "-encoding", encoding, "-classpath", classpath, "-d", outdir, javaFileName};
        }
        else{
            args1 = new String[]{"-encoding", encoding, "-classpath", classpath, "-d", outdir, javaFileName};
        }
        // run returns 0 on success; standard output and error share one buffer, so errorsInfo
        // holds every diagnostic line in order.
        ret = javac.run(null, out, out, args1) == 0;
        errorsInfo = out.toString();
        return ret;
    }
    
    /**
     * For example lib\a.jar;lib\b.jar becomes lib/a.jar:lib/b.jar on Unix-like systems; a null
     * argument throws NullPointerException.
     */
    public void setClasspath(String classpath) {
        // the configured list is ';'-separated
        this.classpath = classpath.replace(';', File.pathSeparatorChar).replace('\\', File.separatorChar);
    }
    
    public void setCompilerPath(String compilerPath) {
        this.compilerPath = compilerPath.replace('\\', File.separatorChar);
    }
    
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
    
    public void setOutputDir(String outdir) {
        this.outdir = outdir.replace('\\', File.separatorChar);
    }
    
    /**
     * Parses errorsInfo in one of three ways, and returns null when there is no output at all,
     * which compile treats as no errors.
     */
    private ErrorList getJavaCompiledErrorList() {
        ErrorList resultErrorList = new ErrorList();
        String s1 = errorsInfo;
        if (errorsInfo == null || errorsInfo.length() == 0) {
            return null;
        } else {
            // javac could not read the generated file: one entry for the JSP with the I18N.0 text,
            // which CompileInfoPanel formats around the file name.
            if (errorsInfo.indexOf("Can't read: " + getJavaFileName()) != -1) {
                Error error = new Error();
                error.setFileName(getJspFileName());
                error.setErrorKey(I18NTools.getString("com.garridex.calnero.form.compile", "I18N.0"));
                error.setDescription(I18NTools.getString("com.garridex.calnero.form.compile", "I18N.0"));
                resultErrorList.putError(error);
                return resultErrorList;
            } else if (errorsInfo.indexOf("DEVTAG: java file is not get!") == -1) {
                
                
                String errorFileName = "";
                String errorRow = "";
                String errorDescription = "";
                String errorKey = "";
                // Caret marker characters are removed before the text is split into lines.
                s1 = StringTools.replace(s1, "^", "");
                String[] errorsArr = StringTools.stringToArray(s1, "\n", false);
                boolean flag = false; //if another concrete error
                if (errorsArr != null) {
                    // Trims each line; the array's last element is never examined.
                    for (int i = 0; i < errorsArr.length - 1; i++) {
                        errorsArr[i] = errorsArr[i].trim();
                        int index = errorsArr[i].indexOf(".java:");
                        String nextError;
                        // A line with .java: after its first character starts a new error; the
                        // error collected so far is stored first, except when this is the very
                        // first line.
                        if (index > 0) {
                            flag = true;
                            if (i > 0) {
                                Error error = new Error();
                                error.setFileName(errorFileName);
                                int tmp;
                                // A row that is not a number, such as an empty one, is stored as
                                // 0.
                                try {
                                    tmp = Integer.parseInt(errorRow);
                                    error.setRow(tmp);
                                    
                                } catch (NumberFormatException nfe) {
                                    error.setRow(0);
                                }
                                error.setDescription(errorDescription);
                                error.setErrorKey(errorKey);
                                resultErrorList.putError(error);
                            }
                            
                            // For C:\p\A.java:12: error: ';' expected the file becomes
                            // C:\p\A.java, the row text 12 and the description error: ';'
                            // expected, with its leading space.
                            errorFileName = errorsArr[i].substring(0, index + 5);
                            nextError = errorsArr[i].substring(
                                    index + 6, errorsArr[i].length());
                            errorRow = nextError.substring(
                                    0, nextError.indexOf(":"));
                            errorDescription =
                                    nextError.substring(
                                    nextError.indexOf(":") + 1,
                                    nextError.length());
                        } else {
                            // The first line after a location line becomes the error key, used
                            // later to find the matching JSP line; every such line is also
                            // appended to the description.
                            if (flag) {
                                errorKey = errorsArr[i];
                                flag = false;
                            }
                            errorDescription = errorDescription + " " +
                                    errorsArr[i] + " ";
                        }
                    }
                    // The last pending error is added whether or not a location line was seen.
                    Error error = new Error();
                    error.setFileName(errorFileName);
                    int tmp;
                    try {
                        tmp = Integer.parseInt(errorRow);
                        error.setRow(tmp);
                    } catch (NumberFormatException nfe) {
                        error.setRow(0);
                    }
                    error.setDescription(errorDescription);
                    error.setErrorKey(errorKey);
                    resultErrorList.putError(error);
                }
                
                return resultErrorList;
            } else {
                // A single Error object is reused, so every list entry refers to that same object
                // and holds the last line's values. Jasper writes "<file>(row,column) message"; a
                // line without that location gets row 0 and the whole line as its description.
                Error error = new Error();
                String[] errorsArr = StringTools.stringToArray(errorsInfo, "\n", false);
                for (int i = 0; i < errorsArr.length - 1; i++) {
                    error.setFileName(getJspFileName());
                    Matcher location = JSP_ERROR_LOCATION.matcher(errorsArr[i]);
                    boolean located = location.find();
                    // For a.jsp(5,10) Unterminated tag the row is 5 and, since end()-1 points at
                    // the space, the description is ' Unterminated tag'.
                    error.setRow(located ? Integer.parseInt(location.group(1)) : 0);
                    String errDescription = errorsArr[i].substring(located ? location.end() - 1 : 0);
                    error.setErrorKey("no java file");
                    error.setDescription(errDescription);
                    resultErrorList.putError(error);
                }
                return resultErrorList;
            }
        }
    }
    
    /**
     * Builds on the Java parse of the generated servlet and returns it as is, or null, when there
     * was no output or JspC failed. Otherwise it reads the JSP source and gives every entry the
     * JSP file name and a JSP row.
     */
    private ErrorList getJspCompiledErrorList() {
        ErrorList resultErrorList = getJavaCompiledErrorList();
        if (resultErrorList == null) {
            return null;
        } else {
            for (int i = 0; i < resultErrorList.getLength(); i++) {
                // This key is set only by the JSP-location branch, so its presence means JspC
                // failed and the rows already refer to the JSP.
                if (resultErrorList.getError(i).getErrorKey().equals("no java file")){
                    return resultErrorList;
                }
                
            }
        }
        String errorsInfo = "";
        
        try {
            BufferedReader jspStream = new BufferedReader(new FileReader(getJspFileName()));
            String line = jspStream.readLine();
            while (line != null) {
                // Blank lines are replaced with non-empty text before the split; the array index k
                // is then reported as JSP row k+1.
                if (line.equals("")) {
                    line = "//"+I18NTools.getString("com.garridex.calnero.form.compile","I18N.10");
                }
                errorsInfo = errorsInfo + line + "\n";
                line = jspStream.readLine();
            }
            
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // A JSP that cannot be read adds one I18N.0 entry, the same text CompileInfoPanel
            // formats around the file name, to the Java-level entries.
            Error error = new Error();
            error.setFileName(getJspFileName());
            error.setErrorKey(I18NTools.getString("com.garridex.calnero.form.compile", "I18N.0"));
            error.setDescription(I18NTools.getString("com.garridex.calnero.form.compile", "I18N.0"));
            resultErrorList.putError(error);
            return resultErrorList;
            
        }
        
        // map each error back to the first JSP line containing its error key
        String[] errorsArr = StringTools.stringToArray(errorsInfo, "\n", false);
        for (int i = 0; i < resultErrorList.getLength(); i++) {
            Error error = resultErrorList.getError(i);
            error.setFileName(getJspFileName());
            String errorKey = error.getErrorKey().trim();
            boolean flag = false;
            for (int k = 0; k < errorsArr.length; k++) {
                if (errorsArr[k].indexOf(errorKey) >= 0) {
                    error.setRow(k + 1);
                    flag = true;
                    break;
                }
            }
            if (flag == false) {
                error.setRow(0);
            }
        }
        return resultErrorList;
    }
    
    public void setJspFileName(String fileName) {
        this.jspFileName = fileName;
    }
    
    public String getJspFileName() {
        return jspFileName;
    }
    
    /**
     * Always returns true. A file with no error output adds nothing to resultErrorList.
     */
    public boolean compile(String[] files) {
        // Each file is compiled and parsed before the next, because the parse reads errorsInfo and
        // the file-name fields the compile step just set; the boolean from the compile step is not
        // used.
        for (int i = 0; i < files.length; i++) {
            if (files[i].endsWith(".java")) {
                setJavaFileName(files[i]);
                compileJava(files[i]);
                ErrorList errorList = getJavaCompiledErrorList();
                if (errorList != null) {
                    for (int j = 0; j < errorList.getLength(); j++) {
                        resultErrorList.putError(errorList.getError(j));
                    }
                }
            } else if (files[i].endsWith(".jsp")) {
                compileJsp(files[i]);
                ErrorList errorList = getJspCompiledErrorList();
                if (errorList != null) {
                    for (int j = 0; j < errorList.getLength(); j++) {
                        resultErrorList.putError(errorList.getError(j));
                    }
                }
                
            } else {
                // Neither extension: one entry with the I18N.1 text, which CompileInfoPanel drops
                // from its display.
                Error error = new Error();
                error.setFileName(files[i]);
                error.setErrorKey(I18NTools.getString("com.garridex.calnero.form.compile", "I18N.1"));
                error.setDescription(I18NTools.getString("com.garridex.calnero.form.compile", "I18N.1"));
                resultErrorList.putError(error);
            }
            
        }
        return true;
    }
    
    public ErrorList getCompileErrorList() {
        return resultErrorList;
    }
    
    public String getJavaFileName() {
        return javaFileName;
    }
    
    public void setJavaFileName(String javaFileName) {
        this.javaFileName = javaFileName;
    }
}
