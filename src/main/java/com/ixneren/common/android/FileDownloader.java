/*
 * Downloads a URL into a local file. downloadFile opens an HTTP connection, wraps its response
 * stream in a buffer and hands it to FileUtils.copyStreamToFile. Once a connection has been
 * opened, it is disconnected whether or not the copy throws.
 */
package com.ixneren.common.android;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.ixneren.common.FileUtils;

public class FileDownloader {
	
	private static final String className = FileDownloader.class.getSimpleName();
	
	public static void downloadFile(String urlString, String destinationFile) throws IOException {
		// Starts as null so the finally block can tell whether a connection was opened before URL
		// parsing or opening failed.
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection)url.openConnection();
			InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			
			FileUtils.copyStreamToFile(in, new File(destinationFile));			
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}	
	}
}
