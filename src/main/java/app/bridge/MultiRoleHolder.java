package app.bridge;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import app.listeners.ClickDispatcher;
import app.novena.ValueWrapper;
import app.prayer.ReminderEntry;
import app.prayer.SaintCallback;
import app.prayer.SaintInfo;
import a3.RequestError;

import com.dalravik.practise.R;
import com.dalravik.practise.home.LandingActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import o0.InsetsCompat;

// One object serving many roles; kind selects how primary and secondary are used.
public final class MultiRoleHolder implements Cancellable, b2.SqlQuery, o0.InsetsListener, n2.WorkOperation, SaintCallback, s4.OrientationReader, com.bumptech.glide.load.data.d_2, v4.PoolStrategy, s4.FileEncoder, b5.DecodeListener {
   /**
    * The kind is set once in each constructor. Every method casts primary and secondary to the
    * types its kind stores, so calling a method meant for another kind throws ClassCastException.
    */
   public int kind;
   public Object primary;
   public Object secondary;

   public MultiRoleHolder(int slot) {
      this.kind = slot;
      switch (slot) {
         case 23:
            this.primary = new v4.AttributeKeyPool(0);
            // Kind 23 pairs a key pool with a kind 24 holder, and its bitmap get and put calls go
            // through that holder.
            this.secondary = new MultiRoleHolder(24);
            return;
         case 24:
            // Kind 24 keeps a circular list whose head points to itself when empty, plus a map
            // from key to list entry.
            this.primary = new v4.LinkedEntry(null);
            this.secondary = new HashMap();
            return;
         case 25:
            this.primary = new HashMap();
            this.secondary = new x2.BookmarkHolder(17);
            return;
         case 26:
            this.primary = new l5.SizedCache(1_000L);
            this.secondary = q6.ScrollViewUtils.createPool(10, new DialogHost(23, this));
            return;
         default:
            this.primary = new androidx.lifecycle.b0_2();
            this.secondary = new y2.PendingResult();
            // The default kind also pushes the initial state through setNavigationState, so the
            // pending result and observers start from it.
            this.setNavigationState(n2.WorkOperation.INITIAL_STATE);
      }
   }

   /**
    * The colors and positions lists are parallel. positions must have at least as many items as
    * colors, and every item must unbox, or the loop throws.
    */
   public MultiRoleHolder(ArrayList colors, ArrayList positions) {
      this.kind = 5;
      int count = colors.size();
      this.primary = new int[count];
      this.secondary = new float[count];

      for (int index = 0; index < count; index++) {
         ((int[])this.primary)[index] = (Integer)colors.get(index);
         ((float[])this.secondary)[index] = (Float)positions.get(index);
      }

   }

   public MultiRoleHolder(int startColor, int endColor) {
      this.kind = 5;
      this.primary = new int[]{startColor, endColor};
      // With two colors the stops sit at both ends, 0 and 1.
      this.secondary = new float[]{0.0F, 1.0F};
   }

   public MultiRoleHolder(int startColor, int centerColor, int endColor) {
      this.kind = 5;
      this.primary = new int[]{startColor, centerColor, endColor};
      // With three colors the center color sits exactly halfway, at 0.5.
      this.secondary = new float[]{0.0F, 0.5F, 1.0F};
   }

   public MultiRoleHolder(String query) {
      this(query, 9, null);
   }

   public MultiRoleHolder(String value, RequestError error) {
      this(value, 13, error);
   }

   public MultiRoleHolder(y4.LoaderFactory factory) {
      this.kind = 27;
      this.secondary = new DialogHost(26);
      this.primary = factory;
   }

   public MultiRoleHolder(f.MainHandlerHolder holder) {
      this(new y4.LoaderFactory(holder));
   }

   public MultiRoleHolder(Activity activity) {
      this.kind = 0;
      this.primary = activity;
   }

   /**
    * Slot 16 keeps quiz preferences and slot 18 keeps a date format. Any other slot keeps only the
    * context, and getVolleyCacheDir fills primary later on demand.
    */
   public MultiRoleHolder(Context context, int slot) {
      this.kind = slot;
      if (slot != 16) {
         if (slot != 18) {
            this.secondary = context;
            this.primary = null;
            return;
         }

         this.primary = context;
         this.secondary = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
         return;
      }

      this.primary = context.getSharedPreferences("quiz_prefs", 0);
      this.secondary = new n8.JsonConverter();
   }

