package org.xutils.http.download;

import android.content.Context;

/**
 * Stand-in for the cloud-storage (OSS) client set-up of the app's own xUtils build, which is not
 * served. The real client fetched access rights for the storage; here the files are fetched over
 * plain HTTP from the download server, so set-up only picks that server.
 */
public class OssInitClient {
    private static final String DOMAIN = "http://download.vendor.example";
    private static final String DOMAIN_INTERNAL = "http://download.vendor-alt.example";

    private final boolean internal;

    public OssInitClient(Context context, boolean internal) {
        this.internal = internal;
    }

    /**
     * The download server of the files named by a key, with no trailing slash.
     */
    public static String getDomain(boolean internal) {
        return internal ? DOMAIN_INTERNAL : DOMAIN;
    }

    public String request() {
        return getDomain(internal);
    }
}
