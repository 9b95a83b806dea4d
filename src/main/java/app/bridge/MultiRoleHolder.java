/*
 * Packs several unrelated roles into one object: the integer kind tags the role, and the two
 * untyped fields primary and secondary hold whatever that role needs. Kind 16 keeps quiz
 * SharedPreferences with a Gson converter for loadQuizResults. Kind 15 pairs the landing activity
 * with a root view and wires mystery clicks at construction. Other slots from the context
 * constructor keep the Context in secondary and fill primary lazily in getVolleyCacheDir. As a
 * SaintCallback, results go on to primary, which must then be a SaintCallback. Each method casts
 * the fields blindly, so calling it on a holder built for another role fails at runtime.
 */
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


// One object serving many roles; kind selects how primary and secondary are used.
public final class MultiRoleHolder implements SaintCallback {
   public int kind;
   public Object primary;
   public Object secondary;

   /**
    * Slot picks the layout. 16 gives prefs and Gson, 18 gives the context and a date formatter,
    * and any other slot stores the context in secondary with primary left null.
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

      // Mode 0 is Context.MODE_PRIVATE.
      this.primary = context.getSharedPreferences("quiz_prefs", 0);
      this.secondary = new com.google.gson.Gson();
   }

   /**
    * Click wiring runs here, so the root must already contain the five mystery layouts.
    */
   public MultiRoleHolder(LandingActivity activity, View root) {
      this.kind = 15;
      this.primary = activity;
      this.secondary = root;
      this.setupMysteryClicks();
   }

   /**
    * This and the next constructor store the same things. Only the position of the int argument
    * tells the overloads apart, so check which field each argument lands in.
    */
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

   /**
    * For example, 640, 480 and ARGB_8888 give "[640x480], ARGB_8888".
    */
   public static String describeBitmap(int width, int height, Config config) {
      return "[" + width + "x" + height + "], " + config;
   }

   /**
    * Needs a kind-16 holder. Absent, unparsable or null-decoding JSON all yield a new empty list
    * rather than null.
    */
   public final List loadQuizResults() {
      String json = ((SharedPreferences)this.primary).getString("quiz_results", (String)null);
      if (json == null) {
         return new ArrayList();
      } else {
         List results;
         try {
            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // lose, so Gson builds typed list elements.
            Type type = new com.google.gson.reflect.TypeToken<List<h4.QuizResult>>() {}.getType();
            com.google.gson.Gson converter = (com.google.gson.Gson)this.secondary;
            results = (List)converter.fromJson(json, type);
         } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
         }

         // Gson returns null for input such as the JSON literal null.
         return results != null ? results : new ArrayList();
      }
   }

   public final void setupMysteryClicks() {
      // A single dispatcher instance serves all five layouts.
      ClickDispatcher dispatcher = new ClickDispatcher(0, this);
      ((View)this.secondary).findViewById(R.id.layoutDivineMercy).setOnClickListener(dispatcher);
      ((View)this.secondary).findViewById(R.id.layoutGloriousMysteries).setOnClickListener(dispatcher);
      ((View)this.secondary).findViewById(R.id.layoutJoyfulMysteries).setOnClickListener(dispatcher);
      ((View)this.secondary).findViewById(R.id.layoutSorrowfulMysteries).setOnClickListener(dispatcher);
      ((View)this.secondary).findViewById(R.id.layoutLuminousMysteries).setOnClickListener(dispatcher);
   }

   /**
    * The message is ignored. A built-in saint reflection is substituted and reported through
    * onSuccess instead.
    */
   @Override
   public final void onFailure(String message) {
      new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
      // "DDD" is the day of year, 1 to 366.
      int dayOfYear = Integer.parseInt(new SimpleDateFormat("DDD", Locale.getDefault()).format(new Date()));
      HashMap saints = new HashMap();
      saints.put("francis", new ReminderEntry("St. Francis of Assisi", "Patron Saint of Animals and the Environment", "St. Francis reminds us to see God in all creation. His radical love for poverty and simplicity challenges us to examine our own relationship with material possessions. Today, consider how you can live more simply and appreciate the beauty of God's creation around you.", "Lord, help me to follow the example of St. Francis by loving You above all things and seeing Your presence in all creation. Grant me the grace to live simply and to care for those in need. Amen.", "October 4"));
      saints.put("teresa", new ReminderEntry("St. Teresa of Calcutta", "Mother of the Poor", "St. Teresa of Calcutta showed us that we can find Jesus in the poorest of the poor. Her life of service reminds us that small acts of love can have great impact. Today, look for opportunities to serve others with the same compassion and dedication.", "St. Teresa of Calcutta, help us to see Jesus in the faces of those who suffer. Give us the courage to serve others with love and to find joy in giving of ourselves. Amen.", "September 5"));
      saints.put("thomas", new ReminderEntry("St. Thomas Aquinas", "Doctor of the Church", "St. Thomas Aquinas teaches us that faith and reason work together in harmony. His dedication to understanding God through study and contemplation reminds us that our minds are gifts to be used in service of truth. Today, seek to deepen your understanding of your faith.", "St. Thomas Aquinas, patron of students and scholars, help us to use our minds in service of truth. Guide us as we seek to understand our faith more deeply and to share it with others. Amen.", "January 28"));
      String[] keys = (String[])saints.keySet().toArray(new String[0]);
      // The index is dayOfYear modulo the key count (3). Day 100 gives 100 % 3 = 1, the second key
      // in HashMap iteration order, which is not insertion order.
      ReminderEntry entry = (ReminderEntry)saints.get(keys[dayOfYear % keys.length]);
      // The SaintInfo fields take the entry's name, minuteKey and timeTextViewId. The entry's
      // remaining constructor values are not used.
      SaintInfo info = new SaintInfo();
      info.title = entry.name;
      info.body = entry.minuteKey;
      info.closing = entry.timeTextViewId;
      ((SaintCallback)this.primary).onSuccess(info);
   }

   @Override
   public final void onSuccess(SaintInfo info) {
      ((SaintCallback)this.primary).onSuccess(info);
   }

   /**
    * secondary must be a Context. The null check makes this a lazy, once-only creation of the
    * "volley" directory object under the cache dir. It does not create the directory on disk.
    */
   public final File getVolleyCacheDir() {
      if ((File)this.primary == null) {
         this.primary = new File(((Context)this.secondary).getCacheDir(), "volley");
      }

      return (File)this.primary;
   }
}