   public MultiRoleHolder(EditText editText) {
      this.kind = 1;
      this.primary = editText;
      this.secondary = new d1.EditTextHelper(editText);
   }

   public MultiRoleHolder(TextView textView) {
      this.kind = 2;
      this.primary = textView;
   }

   public MultiRoleHolder(CardView cardView) {
      this.kind = 4;
      this.secondary = cardView;
   }

   public MultiRoleHolder(ViewPager pager) {
      this.kind = 10;
      this.secondary = pager;
      this.primary = new Rect();
   }

   public MultiRoleHolder(LandingActivity activity, View root) {
      this.kind = 15;
      this.primary = activity;
      this.secondary = root;
      this.setupMysteryClicks();
   }

   public MultiRoleHolder(Object primary, int slot, Object secondary) {
      this.kind = slot;
      this.primary = primary;
      this.secondary = secondary;
   }

   public MultiRoleHolder(Object secondary, Object primary, int slot) {
      this.kind = slot;
      this.secondary = secondary;
      this.primary = primary;
   }

   public static String describeBitmap(int width, int height, Config config) {
      return "[" + width + "x" + height + "], " + config;
   }

   public final synchronized ArrayList getEntriesOfType(Class type) {
      return ((y4.LoaderFactory)this.primary).entriesFor(type);
   }

   /**
    * A NumberKeyListener is returned as it is. Only other listeners are wrapped.
    */
   public final KeyListener filterKeyListener(KeyListener listener) {
      if (listener instanceof NumberKeyListener) {
         return listener;
      } else {
         return ((a8.EmojiHelper)((d1.EditTextHelper)this.secondary).delegate).wrapKeyListener(listener);
      }
   }

   public final boolean isCornerOverlapPrevented() {
      return ((CardView)this.secondary).getPreventCornerOverlap();
   }

   /**
    * The cache lock is not held while the digest is computed, so two threads may compute the same
    * key. Both then store the same string.
    */
   public final String lookupOrCompute(s4.CacheKey key) {
      String name;
      synchronized ((l5.SizedCache)this.primary) {
         name = (String)((l5.SizedCache)this.primary).get(key);
      }

      if (name == null) {
         name = this.computeDigest(key);
      }

      synchronized ((l5.SizedCache)this.primary) {
         ((l5.SizedCache)this.primary).put(key, name);
         return name;
      }
   }

