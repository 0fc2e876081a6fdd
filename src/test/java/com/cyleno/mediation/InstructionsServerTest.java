/*
 * Writes a slot file and a headers file into a temporary host folder, points HostsServer at that
 * folder through the stubs.hosts system property, and fetches the instructions URL through
 * HttpCache. The validator accepts a body only when InstructionParser.magicPattern matches the
 * whole text. The server is started once for the class and stopped after it, while the property is
 * set again before each test, so each test reads only its own fresh folder. One test checks that
 * the body and a response header arrive; the other checks that a folder holding only another
 * slot's file makes fetch throw IOException.
 */
package com.cyleno.mediation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.HostsServer;

/**
 * A file put in the stand-in server's host folder reaches HttpCache through the instructions URL
 * in the form MediationInstructions builds (hosts file and trust store from the pom).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstructionsServerTest {
  private static final String URL = "https://mediation.example/mi?slotId=learnwords_banner&mivc=v4&avc=1"
      + "&pid=com.solnotec.learnwords&aid=a1";
  private static final ResponseValidator VALIDATOR = new ResponseValidator() {
    @Override public boolean validate(String text) {
      return InstructionParser.magicPattern.matcher(text).matches();
    }
  };

  @Rule public TemporaryFolder hosts = new TemporaryFolder();
  @Rule public TemporaryFolder cache = new TemporaryFolder();

  @BeforeClass
  public static void startServer() {
    HostsServer.ensureStarted();
  }

  @AfterClass
  public static void stopServer() {
    HostsServer.stop();
    // Cleared so that later test classes in the same JVM do not read a folder that TemporaryFolder
    // has already deleted.
    System.clearProperty("stubs.hosts");
  }

  @Before
  public void pointServerAtFolder() {
    System.setProperty("stubs.hosts", hosts.getRoot().getPath());
  }

  @Test
  public void fetchesTheSlotFileOfTheHostFolder() throws Exception {
    String text = "#/mi/v4\nlet t = new TestBannerProvider(false)\nreturn new BannerWaterfall($t)\n#/end\n";
    // The path is the host name, then the URL path, then only the slotId part of the query, which
    // is the file the fetch below expects.
    write("mediation.example/mi/slotId=learnwords_banner", text);
    // The .headers file at the host's root gives the response headers, one per line, that are read
    // back below.
    write("mediation.example/.headers", "Cache-Control: max-age=60\nX-piq-country: DE\n");

    HttpResponse response = new HttpCache(URL, cache.getRoot().getPath(), VALIDATOR).fetch();
    assertEquals(text, response.getBody());
    assertEquals("DE", response.getHeaders().get("X-piq-country").get(0));
  }

  @Test(expected = IOException.class)
  public void missingSlotFileFailsTheFetch() throws Exception {
    // Only another slot's file exists, so the requested slot has nothing to serve.
    write("mediation.example/mi/slotId=other_slot", "#/mi/v4\n#/end\n");
    new HttpCache(URL, cache.getRoot().getPath(), VALIDATOR).fetch();
  }

  private void write(String path, String text) throws Exception {
    File file = new File(hosts.getRoot(), path);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }
}
