package com.garridex.calnero.form.gui.bean.support.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.form.gui.bean.data.UploadFileComponent;
import com.garridex.calnero.monitor.FakeHttp;
import com.garridex.calnero.testsupport.TestDb;

import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A form's upload field (its action names the page) posted to calnero/client/form/uploadfileput.jsp (UploadFileSupport): the file under its own name, kept when not to be overwritten. */
public class UploadFileSupportTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private String upload(byte[] file) throws Exception {
        // A multipart body with the file field "file" named report.txt, and the submit field
        // B3=Upload.
        HttpServletRequest post = new FakeHttp().multipart("file", "report.txt", file, "B3", "Upload").request();
        UploadFileSupport upload = new UploadFileSupport();
        upload.initilized(new DataInputStream(post.getInputStream()), post.getContentLength(), post.getContentType());
        // The directory is passed with a trailing separator. false asks that an existing file be
        // kept and not overwritten.
        upload.setAll(upload.getFileNameData(), "1000", dir.getRoot().getPath() + File.separator, false);
        return upload.upLoad();
    }

    @Test
    public void fileIsStoredAsSentAndNotOverwritten() throws Exception {
        String form = new UploadFileComponent().createSource();
        // 8 is the length of "action='". The page is the text between it and
        // "?correlativeDataName".
        String page = form.substring(form.indexOf("action='") + 8, form.indexOf("?correlativeDataName"));
        assertTrue(page, new File(TestDb.HOME, "webapps/ROOT" + page).isFile());
        byte[] report = "total 3\r\n".getBytes("ISO-8859-1");
        // "0" for the first store. "4" when report.txt already exists and may not be overwritten.
        assertEquals("0", upload(report));
        assertEquals("4", upload("other".getBytes("ISO-8859-1")));
        // The file still holds the first upload's bytes, CR LF included.
        assertArrayEquals(report, Files.readAllBytes(new File(dir.getRoot(), "report.txt").toPath()));
    }
}
