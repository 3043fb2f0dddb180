/*
 * Selects language subfolders of a package folder. It matches against the provider's supported
 * languages, or against LangConstants.defaultLangs when the provider returns none.
 */
package com.jaltanex.diaginfoloader.commer;

import android.text.TextUtils;

import com.jaltanex.diaginfoloader.IPkgInfoProvider;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.HashSet;

import lang.LangConstants;

class LangDirFilter implements FileFilter {
    private final HashSet<String> supportedLangs;
    private final String lang;

    LangDirFilter(String lang, IPkgInfoProvider commerUser) {
        this.lang = lang;
        this.supportedLangs = loadSupportLangs(commerUser);
    }

    private HashSet<String> loadSupportLangs(IPkgInfoProvider provider) {
        String[] sl = provider.getSupportLang();

        if (sl == null || sl.length == 0) {
            sl = LangConstants.defaultLangs;
        }

        HashSet<String> supportedLangs = new HashSet<>();

        Collections.addAll(supportedLangs, sl);

        return supportedLangs;
    }

    // Without a requested language every supported language folder matches
    private boolean matchesLang(String dirName) {
        // When a language is given, only the folder with that exact name matches, whether or not
        // it is supported; for example, lang "en" accepts only "en".
        return (lang == null && supportedLangs.contains(dirName)) || TextUtils.equals(lang, dirName);
    }

    @Override
    public boolean accept(File file) {
        // Plain files never match, even when their name is a language.
        return file.isDirectory() && matchesLang(file.getName());
    }
}
