/*
 * Glide model loader for local Uris with the file, content or android.resource scheme. It builds
 * no fetcher itself: a UriFetcherFactory turns each Uri into one of Glide's ContentResolver-backed
 * fetchers, and the loader pairs that fetcher with a cache key. Each nested factory is both
 * Glide's ModelLoaderFactory and that UriFetcherFactory, so build passes the factory itself into a
 * new loader. The three factories differ only in the data they yield: AssetFileDescriptor,
 * InputStream or ParcelFileDescriptor.
 */
package app.loader.uri;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LocalUriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Schemes are compared exactly; a Uri without a scheme yields null and is declined.
     */
    private static final Set<String> schemes = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_CONTENT, ContentResolver.SCHEME_ANDROID_RESOURCE)));

    private final UriFetcherFactory<Data> fetcherFactory;

    public LocalUriLoader(UriFetcherFactory<Data> fetcherFactory) {
        this.fetcherFactory = fetcherFactory;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        // The Uri alone becomes the ObjectKey. This loader ignores width, height and options, and
        // the fetcher comes from the factory given at construction.
        return new LoadData<>(new ObjectKey(uri), this.fetcherFactory.buildFetcher(uri));
    }

    @Override
    public boolean handles(Uri uri) {
        return schemes.contains(uri.getScheme());
    }

    /**
     * Supplies the DataFetcher for one Uri; the implementation decides which data type gets
     * opened.
     */
    public interface UriFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(Uri uri);
    }

    /**
     * Each fetcher it builds opens the Uri as an AssetFileDescriptor through the stored
     * ContentResolver.
     */
    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>, UriFetcherFactory<AssetFileDescriptor> {
        private final ContentResolver resolver;

        public AssetFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            return new AssetFileDescriptorLocalUriFetcher(this.resolver, uri);
        }

        @Override
        public void teardown() {
        }

        /**
         * The registry goes unused because this factory already supplies the fetchers, and
         * teardown has nothing to release beyond the resolver reference.
         */
        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory unused) {
            return new LocalUriLoader<>(this);
        }
    }

    /**
     * Same shape as the asset variant, but its fetchers open an InputStream.
     */
    public static class InputStreamFactory implements ModelLoaderFactory<Uri, InputStream>, UriFetcherFactory<InputStream> {
        private final ContentResolver resolver;

        public InputStreamFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher<InputStream> buildFetcher(Uri uri) {
            return new StreamLocalUriFetcher(this.resolver, uri);
        }

        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory unused) {
            return new LocalUriLoader<>(this);
        }
    }

    /**
     * Same shape again, yielding a ParcelFileDescriptor through Glide's file-descriptor fetcher.
     */
    public static class ParcelFileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, UriFetcherFactory<ParcelFileDescriptor> {
        private final ContentResolver resolver;

        public ParcelFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            return new FileDescriptorLocalUriFetcher(this.resolver, uri);
        }

        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory unused) {
            return new LocalUriLoader<>(this);
        }
    }
}
