package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.welrorel.ancel.mobile.util.glide.GlideConfigModule;

import java.util.Collections;
import java.util.Set;

/**
 * The registration that Glide's annotation processor writes for the app's AppGlideModule (the
 * build runs no processor): Glide finds this class by name on its first use and hands it the
 * builder and the registry, so GlideConfigModule's caches and OkHttp loader are applied.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideConfigModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new GlideConfigModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
