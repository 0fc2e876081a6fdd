/*
 * Background thread that pulls a remote key=value configuration file into the SharedPreferences of
 * a RemoteConfigBase. run compares the stored time of the last refresh with now and asks the
 * server for its last-modified time. It then downloads and parses the file, writes every entry
 * under a prefixed key, records the new refresh time and finally runs the config's pending task.
 * Any failure is logged and leaves the stored refresh time untouched, so the next run tries again.
 */
package com.cyleno.common.android;

import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public final class RemotePrefsRefresher extends Thread {
    final RemoteConfigBase remotePrefs;

	public RemotePrefsRefresher(RemoteConfigBase remotePrefs, String name) {
		super(name);

		this.remotePrefs = remotePrefs;
	}

	@Override
	public final void run() {
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        
		RemoteConfigBase base = remotePrefs;
		long current = System.currentTimeMillis();
		// 0 when no refresh has ever been stored, so the first run always passes the interval
		// check.
		long last = base.prefs.getLong("PIQ_LAST_REMPREF_REFRESH_TIME", 0);
		try {
            // refresh if it's been longer than the given refresh interval
            if ((current - last) > 259200000L) {
            	// avoid hitting the server if it hasn't changed since the last time we refreshed
            	if (HttpUtils.fetchLastModified(base.getRemoteUrl()) < last) {
            		// Returning here stores no new refresh time, so later runs repeat the
            		// last-modified check until the server file is newer than the last refresh.
            		Logger.logDebug("Not refreshing remote prefs, as server prefs did not change");
            		return;
            	}
            	
                Logger.logDebug("running remotePrefs refresh");
                
                Logger.logDebug("refreshing remote prefs.");
                String url = base.getRemoteUrl();
                byte[] _buffer = new byte[1024];
                String file = HttpUtils.fetchString(url, _buffer);
                InputStream is = new ByteArrayInputStream(file.getBytes());
                file = FileUtils.readString(is, _buffer);
                
                Scanner s = new Scanner(file);
                String line;
                SharedPreferences.Editor edit = base.prefs.edit();
                while (s.hasNextLine()) {
                    line = s.nextLine();
                    // skip comments and empty lines
                    if (line.startsWith("#") || line.trim().length() == 0) {
                        // A line is skipped only when '#' is its very first character or it is
                        // blank; a '#' line with leading spaces is parsed as an entry.
                        continue;
                    }
                    
                    // Only the first '=' splits, so "a = b=c" gives key "a" and value "b=c"; a
                    // line that starts with '=' (index 0) or has none (index -1) aborts the whole
                    // refresh.
                    int index = line.indexOf('=');
                    if (index <= 0) {
                        // Throwing before apply discards every entry collected so far and skips
                        // the timestamp update, so a bad file changes no stored values.
                        throw new IOException("Illegal line: " + line);
                    }
                    
                    String key = line.substring(0, index).trim();
                    String value = line.substring(index + 1).trim();
                    edit.putString(RemoteConfigBase.prefixKey(key), value);
                    Logger.logDebug("updating " + key + " = " + value);
                }
                
                edit.apply();

                // The refresh time is written through a second editor after the entries are
                // applied, so it is stored only when parsing succeeded.
                SharedPreferences.Editor editor = base.prefs.edit();
                editor.putLong("PIQ_LAST_REMPREF_REFRESH_TIME", current);
                editor.apply();
                
                // pendingTask runs on this thread, and only after a refresh actually downloaded
                // and stored new values.
                if (base.pendingTask != null) {
                    base.pendingTask.run();
                }
            }
        } catch (Throwable t) {
            Logger.logWarning("error refreshing prefs", t);
        }
	}
}
