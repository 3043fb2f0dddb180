/*
 * Finds which packages need updating for one language. getPkgVersions asks the provider's query
 * task for version lists in batches of 100 paths, then runs buildPkgVersion on each result whose
 * path the provider supports, reporting each phase to the listener. cancel sets a shared flag that
 * is checked between batches and items and cancels the in-flight query task; any run that sees the
 * flag returns null instead of a partial list.
 */
package com.jaltanex.diaginfoloader;

import com.jaltanex.diaginfoloader.data.DiagPkgVer;
import com.jaltanex.diaginfoloader.data.PkgVer;
import com.jaltanex.diaginfoloader.data.PkgVerList;
import com.jaltanex.diaginfoloader.data.PkgVersion;
import com.welrorel.osal.process.Cancelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 按语言分批查询软件包并计算可更新的版本
 */

public class StreamSelectDialog implements Cancelable {

    public interface PkgVersionProvider {
        int getPkgType();

        long getExpired();

        String getLang();

        PkgQueryTask getQueryTask();

        boolean isPathSupported(String path);

        boolean isExpired(long milDate, long expired);

        /**
         * 获取包语言版本
         */
        DiagPkgVer getDiagPkgVer(String path);

        /**
         * 是否存在此语言
         */
        boolean hasLangPkg(String path, String lang);
    }

    private final List<String> paths;
    private final PkgVersionProvider provider;
    private final DiagLoadListener listener;
    private final AtomicBoolean canceled = new AtomicBoolean(false);
    private PkgQueryTask currentTask;

    public StreamSelectDialog(List<String> paths, PkgVersionProvider provider, DiagLoadListener listener) {
        this.paths = paths;
        this.provider = provider;
        this.listener = listener;
    }

    /**
     * Returns null for null or empty input or on cancel; results are keyed by path in a
     * LinkedHashMap, so a repeated path keeps its first position but holds the last computed
     * version.
     */
    private List<PkgVersion> collectVersions(List<PkgVerList> pkgVerLists, String lang, long expired, DiagLoadListener listener) {
        List<PkgVersion> result = null;
        if (pkgVerLists != null && !pkgVerLists.isEmpty()) {
            Map<String, PkgVersion> versionMap = new LinkedHashMap<>();
            PkgVersion version;
            int total = pkgVerLists.size();
            int i = 0;
            for (PkgVerList pkgVerList : pkgVerLists) {
                if (isCanceled()) {
                    return null;
                }
                // Progress is reported every tenth list: with 25 lists, onCalculate fires at 10
                // and 20 of 25, and i only advances when a listener exists.
                if (listener != null && (++i) % 10 == 0) {
                    listener.onCalculate(provider.getPkgType(), i, total);
                }
                if (provider.isPathSupported(pkgVerList.getPath())) {
                    version = buildPkgVersion(lang, expired, pkgVerList);
                    if (version != null) {
                        versionMap.put(pkgVerList.getPath(), version);
                    }
                }
            }
            result = new ArrayList<>(versionMap.values());
        }
        return result;
    }

    /**
     * Example: 250 paths give the sub-lists [0,100), [100,200) and [200,250), with onQuery
     * reporting 0, 100 and 200 before each one; batches that return null or empty are skipped, so
     * the result can be an empty list.
     */
    private List<PkgVerList> queryInBatches(List<String> pathList, String lang, DiagLoadListener listener) {
        int total = pathList == null ? 0 : pathList.size();
        if (total <= 0) {
            return null;
        }

        List<PkgVerList> pkgVerLists = new ArrayList<>();
        for (int i = 0; i < total; i += 100) {
            if (listener != null) {
                listener.onQuery(provider.getPkgType(), i, total);
            }
            if (isCanceled()) {
                return null;
            }
            List<PkgVerList> list = queryDiagPkgVerList(pathList.subList(i, Math.min(i + 100, total)),
                    lang,
                    listener);
            if (list != null && !list.isEmpty()) {
                pkgVerLists.addAll(list);
            }
        }

        return pkgVerLists;
    }

