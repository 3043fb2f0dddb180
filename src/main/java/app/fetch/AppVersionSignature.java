/*
 * Builds one Glide cache key per package from the installed version code and memoizes it in a
 * static concurrent map, so later lookups for that package reuse the same key. On a miss,
 * getSignature creates a key through loadPackageInfo and versionOf, then keeps whichever key
 * reached the map first.
 */
package app.fetch;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AppVersionSignature{
    /**
     * Keyed by package name, and entries are never removed. A random fallback value therefore
     * stays fixed for the life of the process but differs after a restart.
     */
    private static final ConcurrentMap<String, Key> cache = new ConcurrentHashMap<>();

    private static PackageInfo loadPackageInfo(Context context){
        try{
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex){
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), ex);
            return null;
        }
    }

    // Falls back to a random value when the version code is unavailable.
    private static String versionOf(PackageInfo info){
        return (info != null) ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
    }

    public static Key getSignature(Context context){
        final String packageName = context.getPackageName();
        Key key = cache.get(packageName);
        if (key == null){
            key = createSignature(context);
            // putIfAbsent makes concurrent first callers agree on one key, even if several of them
            // built their own.
            final Key existing = cache.putIfAbsent(packageName, key);
            if (existing != null){
                // Lost the race.
                key = existing;
            }
        }

        return key;
    }

    private static Key createSignature(Context context){
        return new ObjectKey(versionOf(loadPackageInfo(context)));
    }
}
