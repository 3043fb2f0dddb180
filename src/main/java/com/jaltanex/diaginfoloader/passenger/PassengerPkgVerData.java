package com.jaltanex.diaginfoloader.passenger;

import com.alibaba.fastjson.JSONReader;
import com.jaltanex.diaginfoloader.data.PkgVerList;

import java.io.FileReader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.List;

/**
 * Represents the result data of a passenger vehicle diag package version query.
 * <p>
 * Provides parsing of response data from the server, and holds
 * package version list and response status information.
 * </p>
 */
public class PassengerPkgVerData implements Serializable{

    /**
     * Parses an instance from a JSON string or JSON file.
     * <p>
     * Depending on the flag, reads the content of a JSON string or a JSON file
     * and deserializes it into a PassengerPkgVerData object.
     * </p>
     *
     * @param jsonStrOrFilePath JSON string or the file path of the JSON data to be parsed
     * @param isFile flag to determine the format - true for file, false for JSON string
     * @return the PassengerPkgVerData object generated from the JSON data, or null if parsing fails
     */
    private static PassengerPkgVerData parseFromJson(String jsonStrOrFilePath, boolean isFile){
        // Any failure, including a missing file or bad JSON, is caught and gives null instead of
        // an exception.
        PassengerPkgVerData phvd = null;
        JSONReader rdr = null;
        try {
            // A true flag reads the argument as a file path; false parses the argument itself as
            // JSON text.
            rdr = new JSONReader(isFile ? new FileReader(jsonStrOrFilePath) : new StringReader(jsonStrOrFilePath));
            phvd = rdr.readObject(PassengerPkgVerData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The reader is closed in every case, also after a parse failure.
            if(rdr != null){rdr.close();}
        }
        return phvd;
    }

    /**
     * Parses a JSON string to generate a PassengerPkgVerData instance.
     *
     * @param jsonStr JSON string to be deserialized
     * @return the PassengerPkgVerData object generated from the JSON data, or null if parsing fails
     */
    public static PassengerPkgVerData parseFromJsonStr(String jsonStr){
        // Always parses text, never opens a file.
        return parseFromJson(jsonStr,false);
    }

    /** List of diagnostic package version information */
    private List<PkgVerList> data;
    /** Response message */
    private String msg;
    /** Request success status */
    private boolean success;
    /** Token of the response */
    private String token;

    /**
     * Gets the list of diagnostic package version information.
     *
     * @return list of the diagnostic package version information,
     * returns null if there is no valid data
     */
    public List<PkgVerList> getData() {
        // Filled by the JSON reader from the "data", "msg", "success" and "token" fields of the
        // response.
        return data;
    }

    /**
     * Gets the response message.
     *
     * @return response message
     */
    public String getMsg() {
        return msg;
    }

    /**
     * Gets the server response success flag.
     *
     * @return success flag of the response
     */
    public boolean getSuccess() {
        return success;
    }

    /**
     * Gets the token.
     *
     * @return token
     */
    public String getToken() {
        return token;
    }

    /**
     * Sets the list of diagnostic package version information.
     *
     * @param diagPkgVers list of diagnostic package version information
     * @return object itself, for method chaining
     */
    public PassengerPkgVerData setData(List<PkgVerList> diagPkgVers) {
        this.data = diagPkgVers;
        return this;
    }

    /**
     * Sets the response message.
     *
     * @param msg response message
     * @return object itself, for method chaining
     */
    public PassengerPkgVerData setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * Sets the server response success flag.
     *
     * @param success whether the request succeeded
     * @return object itself, for method chaining
     */
    public PassengerPkgVerData setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    /**
     * Sets the token.
     *
     * @param token token string
     * @return object itself, for method chaining
     */
    public PassengerPkgVerData setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return string containing the information of the object
     */
    @Override
    public String toString() {
        // Multi-line indented layout so a nested dump stays readable in logs.
        return "\n    PkgVerData{" +
                "\n        msg=\"" + msg + "\"" +
                "\n        token=\"" + token + "\"" +
                "\n        success=" + success +
                "\n        data=" + data +
                "\n    }PkgVerData\n";
    }
}
