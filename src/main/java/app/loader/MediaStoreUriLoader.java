/*
 * Loads content URIs through a fetcher that is given both a file loader and a network loader,
 * along with the requested size, options and data class. It applies only to media URIs on API 29
 * and above.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import app.key.ObjectKey;
import app.model.LoadData;
import app.model.ModelLoader;
import app.options.Options;
import app.util.ColorMatrices;

public final class MediaStoreUriLoader implements ModelLoader {
  public final Context appContext;
  public final ModelLoader fileLoader;
  public final ModelLoader networkLoader;
  public final Class dataClass;

  public MediaStoreUriLoader(Context context, ModelLoader fileLoader,
      ModelLoader networkLoader, Class dataClass) {
    // Holds the application context rather than the given one, so the loader keeps no reference to
    // a shorter-lived context.
    this.appContext = context.getApplicationContext();
    this.fileLoader = fileLoader;
    this.networkLoader = networkLoader;
    this.dataClass = dataClass;
  }

  @Override
  public final LoadData buildLoadData(Object model, int width, int height, Options options) {
    Uri uri = (Uri) model;
    // The cache key is the URI itself, so equal URIs share a key no matter the size requested; all
    // fetching is left to the fetcher.
    return new LoadData(new ObjectKey(uri), new MediaStoreUriFetcher(this.appContext, this.fileLoader, this.networkLoader, uri, width, height, options, this.dataClass));
  }

  @Override
  public final boolean handles(Object model) {
    Uri uri = (Uri) model;
    // Below API 29 this returns false without checking the URI.
    return Build.VERSION.SDK_INT >= 29 && ColorMatrices.isMediaUri(uri);
  }
}
