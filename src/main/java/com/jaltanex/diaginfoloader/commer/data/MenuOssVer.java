/*
 * Holds a reply to a menu file version query: a success flag, a message, a numeric code, result
 * text, a token and a nested Data block. Data describes the file by name, size, version string,
 * integer version and storage path. There are no table annotations, so this is a plain
 * Serializable value filled through chained setters. Data must also be Serializable, because
 * serializing the outer object writes the nested one too.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

public class MenuOssVer implements Serializable {

    private boolean success;
    private String msg;
    private int code;
    private String result;
    private String token;
    /**
     * This stays null until setData is called, and toString then prints null for it.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }

    public MenuOssVer setCode(int code) {
        this.code = code;
        return this;
    }

    public MenuOssVer setData(Data data) {
        this.data = data;
        return this;
    }

    public MenuOssVer setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public MenuOssVer setResult(String result) {
        this.result = result;
        return this;
    }

    public MenuOssVer setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public MenuOssVer setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String toString() {
        // The nested Data is printed through its own toString, so its block appears after data=.
        return "\n" +
                "    MenuOssVer{\n" +
                "        success=" + success + "\n" +
                "        msg=\"" + msg + "\"\n" +
                "        code=" + code + "\n" +
                "        result=\"" + result + "\"\n" +
                "        token=\"" + token + "\"\n" +
                "        data=" + data + "\n" +
                "    }MenuOssVer\n";
    }

    /**
     * A static nested class, so a Data can be created and serialized without an outer MenuOssVer.
     */
    public static class Data implements Serializable {
        private String fileName;
        /**
         * A long, so sizes above 2^31-1 bytes still fit.
         */
        private long filesize;
        /**
         * Two version fields sit side by side, filever as text and version as an int, and nothing
         * here ties one to the other.
         */
        private String filever;
        private int version;
        private String ossPath;

        public String getFileName() {
            return fileName;
        }

        public long getFilesize() {
            return filesize;
        }

        public String getFilever() {
            return filever;
        }

        public int getVersion() {
            return version;
        }

        public String getOssPath() {
            return ossPath;
        }

        public Data setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Data setFilesize(long filesize) {
            this.filesize = filesize;
            return this;
        }

        public Data setFilever(String filever) {
            this.filever = filever;
            return this;
        }

        public Data setOssPath(String ossPath) {
            this.ossPath = ossPath;
            return this;
        }

        public Data setVersion(int version) {
            this.version = version;
            return this;
        }

        @Override
        public String toString() {
            // The dump is labelled MenuOssVerData to tell it apart from the outer block.
            return "\n" +
                    "    MenuOssVerData{\n" +
                    "        fileName=\"" + fileName + "\"\n" +
                    "        filesize=" + filesize + "\n" +
                    "        filever=\"" + filever + "\"\n" +
                    "        version=" + version + "\n" +
                    "        ossPath=\"" + ossPath + "\"\n" +
                    "    }MenuOssVerData\n";
        }
    }
}
