package com.garridex.calnero.form.gui.bean.support.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.form.gui.bean.data.UploadFileComponent;
import com.garridex.calnero.testsupport.TestDb;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * A form's upload control posts to a page of the web application, which stores the file through
 * UploadFileSupport as calnero/client/form/uploadfileput.jsp calls it.
 */
public class UploadFileSupportTest {

    @Test
    public void thePostedFileIsStoredAsSent() throws Exception {
        String form = new UploadFileComponent().createSource();
        String page = form.substring(form.indexOf("action='") + 8, form.indexOf("?correlativeDataName"));
        assertTrue(page, new File(TestDb.HOME, "webapps/ROOT" + page).isFile());

        byte[] sent = "line one\r\nline two\n".getBytes("ISO-8859-1");
        String body = "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\n" + new String(sent, "ISO-8859-1") + "\r\n--XyZ\r\n"
                + "Content-Disposition: form-data; name=\"B3\"\r\n\r\nupload\r\n--XyZ--\r\n";
        byte[] posted = body.getBytes("ISO-8859-1");
        File dir = Files.createTempDirectory("upload").toFile();
        UploadFileSupport upload = new UploadFileSupport();
        upload.initilized(new DataInputStream(new ByteArrayInputStream(posted)), posted.length, "multipart/form-data; boundary=XyZ");
        upload.setAll(upload.getFileNameData(), "10000000", dir.getPath() + File.separator, false);
        assertEquals("0", upload.upLoad());
        assertArrayEquals(sent, Files.readAllBytes(new File(dir, "a.txt").toPath()));
    }
}
