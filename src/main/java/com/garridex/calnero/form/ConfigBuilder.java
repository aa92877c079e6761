/*
 * Loads an XML configuration file into a DOM and exposes its lists as Vectors: the tool executable
 * paths, opened and recent projects, recent files, compile and default project paths, the current
 * project and the file templates. It also keeps the DOM in step as those lists change. build must
 * run first: it parses the file, records its name and fills every list except the current project.
 * Each setter replaces its field and rewrites the matching DOM elements, but nothing reaches disk
 * until updateConfig serializes the whole DOM back to the recorded file name. createConfigFile is
 * static and writes a default file that build can then parse.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import com.garridex.calnero.form.project.pxml.XMLUtilities;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class ConfigBuilder implements ConfigResource{
    /**
     * DOM produced by build; getContent serializes it, so it must be non-null before updateConfig.
     */
    Document document;
    XMLUtilities xmlUtil;
    Vector iePath;
    Vector frontPagePath;
    Vector dreamWeaverPath;
    Vector ultraEditPath;
    Vector openedProjects;
    Vector recentProjects;
    Vector recentFiles;
    Vector compilePathList;
    Vector defaultProjectPathList;
    Vector currentProject;
    /**
     * Name handed to build; updateConfig drops its first seven characters to get the path it
     * writes to.
     */
    String confFileName=null;
    /**
     * Each element is a Hashtable keyed by the child tag names of one templateFile element, as
     * getTemplateList reads it back.
     */
    Vector templateList=null;

    public ConfigBuilder() {
        document=null;
        xmlUtil=new XMLUtilities();
    }

    /**
     * All reads share one try block. If parsing or any query throws, the stack trace is printed
     * and every later field keeps its old value. On a first call that value is null, so the
     * getters return null and the add, remove and template methods throw.
     */
    public void build(String fileName){
        confFileName=fileName;
        try {
            // Parsing comes first because the queries below pass xmlUtil only tag names, not this
            // document.
            document=xmlUtil.parseXML(fileName);
            // One-argument queries name a top-level element whose own value is read. Two-argument
            // queries, as on the lines after, name a parent element and the child element whose
            // values are gathered, matching the layout createConfigFile writes.
            iePath=xmlUtil.getNodeValues("iepath");
            frontPagePath=xmlUtil.getNodeValues("frontpagepath");
            dreamWeaverPath=xmlUtil.getNodeValues("dreamweaverpath");
            ultraEditPath=xmlUtil.getNodeValues("ultraeditpath");
            openedProjects=xmlUtil.getNodeValues("openprojects", "project");
            recentProjects=xmlUtil.getNodeValues("recentprojects", "project");
            recentFiles=xmlUtil.getNodeValues("recentfiles", "file");
            compilePathList=xmlUtil.getNodeValues("compilePathList", "path");
            // The tag is spelled defatltProjectPathList here, in setDefaultProjectPathList and in
            // createConfigFile; all three must stay identical for this list to round-trip.
            defaultProjectPathList=xmlUtil.getNodeValues("defatltProjectPathList",
                    "path");
            // getNodes, unlike getNodeValues, yields one Hashtable per templateFile entry, so its
            // five sub-elements stay grouped.
            templateList=xmlUtil.getNodes("templateList", "templateFile");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Updates the in-memory list and the DOM together; the file changes only after updateConfig.
     * Needs build to have filled openedProjects, otherwise the first line throws
     * NullPointerException. Adding a name already present gives the Vector a second copy.
     */
    public void addOpenedProject(String projectName)throws SAXException, IOException {
        openedProjects.addElement(projectName);
        xmlUtil.addNode("openprojects", "project", projectName);
    }

    /**
     * Vector.remove(Object) drops only the first entry equal to the name and does nothing if the
     * name is absent.
     */
    public void removeOpenedProject(String projectName)throws SAXException, IOException {
        openedProjects.remove(projectName);
        xmlUtil.removeNode("openprojects", "project", projectName);
    }

    public Vector getIePath(){
        return iePath;
    }
    public Vector getOpenedProjects(){
        return openedProjects;
    }
    public Vector getRecentProjects(){
        return recentProjects;
    }
    public Vector getRecentFiles(){
        return recentFiles;
    }
    public Vector getCompilePathList(){
        return compilePathList;
    }
    public Vector getDefaultProjectPathList(){
        return defaultProjectPathList;
    }
   /**
    * Serializes the DOM through a PrintWriter over a StringWriter. On IOException the trace is
    * printed and whatever text was written before the failure is returned.
    */
   private String getContent(){
       StringWriter sw=new StringWriter();
       PrintWriter pw=new PrintWriter(sw);
       try{
           xmlUtil.saveDOMTree(document, pw);
       }catch(IOException e){
           e.printStackTrace();
       }
       return sw.toString();
   }
   /**
    * Every setter below follows this pattern: store the caller's Vector by reference, delete the
    * existing elements, then add one element per entry in order. Since the field is assigned
    * first, it holds the new list even when the DOM rewrite throws. Later edits the caller makes
    * to that Vector show in the getter but not in the DOM. A non-String entry fails the cast and
    * stops the loop part way, leaving only the earlier entries in the DOM.
    */
   public void setCompilePathList(Vector compilePathList){
       this.compilePathList=compilePathList;
       try{
           // Clearing before adding makes the call a full replacement; without it the new paths
           // would follow the old ones. An empty Vector leaves compilePathList with no path
           // children.
           xmlUtil.removeNodes("compilePathList","path");
           for (int i = 0; i < compilePathList.size(); i++) {
               xmlUtil.addNode("compilePathList", "path",
                               (String)compilePathList.elementAt(i));
           }
       }catch(Exception e){
           e.printStackTrace();
       }
   }

   /**
    * Same replace-then-rebuild steps as setCompilePathList, but a failure prints only the
    * exception text.
    */
   public void setDefaultProjectPathList(Vector defaultProjectPathList) {
       this.defaultProjectPathList=defaultProjectPathList;
       try{
           xmlUtil.removeNodes("defatltProjectPathList","path");
           for (int i = 0; i < defaultProjectPathList.size(); i++) {
               xmlUtil.addNode("defatltProjectPathList", "path",
                               (String)defaultProjectPathList.elementAt(i));
           }
       }catch(Exception e){
           System.out.println(e.toString());
       }
   }

   /**
    * This and the three other single-tag tool-path setters use the one-argument removeNodes and
    * addNode, which work on the top-level element itself rather than on children under a parent.
    */
   public void setIePath(Vector iePath){
       this.iePath=iePath;
       try{
           xmlUtil.removeNodes("iepath");
           for (int i = 0; i < iePath.size(); i++) {
               xmlUtil.addNode("iepath", (String)iePath.elementAt(i));
           }
       }catch(Exception e){
       }
   }

   /**
    * Unlike addOpenedProject, this does not copy the list, so the caller's Vector becomes the one
    * that later add and remove calls change.
    */
   public void setOpenedProjects(Vector openedProjects){
          this.openedProjects=openedProjects;
          try{
              xmlUtil.removeNodes("openprojects","project");
              for(int i=0;i<openedProjects.size();i++)
                  xmlUtil.addNode("openprojects", "project",(String)openedProjects.elementAt(i));
          }
          catch(Exception e){
          }
    }
   public void setRecentFiles(Vector recentFiles){
       this.recentFiles=recentFiles;
       try{
           xmlUtil.removeNodes("recentfiles","file");
           for(int i=0;i<recentFiles.size();i++)
               xmlUtil.addNode("recentfiles", "file",(String)recentFiles.elementAt(i));
          }
          catch(Exception e){
          }
    }
        public void setRecentProjects(Vector recentProjects){
            this.recentProjects=recentProjects;
            try{
                xmlUtil.removeNodes("recentprojects","project");
                for(int i=0;i<recentProjects.size();i++)
                    xmlUtil.addNode("recentprojects", "project",(String)recentProjects.elementAt(i));
               }
               catch(Exception e){
               }
     }
        //将配置信息保存到配置文件
        public void updateConfig(){
            // substring(7) needs a name of at least seven characters. A shorter or null name, as
            // before build has run, throws inside the try and only a stack trace results.
            // FileWriter truncates the file on open, so getContent's text replaces the whole file.
            try{
                // skip the URL prefix of the configured file name
                File configFile=new File(confFileName.substring(7));
                //创建Writer类实例
                FileWriter fw=new FileWriter(configFile);
                // getContent runs after the file was truncated, so a failed serialization leaves
                // the file holding only what was produced.
                fw.write(getContent());
                fw.flush();
                //关闭fileWriter
                fw.close();
            }catch(Exception e){
               e.printStackTrace();
            }
        }

        /**
         * build never reads the currentproject element, so this returns null until
         * setCurrentProject has been called.
         */
        public Vector getCurrentProject(){
            return currentProject;
        }
        public void setCurrentProject(Vector currentProject){
            this.currentProject=currentProject;
            try{
                xmlUtil.removeNodes("currentproject");
                for(int i=0;i<currentProject.size();i++)
                    xmlUtil.addNode("currentproject",(String)currentProject.elementAt(i));
               }
               catch(Exception e){
               }
        }
        /**
         * Builds fresh TemplateFile objects on each call, copying five values from each Hashtable
         * by key; a missing key leaves that property null. An empty list gives a zero-length
         * array, and a null list, after a failed build, throws NullPointerException.
         */
        public TemplateFile[] getTemplateList(){
            TemplateFile[] templateFileList=new TemplateFile[templateList.size()];
            for(int i=0;i<templateList.size();i++){
                Hashtable templateHash=(Hashtable)templateList.elementAt(i);
                templateFileList[i]=new TemplateFile();
                templateFileList[i].setFileName((String)templateHash.get("templateName"));
                templateFileList[i].setFileType((String)templateHash.get("templateType"));
                templateFileList[i].setToolTip((String)templateHash.get("templateToolTip"));
                templateFileList[i].setTemplateContent((String)templateHash.get("templateContent"));
                templateFileList[i].setIcon((String)templateHash.get("templateIcon"));
            }
            return templateFileList;
        }

        public Vector getFrontPagePath(){
            return frontPagePath;
        }

        public void setFrontPagePath(Vector frontPagePath){
            this.frontPagePath=frontPagePath;
            try{
                xmlUtil.removeNodes("frontpagepath");
                for(int i=0;i<frontPagePath.size();i++){
                    xmlUtil.addNode("frontpagepath", (String)frontPagePath.elementAt(i));
                }
            }catch(Exception e){
            }
        }

        public Vector getDreamWeaverPath(){
            return dreamWeaverPath;
        }

        public void setDreamWeaverPath(Vector dreamWeaverPath){
            this.dreamWeaverPath=dreamWeaverPath;
            try{
                xmlUtil.removeNodes("dreamweaverpath");
                for(int i=0;i<dreamWeaverPath.size();i++){
                    xmlUtil.addNode("dreamweaverpath", (String)dreamWeaverPath.elementAt(i));
                }
            }catch(Exception e){
            }
        }
        public Vector getUltraEditPath(){
            return ultraEditPath;
        }
        /**
         * Sets only ultraEditPath and its element; no other tool path is touched.
         */
        public void setUltraEditPath(Vector dreamWeaverPath){
            this.ultraEditPath=dreamWeaverPath;
            try{
                xmlUtil.removeNodes("ultraeditpath");
                for(int i=0;i<ultraEditPath.size();i++){
                    xmlUtil.addNode("ultraeditpath", (String)ultraEditPath.elementAt(i));
                }
            }catch(Exception e){
            }
        }



        /**
         * Writes a fresh default configuration in the layout build reads, overwriting the given
         * file. The file gets empty project lists, one compile path per class-path entry, three
         * file templates and default tool executables. Every exception is caught and ignored, so
         * callers cannot tell whether the file was written.
         */
        public static void createConfigFile(File configFile){
            try{
                // FileWriter creates or truncates the file here, before any text is built, so a
                // failure while building leaves an empty file.
                FileWriter fw=new FileWriter(configFile);
                StringBuffer configContent=new StringBuffer();
                // The declared encoding is read from the controller bundle's I18N.charset entry;
                // the parser uses it to decode the localized template names below.
                configContent.append("<?xml version='1.0' encoding='"+I18NTools.getString("com.garridex.calnero.form.gui.controller","I18N.charset")+"'?>\n");
                configContent.append("<formconfig>\n");
                configContent.append("  <openprojects>\n");
                configContent.append("  </openprojects>\n");
                configContent.append("  <recentprojects>\n");
                // recentprojects and recentfiles each start with one child holding only
                // whitespace, while openprojects starts with none.
                configContent.append("    <project>\n");
                configContent.append("    </project>\n");
                configContent.append("  </recentprojects>\n");
                configContent.append("  <recentfiles>\n");
                configContent.append("    <file>\n");
                configContent.append("    </file>\n");
                configContent.append("  </recentfiles>\n");
                configContent.append("  <compilePathList>\n");
                // The text lies on its own line inside path, so the stored value includes
                // surrounding whitespace unless the reader trims it. Forms compile against the
                // jars the designer runs with (servlet, JSP and Jasper APIs, the run-time beans).
                String[] classPath = System.getProperty("java.class.path").split(File.pathSeparator);
                // File.pathSeparator is ';' or ':', neither special in a regex, so split treats it
                // literally. With java.class.path "lib/a.jar:lib/b.jar" and ':' as separator, two
                // path elements are written.
                for (int i = 0; i < classPath.length; i++) {
                    configContent.append("    <path>\n");
                    configContent.append(classPath[i]+"\n");
                    configContent.append("    </path>\n");
                }
                configContent.append("  </compilePathList>\n");
                configContent.append("  <defatltProjectPathList>\n");
                configContent.append("  </defatltProjectPathList>\n");
                configContent.append("  <currentproject>\n");
                configContent.append("  </currentproject>\n");
                configContent.append("  <templateList>\n");
                configContent.append("    <templateFile>\n");
                configContent.append("      <templateName>\n");
                configContent.append("          HTML"+I18NTools.getString("com.garridex.calnero.form","I18N.33")+"\n");
                configContent.append("      </templateName>\n");
                configContent.append("      <templateType>\n");
                configContent.append("          htm\n");
                configContent.append("      </templateType>\n");
                configContent.append("      <templateToolTip>\n");
                configContent.append(I18NTools.getString("com.garridex.calnero.form","I18N.34")+"HTML"+I18NTools.getString("com.garridex.calnero.form","I18N.33")+"\n");
                configContent.append("      </templateToolTip>\n");
                configContent.append("      <templateContent>\n");
                configContent.append("          templates/template.html\n");
                configContent.append("      </templateContent>\n");
                configContent.append("      <templateIcon>\n");
                configContent.append("          imgs/htmlfile.gif\n");
                configContent.append("      </templateIcon>\n");
                configContent.append("    </templateFile>\n");
                configContent.append("    <templateFile>\n");
                configContent.append("      <templateName>\n");
                configContent.append("          jsp"+I18NTools.getString("com.garridex.calnero.form","I18N.33")+"\n");
                configContent.append("      </templateName>\n");
                configContent.append("      <templateType>\n");
                configContent.append("          jsp\n");
                configContent.append("      </templateType>\n");
                configContent.append("      <templateToolTip>\n");
                configContent.append(I18NTools.getString("com.garridex.calnero.form","I18N.34")+"jsp"+I18NTools.getString("com.garridex.calnero.form","I18N.33")+"\n");
                configContent.append("      </templateToolTip>\n");
                configContent.append("      <templateContent>\n");
                // Locale.toString picks the file: en_US gives templates/template_en_US.jsp. That
                // path is written whether or not such a file exists.
                configContent.append("          templates/template_"+Locale.getDefault()+".jsp\n");
                configContent.append("      </templateContent>\n");
                configContent.append("      <templateIcon>\n");
                configContent.append("          imgs/jspfile.gif\n");
                configContent.append("      </templateIcon>\n");
                configContent.append("    </templateFile>\n");
                configContent.append("    <templateFile>\n");
                configContent.append("      <templateName>\n");
                configContent.append("          java"+I18NTools.getString("com.garridex.calnero.form","I18N.33")+"\n");
                configContent.append("      </templateName>\n");
                configContent.append("      <templateType>\n");
                configContent.append("          java\n");
                configContent.append("      </templateType>\n");
                configContent.append("      <templateToolTip>\n");
                configContent.append(I18NTools.getString("com.garridex.calnero.form","I18N.34")+"java"+I18NTools.getString("com.garridex.calnero.form","I18N.33")+"\n");
                configContent.append("      </templateToolTip>\n");
                configContent.append("      <templateContent>\n");
                configContent.append("          templates/template.java\n");
                configContent.append("      </templateContent>\n");
                configContent.append("      <templateIcon>\n");
                configContent.append("          imgs/javafile.gif\n");
                configContent.append("      </templateIcon>\n");
                configContent.append("    </templateFile>\n");
                configContent.append("  </templateList>\n");
                configContent.append("  <iepath>\n");
                configContent.append("      C:\\Program Files\\Internet Explorer\\IEXPLORE.EXE\n");
                configContent.append("  </iepath>\n");
                // These three tool paths keep the value on the same line as their tags, unlike
                // iepath, so their text carries no surrounding line breaks.
                configContent.append("<frontpagepath>C:\\Program Files\\Microsoft Office\\Office\\FRONTPG.EXE</frontpagepath>\n");
                configContent.append("<dreamweaverpath>C:\\Dreamweaver 4\\Dreamweaver.exe</dreamweaverpath>\n");
                configContent.append("<ultraeditpath>C:\\UltraEdit\\UltraEdit.exe</ultraeditpath>\n");
                configContent.append("</formconfig>\n");
                // The whole document goes out in one write after the buffer is complete.
                fw.write(configContent.toString());
                fw.flush();
                fw.close();
            }catch(Exception e){
            }
        }


}
