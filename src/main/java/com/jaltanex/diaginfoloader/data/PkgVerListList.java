/*
 * Groups several PkgVerList entries under one product class path, as a plain serializable holder
 * whose setters return this for chaining.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;
import java.util.List;

public class PkgVerListList implements Serializable
{
    private String productClassPath;
    private List<PkgVerList> vers;

    public String getProductClassPath()
    {
        return productClassPath;
    }

    public List<PkgVerList> getVers()
    {
        return vers;
    }

    public PkgVerListList setProductClassPath(String productClassPath)
    {
        this.productClassPath = productClassPath;
        return this;
    }

    /**
     * Stores the list as given without sorting; each inner PkgVerList is ordered only by its own
     * setVers.
     */
    public PkgVerListList setVers(List<PkgVerList> vers)
    {
        this.vers = vers;
        return this;
    }

    @Override
    public String toString()
    {
        return "\n" + "    " + "PkgVerListList{" +
                "\n" + "        " + "productClassPath=\"" + productClassPath + '\"' +
                "\n" + "        " + "vers=" + vers +
                "\n" + "    }" + "PkgVerListList" +
                "\n";
    }
}
