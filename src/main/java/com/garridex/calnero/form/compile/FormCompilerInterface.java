package com.garridex.calnero.form.compile;

/**
 * Compiles Java and JSP files and exposes the errors that were collected.
 */
public interface FormCompilerInterface {
	/** compile java and jsp files
	 * @param files the file list which will be compiled
	 * @return true if successful to compile else false
	 */
	public boolean compile(String[] files);
	
	/** set the compiler environment
	 * @param classpath application classpath
	 */
	public void setClasspath(String classpath);
	/** compile tmp directory path
	 * @param compilerPath compiler path for innercode
	 */
	public void setCompilerPath(String compilerPath);
	public void setEncoding(String encoding);
	public void setOutputDir(String outdir);
	
	
	/**
	 * May return null after a file whose compile produced no output.
	 */
	public ErrorList getCompileErrorList();
}
