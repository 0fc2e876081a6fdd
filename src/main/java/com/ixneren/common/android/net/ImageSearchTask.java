/*
 * Fetches the search URL on the thread-pool executor, adding request headers from the remaining
 * params, and reads the whole body as text. The controller sets cancelled from the main thread. It
 * is checked before the request, before reading and once per line, so a superseded task stops
 * early. onPostExecute, on the main thread, clears the controller's reference if this task is
 * still current. It then reports NETWORK_ERROR for any non-200 status or exception, or passes the
 * body to the page. Non-200 statuses also raise the error count kept on the controller.
 */
package com.ixneren.common.android.net;

import android.os.AsyncTask;

import com.ixneren.common.android.LogManager;
import com.ixneren.common.android.Tracer;
import com.ixneren.common.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class ImageSearchTask extends AsyncTask<String, Void, Void> {

	final ImageSearchController controller;
	boolean cancelled;
	/**
	 * The HTTP status, or -1 after an exception; it stays 0 if the task is cancelled before the
	 * request.
	 */
	private int responseCode;
	private String responseBody; 

	ImageSearchTask(ImageSearchController controller) {
		this.controller = controller;
		cancelled = false;
		responseBody = null;
	}

	@Override
	protected Void doInBackground(String... params) {
		HttpURLConnection connection = null;
		BufferedInputStream stream = null;
		try {
			URL url = new URL(params[0]);
			connection = (HttpURLConnection) url.openConnection();

			// params[i] is a header name and params[i+1] its value; an unpaired last name is
			// skipped.
			for(int i=1; i < params.length - 1; i+=2) {
				connection.setRequestProperty(params[i], params[i+1]);
			}
			if (cancelled) {
				return null;
			}
			responseCode = connection.getResponseCode();
			if (responseCode == 200) {
				stream = new BufferedInputStream(connection.getInputStream());
			} else {
				controller.errorCount++;
				// The count lives on the controller and carries across tasks, so the fifth and
				// each later non-200 status get logged.
				if (controller.errorCount > 4) {
					LogManager.getLogger().logException(new IllegalStateException("Unexpected image search status code " + responseCode + "(" + controller.errorCount + ") " + params[0]));
				}
				return null;
			}
		} catch (Exception e) {
			Tracer.error("ImageSearchController", "error: ", e);
			// -1 makes onPostExecute report NETWORK_ERROR.
			responseCode = -1;
			IoUtils.close(stream);
			if(connection != null) {
				connection.disconnect();
			}
			return null;
		}

		if (cancelled) {
			return null;
		}
		
		StringBuilder response = new StringBuilder();
		BufferedReader in = new BufferedReader(new InputStreamReader(stream));
		String line = null;
		try {
			while ((line = in.readLine()) != null) {
				if (cancelled) {
					return null;
				}
				// Lines are joined with '\n' and no trailing newline, so "a\r\nb" becomes "a\nb".
				if (response.length() > 0) {
					response.append('\n');
				}
				response.append(line);
			}
		} catch (IOException e) {
			Tracer.error("ImageSearchController", "error: ", e);
			// After a read error the partial body is still stored, but -1 makes the listener get
			// NETWORK_ERROR.
			responseCode = -1;
		} finally {
			IoUtils.close(stream);
			connection.disconnect();
		}
       
		responseBody = response.toString();
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		// Only cleared when still current, so a newer task already started by setSearchUrl is
		// kept.
		if(controller.searchTask == this) {
			controller.searchTask = null;
		}
		if(cancelled) {
			return;
		}
		if(responseCode != 200) {
			if (this.controller.listener != null) {
				this.controller.listener.onImageSearchFinished(RequestStatus.NETWORK_ERROR, null);
			}
		} else {
			controller.responseData = responseBody;
			controller.webView.loadUrl("javascript:parseResponse()");
		}
	}

}
