/*
 * Opens the jar named by the model's "connetion.fileName" value once, in the constructor, and
 * reads three Java-serialized objects from fixed entries under meta-info: models, process
 * instances and related file names. Each reader gets its entry through openEntry, deserializes one
 * object under the PACK_CLASSES filter and closes the stream. Any failure is printed and rethrown
 * as an IOException. This covers opening the jar, a missing entry and a rejected class. Its
 * message is the localized "import_invalid_jar" text, a colon and the file name.
 */
package com.garridex.calnero.tools.imports;

import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.tools.wizard.DataCollectionModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class PackReader {
  /** The classes the three data entries of a pack may hold: the product's own and the JDK's. */
  private static final ObjectInputFilter PACK_CLASSES =
      ObjectInputFilter.Config.createFilter("com.garridex.calnero.**;java.**;!*");
  /**
   * Kept so that later error messages can name the jar file again.
   */
  private DataCollectionModel data;
  private JarFile file;
  public PackReader(DataCollectionModel m) throws IOException{
    data=m;
    try{
      // The model value is cast to String, so a value of another type ends in the catch below and
      // is reported like an unreadable jar.
      file=new JarFile((String)m.getValue("connetion.fileName"));
    }catch(Exception ex){
      ex.printStackTrace();
      throw new IOException(I18N_2.instance().getString("import_invalid_jar")+":"+(String)m.getValue("connetion.fileName"));
    }
  }

  public Object readModelFile() throws IOException{
    try{
      ObjectInputStream oin=new ObjectInputStream(openEntry("meta-info/models.data"));
      // The filter has to be set before the first readObject, because Java refuses to change it
      // once reading has begun. A class outside the product and JDK packages makes readObject
      // fail, and the catch turns that into the IOException below.
      oin.setObjectInputFilter(PACK_CLASSES);
      Object obj=oin.readObject();
      oin.close();
      return obj;
  }catch(Exception ex){
      ex.printStackTrace();
      throw new IOException(I18N_2.instance().getString("import_invalid_jar")+":"+(String)data.getValue("connetion.fileName"));
  }
}
public Object readPInstanceFile() throws IOException{
     try{
       ObjectInputStream oin=new ObjectInputStream(openEntry("meta-info/pinstances.data"));
       oin.setObjectInputFilter(PACK_CLASSES);
       Object obj=oin.readObject();
       oin.close();
       return obj;
     }catch(Exception ex){
       ex.printStackTrace();
       throw new IOException(I18N_2.instance().getString("import_invalid_jar")+":"+(String)data.getValue("connetion.fileName"));
   }
}
public Object readRelatedFileNames() throws IOException{
  try{
    ObjectInputStream oin=new ObjectInputStream(openEntry("meta-info/rfiles.data"));
    oin.setObjectInputFilter(PACK_CLASSES);
    Object obj=oin.readObject();
    oin.close();
    return obj;
  }catch(Exception ex){
    ex.printStackTrace();
    throw new IOException(I18N_2.instance().getString("import_invalid_jar")+":"+(String)data.getValue("connetion.fileName"));
  }
}


  public InputStream openEntry(String entryName) throws IOException{
    try{
      // The jar looks entries up by name, so a ZipEntry built from the name alone is enough to
      // find the entry.
      return file.getInputStream(new ZipEntry(entryName));
    }catch(Exception ex){
      ex.printStackTrace();
      throw new IOException(I18N_2.instance().getString("import_invalid_jar")+":"+(String)data.getValue("connetion.fileName"));
    }
  }
  protected void finalize(){
    try{
      // The jar is closed only when this reader is garbage collected, and any error from close is
      // ignored.
      file.close();
    }catch(Exception ex){;}
  }
}
