package app.bridge;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.h4_2;
import androidx.appcompat.widget.q2_2;

import com.dalravik.practise.bible_njb.BookmarksActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardBookmarksActivity;
import com.dalravik.practise.journal.AddPrayerActivity;
import com.dalravik.practise.journal.JournalActivity;
import com.dalravik.practise.journal.PrayerDetailActivity;
import com.dalravik.practise.stats.DailySpiritualActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.l11;
import com.google.android.gms.internal.ads.n6_2;
import com.google.android.gms.internal.ads.p6_2;
import com.google.android.gms.internal.ads.ws;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

import adrequest.RequestSettings;
import ads.BannerSource;
import compat.OptionalCompat;
import decode.DecodeTask;
import diskcache.CacheProvider;
import engine.JobFactory;
import factories.PoolFactory;
import prayer.FilterPredicate;
import fonts.FontEntry;
import fonts.ProviderQuery;
import fragments.FragmentMenuProvider;
import futures.ResultFuture;
import holders.BookmarkHolder;
import input.InputContentBase;
import inputcompat.ContentInfoApi25;
import keyed.LoaderCache;
import loader.AssetFetcherFactory;
import loader.AssetLoader;
import loader.Loader;
import loader.LoaderFactory;
import loader.LocalUriLoader;
import loader.MultiLoaderFactory;
import loader.ResourceIdLoader;
import loader.UriFetcherFactory;
import menu.CascadingPopup;
import menu.HoverTask;
import menu.MenuCallback;
import menu.MenuEntry;
import menu.MenuItemModel;
import menu.MenuModel;
import pools.Pool;
import app.prayer3.Prayer;
import app.prayer3.ResultCallback;
import recycling.PooledEntry;
import app.prayer.SaintCallback;
import app.prayer.SaintInfo;
import app.handlers.ActivityTask;
import typeface.FontStyleReader;
import app.practise.callbacks.UiUpdateTask;
import viewcompat.ContentInfoAccess;
import viewcompat.InsetsControllerApi30;
import viewcompat.InsetsControllerLegacy;

/**
 * Shared callback holder; {@code type} selects which behaviour each method has
 * and {@code target} is the object the callbacks act on.
 */
