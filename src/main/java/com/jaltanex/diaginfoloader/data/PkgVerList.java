/*
 * Holds a path with its package versions and keeps the versions in descending fver order, because
 * setVers sorts them using this class itself as the Comparator.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PkgVerList implements Serializable, Comparator<PkgVer>
{
    private String path;
    private List<PkgVer> vers;

    public String getPath()
    {
        return path;
    }

    public List<PkgVer> getVers()
    {
        return vers;
    }

    public PkgVerList setPath(String path)
    {
        this.path = path;
        return this;
    }

    /**
     * Sorts the given list in place, so the caller's own list is reordered too; a null list or one
     * with fewer than two items is left as is.
     */
    public PkgVerList setVers(List<PkgVer> vers)
    {
        this.vers = vers;
        sortList();
        return this;
    }

    /**
     * 按照版本从大到小排序
     */
    private void sortList()
    {
        if (vers == null || vers.size() < 2)
        {
            // 没必要排序
            return;
        }
        Collections.sort(vers, this);
    }

    /**
     * The arguments are swapped to give descending order: fver values 1.2, 3.0, 2.5 sort to 3.0,
     * 2.5, 1.2.
     */
    @Override
    public int compare(PkgVer lhs, PkgVer rhs)
    {
        return Float.compare(rhs.getFver(), lhs.getFver());
    }

    @Override
    public String toString()
    {
        return "\n" + "    " + "PkgVerList{" +
                "\n" + "        " + "path=\"" + path + '\"' +
                "\n" + "        " + "vers=" + vers +
                "\n" + "    }" + "PkgVerList" +
                "\n";
    }
}
