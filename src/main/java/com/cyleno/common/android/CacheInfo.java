/*
 * Records a cached file's name with its etag and expiry time; deleteCachedFile removes the file
 * and does nothing for a null name or a directory.
 */
package com.cyleno.common.android;

public final class CacheInfo {
    public String etag;
    public String fileName;
    public long expirationTs;

    public CacheInfo(String fileName) {

        this.fileName = fileName;
    }

    public final void deleteCachedFile() {
        FileUtils.deleteFile(this.fileName);
    }

    @Override
    public final String toString() {
        return "CacheInfo{etag='" + this.etag + '\'' + ", expirationTs=" + this.expirationTs + '}';
    }
}
