/*
 * Receives progress from package checking: calculation start, loaded and total sizes and
 * completion per version code, query progress by grid size, and the resolved class path string.
 */
package com.jaltanex.diaginfoloader;

public interface DiagLoadListener {

    void onCalculateStart(int versionCode);

    void onCalculate(int versionCode, long loadedSize, long totalSize);

    void onComplete(int versionCode, boolean result);

    void onQueryStart(int gridSize);

    void onQuery(int gridSize, long queriedSize, long totalSize);

    void onClassPath(int versionCode, String classPathStr);
}
