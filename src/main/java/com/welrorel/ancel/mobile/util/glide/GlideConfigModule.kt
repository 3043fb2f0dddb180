/*
 * Configures the app's Glide instance: it caps the bitmap pool, memory cache and disk cache sizes,
 * sets default decode options and log level, and sends every GlideUrl load through OkHttp. Glide
 * calls applyOptions while building itself and registerComponents afterwards to set up its
 * loaders.
 */
package com.welrorel.ancel.mobile.util.glide

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import java.io.InputStream
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule

class GlideConfigModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.apply {
            // 30 * 1024 * 1024L is 31,457,280 bytes (30 MiB) of reusable bitmaps. The memory cache
            // below holds 20 MiB.
            setBitmapPool(LruBitmapPool(30 * 1024 * 1024L))
            setMemoryCache(LruResourceCache(20 * 1024 * 1024L))
            // Disk cache lives in the app's internal cache directory under "glide" and is capped
            // at 100 MiB.
            setDiskCache(InternalCacheDiskCacheFactory(context, "glide", 100 * 1024 * 1024L))

            // No hardware bitmaps, so decoded images stay in ordinary memory and can be read or
            // drawn on software canvases.
            setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).disallowHardwareConfig())

            setLogLevel(Log.ERROR)
        }
    }

    /**
     * False keeps Glide from scanning the manifest for legacy module declarations.
     */
    override fun isManifestParsingEnabled(): Boolean = false

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // replace, not append, so OkHttp serves every GlideUrl-to-InputStream load instead of
        // Glide's default HTTP loader.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory())
    }
}
