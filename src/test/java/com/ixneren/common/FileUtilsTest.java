/*
 * Exercises FileUtils on real files in a JUnit temporary folder: unpacking an archive built on the
 * fly and deleting the result, reading files, hashing content, and naming files after URLs or
 * paths.
 */
package com.ixneren.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {
  /**
   * A fresh root per test, deleted afterwards, so files never carry over between tests.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Arguments come in name/text pairs; an odd count makes namesAndTexts[i + 1] run past the
   * array's end.
   */
  private File zip(String... namesAndTexts) throws IOException {
    File zip = tmp.newFile("p.zip");
    // Closing the stream writes the central directory, so the archive is readable only after this
    // block.
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
      for (int i = 0; i < namesAndTexts.length; i += 2) {
        out.putNextEntry(new ZipEntry(namesAndTexts[i]));
        out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
      }
    }
    return zip;
  }

  @Test
  public void unzipsAPackageIntoItsFolderAndDeletesItAgain() throws Exception {
    // The nested img/cow.png entry means unzip must create a subfolder as well.
    File zip = zip("package.json", "{\"id\":\"animals\"}", "img/cow.png", "moo");
    String dir = FileUtils.joinPath(tmp.getRoot().getPath(), "animals");
    FileUtils.unzip(zip.getPath(), dir);
    assertEquals("{\"id\":\"animals\"}", FileUtils.readText(FileUtils.join(dir, "package.json")));
    assertEquals("moo", FileUtils.readFileAsString(dir + "/img/cow.png"));
    FileUtils.deleteDirectory(new File(dir));
    assertFalse(new File(dir).exists());
    FileUtils.deleteDirectory(new File(dir)); // a missing folder is fine
  }

  @Test
  public void readsEmptyFilesAndHashesContent() throws Exception {
    File empty = tmp.newFile("empty");
    assertEquals("", FileUtils.readFileAsString(empty.getPath()));
    File abc = tmp.newFile("abc");
    Files.write(abc.toPath(), "abc".getBytes(StandardCharsets.US_ASCII));
    assertEquals("900150983cd24fb0d6963f7d28e17f72", FileUtils.computeMd5(abc.getPath()));
    // A missing file makes computeMd5 throw rather than return a value.
    assertThrows(IOException.class, () -> FileUtils.computeMd5(tmp.getRoot() + "/missing"));
  }

  @Test
  public void namesFilesAfterUrls() {
    // The query string is not part of the name.
    assertEquals("ads_v6.cfg", FileUtils.getFileName("https://ads-config.example/ads_v6.cfg?x=1"));
    assertEquals("a.zip", FileUtils.getFileName("/sd/dl/a.zip"));
    assertNotEquals(FileUtils.toFileName("https://h.example/1.png"), FileUtils.toFileName("https://h.example/2.png"));
  }
}
