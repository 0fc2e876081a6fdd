package com.cyleno.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.net.ssl.HttpsURLConnection;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.HostsServer;

/**
 * The instructions URL in the form MediationInstructions builds reaches the file put in the stand-in
 * server's host folder, through the JVM's own HTTPS (hosts file and trust store from the pom).
 * HttpCache is not in the build yet; this moves onto HttpCache.fetch() once it is.
 */
@RunWith(RobolectricTestRunner.class)
public class InstructionsServerTest {
  private static final String URL = "https://mediation.example/mi?slotId=learnwords_banner&mivc=v4&avc=1"
      + "&pid=com.solnotec.learnwords&aid=a1";

  @Rule public TemporaryFolder hosts = new TemporaryFolder();

  @BeforeClass
  public static void startServer() {
    HostsServer.ensureStarted();
  }

  @AfterClass
  public static void stopServer() {
    HostsServer.stop();
    System.clearProperty("stubs.hosts");
  }

  @Before
  public void pointServerAtFolder() {
    System.setProperty("stubs.hosts", hosts.getRoot().getPath());
  }

  @Test
  public void fetchesSlotFileThenNotModifiedOnItsEtag() throws Exception {
    String text = "#/mi/v4\nlet t = new TestBannerProvider(false)\nreturn new BannerWaterfall($t)\n#/end\n";
    write("mediation.example/mi/slotId=learnwords_banner", text);
    write("mediation.example/.headers", "Cache-Control: max-age=60\nX-piq-country: DE\n");

    HttpURLConnection c = open();
    assertTrue(c instanceof HttpsURLConnection);
    assertEquals(200, c.getResponseCode());
    assertEquals(text, new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    assertEquals("max-age=60", c.getHeaderField("Cache-Control"));
    assertEquals("DE", c.getHeaderField("X-piq-country"));
    String etag = c.getHeaderField("ETag");
    assertNotNull(etag);

    HttpURLConnection again = open();
    again.setRequestProperty("If-None-Match", etag);
    assertEquals(304, again.getResponseCode());
  }

  @Test(expected = FileNotFoundException.class)
  public void missingSlotFileIsNotFound() throws Exception {
    write("mediation.example/mi/slotId=other_slot", "#/mi/v4\n#/end\n");

    HttpURLConnection c = open();
    assertEquals(404, c.getResponseCode());
    c.getInputStream();
  }

  private static HttpURLConnection open() throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(URL).openConnection();
    c.setReadTimeout(20000);
    return c;
  }

  private void write(String path, String text) throws Exception {
    File file = new File(hosts.getRoot(), path);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }
}
