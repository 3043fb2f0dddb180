package app.fetch;

import android.content.Context;
import android.content.res.Configuration;

import cache.CacheKey;
import hashing.HashUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Cache key that combines the app version key with the night-mode bits of the current UI mode.
 */
public final class UiModeSignature implements CacheKey{
    private final int uiMode;
    private final CacheKey delegate;

    private UiModeSignature(int uiMode, CacheKey signature){
        this.uiMode = uiMode;
        this.delegate = signature;
    }

    public static CacheKey create(Context context){
        final CacheKey signature = AppVersionSignature.getSignature(context);

        // Only the night-mode bits are kept, so other UI mode changes leave the key unchanged.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(currentNightMode, signature);
    }

    @Override
    public void updateDigest(MessageDigest messageDigest){
        // Delegate bytes go first, then the four big-endian bytes of the night mode; changing this
        // order changes every digest.
        delegate.updateDigest(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object obj){
        if (!(obj instanceof  UiModeSignature)){
            return  false;
        }

        final UiModeSignature other = (UiModeSignature) obj;
        // Both parts must match, the same two values hashCode combines.
        return uiMode == other.uiMode && delegate.equals(other.delegate);
    }

    @Override
    public int hashCode(){
        return HashUtils.combine(delegate, uiMode);
    }
}