   /**
    * A missing preference, a parse failure or a null parse result all give a new empty list, never
    * null.
    */
   public final List loadQuizResults() {
      String json = ((SharedPreferences)this.primary).getString("quiz_results", (String)null);
      if (json == null) {
         return new ArrayList();
      } else {
         List results;
         try {
            Type type = (new ValueWrapper(this)).type;
            n8.JsonConverter converter = (n8.JsonConverter)this.secondary;
            results = (List)converter.fromJson(json, type);
         } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
         }

         return results != null ? results : new ArrayList();
      }
   }

   /**
    * The flag stays true when the attribute is absent. The array is recycled in finally, so a
    * failed read still releases it.
    */
   public final void readStyledFlag(AttributeSet attrs, int defStyleAttr) {
      Context context = ((EditText)this.primary).getContext();
      TypedArray array = context.obtainStyledAttributes(attrs, h.Styleables.TEXT_VIEW, defStyleAttr, 0);
      boolean enabled = true;

      try {
         if (array.hasValue(14)) {
            enabled = array.getBoolean(14, true);
         }
      } finally {
         array.recycle();
      }

      ((a8.EmojiHelper)((d1.EditTextHelper)this.secondary).delegate).setEnabled(enabled);
   }

   public final InputConnection wrapInputConnection(InputConnection connection, EditorInfo info) {
      d1.EditTextHelper helper = (d1.EditTextHelper)this.secondary;
      InputConnection result;
      // A null connection gives null and is never wrapped.
      if (connection == null) {
         result = null;
      } else {
         result = ((a8.EmojiHelper)helper.delegate).wrapConnection(connection, info);
      }

      return result;
   }

   public final void postLoadResult(l0.LoadResult result) {
      int status = result.status;
      boolean succeeded;
      // Status 0 delivers the value. Any other status posts a status task instead, and both go
      // through the handler.
      if (status == 0) {
         succeeded = true;
      } else {
         succeeded = false;
      }

      if (succeeded) {
         x2.BookmarkHolder holder = (x2.BookmarkHolder)this.primary;
         ((Handler)this.secondary).post(new l0.DeliverTask(this, holder, result.value, 0));
      } else {
         x2.BookmarkHolder holder = (x2.BookmarkHolder)this.primary;
         ((Handler)this.secondary).post(new c.StatusTask(this, holder, status, 5, 0));
      }
   }

   /**
    * A key seen for the first time is linked just before the head, at the end that
    * removeLeastRecent scans first. A key already in the map is offered back, because the map
    * keeps the first equal key.
    */
   public final void addToLru(v4.Poolable key, Object value) {
      v4.LinkedEntry entry = (v4.LinkedEntry)((Map)this.secondary).get(key);
      if (entry == null) {
         entry = new v4.LinkedEntry(key);
         v4.LinkedEntry previous = entry.prev;
         previous.next = entry.next;
         entry.next.prev = previous;
         v4.LinkedEntry head = (v4.LinkedEntry)this.primary;
         entry.prev = head.prev;
         entry.next = head;
         head.prev = entry;
         entry.prev.next = entry;
         ((Map)this.secondary).put(key, entry);
      } else {
         key.offer();
      }

      if (entry.values == null) {
         entry.values = new ArrayList();
      }

      entry.values.add(value);
   }

   /**
    * The holder count changes only under this object's monitor. When it reaches zero, the lock
    * leaves the map and goes back to the pool held in secondary. The mutex is unlocked after the
    * monitor is left.
    */
   public final void releaseLock(String safeKey) {
      w4.KeyLock lock;
      synchronized (this) {
         Object found = ((Map)this.primary).get(safeKey);
         com.bumptech.glide.d_2.j(found);
         lock = (w4.KeyLock)found;
         int holders = lock.holders;
         // Releasing more times than the lock was acquired throws, rather than letting the count
         // go below zero.
         if (holders < 1) {
            throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + lock.holders);
         }

         if ((lock.holders = holders - 1) == 0) {
            w4.KeyLock removed = (w4.KeyLock)((Map)this.primary).remove(safeKey);
            if (!removed.equals(lock)) {
               throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lock + ", but actually removed: " + removed + ", safeKey: " + safeKey);
            }

            ((x2.BookmarkHolder)this.secondary).offer(removed);
         }
      }

      lock.mutex.unlock();
   }

   /**
    * The scan starts at head.prev and walks backwards. A group with no values left is unlinked,
    * dropped from the map and its key offered back, and the scan moves on. Returns null only when
    * every group is empty.
    */
   public final Object removeLeastRecent() {
      for (v4.LinkedEntry entry = ((v4.LinkedEntry)this.primary).prev; !entry.equals((v4.LinkedEntry)this.primary); entry = entry.prev) {
         Object removed = null;
         ArrayList values = entry.values;
         int size;
         if (values != null) {
            size = values.size();
         } else {
            size = 0;
         }

         if (size > 0) {
            removed = values.remove(size - 1);
         }

         if (removed != null) {
            return removed;
         }

         v4.LinkedEntry previous = entry.prev;
         previous.next = entry.next;
         entry.next.prev = previous;
         ((Map)this.secondary).remove(entry.key);
         ((v4.Poolable)entry.key).offer();
      }

      return null;
   }

   /**
    * Each side passed on adds the matching side of the card's n rect. For example, n.left 4 plus
    * left 8 gives 12.
    */
   public final void setCardPadding(int left, int top, int right, int bottom) {
      ((CardView)this.secondary).o.set(left, top, right, bottom);
      CardView card = (CardView)this.secondary;
      CardView.a(card, card.n.left + left, ((CardView)this.secondary).n.top + top, ((CardView)this.secondary).n.right + right, ((CardView)this.secondary).n.bottom + bottom);
   }

   /**
    * Only a call that finds the sentinel in f_3 queues the main-thread runnable. Later calls made
    * before it runs just overwrite f_3, so one post carries the latest state.
    */
   public final void setNavigationState(o.ChapterTask state) {
      androidx.lifecycle.b0_2 liveData = (androidx.lifecycle.b0_2)this.primary;
      boolean postNeeded = false;
      synchronized (liveData.a) {
         if (liveData.f_3 == androidx.lifecycle.b0_2.k) {
            postNeeded = true;
         }

         liveData.f_3 = state;
      }

      if (postNeeded) {
         o.MainExecutor.instance().postToMain(liveData.j);
      }

      // States that are neither success nor failure reach observers but leave the pending result
      // unset.
      if (state instanceof n2.SuccessState) {
         ((y2.PendingResult)this.secondary).set((n2.SuccessState)state);
      } else if (state instanceof n2.FailureState) {
         n2.FailureState failure = (n2.FailureState)state;
         ((y2.PendingResult)this.secondary).setException(failure.error);
      }

   }

   public final void setupMysteryClicks() {
      ClickDispatcher dispatcher = new ClickDispatcher(0, this);
      ((View)this.secondary).findViewById(R.id.layoutDivineMercy).setOnClickListener(dispatcher);
      ((View)this.secondary).findViewById(R.id.layoutGloriousMysteries).setOnClickListener(dispatcher);
      ((View)this.secondary).findViewById(R.id.layoutJoyfulMysteries).setOnClickListener(dispatcher);
      ((View)this.secondary).findViewById(R.id.layoutSorrowfulMysteries).setOnClickListener(dispatcher);
      ((View)this.secondary).findViewById(R.id.layoutLuminousMysteries).setOnClickListener(dispatcher);
   }

   @Override
   public final Bitmap obtainBitmap(int width, int height, Config config) {
      v4.SizeKey key = (v4.SizeKey)((v4.AttributeKeyPool)this.primary).obtain();
      key.width = width;
      key.height = height;
      key.config = config;
      // The key from the pool is filled in place and used only for lookup. A match returns a
      // bitmap with that width, height and config, or null.
      return (Bitmap)((MultiRoleHolder)this.secondary).getAndTouch(key);
   }

   @Override
   public final void putBitmap(Bitmap bitmap) {
      m0.ObjectPool pool = (v4.AttributeKeyPool)this.primary;
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      Config config = bitmap.getConfig();
      v4.SizeKey key = (v4.SizeKey)pool.obtain();
      key.width = width;
      key.height = height;
      key.config = config;
      ((MultiRoleHolder)this.secondary).addToLru(key, bitmap);
   }

   @Override
   public final String getKey(int width, int height, Config config) {
      return describeBitmap(width, height, config);
   }

   @Override
   public final void onFailure(String message) {
      // The date string built here is never stored.
      new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
      int dayOfYear = Integer.parseInt(new SimpleDateFormat("DDD", Locale.getDefault()).format(new Date()));
      HashMap saints = new HashMap();
      saints.put("francis", new ReminderEntry("St. Francis of Assisi", "Patron Saint of Animals and the Environment", "St. Francis reminds us to see God in all creation. His radical love for poverty and simplicity challenges us to examine our own relationship with material possessions. Today, consider how you can live more simply and appreciate the beauty of God's creation around you.", "Lord, help me to follow the example of St. Francis by loving You above all things and seeing Your presence in all creation. Grant me the grace to live simply and to care for those in need. Amen.", "October 4"));
      saints.put("teresa", new ReminderEntry("St. Teresa of Calcutta", "Mother of the Poor", "St. Teresa of Calcutta showed us that we can find Jesus in the poorest of the poor. Her life of service reminds us that small acts of love can have great impact. Today, look for opportunities to serve others with the same compassion and dedication.", "St. Teresa of Calcutta, help us to see Jesus in the faces of those who suffer. Give us the courage to serve others with love and to find joy in giving of ourselves. Amen.", "September 5"));
      saints.put("thomas", new ReminderEntry("St. Thomas Aquinas", "Doctor of the Church", "St. Thomas Aquinas teaches us that faith and reason work together in harmony. His dedication to understanding God through study and contemplation reminds us that our minds are gifts to be used in service of truth. Today, seek to deepen your understanding of your faith.", "St. Thomas Aquinas, patron of students and scholars, help us to use our minds in service of truth. Guide us as we seek to understand our faith more deeply and to share it with others. Amen.", "January 28"));
      String[] keys = (String[])saints.keySet().toArray(new String[0]);
      // The saint is picked by day of year modulo the number of keys, in HashMap iteration order
      // rather than insertion order. For example, day 100 with 3 keys takes index 1.
      ReminderEntry entry = (ReminderEntry)saints.get(keys[dayOfYear % keys.length]);
      SaintInfo info = new SaintInfo();
      info.title = entry.name;
      info.body = entry.value;
      info.closing = entry.label;
      ((SaintCallback)this.primary).onSuccess(info);
   }

   @Override
   public final void onSuccess(SaintInfo info) {
      ((SaintCallback)this.primary).onSuccess(info);
   }

   /**
    * Only a failure for the request the source is still loading is reported. A late failure from
    * an older request is dropped.
    */
   @Override
   public final void f(Exception error) {
      u4.SourceFetcher source = (u4.SourceFetcher)this.secondary;
      y4.LoadRequest request = (y4.LoadRequest)this.primary;
      y4.LoadRequest current = source.loadingData;
      boolean isCurrent = false;
      if (current != null && current == request) {
         isCurrent = true;
      }

      if (isCurrent) {
         source = (u4.SourceFetcher)this.secondary;
         request = (y4.LoadRequest)this.primary;
         u4.FetcherCallback callback = source.callback;
         u4.DataKey originalKey = source.originalKey;
         com.bumptech.glide.load.data.e_2 fetcher = request.fetcher;
         callback.onFetchFailed(originalKey, error, fetcher, fetcher.d());
      }

   }

   @Override
   public final void bindArguments(c2.ArgumentBinder binder) {
      Object[] args = (Object[])this.secondary;
      if (args != null) {
         int length = args.length;
         int index = 0;
         // The index is raised before binding, so arguments bind from position 1. A Float widens
         // to double, and a Boolean binds as 1 or 0.
         while (index < length) {
            Object arg = args[index];
            index++;
            if (arg == null) {
               binder.bindNull(index);
            } else if (arg instanceof byte[]) {
               binder.bindBlob(index, (byte[])arg);
            } else if (arg instanceof Float) {
               binder.bindDouble(index, ((Float)arg).floatValue());
            } else if (arg instanceof Double) {
               binder.bindDouble(index, (Double)arg);
            } else if (arg instanceof Long) {
               binder.bindLong(index, (Long)arg);
            } else if (arg instanceof Integer) {
               binder.bindLong(index, (Integer)arg);
            } else if (arg instanceof Short) {
               binder.bindLong(index, ((Short)arg).shortValue());
            } else if (arg instanceof Byte) {
               binder.bindLong(index, ((Byte)arg).byteValue());
            } else if (arg instanceof String) {
               binder.bindString(index, (String)arg);
            } else if (arg instanceof Boolean) {
               binder.bindLong(index, ((Boolean)arg).booleanValue() ? 1L : 0L);
            } else {
               throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
            }
         }
      }

   }

   @Override
   public final boolean isHomeAsUpEnabled() {
      ActionBar actionBar = ((Activity)this.primary).getActionBar();
      if (actionBar != null && (actionBar.getDisplayOptions() & 4) != 0) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final String getKeyValue() {
      return (String)this.primary;
   }

   @Override
   public final void j(Object data) {
      u4.SourceFetcher source = (u4.SourceFetcher)this.secondary;
      y4.LoadRequest request = (y4.LoadRequest)this.primary;
      y4.LoadRequest current = source.loadingData;
      boolean isCurrent = false;
      if (current != null && current == request) {
         isCurrent = true;
      }

      if (isCurrent) {
         source = (u4.SourceFetcher)this.secondary;
         request = (y4.LoadRequest)this.primary;
         u4.CacheStrategy strategy = source.helper.cacheStrategy;
         // Cacheable non-null data is kept and the source is rescheduled to write it. Null or
         // uncacheable data goes straight to the callback.
         if (data != null && strategy.isDataCacheable(request.fetcher.d())) {
            source.dataToCache = data;
            source.callback.reschedule();
         } else {
            u4.FetcherCallback callback = source.callback;
            s4.CacheKey sourceKey = request.sourceKey;
            com.bumptech.glide.load.data.e_2 fetcher = request.fetcher;
            callback.onFetchReady(sourceKey, data, fetcher, fetcher.d(), source.originalKey);
         }
      }

   }

   @Override
   public final InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
      // If the insets are already consumed, the children are skipped.
      InsetsCompat applied = o0.ViewCompatTags.applyInsets(view, insets);
      if (applied.impl.isConsumed()) {
         return applied;
      } else {
         Rect bounds = (Rect)this.primary;
         bounds.left = applied.getLeft();
         bounds.top = applied.getTop();
         bounds.right = applied.getRight();
         bounds.bottom = applied.getBottom();
         int childCount = ((ViewPager)this.secondary).getChildCount();

         // Every page gets the same insets, and the result keeps the smallest value per side. For
         // example, top 50 where one child returns 0 gives top 0.
         for (int index = 0; index < childCount; ++index) {
            View child = ((ViewPager)this.secondary).getChildAt(index);
            InsetsCompat childInsets = o0.ViewCompatTags.dispatchInsets(child, applied);
            bounds.left = Math.min(childInsets.getLeft(), bounds.left);
            bounds.top = Math.min(childInsets.getTop(), bounds.top);
            bounds.right = Math.min(childInsets.getRight(), bounds.right);
            bounds.bottom = Math.min(childInsets.getBottom(), bounds.bottom);
         }

         return applied.replaceInsets(bounds.left, bounds.top, bounds.right, bounds.bottom);
      }
   }

   @Override
   public final Drawable getHomeAsUpIndicator() {
      // The indicator is read from the action bar style, using the themed context when an action
      // bar exists.
      TypedArray array = this.getActionBarContext().obtainStyledAttributes((AttributeSet)null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
      Drawable drawable = array.getDrawable(0);
      array.recycle();
      return drawable;
   }

   @Override
   public final void setDisplayOptionsFlags(int descriptionRes) {
      ActionBar actionBar = ((Activity)this.primary).getActionBar();
      if (actionBar != null) {
         ActionBarHelper.setHomeDescription(actionBar, descriptionRes);
      }

   }

   @Override
   public final void deliverOrThrow(Bitmap bitmap, v4.BitmapStore pool) {
      try {
         IOException error = ((l5.PassthroughStream)this.secondary).exception;
         if (error != null) {
            // The bitmap goes back to the pool before the stored exception is thrown, so it is not
            // lost on failure.
            if (bitmap != null) {
               pool.put(bitmap);
            }

            throw error;
         }
      } catch (Throwable thrown) {
         // This rethrows the stored IOException unchecked, because the method declares no checked
         // exceptions.
         throw sneakyThrow(thrown);
      }

   }

   @Override
   public final int getBitmapSize(Bitmap bitmap) {
      return l5.Utils.getBitmapByteSize(bitmap);
   }

   @Override
   public final void setActionBarItems(statedrawable.ToggleDrawable drawable, int descriptionRes) {
      ActionBar actionBar = ((Activity)this.primary).getActionBar();
      if (actionBar != null) {
         ActionBarHelper.setHomeIndicator(actionBar, drawable);
         ActionBarHelper.setHomeDescription(actionBar, descriptionRes);
      }

   }

   @Override
   public final boolean encodeBitmap(Object resource, File file, s4.LoadOptions options) {
      u4.ResourceHolder holder = (u4.ResourceHolder)resource;
      // The drawable's bitmap is wrapped with the pool in primary before the encoder in secondary
      // writes it.
      return ((s4.FileEncoder)this.secondary).encodeBitmap(new b5.BitmapWrapper(((BitmapDrawable)holder.get()).getBitmap(), (v4.BitmapStore)this.primary), file, options);
   }

   @Override
   public final Context getActionBarContext() {
      ActionBar actionBar = ((Activity)this.primary).getActionBar();
      if (actionBar != null) {
         return actionBar.getThemedContext();
      } else {
         Activity activity = (Activity)this.primary;
         return activity;
      }
   }

   @Override
   public final Bitmap removeLast() {
      return (Bitmap)((MultiRoleHolder)this.secondary).removeLeastRecent();
   }

   @Override
   public final String getBitmapKey(Bitmap bitmap) {
      return describeBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
   }

   /**
    * Kind 19 reads from a ByteBuffer and every other kind from an InputStream. Either way the
    * source is rewound or reset in finally, so the next reader starts from the beginning. Reset
    * needs a mark set before the call.
    */
   @Override
   public final int decodeStream(s4.HeaderParser parser) throws IOException {
      switch (this.kind) {
         case 19:
            try {
               return parser.getBufferOrientation((ByteBuffer)this.primary, (v4.ByteArrayPool)this.secondary);
            } finally {
               l5.BufferUtils.rewind((ByteBuffer)this.primary);
            }
         default:
            try {
               return parser.getStreamOrientation((InputStream)this.primary, (v4.ByteArrayPool)this.secondary);
            } finally {
               ((InputStream)this.primary).reset();
            }
      }
   }

   @Override
   public final String toString() {
      switch (this.kind) {
         case 7:
            return "Bounds{lower=" + (h0.InsetValues)this.primary + " upper=" + (h0.InsetValues)this.secondary + "}";
         case 23:
            return "AttributeStrategy:\n  " + (MultiRoleHolder)this.secondary;
         case 24:
            StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
            v4.LinkedEntry entry = ((v4.LinkedEntry)this.primary).next;
            boolean hasEntries = false;

            while (!entry.equals((v4.LinkedEntry)this.primary)) {
               builder.append('{');
               builder.append(entry.key);
               builder.append(':');
               ArrayList values = entry.values;
               int size;
               if (values != null) {
                  size = values.size();
               } else {
                  size = 0;
               }

               builder.append(size);
               builder.append("}, ");
               entry = entry.next;
               hasEntries = true;
            }

            if (hasEntries) {
               // The trailing ", " is cut only if at least one entry was written, giving output
               // like "GroupedLinkedMap( {k:2}, {m:0} )".
               builder.delete(builder.length() - 2, builder.length());
            }

            return builder.append(" )").toString();
         default:
            return super.toString();
      }
   }

   @Override
   public final int getEncodedSize(s4.LoadOptions options) {
      return ((s4.FileEncoder)this.secondary).getEncodedSize(options);
   }

   @Override
   public final void updateLength() {
      b5.BufferedStream stream = (b5.BufferedStream)this.primary;
      synchronized (stream) {
         // The mark limit is raised to the current buffer length under the stream's monitor.
         stream.markLimit = stream.buffer.length;
      }
   }

   public final String computeDigest(s4.CacheKey key) {
      // The holder comes from the recycler and goes back in finally, even when hashing throws.
      Object acquired = ((n0.ObjectRecycler)this.secondary).acquire();
      com.bumptech.glide.d_2.j(acquired);
      w4.DigestHolder holder = (w4.DigestHolder)acquired;

      String digest;
      try {
         key.updateDigest(holder.digest);
         byte[] bytes = holder.digest.digest();
         char[] buffer = l5.Utils.HEX_BUFFER;
         // The hex buffer is shared by all callers, so filling it and copying it to a String
         // happen under its monitor.
         synchronized (buffer) {
            for (int index = 0; index < bytes.length; index++) {
               // Each byte becomes two hex digits, high nibble first. For example, 0x3F maps to
               // HEX_DIGITS[3] then HEX_DIGITS[15].
               int value = bytes[index] & 255;
               int offset = index * 2;
               buffer[offset] = l5.Utils.HEX_DIGITS[value >>> 4];
               buffer[offset + 1] = l5.Utils.HEX_DIGITS[value & 15];
            }

            digest = new String(buffer);
         }
      } finally {
         ((n0.ObjectRecycler)this.secondary).release(holder);
      }

      return digest;
   }

   /**
    * The directory is created on first call from the context's cache dir and reused after that.
    */
   public final File getVolleyCacheDir() {
      if ((File)this.primary == null) {
         this.primary = new File(((Context)this.secondary).getCacheDir(), "volley");
      }

      return (File)this.primary;
   }

   /**
    * The entry moves to just after the head, so it is the last one removeLeastRecent reaches. The
    * call returns the newest value in the group, or null. Even a miss leaves an empty group linked
    * in.
    */
   public final Object getAndTouch(v4.Poolable key) {
      v4.LinkedEntry entry = (v4.LinkedEntry)((Map)this.secondary).get(key);
      if (entry == null) {
         entry = new v4.LinkedEntry(key);
         ((Map)this.secondary).put(key, entry);
      } else {
         key.offer();
      }

      v4.LinkedEntry previous = entry.prev;
      previous.next = entry.next;
      entry.next.prev = previous;
      entry.prev = (v4.LinkedEntry)this.primary;
      entry.next = entry.prev.next;
      entry.next.prev = entry;
      entry.prev.next = entry;
      ArrayList values = entry.values;
      int size;
      if (values != null) {
         size = values.size();
      } else {
         size = 0;
      }

      Object removed;
      if (size > 0) {
         removed = values.remove(size - 1);
      } else {
         removed = null;
      }

      return removed;
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
