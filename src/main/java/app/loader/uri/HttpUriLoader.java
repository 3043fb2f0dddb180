package app.loader.uri;

import android.net.Uri;

import app.options.LoadOptions;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Turns http and https Uris into GlideUrlProvider models and passes them to another loader, so URL
 * loading lives in one place.
 */
public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    private static final Set<String> schemes = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));

    private final ModelLoader<GlideUrlProvider, Data> loader;

    public HttpUriLoader(ModelLoader<GlideUrlProvider, Data> loader) {
        this.loader = loader;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri model, int width, int height, LoadOptions options) {
        // The full Uri string, including query and fragment, becomes the URL model.
        GlideUrlProvider url = new GlideUrlProvider(model.toString());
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
        public ModelLoader<Uri, InputStream> build(LoaderRegistry loaderRegistry) {
            // A GlideUrlProvider-to-InputStream loader must already be registered.
            return new HttpUriLoader<>(loaderRegistry.build(GlideUrlProvider.class, InputStream.class));
        }
    }

}
