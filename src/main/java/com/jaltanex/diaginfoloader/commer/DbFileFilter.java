/*
 * Accepts regular files whose exact name is in the given set; a null set accepts nothing.
 */
package com.jaltanex.diaginfoloader.commer;

import java.io.File;
import java.io.FileFilter;
import java.util.Set;

public class DbFileFilter implements FileFilter {
    private final Set<String> names;

    DbFileFilter(Set<String> names) {
        this.names = names;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && names != null && names.contains(file.getName());
    }
}
