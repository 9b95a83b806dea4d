/*
 * Turns URL models into load data that fetches over HTTP, with a timeout taken from the load
 * options. When a model cache holder is given, equal URLs are collapsed onto one cached model
 * instance before the fetcher is built.
 */
package app.loader;

import app.bridge.DispatchHolder;
import app.cache.LruCache;
import app.model.LoadData;
import app.model.ModelKey;
import app.model.ModelLoader;
import app.model.UrlModel;
import app.options.Option;
import app.options.Options;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.util.ArrayDeque;

public final class HttpUrlLoader implements ModelLoader {
    public final DispatchHolder modelCache;

    /**
     * Timeout option whose default is 2500; this default is used when a load's options do not set
     * it.
     */
    public static final Option TIMEOUT =
            Option.create(
                    2500,
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public HttpUrlLoader(DispatchHolder modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        UrlModel url = (UrlModel) model;
        DispatchHolder dispatchHolder = this.modelCache;
        // Reuse a cached instance of an equal url, or cache this one
        if (dispatchHolder != null) {
            // The lookup key is taken from a shared pool and handed back right after the get, so
            // lookups do not allocate a new key each time.
            ModelKey key = ModelKey.obtain(url);
            LruCache cache = (LruCache) dispatchHolder.target;
            Object cached = cache.get(key);
            ArrayDeque<ModelKey> keyPool = ModelKey.pool;
            // The pool is shared between callers, so the offer is made while holding the pool's
            // lock.
            synchronized (keyPool) {
                keyPool.offer(key);
            }
            UrlModel cachedUrl = (UrlModel) cached;
            if (cachedUrl == null) {
                // The pooled lookup key has already been returned, so a separately obtained key is
                // stored with the entry; later lookups of an equal URL then get this instance
                // back.
                cache.put(ModelKey.obtain(url), url);
            } else {
                url = cachedUrl;
            }
        }
        // The timeout is unboxed from the options, so the option must resolve to an Integer,
        // either set or the default.
        return new LoadData(url, new HttpUrlFetcher(url, ((Integer) options.get(TIMEOUT)).intValue()));
    }

    @Override
    public final boolean handles(Object model) {
        return true;
    }
}
