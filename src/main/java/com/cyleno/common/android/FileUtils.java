/*
 * File and stream helpers: reading whole files or streams as UTF-8 text, writing text files,
 * joining and deleting paths, and hashing a stream with MD5 into Base64.
 */
package com.cyleno.common.android;

import android.util.Base64;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileUtils {

    /**
     * Reads the stream into the digest in 1024-byte chunks and closes it after the last read; flag
     * 0 is Base64.DEFAULT, which ends the 24-character text for the 16-byte digest with a line
     * break.
     */
    public static String md5Base64(InputStream inputStream) throws IOException, NoSuchAlgorithmException {
        byte[] buffer = new byte[1024];
        MessageDigest md = MessageDigest.getInstance("MD5");
        int bytesRead = 0;
        do {
            bytesRead = inputStream.read(buffer);
            if (bytesRead > 0) {
                md.update(buffer, 0, bytesRead);
            }
        } while (bytesRead != -1);

        inputStream.close();
        return Base64.encodeToString(md.digest(), 0);
    }

    /**
     * buffer only sets the chunk size for each read; the bytes are gathered in full before UTF-8
     * decoding, so a multibyte character split across chunks still decodes.
     */
    public static String readString(InputStream inputStream, byte[] buffer) throws IOException {
        byte[] data = readAll(inputStream, buffer);
        return new String(data, "UTF-8");
    }


    /**
     * Puts a separator between the parts: joinPath("/sdcard", "/piq_id") and joinPath("/sdcard/",
     * "piq_id") both give "/sdcard/piq_id". Only one leading separator of fileName is dropped.
     */
    public static String joinPath(String pathName, String fileName) {
        StringBuilder path = new StringBuilder(pathName);
        if (!pathName.endsWith(File.separator)) {
            path.append(File.separator);
        }
        path.append(fileName.startsWith(File.separator) ? fileName.substring(1) : fileName);
        return path.toString();
    }

    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    public static void deleteFiles(String... fileNames) {
        for (String fileName : fileNames) {
            deleteFile(fileName);
        }
    }

    /**
     * Returns true only if an existing plain file was deleted; null names, missing paths and
     * directories give false.
     */
    public static boolean deleteFile(String fileName) {
        boolean deleted = false;
        if (fileName != null) {
            File file = new File(fileName);
            if (file.exists()) {
                if (file.isFile()) {
                    deleted = file.delete();
                }
            }
        }
        return deleted;
    }

    public static String readFile(String path) throws IOException {
        File file = new File(path);
        FileInputStream fis = new FileInputStream(file);
        try {
            // Buffer is sized to the whole file so one read usually suffices; at least one byte, so
            // an empty file reads as empty.
            byte[] buffer = new byte[Math.max(1, (int) fis.getChannel().size())];
            return readString(fis, buffer);
        } finally {
            fis.close();
        }
    }

    /**
     * Creates the file or overwrites its contents, writing value as UTF-8.
     */
    public static void writeFile(String path, String value) throws IOException {
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF-8"));
        writer.write(value);
        writer.close();
    }

    /**
     * Collects every chunk until read returns -1, so the result is the whole remaining stream
     * however small buffer is.
     */
    private static byte[] readAll(InputStream inputStream, byte[] buffer) throws IOException {
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();

            while (true) {
                // The buffer must not be empty: read would then return 0 every time.
                int bytesread = inputStream.read(buffer, 0, buffer.length);
                if (bytesread == -1) {
                    break;
                }
                outputStream.write(buffer, 0, bytesread);
            }

            outputStream.flush();
            return outputStream.toByteArray();

        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }
}