    /**
     * 计算软件包需要更新到的版本
     *
     * @param lang      语言代码
     * @param expired   过期判断所用的日期
     * @param pkgVerList 软件库列表
     * @return 软件版本，无需更新时为null
     */
    public PkgVersion buildPkgVersion(String lang, long expired, PkgVerList pkgVerList) {
        if (pkgVerList == null || pkgVerList.getVers() == null || pkgVerList.getVers().isEmpty()) {
            return null;
        }
        PkgVer ver = null;
        List<PkgVer> vers = pkgVerList.getVers();
        // The first entry is taken as the latest version.
        ver = vers.get(0);
        DiagPkgVer diagPkgVer = provider.getDiagPkgVer(pkgVerList.getPath());
        float currentVer = diagPkgVer.getLangFVer(lang);

        // With no package installed for this language the local version counts as 0, so any server
        // version is newer.
        if (!provider.hasLangPkg(pkgVerList.getPath(), lang)) {
            currentVer = 0;
        }

        boolean isExpired = false;
        if (currentVer < ver.getFver()) {
            isExpired = provider.isExpired(ver.getMilDate(), expired);
            // Example: local 1.0 with versions 3.0 (expired), 2.0, 1.5 gives 2.0, not expired;
            // with local 2.5 the first valid entry, 2.0, is not newer, so 3.0 is kept and flagged
            // expired.
            if (isExpired && pkgVerList.getVers().size() > 1) {
                // 最新版本已过期时，改用第一个未过期且比本地新的版本
                PkgVer firstValid = null;
                for (PkgVer pkgVer : pkgVerList.getVers()) {
                    if (!provider.isExpired(pkgVer.getMilDate(), expired)) {
                        firstValid = pkgVer;
                        break;
                    }
                }
                if (firstValid != null && currentVer < firstValid.getFver()) {
                    ver = firstValid;
                    isExpired = false;
                }
            }
        } else {
            // The local version equals or exceeds the candidate, so no update is reported.
            ver = null;
        }

        if (ver != null) {
            return new PkgVersion()
                    .setPkgType(provider.getPkgType())
                    .setPkgName(pkgVerList.getPath())
                    .setVerName(ver.getVer())
                    .setLang(lang)
                    .setExpired(isExpired);
        }
        return null;
    }

    public List<PkgVersion> getPkgVersions() {
        if (listener != null) {
            listener.onQueryStart(provider.getPkgType());
        }

        String lang = provider.getLang();
        long expired = provider.getExpired();
        // Language and expiry date are read once, so every batch and every package in this run use
        // the same values.
        List<PkgVerList> pkgVerLists = queryInBatches(paths, lang, listener);
        if (isCanceled()) {
            return null;
        }
        if (listener != null) {
            listener.onCalculateStart(provider.getPkgType());
        }
        List<PkgVersion> result = collectVersions(pkgVerLists, lang, expired, listener);
        if (isCanceled()) {
            return null;
        }
        // Only runs that were not canceled reach onComplete.
        if (listener != null) {
            listener.onComplete(provider.getPkgType(), true);
        }
        return result;
    }

    @Override
    public void cancel() {
        // Setting the flag first stops the batch and calculation loops; canceling the current task
        // then aborts its request.
        canceled.set(true);
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }

    /**
     * 查询一批软件包的版本列表
     */
    protected List<PkgVerList> queryDiagPkgVerList(List<String> pathList, String lang, DiagLoadListener listener) {
        // Stored so that cancel can reach the task of the batch now running.
        currentTask = provider.getQueryTask();
        return currentTask.getDiagPkgVerList(pathList, lang, listener);
    }

    /**
     * 是否已取消
     */
    @Override
    public boolean isCanceled() {
        return canceled.get();
    }

}
