/*
 * Glide model loader for Uri models that accepts only the http and https schemes and hands each
 * load to a GlideUrl loader given at construction. When Glide builds loaders, the nested factory
 * asks the registry for the GlideUrl-to-InputStream loader and wraps it, so the resulting loader
 * yields InputStreams.
 */
package app.loader.uri;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Turns http and https Uris into GlideUrl models and passes them to another loader, so URL
 * loading lives in one place.
 */
public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Matching is exact and case-sensitive. A Uri without a scheme gives null, which this HashSet
     * reports as absent, so such Uris are declined.
     */
    private static final Set<String> schemes = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));

    private final ModelLoader<GlideUrl, Data> loader;

    public HttpUriLoader(ModelLoader<GlideUrl, Data> loader) {
        this.loader = loader;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri model, int width, int height, Options options) {
        // The whole Uri string, query included, becomes the GlideUrl; width, height and options
        // pass to the delegate unchanged.
        GlideUrl url = new GlideUrl(model.toString());
        return loader.buildLoadData(url, width, height, options);
    }

    @Override
    public boolean handles(Uri uri) {
        return schemes.contains(uri.getScheme());
    }

    public static class HttpUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory loaderRegistry) {
            // A GlideUrl-to-InputStream loader must already be registered.
            return new HttpUriLoader<>(loaderRegistry.build(GlideUrl.class, InputStream.class));
        }
    }

}
