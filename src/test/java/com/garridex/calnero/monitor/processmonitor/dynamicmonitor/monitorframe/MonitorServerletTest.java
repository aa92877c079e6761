package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitorServiceTest;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.monitor.FakeHttp;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.testsupport.TestEngineConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The diagram image of an instance over HTTP (dynamicmonitor.jsp's img): MonitorServerlet writes the
 * JPEG that the real engine's ProcessMonitor.dynamicMonitor draws, reached through RMIManager. The
 * engine draws with the template and the activity icons of images/ in its working directory (flowserver/)
 * and writes the diagram to image_dir (images/): run from the repository root, that directory is made as
 * a copy of flowserver's for the test and removed afterwards.
 */
public class MonitorServerletTest {

    @Test
    public void diagramOfTheInstanceIsWritten() throws Exception {
        ProcessMonitor engine = TestEngineConfig.startEngine();
        // createProcess returns the new instance id in element 0.
        int id = Integer.parseInt(engine.createProcess(7201, ProcessMonitorServiceTest.MODEL, "web_d-1", "", 0, "admin")[0]);
        // The URL is saved and restored in finally, so the RMIManager singleton is left as it was
        // found.
        String url = RMIManager.getInstance().getMoniTorUrl();
        RMIManager.getInstance().setMoniTorUrl(PropertyService.getPropertyService().getProperty("monitorrmiurl"));
        // Clearing the cached monitor makes the next lookup use the URL just set.
        RMIManager.processMonitor = null;
        File images = new File("images");
        // If images already exists, made is false: nothing is copied into it and nothing is
        // deleted from it.
        boolean made = images.mkdir();
        try {
            if (made)
                for (File f : new File(TestDb.HOME, "images").listFiles())
                    Files.copy(f.toPath(), new File(images, f.getName()).toPath());
            FakeHttp http = new FakeHttp().param("pinsId", String.valueOf(id)).param("name", "admin");
            new MonitorServerlet().service(http.request(), http.response());
            byte[] image = http.body.toByteArray();
            // Every JPEG starts with the SOI marker FF D8.
            assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(image, 2));
            // each activity is drawn as its icon with its name below it (black on white)
            BufferedImage diagram = ImageIO.read(new ByteArrayInputStream(image));
            int dark = 0;
            for (int x = 0; x < diagram.getWidth(); x++)
                for (int y = 0; y < diagram.getHeight(); y++)
                    if ((diagram.getRGB(x, y) & 0xFF) < 128)
                        dark++;
            assertTrue("activity names drawn", dark > 0);
        } finally {
            RMIManager.getInstance().setMoniTorUrl(url);
            RMIManager.processMonitor = null;
            File[] files = images.listFiles();
            // Only the contents of a directory this test made are deleted.
            for (int i = 0; made && i < files.length; i++)
                files[i].delete();
            if (made)
                images.delete();
        }
    }

    @Test
    public void aRequestThatDrawsNothingGetsNoEarlierImage() throws Exception {
        MonitorServerlet servlet = new MonitorServerlet() {
            // Overridden so the servlet produces bytes without calling the engine.
            public void execute() { imageByte = new byte[] {(byte) 0xFF, (byte) 0xD8}; }
        };
        FakeHttp first = new FakeHttp().param("pinsId", "1").param("name", "admin");
        servlet.service(first.request(), first.response());
        FakeHttp second = new FakeHttp().param("pinsId", "2");   // no user name: nothing is drawn
        servlet.service(second.request(), second.response());
        // A request that draws nothing must not get the previous request's bytes; the servlet
        // writes this text instead.
        assertEquals("imageByte is null", second.text().trim());
    }
}