public final class DispatchHolder
        implements q2_2,
        MenuCallback,
        FontStyleReader,
        ProviderQuery,
        ContentInfoAccess,
        ResultCallback,
        SaintCallback,
        PoolFactory,
        LoaderFactory,
        AssetFetcherFactory,
        UriFetcherFactory,
        n6_2,
        l11 {

    public final int type;
    public final Object target;

    /**
     * Type 26 holds ad request settings, and type 25 starts with an empty deque sized 0. Every
     * other type gets a default empty deque, which recycle() uses as its pool queue.
     */
    public DispatchHolder(int type) {
        this.type = type;
        switch (type) {
            case 26: {
                // Ad request settings with the emulator registered as a test device
                RequestSettings settings = new RequestSettings();
                this.target = settings;
                // setEmulatorFlag removes this exact literal, so the two strings must stay
                // identical.
                settings.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
                break;
            }

            case 25:
                this.target = new ArrayDeque<>(0);
                break;

            default:
                this.target = new ArrayDeque<>();
                break;
        }
    }

    /**
     * Accepts only "data:image…;base64,<payload>". For example, "data:image/png;base64,AAAA" gives
     * metadata "data:image/png;base64" and decodes "AAAA" to three bytes. Any other form throws
     * IllegalArgumentException.
     */
    public static ByteArrayInputStream dataUrlToStream(String dataUrl) {
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }

        // The first comma ends the metadata. Base64 has no comma, so the whole payload follows it.
        int commaIdx = dataUrl.indexOf(',');
        if (commaIdx == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }

        String metadata = dataUrl.substring(0, commaIdx);
        // Other parameters may come before ";base64", but ";base64" must be the last one in the
        // metadata.
        if (!metadata.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }

        String base64Data = dataUrl.substring(commaIdx + 1);
        // A payload that is not valid base64 makes Base64.decode throw IllegalArgumentException.
        byte[] decodedBytes = Base64.decode(base64Data, Base64.DEFAULT);
        return new ByteArrayInputStream(decodedBytes);
    }

    @Override
    public ResultFuture a_4() {
        BannerSource source = (BannerSource) target;
        return (ResultFuture) source.load(source.context, null, "BANNER", null, null).request.future();
    }

    /* ---------- content info ---------- */

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) target).getClip();
    }

    /* ---------- content provider ---------- */

    @Override
    public Cursor query2(Uri uri, String[] projection, String[] selectionArgs) {
        // acquireUnstableContentProviderClient returns null when no provider matches the uri. In
        // that case no query is made and null is returned.
        if ((ContentProviderClient) target == null) {
            return null;
        }

        try {
            // The selection has one placeholder, so selectionArgs must supply one value for the
            // query column.
            return ((ContentProviderClient) target).query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            android.util.Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public void close() {
        // Releases the client. Nothing is released when the provider was never acquired.
        if ((ContentProviderClient) target != null) {
            ((ContentProviderClient) target).release();
        }
    }

    /* ---------- callbacks ---------- */

    @Override
    public void onFailure(String s) {
        // Types 14 and 16 close their screen because it cannot work without the prayer. Type 15
        // stays open with its current list. A null message reads "Unknown error" for 14 and 15,
        // but becomes "null" in the text for 16.
        switch (type) {
            case 14: // AddPrayerActivity – loading the prayer failed
                {
                    AddPrayerActivity self = (AddPrayerActivity) target;
                    String valueToPass = s != null ? s : "Unknown error";
                    self.showToast("Error loading prayer: " + valueToPass);
                    self.finish();
                    break;
                }

            case 15: // JournalActivity – fetching prayer list failed
                {
                    JournalActivity self = (JournalActivity) target;
                    String errorMessage = s != null ? s : "Unknown error";
                    self.showToast("Error loading prayers: " + errorMessage);
                    break;
                }

            case 16: // PrayerDetailActivity – loading the prayer failed
                {
                    PrayerDetailActivity self = (PrayerDetailActivity) target;
                    Toast.makeText(self, "Error loading prayer: " + s, Toast.LENGTH_SHORT).show();
                    self.finish();
                    break;
                }

            default: // DailySpiritualActivity – saint lookup failed
                {
                    DailySpiritualActivity self = (DailySpiritualActivity) target;
                    // The failure is handed to the UI thread, so this callback may arrive on any
                    // thread.
                    self.runOnUiThread(new ActivityTask(2, this));
                    break;
                }
        }
    }

    @Override // SaintCallback
    public void onSuccess(SaintInfo saintInfo) {
        DailySpiritualActivity attached = (DailySpiritualActivity) target;
        // The saint result is likewise moved to the UI thread before it touches views.
        attached.runOnUiThread(new UiUpdateTask(this, 12, saintInfo));
    }

    @Override
    public void f(MenuModel menu, MenuItem item) {
        // Cancels pending hover callbacks for the menu.
        CascadingPopup panel = (CascadingPopup) target;
        // Only tasks posted with this menu as token are removed, which matches the token used in
        // s().
        panel.handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public com.bumptech.glide.load.data.e_2 createFetcher(Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) target, uri, 1);
    }

    @Override
    public void h(p6_2 listener) {
        ((ws) target).c(listener);
    }

    @Override
    public Object createPair() {
        JobFactory factory = (JobFactory) this.target;
        CacheProvider cacheProvider = (CacheProvider) factory.cacheProvider;
        Pool pool = (Pool) factory.pool;

        return new DecodeTask(cacheProvider, pool);
    }

    @Override
    public void onSuccess(Object loadedObject) {
        // Every type goes through handleList, which switches on type again to pick the activity.
        switch (type) {
            case 14: // AddPrayerActivity – list received
                handleList((List) loadedObject);
                break;

            case 15: // JournalActivity – list received
                handleList((List) loadedObject);
                break;

            default: // PrayerDetailActivity – list received
                handleList((List) loadedObject);
                break;
        }
    }

    /* ---------- media / assets ---------- */

    @Override
    public com.bumptech.glide.load.data.j_2 createAssetFetcher(AssetManager assets, String path) {
        return new com.bumptech.glide.load.data.j_2(assets, path, 1);
    }

    @Override
    public int getCount(Object firstOutput) {
        return ((FontEntry) firstOutput).count;
    }

    @Override
    public boolean isSelected(Object secondOutput) {
        return ((FontEntry) secondOutput).selected;
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) target;
    }

    /**
     * Type 20 returns an asset loader that uses this holder's createAssetFetcher. Type 23 maps
     * resource ids through the Uri-to-InputStream loader. Every other type uses createFetcher, so
     * its target must be a ContentResolver.
     */
    @Override
    public Loader buildLoader(MultiLoaderFactory multiClassFactory) {
        switch (type) {
            case 20:
                return new AssetLoader((AssetManager) this.target, this);
            case 23: {
                Resources res = (Resources) this.target;
                return new ResourceIdLoader(res, multiClassFactory.build(Uri.class, InputStream.class));
            }
            default:
                return new LocalUriLoader(this);
        }
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public String toString() {
        switch (type) {
            default:
                return super.toString();
            case 7:
                return "ContentInfoCompat{" + ((ContentInfo) target) + "}";
        }
    }

    /* ---------- ads ---------- */

    /**
     * Stores the AdMob network extras; with live emulator ads the emulator
     * is no longer treated as a test device.
     */
    public void setEmulatorFlag(Bundle bundle) {
        // Extras are keyed by the AdMobAdapter class name. bundle must not be null, because
        // getBoolean is called on it. A missing "_emulatorLiveAds" key reads as false, and the
        // test device is then kept.
        RequestSettings b = (RequestSettings) target;
        b.extras.putBundle(AdMobAdapter.class.getName(), bundle);
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            b.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    @Override // Menu callbacks
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        // Returns true as soon as either check consumes the item. The window callback is passed
        // feature id 0, the options panel.
        switch (type) {
            case 3: {
                androidx.appcompat.widget.q_2 p = ((ActionMenuView) target).L;
                if (p != null) {
                    BookmarkHolder holder = (BookmarkHolder) p;
                    Toolbar toolbar = (Toolbar) holder.owner;
                    boolean result;
                    if (toolbar.R.A()) {
                        result = true;
                    } else {
                        h4_2 clickListener = toolbar.T;
                        result = clickListener != null
                                && ((ToolbarBarWrapper) ((MenuClickForwarder) clickListener).actionBar)
                                        .windowCallback.onMenuItemSelected(0, item);
                    }
                    if (result) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                // Returns false when no c0 callback is set.
                MenuCallback cbks = ((Toolbar) target).c0;
                if (cbks != null && cbks.onMenuItemSelected(menu, item)) {
                    return true;
                }
                return false;
            }
        }
    }

    @Override // Menu callbacks
    public void onMenuItemsChanged(MenuModel menu) {
        switch (type) {
            case 3: {
                MenuCallback cMenu = ((ActionMenuView) target).G;
                if (cMenu != null) {
                    cMenu.onMenuItemsChanged(menu);
                }
                return;
            }
            default: {
                Toolbar t = (Toolbar) target;
                boolean b = (t.l.E != null && t.l.E.m());
                // Menu providers are asked to prepare only when the t.l.E check is absent or
                // false. c0 is notified in both cases.
                if (!b) {
                    // Iterating a CopyOnWriteArrayList uses a snapshot, so providers added or
                    // removed during the loop do not break it.
                    for (FragmentMenuProvider provider : (CopyOnWriteArrayList<FragmentMenuProvider>) com.dalravik.practise.R.n) {
                        provider.manager.prepareMenu();
                    }
                }
                MenuCallback cMenu = t.c0;
                if (cMenu != null) {
                    cMenu.onMenuItemsChanged(menu);
                }
            }
        }
    }

    public void showDeletionCancelled() {
        // Type 12 targets BookmarksActivity, and every other type targets
        // RevisedStandardBookmarksActivity.
        switch (type) {
            case 12: {
                BookmarksActivity attached = (BookmarksActivity) target;
                Toast.makeText(attached, "Deletion cancelled", Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                RevisedStandardBookmarksActivity attached = (RevisedStandardBookmarksActivity) target;
                Toast.makeText(attached, "Deletion cancelled", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    public void refreshList() {
        // The same type split as showDeletionCancelled.
        switch (type) {
            case 12: {
                BookmarksActivity attached = (BookmarksActivity) target;
                attached.bookmarkDb.refresh();
                break;
            }
            default: {
                RevisedStandardBookmarksActivity attached = (RevisedStandardBookmarksActivity) target;
                attached.bookmarkStore.refresh();
                break;
            }
        }
    }

    /* ---------- prayer lists ---------- */

    /**
     * Delivers a loaded prayer list to the attached activity.
     */
    public void handleList(List list) {
        switch (type) {
            case 14: // AddPrayerActivity – list received
                {
                    AddPrayerActivity self = (AddPrayerActivity) target;

                    if (list == null) {
                        self.showToast("Received null prayer list");
                        self.finish();
                    } else {
                        // Streams need API 24 or higher. On older versions self.prayer keeps
                        // whatever value it already had.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Optional findResult = list.stream()
                                    .filter(new FilterPredicate(1, this))
                                    .findFirst();
                            self.prayer = (Prayer) OptionalCompat.orNull(findResult);
                        }

                        if (self.prayer != null) {
                            // Load prayer data into UI fields
                            if (self.titleInput != null) self.titleInput.setText(self.prayer.title != null ? self.prayer.title : "");
                            if (self.contentInput != null) self.contentInput.setText(self.prayer.content != null ? self.prayer.content : "");
                            if (self.nameInput != null) self.nameInput.setText(self.prayer.name != null ? self.prayer.name : "");
                            if (self.countryInput != null) self.countryInput.setText(self.prayer.country != null ? self.prayer.country : "");

                            // Set category spinner based on loaded prayer
                            if (self.prayer.category != null) {
                                int categoryIndex = Arrays.asList(AddPrayerActivity.CATEGORIES)
                                        .indexOf(self.prayer.category);
                                // A category missing from CATEGORIES gives -1. That value, or one
                                // past the spinner's items, leaves the current selection
                                // unchanged.
                                if (categoryIndex >= 0 && categoryIndex < self.categorySpinner.getCount()) {
                                    self.categorySpinner.setSelection(categoryIndex);
                                }
                            }
                        } else {
                            self.showToast("Prayer not found");
                            self.finish();
                        }
                    }
                    break;
                }

            case 15: // JournalActivity – list received
                {
                    JournalActivity self = (JournalActivity) target;

                    if (list == null) {
                        self.showToast("Received null prayer list");
                    } else {
                        // Clear and then addAll replaces the list in place. applyFilters then
                        // rebuilds the visible subset from it.
                        self.allPrayers.clear();
                        self.allPrayers.addAll(list);
                        self.applyFilters();
                    }
                    break;
                }

            default: // PrayerDetailActivity – list received
                {
                    PrayerDetailActivity self = (PrayerDetailActivity) target;

                    // Find the prayer by ID
                    Prayer foundPrayer = null;
                    // The first prayer whose id matches wins, and later duplicates are ignored.
                    for (Object entry : list) {
                        Prayer prayer = (Prayer) entry;
                        if (prayer.id == self.prayerId) {
                            foundPrayer = prayer;
                            break;
                        }
                    }

                    if (foundPrayer != null) {
                        self.prayer = foundPrayer;
                        PrayerDetailActivity.bindPrayer(self);
                    } else {
                        Toast.makeText(self, "Prayer not found", Toast.LENGTH_SHORT).show();
                        self.finish();
                    }
                    break;
                }
        }
    }

    /**
     * Opens the next menu level for the hovered item after a short delay.
     */
    @Override
    public void s(MenuModel menu, MenuItemModel iconMenuView) {
        CascadingPopup panel = (CascadingPopup) target;
        // A null token drops every pending hover task before a new one is scheduled, so only the
        // most recent hover can open a submenu.
        panel.handler.removeCallbacksAndMessages(null);
        int itemIdx = -1;
        for (int i = 0, size = panel.menus.size(); i < size; i++) {
            if (menu == ((MenuEntry) panel.menus.get(i)).menu) {
                itemIdx = i;
                break;
            }
        }
        // If the hovered menu is not in the cascade, nothing is posted.
        if (itemIdx == -1) {
            return;
        }
        itemIdx++;
        // If the hovered menu is the last entry, nextMenu is null. For example, with 3 menus and
        // the hover at index 2, the index becomes 3, which is out of range.
        MenuEntry nextMenu = itemIdx < panel.menus.size() ? (MenuEntry) panel.menus.get(itemIdx) : null;
        HoverTask runnable = new HoverTask(this, nextMenu, iconMenuView, menu, 0);
        // The menu is the token, so f() can cancel exactly this task. It runs 200 ms after the
        // hover.
        panel.handler.postAtTime(runnable, menu, SystemClock.uptimeMillis() + 200L);
    }

    /* ---------- misc helpers ---------- */

    /**
     * Clears the entry and returns it to the pool queue.
     */
    public synchronized void recycle(PooledEntry poolWorker) {
        // The key and value are cleared before pooling, so a queued entry holds no references.
        poolWorker.key = null;
        poolWorker.value = null;
        ((Queue) this.target).offer(poolWorker);
    }

    public DispatchHolder(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public DispatchHolder(Context context, Uri uri) {
        this.type = 6;
        // May be null when no provider serves uri. query2 and close both allow for that.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public DispatchHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.type = 9;
        // API 25 and above use the platform-backed wrapper. Older versions use the base form.
        this.target = Build.VERSION.SDK_INT >= 25
                ? new ContentInfoApi25(contentUri, description, linkUri)
                : new InputContentBase(contentUri, description, linkUri, 8, 0);
    }

    public DispatchHolder(ContentInfo info) {
        this.type = 7;
        // Null is rejected here, so the ContentInfo accessors can cast target without a check.
        Objects.requireNonNull(info);
        this.target = info;
    }

    public DispatchHolder(View view) {
        this.type = 8;
        // API 30 and above use the platform insets controller.
        this.target = Build.VERSION.SDK_INT >= 30 ? new InsetsControllerApi30(view) : new InsetsControllerLegacy(view);
    }

    public DispatchHolder(WindowInsetsController controller) {
        this.type = 8;
        this.target = new InsetsControllerApi30(controller);
    }

    public DispatchHolder(Object owner) {
        this.type = 22;
        this.target = new LoaderCache(this);
    }
}
