/*
 * Describes an HTTP request: domain and url, int codes for method and region, query parameters,
 * headers and body as KeyValue lists, a raw content string and an unblocked flag. Nothing here
 * builds or sends a request or checks the fields against each other; each setter stores its value
 * and returns this for chaining. toString lists every field in one indented block for logs.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;
import java.util.List;

public class HttpRequestParam implements Serializable {
    /**
     * A body can be held both as KeyValue pairs here and as raw text in content; this class keeps
     * both without choosing between them.
     */
    private List<KeyValue> body;
    private String content;
    private String domain;
    private List<KeyValue> header;
    /**
     * Plain int with no constants or checks here, so any value is accepted; the default is 0.
     */
    private int method;
    private List<KeyValue> param;
    /**
     * Likewise unchecked, and 0 by default.
     */
    private int region;
    private boolean unblocked;
    private String url;

    public List<KeyValue> getBody() {
        return body;
    }

    public String getContent() {
        return content;
    }

    public String getDomain() {
        return domain;
    }

    public List<KeyValue> getHeader() {
        return header;
    }

    public int getMethod() {
        return method;
    }

    public List<KeyValue> getParam() {
        return param;
    }

    public int getRegion() {
        return region;
    }

    /**
     * Named getUnblocked rather than isUnblocked; it returns the flag, which is false until
     * setUnblocked(true) is called.
     */
    public boolean getUnblocked() {
        return unblocked;
    }

    public String getUrl() {
        return url;
    }

    public HttpRequestParam setBody(List<KeyValue> body) {
        this.body = body;
        return this;
    }

    public HttpRequestParam setContent(String content) {
        this.content = content;
        return this;
    }

    public HttpRequestParam setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public HttpRequestParam setHeader(List<KeyValue> header) {
        this.header = header;
        return this;
    }

    public HttpRequestParam setMethod(int method) {
        this.method = method;
        return this;
    }

    public HttpRequestParam setParam(List<KeyValue> param) {
        this.param = param;
        return this;
    }

    public HttpRequestParam setRegion(int region) {
        this.region = region;
        return this;
    }

    public HttpRequestParam setUnblocked(boolean unblocked) {
        this.unblocked = unblocked;
        return this;
    }

    public HttpRequestParam setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    HttpRequestParam{\n" +
                "        domain=\"" + domain + "\"\n" +
                "        url=\"" + url + "\"\n" +
                "        region=" + region + "\n" +
                "        method=" + method + "\n" +
                "        unblocked=" + unblocked + "\n" +
                "        param=" + param + "\n" +
                "        header=" + header + "\n" +
                "        body=" + body + "\n" +
                "        content=\"" + content + "\"\n" +
                "    }HttpRequestParam\n";
    }
}
