/*
 * Serializable snapshot of a system overview: an int classification type, a back flag, connector
 * and gateway strings, the list of SystemClassic categories and the list of SystemInfo results.
 * The two lists are independent, and nothing in this class links a system to a category. Setters
 * chain and keep the caller's lists by reference.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;
import java.util.List;

public class SystemTopInfo implements Serializable {
    private int classicType;
    private boolean isBack;
    private String connector;
    private String gateway;
    private List<SystemClassic> classicList;
    private List<SystemInfo> systemList;


    public boolean getBack() {
        return isBack;
    }

    public List<SystemClassic> getClassicList() {
        return classicList;
    }

    public int getClassicType() {
        return classicType;
    }

    public String getConnector() {
        return connector;
    }

    public String getGateway() {
        return gateway;
    }

    public List<SystemInfo> getSystemList() {
        return systemList;
    }

    public SystemTopInfo setBack(boolean back) {
        isBack = back;
        return this;
    }

    public SystemTopInfo setClassicList(List<SystemClassic> classicList) {
        this.classicList = classicList;
        return this;
    }

    public SystemTopInfo setClassicType(int classicType) {
        this.classicType = classicType;
        return this;
    }

    public SystemTopInfo setConnector(String connector) {
        this.connector = connector;
        return this;
    }

    public SystemTopInfo setGateway(String gateway) {
        this.gateway = gateway;
        return this;
    }

    public SystemTopInfo setSystemList(List<SystemInfo> systemList) {
        this.systemList = systemList;
        return this;
    }

    @Override
    public String toString() {
        // isBack is left out, so the back flag never appears in this output.
        return "\n" +
                "    SystemTopInfo{\n" +
                "        classicType=" + classicType + "\n" +
                "        connector=\"" + connector + "\"\n" +
                "        gateway=\"" + gateway + "\"\n" +
                "        classicList=" + classicList + "\n" +
                "        systemList=" + systemList + "\n" +
                "    }SystemTopInfo\n";
    }
}
