package powerx.planner;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.xmlparser.Xml2Database;
import com.garridex.calnero.process.processdefinitionclient.xml.OCLExpander;
import com.garridex.calnero.process.processdefinitionclient.xml.TemplateReader;
import com.garridex.calnero.testsupport.TestDb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import powerx.basic.PowerConfig;

/**
 * Points the knowledge base (powerx.util.Util.rmiAddress, read once from PowerConfig's "Server")
 * at the shared test database server. Must run before Util is first loaded.
 */
public final class KbTestSupport {
    private KbTestSupport() {
    }

    /**
     * Returns the test database's RMI URL. Only host and port go into "Server", which Util reads
     * once.
     */
    public static String start() throws Exception {
        String url = TestDb.rmiUrl();
        PowerConfig.getInstance().add("Server", "127.0.0.1:" + TestDb.PORT);
        return url;
    }

    /**
     * Saves the designer's current model into the knowledge base as the designer does (its XML
     * through the /powerdtd template of the en_US locale, then Xml2Database) and closes it.
     */
    public static void save(GMModel model, String domain) throws Exception {
        File file = File.createTempFile("solution", ".xml");
        file.deleteOnExit();
        // UTF-8 is named so the file does not depend on the platform encoding.
        Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        new OCLExpander(TemplateReader.readFile("/powerdtd/template_en_US.xml")).expand(w, model, "", "");
        // Closed before Xml2Database reads the path, so all the buffered XML has reached the file.
        w.close();
        new Xml2Database(file.getPath(), domain);
        // After this the model is no longer in the manager.
        Globals.getModelManager().removeModel(model);
    }
}
