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
import l1.SizedBitmapPool
import m1.SizedMemoryCache
import app.loader.uri.GlideUrlProvider
import w1.BaseGlideModule

class GlideConfigModule : BaseGlideModule() {
    override fun b(context: Context, builder: GlideBuilder) {
        builder.apply {
            // Sizes are in bytes: 30 MiB is 31,457,280, 20 MiB is 20,971,520 and 100 MiB is
            // 104,857,600.
            b(SizedBitmapPool(30 * 1024 * 1024L))
            g(SizedMemoryCache(20 * 1024 * 1024L))
            e(m1.NamedDiskCacheFactory(context, "glide", 100 * 1024 * 1024L))

            // ARGB_8888 takes four bytes per pixel, so a 1000 x 1000 image needs about 4 MB.
            d(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).e())

            f(Log.ERROR)
        }
    }

    override fun c(): Boolean = false

    override fun a(context: Context, glide: Glide, registry: Registry) {
        super.a(context, glide, registry)
        registry.r(GlideUrlProvider::class.java, InputStream::class.java, OkHttpUrlLoader.Factory())
    }
}
