/*
 * Glide key that varies cached images by night mode. create pairs the app version key with the
 * night bits of the current configuration, and both parts feed the disk cache digest, equality and
 * the hash code.
 */
package app.fetch;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Cache key that combines the app version key with the night-mode bits of the current UI mode.
 */
public final class UiModeSignature implements Key{
    private final int uiMode;
    private final Key delegate;

    private UiModeSignature(int uiMode, Key signature){
        this.uiMode = uiMode;
        this.delegate = signature;
    }

    public static Key create(Context context){
        final Key signature = AppVersionSignature.getSignature(context);

        // Masking keeps only the night-mode bits, so changes to other UI mode fields, such as the
        // device type, do not alter the key.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(currentNightMode, signature);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest){
        delegate.updateDiskCacheKey(messageDigest);
        // After the delegate's bytes, appends uiMode as four big-endian bytes, which is
        // ByteBuffer's default order.
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object obj){
        if (!(obj instanceof  UiModeSignature)){
            return  false;
        }

        final UiModeSignature other = (UiModeSignature) obj;
        return uiMode == other.uiMode && delegate.equals(other.delegate);
    }

    @Override
    public int hashCode(){
        return Util.hashCode(delegate, uiMode);
    }
}
