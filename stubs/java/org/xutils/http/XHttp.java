package org.xutils.http;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Stand-in for the HTTP helper of the app's own xUtils build, which is not served: a small wrapper
 * over stock xUtils 3.8.5 (x.http()) with the two calls that the package loader makes.
 * <p>
 * The package servers' hosts are fixed in the code; the system property "ancel.download.url"
 * (scheme, host and port, such as http://127.0.0.1:8080) sends every request to another server
 * instead, keeping path and query, e.g. to the local server of stubs/server.
 */
public final class XHttp {
    public static final String DOWNLOAD_URL_PROPERTY = "ancel.download.url";

    private XHttp() {
    }

    /**
     * The URL to call: url itself, or with its scheme and host replaced as the property says.
     */
    public static String resolve(String url) {
        String server = System.getProperty(DOWNLOAD_URL_PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        String rest = pathStart < 0 ? "" : url.substring(pathStart);
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + rest;
    }

    /**
     * GET on the calling thread; the response body as text. Throws on a network or HTTP error.
     */
    public static String getSync(String url) throws Exception {
        try {
            return x.http().getSync(new RequestParams(resolve(url)), String.class);
        } catch (Exception e) {
            throw e;
        } catch (Throwable t) {
            throw new Exception(t);
        }
    }

    /**
     * Asynchronous GET; the response body as text.
     */
    public static Callback.Cancelable httpGet(String url, Callback.CommonCallback<String> callback) {
        return x.http().get(new RequestParams(resolve(url)), callback);
    }

    /**
     * Asynchronous POST. The headers and the query and form parameters are optional; a non-null
     * body is sent as JSON.
     */
    public static Callback.Cancelable httpPost(String url, Map<String, String> headers, Map<String, String> queryParams,
                                               Map<String, String> bodyParams, String jsonBody,
                                               Callback.CommonCallback<String> callback) {
        RequestParams params = new RequestParams(resolve(url));
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                params.addHeader(e.getKey(), e.getValue());
            }
        }
        if (queryParams != null) {
            for (Map.Entry<String, String> e : queryParams.entrySet()) {
                params.addQueryStringParameter(e.getKey(), e.getValue());
            }
        }
        if (bodyParams != null) {
            for (Map.Entry<String, String> e : bodyParams.entrySet()) {
                params.addBodyParameter(e.getKey(), e.getValue());
            }
        }
        if (jsonBody != null) {
            params.setAsJsonContent(true);
            params.setBodyContent(jsonBody);
        }
        return x.http().post(params, callback);
    }
}
