/*
 * Draws a scrollable vertical timeline of prayer texts: a gray line with one dot per prayer, where
 * the current prayer gets an amber dot and gold bold text. Setting labels or text size, or getting
 * a new width, clears or replaces the StaticLayout, height and position arrays and calls
 * startLayoutComputation, which starts a PrayerLayoutTask on a new thread with the usable text
 * width. computePositions turns measured heights into vertical centers and a total content height,
 * and onDraw draws from those three arrays, showing a loading message while they are missing.
 * updateCurrentPrayer and setCurrentPrayerIndex move the highlight and start the Scroller toward
 * the current item, whose position onDraw and computeScroll copy into scrollOffset each frame.
 */
package com.dalravik.practise.divine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.dalravik.practise.R;

import app.bridge.DialogHost;
import app.font.FontLoader;
import app.layout.PrayerLayoutTask;
import app.scroll.PrayerGestureListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class VerticalPrayerStatusView extends View {

    // Colors
    public final int activeTextColor;
    /**
     * Gold used for the current prayer's text; parseColor reads the hex string as an opaque RGB
     * color.
     */
    public static final int ACCENT_GOLD_COLOR = Color.parseColor("#E6C766");
    /**
     * Amber fill for the current prayer's dot, copied into activeDotPaint by the constructor.
     */
    public static final int AMBER_COLOR = Color.parseColor("#FFC107");
    /**
     * Set to white in the constructor and used for every prayer except the current one.
     */
    public final int inactiveTextColor;

    /**
     * Index into prayerLabels and the layout arrays of the highlighted item; setCurrentPrayerIndex
     * keeps it within 0 to prayerLabels.length - 1.
     */
    public int currentPrayerIndex = 0; // Start with the first prayer
    /**
     * Size in pixels handed to textPaint; changing it through setTextSize rebuilds all layouts,
     * because line breaks depend on it.
     */
    public int textSize = 55;
    /**
     * Gap in pixels between the right edge of a dot and the start of its text; it is also
     * subtracted from the text width in startLayoutComputation.
     */
    public final int horizontalPadding = 50;
    /**
     * Vertical scroll in pixels, subtracted from every y when drawing; it is written only from the
     * Scroller's current position.
     */
    public int scrollOffset = 0;
    public Paint linePaint;
    public Paint dotPaint;
    public Paint activeDotPaint;
    /**
     * With the 20 pixel margin used in onDraw and startLayoutComputation, this puts the timeline
     * at x = 44 and the text at x = 118.
     */
    public final int dotRadius = 24;
    public TextPaint textPaint;
    /**
     * Bottom of the laid-out content in pixels, set by computePositions; onDraw draws the timeline
     * down to it and scrollToCurrentPrayer limits scrolling with it.
     */
    public int contentHeight = 0;
    /**
     * When false, onTouchEvent hands every event to the base View and the gesture handler sees
     * none.
     */
    public boolean scrollEnabled = true;
    public DialogHost gestureHandler;
    public Scroller scroller;
    public int touchSlop;

    /**
     * One entry per timeline item; its length fixes the size of the layout arrays and the top of
     * the clamp in setCurrentPrayerIndex.
     */
    public String[] prayerLabels;

    public Typeface typeface;

    /**
     * layouts, heights and positions are parallel arrays indexed by prayer; a null entry in
     * layouts is skipped by onDraw.
     */
    public StaticLayout[] layouts;
    public int[] heights;
    /**
     * Vertical center of each item in content coordinates, filled by computePositions from
     * heights.
     */
    public int[] positions;
    /**
     * getAndSet(true) in startLayoutComputation lets only one caller start a layout thread until
     * some path sets it back to false.
     */
    public final AtomicBoolean layoutInProgress = new AtomicBoolean(false);
    /**
     * Checked by scrollToCurrentPrayer and onVisibilityChanged before scrolling; the setters in
     * this class only clear it.
     */
    public boolean layoutsReady = false;
    /**
     * Runnables posted to this handler run on the main thread, where views may be touched.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds paints, font, scroller and gesture handler, then installs the default labels. During
     * construction getWidth() is 0, so the layout computation that setPrayerLabels starts returns
     * at once, and layouts are first built from onSizeChanged.
     */
    public VerticalPrayerStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        activeTextColor = ACCENT_GOLD_COLOR;
        inactiveTextColor = Color.WHITE;
        int activeDotColor = AMBER_COLOR;

        // On a null context the constructor logs and returns here, leaving the paints, scroller,
        // gesture handler and labels null.
        if (context == null) {
            Log.e("VerticalPrayers", "Context is null during initialization");
            return;
        }

        // Any exception in the steps below is logged, and members not yet set by then stay null.
        try {
            // Initialize paints
            linePaint = new Paint();
            linePaint.setColor(Color.GRAY);
            // Stroke of 8 pixels for the vertical timeline drawn in onDraw.
            linePaint.setStrokeWidth(8);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setAntiAlias(true);

            dotPaint = new Paint();
            dotPaint.setColor(Color.GRAY);
            dotPaint.setStyle(Paint.Style.FILL);
            dotPaint.setAntiAlias(true);

            activeDotPaint = new Paint();
            activeDotPaint.setColor(activeDotColor);
            activeDotPaint.setStyle(Paint.Style.FILL);
            activeDotPaint.setAntiAlias(true);

            // Load custom font from Android resources
            try {
                // If loading throws, the default typeface is used instead, so this block does not
                // leave typeface null.
                typeface = FontLoader.load(context, R.font.merryweather);
            } catch (Exception e) {
                Log.w("VerticalPrayers", "Could not load custom font, using default", e);
                typeface = Typeface.DEFAULT;
            }

            textPaint = new TextPaint();
            // Set the initial color to the inactive text color.
            textPaint.setColor(inactiveTextColor);
            // Pixels, from the textSize field, so a later setTextSize has to update this paint
            // too, as it does.
            textPaint.setTextSize(textSize);
            textPaint.setAntiAlias(true);
            textPaint.setTypeface(typeface);

            // Initialize scroller
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            // The scroller only holds y values here; scrollToCurrentPrayer starts it and onDraw
            // and computeScroll read it.
            scroller = new Scroller(context);

            // Create gesture detector
            gestureHandler = new DialogHost(context, new PrayerGestureListener(this), 0);

            // Render on a hardware layer
            setLayerType(View.LAYER_TYPE_HARDWARE, null);

            // Set default prayer labels
            setPrayerLabels(getDefaultPrayerLabels());
        } catch (Exception e) {
            // Fallback for any failure above; the view is then only partly set up and draws what
            // its null checks allow.
            Log.e("VerticalPrayers", "Error during initialization", e);
        }
    }

    // Method to start layout computation
    public final void startLayoutComputation(int width) {
        // Needs labels and a positive width; with width 0, as before the first layout pass,
        // nothing is started and the flag stays unchanged.
        if (prayerLabels == null || width <= 0) {
            Log.w("VerticalPrayers", "Cannot create layouts: invalid input data");
            return;
        }

        // getAndSet sets the flag and returns its old value in one atomic step, so a second call
        // while a computation is running leaves here without starting another thread.
        if (layoutInProgress.getAndSet(true)) {
            Log.w("VerticalPrayers", "Layout computation already in progress");
            return;
        }

        try {
            // Calculate maximum available width once
            final int availableWidth = width - (horizontalPadding + dotRadius * 2 + 20);
            // Views 118 pixels wide or narrower get no layouts; the flag is cleared so a later,
            // wider size can try again.
            if (availableWidth <= 0) {
                Log.e("VerticalPrayers", "Invalid max width for text layout: " + availableWidth);
                layoutInProgress.set(false);
                return;
            }

            // Initialize arrays
            int length = prayerLabels.length;
            // Fresh arrays of null layouts and zero heights replace the old ones before the thread
            // starts; onDraw skips each layout entry that is still null.
            layouts = new StaticLayout[length];
            heights = new int[length];

            // Create weak reference to avoid memory leaks
            final WeakReference<VerticalPrayerStatusView> self = new WeakReference<>(this);
            // A new thread is started for each call that passes the checks above.
            new Thread(new PrayerLayoutTask(this, length, self, availableWidth, 1)).start();

        } catch (Exception e) {
            // If allocation or thread start fails, the flag is cleared here so the next size
            // change or setter can try again.
            Log.e("VerticalPrayers", "Error initiating layout creation", e);
            layoutInProgress.set(false);
        }
    }

    // Computes the vertical center of each prayer from its measured height
    public static void computePositions(VerticalPrayerStatusView view) {
        // Static and working on the given view's fields: it reads heights and writes positions and
        // contentHeight, so heights must be filled before it is called.
        if (view.heights == null || view.heights.length == 0) {
            Log.w("VerticalPrayers", "Cannot calculate positions: heights not initialized");
            return;
        }

        try {
            view.positions = new int[view.heights.length];
            int minItemSpacing = 30;
            int minHeight = 10;
            int startY = 50; // Initial padding
            // Items are stacked from y = 50, each taking its height (at least 10) plus 30 pixels
            // of spacing, and its position is the middle of its slot. With heights {120, 5}: item
            // 0 is at 50 + 60 = 110 and the next slot starts at 200; item 1 uses 10, its center is
            // 205, and the next start is 240.
            for (int i = 0; i < view.heights.length; i++) {
                int itemHeight = Math.max(minHeight, view.heights[i]);
                view.positions[i] = startY + (itemHeight / 2);
                startY += itemHeight + minItemSpacing;
            }

            // contentHeight is the end of the last slot, trailing spacing included: 240 in the
            // example above.
            view.contentHeight = startY;
            // It is raised to at least one pixel over the view height, so for a 1920 pixel tall
            // view the example becomes 1921 and scrollToCurrentPrayer gets a maxScroll of at least
            // 1. getHeight() is 0 before the view is laid out.
            view.contentHeight = Math.max(view.getHeight() + 1, view.contentHeight);

        } catch (Exception e) {
            Log.e("VerticalPrayers", "Error calculating positions", e);
        }
    }

    // Create a StaticLayout that renders text with appropriate line breaks
    public static StaticLayout createLayout(VerticalPrayerStatusView view, String prayer, int width) {
        // A width of 0 or less is replaced by 100 pixels so the builder always gets a positive
        // width.
        if (width <= 0) {
            width = 100; // Provide some usable default
        }

        StaticLayout layout;

        try {
            // Lines are broken for the bold face the current item is drawn in, so that one fits
            // too; the layouts share textPaint, and onDraw sets its typeface per item.
            view.textPaint.setTypeface(Typeface.create(view.typeface, Typeface.BOLD));
            // Support API 23+ for the builder approach
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A spacing multiplier of 1.2 with no extra spacing adds 20 percent between lines,
                // and includePad keeps room for the font's ascent above the first line and its
                // descent below the last.
                StaticLayout.Builder builder = StaticLayout.Builder.obtain(prayer, 0, prayer.length(), view.textPaint, width)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setIncludePad(true)
                        .setLineSpacing(0f, 1.2f);

                // LineBreaker is only available in API 29+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Both branches pass the same balanced strategy, taken from the class each API
                    // level offers; it gives the lines of a paragraph similar lengths instead of
                    // filling each line greedily.
                    builder.setBreakStrategy(LineBreaker.BREAK_STRATEGY_BALANCED);
                } else {
                    // For API 23-28
                    builder.setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED);
                }

                layout = builder.build();
            } else {
                // Deprecated approach for older devices
                //noinspection All
                layout = new StaticLayout(prayer, view.textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);
            }
        } catch (Exception e) {
            Log.e("VerticalPrayers", "Error creating StaticLayout", e);
            //noinspection All
            layout = new StaticLayout("Error loading text", view.textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0, false);
        }

        return layout;
    }

    @Override
    public final void onDraw(Canvas canvas) {

        if (canvas == null) {
            Log.e("VerticalPrayers", "Canvas is null in onDraw");
            return;
        }

        try {
            super.onDraw(canvas);

            // If layouts aren't ready, draw a placeholder or loading message
            if (layouts == null || layouts.length == 0 || positions == null) {
                drawLoadingMessage(canvas);
                return;
            }

            // Update scroll position from scroller
            if (scroller.computeScrollOffset()) {
                scrollOffset = scroller.getCurrY();
                postInvalidateOnAnimation();
            }

            // Apply scroll transformation
            canvas.save();
            // Everything until the matching restore is drawn in content coordinates: an item at y
            // = 1500 with scrollOffset 1000 shows at 500 on screen.
            canvas.translate(0, -scrollOffset);

            // Draw timeline line
            getWidth();
            // 24 + 20 = 44, the x of the line and of every dot center.
            float lineX = dotRadius + 20;
            canvas.drawLine(lineX, 0, lineX, contentHeight, linePaint);

            // Get visible bounds for optimization
            int visibleTop = scrollOffset - dotRadius;
            // The visible window is widened by a dot radius at each end; with scrollOffset 500 and
            // a 1920 pixel tall view it runs from 476 to 2444 in content coordinates.
            int visibleBottom = scrollOffset + getHeight() + dotRadius;

            // Draw each station with optimization for visible area
            for (int i = 0; i < layouts.length; i++) {
                // Entries still null, for example while a computation is running, are left out,
                // dot included.
                if (layouts[i] == null) continue;

                float y = positions[i];

                // Skip if completely outside visible area: text reaches half its height past y
                if (y + heights[i] / 2f < visibleTop || y - heights[i] / 2f > visibleBottom) {
                    continue;
                }

                // Draw dot
                Paint currentDotPaint = (i == currentPrayerIndex) ? activeDotPaint : dotPaint;
                // The dot is centered on the line at the item's middle, amber for the current item
                // and gray otherwise.
                canvas.drawCircle(lineX, y, dotRadius, currentDotPaint);

                // Create typeface for this item
                boolean isCurrentStation = i == currentPrayerIndex;
                // Typeface.create derives a bold or normal style from the loaded font; it is
                // called for every visible item on every frame.
                Typeface typeface = isCurrentStation ?
                        Typeface.create(this.typeface, Typeface.BOLD) :
                        Typeface.create(this.typeface, Typeface.NORMAL);
                // The layouts hold this same TextPaint, so the typeface and color set here are
                // what the next layouts[i].draw uses. Line breaks were fixed, for the bold face,
                // when each layout was built and are not redone here.
                textPaint.setTypeface(typeface);

                // Set appropriate colors based on active state
                int textColor = isCurrentStation ? activeTextColor : inactiveTextColor;
                textPaint.setColor(textColor);

                // Calculate text position
                float textX = lineX + dotRadius + horizontalPadding;
                // Text starts at x = 44 + 24 + 50 = 118, and starting half its measured height
                // above y centers the text block on its dot: with height 120 and y = 110 the text
                // starts at 50.
                float textY = y - (heights[i] / 2f);

                // Draw text
                canvas.save();
                // The inner save and restore limit this translation to one item, so the next item
                // starts again from the scroll translation alone.
                canvas.translate(textX, textY);
                layouts[i].draw(canvas);
                canvas.restore();
            }

            // Undoes the scroll translation so that drawing after onDraw is not shifted.
            canvas.restore();
        } catch (Exception e) {
            // Any failure while drawing is logged and falls back to the loading message; a second
            // failure is ignored, so onDraw does not throw.
            Log.e("VerticalPrayers", "Error in onDraw", e);
            // Try to draw a simple error message
            try {
                drawLoadingMessage(canvas);
            } catch (Exception ignored) {
                // Last resort - do nothing
            }
        }
    }

    // Helper method to draw loading state
    public final void drawLoadingMessage(Canvas canvas) {
        // A new 40 pixel gray paint is made on each call.
        Paint loadingPaint = new Paint();
        loadingPaint.setColor(Color.GRAY);
        loadingPaint.setTextSize(40);
        loadingPaint.setAntiAlias(true);

        String loadingText = "Loading prayers...";
        float textWidth = loadingPaint.measureText(loadingText);
        // Centered horizontally by measuring the string; y is the baseline, so the text sits just
        // above the middle. For a view 1080 wide and text 300 wide, x = 540 - 150 = 390.
        float x = (getWidth() / 2f) - (textWidth / 2f);
        float y = getHeight() / 2f;

        canvas.drawText(loadingText, x, y, loadingPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // With no event or with scrolling off, the base View's handling decides the result.
        if (event == null || !scrollEnabled) {
            return super.onTouchEvent(event);
        }

        try {
            // gestureHandler.detector must hold a GestureDetector, or the cast throws and the
            // catch below passes the event to the base View.
            boolean result = ((GestureDetector) gestureHandler.detector).onTouchEvent(event);

            // When the finger lifts, a running scroller is advanced once to the current time; the
            // offset itself is copied later by onDraw or computeScroll.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!scroller.isFinished()) {
                    scroller.computeScrollOffset();
                }
            }
            // The event counts as handled if either the detector or the base View handled it.
            return result || super.onTouchEvent(event);
        } catch (Exception e) {
            Log.e("VerticalPrayers", "Error in onTouchEvent", e);
            return super.onTouchEvent(event);
        }
    }

    @Override
    public final void computeScroll() {
        try {
            // Called by the framework while drawing; as long as the scroller runs, it copies the
            // new y into scrollOffset and asks for another frame, the same step that begins
            // onDraw.
            if (scroller.computeScrollOffset()) {
                scrollOffset = scroller.getCurrY();
                postInvalidateOnAnimation();
            }
        } catch (Exception e) {
            Log.e("VerticalPrayers", "Error in computeScroll", e);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            // Stop scrolling and drop computed layouts
            scroller.abortAnimation();
            // The dropped arrays make onDraw show the loading message and let onAttachedToWindow
            // rebuild them; clearing the flag lets that rebuild start even if an earlier thread
            // has not finished.
            layouts = null;
            heights = null;
            positions = null;
            layoutInProgress.set(false);
        } catch (Exception e) {
            Log.e("VerticalPrayers", "Error in onDetachedFromWindow", e);
        }
    }

    // Detaching drops the layouts, and a reattach at the same size brings no onSizeChanged, so
    // once the view is laid out again they are rebuilt here if nothing else has started them.
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If the width is still 0 when this runs, startLayoutComputation returns without starting
        // work.
        post(() -> {
            if (layouts == null) {
                startLayoutComputation(getWidth());
            }
        });
    }

    // Safe method to map station index
    public final void updateCurrentPrayer(int stationId) {
        // Every stationId from 0 to 61 maps to the same index; negatives become 0 and values above
        // 61 become 61. For example station 20 gives index 20, and 75 gives 61.
        try {
            int prayerIndex;

            // Negative ids are logged and raised to 0 before the switch.
            if (stationId < 0) {
                try {
                    Log.w("VerticalPrayers", "Station index below zero: " + stationId);
                } catch (Exception e) {
                    Log.e("VerticalPrayers", "Error mapping station index", e);
                }
                stationId = 0;
            }

            switch (stationId) {
                case 0:
                    prayerIndex = 0;
                    break; // In the name of the Father
                case 1:
                    prayerIndex = 1;
                    break; // The Our Father
                case 2:
                    prayerIndex = 2;
                    break; // The Hail Mary
                case 3:
                    prayerIndex = 3;
                    break; // The Apostles Creed
                case 4:
                    prayerIndex = 4;
                    break; // Eternal Father
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    prayerIndex = stationId;
                    break; // 1st Decade: For the sake of His sorrowful passion...
                case 15:
                    prayerIndex = 15;
                    break; // Eternal Father
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    prayerIndex = stationId;
                    break; // 2nd Decade: For the sake of His sorrowful passion...
                case 26:
                    prayerIndex = 26;
                    break; // Eternal Father
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                    prayerIndex = stationId;
                    break; // 3rd Decade: For the sake of His sorrowful passion...
                case 37:
                    prayerIndex = 37;
                    break; // Eternal Father
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                    prayerIndex = stationId;
                    break; // 4th Decade: For the sake of His sorrowful passion...
                case 48:
                    prayerIndex = 48;
                    break; // Eternal Father
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                case 58:
                    prayerIndex = stationId;
                    break; // 5th Decade: For the sake of His sorrowful passion...
                case 59:
                    prayerIndex = 59;
                    break; // Holy God
                case 60:
                    prayerIndex = 60;
                    break; // Holy God
                case 61:
                    prayerIndex = 61;
                    break; // In The Name of The Father
                default:
                    // After the clamp above, only ids greater than 61 reach this branch; they map
                    // to the last default entry.
                    if (stationId > 61) {
                        prayerIndex = 61;
                    } else {
                        prayerIndex = 0;
                    }
                    break;
            }

            // setCurrentPrayerIndex clamps again against the real label count, so with a shorter
            // label array station 61 lands on its last item.
            setCurrentPrayerIndex(prayerIndex);
        } catch (Exception e) {
            Log.e("VerticalPrayers", "Error updating current prayer", e);
        }
    }

    // Getters and setters with safety checks
    public void setTextSize(int size) {
        // Zero or negative sizes are rejected and nothing changes.
        if (size <= 0) {
            Log.w("VerticalPrayers", "Invalid text size: " + size);
            return;
        }

        try {
            this.textSize = size;
            textPaint.setTextSize(size);
            // Reset layouts to force recalculation
            layouts = null;
            heights = null;
            positions = null;
            layoutsReady = false;
            // The flag is cleared first so the guard in startLayoutComputation does not refuse
            // this new computation while an older one runs. If getWidth() is 0 the call returns,
            // and onSizeChanged builds the layouts later.
            layoutInProgress.set(false);
            startLayoutComputation(getWidth());
            requestLayout();
            invalidate();
        } catch (Exception e) {
            Log.e("VerticalPrayers", "Error setting text size", e);
        }
    }

    public void setPrayerLabels(String[] prayerLabels) {
        // Null or empty arrays are refused, and the earlier labels are kept.
        if (prayerLabels == null || prayerLabels.length == 0) {
            Log.w("VerticalPrayers", "Attempted to set null or empty prayer labels");
            return;
        }

        try {
            // The caller's array is stored, not copied, so later changes to it by the caller show
            // up here.
            this.prayerLabels = prayerLabels;
            // Reset layouts to force recalculation
            layouts = null;
            heights = null;
            positions = null;
            layoutsReady = false;
            // As in setTextSize, the flag is cleared so a computation for the new labels can start
            // at once.
            layoutInProgress.set(false);
            startLayoutComputation(getWidth());
            requestLayout();
            invalidate();
        } catch (Exception e) {
            Log.e("VerticalPrayers", "Error setting prayer labels", e);
        }
    }

    public int getCurrentPrayerIndex() {
        return currentPrayerIndex;
    }

    public void setCurrentPrayerIndex(int index) {
        // Before labels exist no index can be checked, so the call is dropped and
        // currentPrayerIndex keeps its value.
        if (prayerLabels == null || prayerLabels.length == 0) {
            Log.w("VerticalPrayers", "Cannot set prayer index: prayers not initialized");
            return;
        }

        try {
            // Clamp index to safe range
            int safeIndex = Math.max(0, Math.min(prayerLabels.length - 1, index));

            if (safeIndex != index) {
                Log.w("VerticalPrayers", "Prayer index out of bounds, clamped from " + index + " to " + safeIndex);
            }

            // Scrolling and redrawing happen only when the index actually changes, so setting the
            // same index again does not restart the animation.
            if (this.currentPrayerIndex != safeIndex) {
                this.currentPrayerIndex = safeIndex;
                scrollToCurrentPrayer();
                invalidate();
            }
        } catch (Exception e) {
            Log.e("VerticalPrayers", "Error setting current prayer index", e);
        }
    }

    public final void scrollToCurrentPrayer() {
        // Needs layoutsReady and positions covering the current index; otherwise nothing scrolls.
        if (!layoutsReady || positions == null || currentPrayerIndex >= positions.length) {
            Log.w("VerticalPrayers", "Cannot scroll: layouts not ready or invalid index");
            return;
        }

        try {
            int targetY = positions[currentPrayerIndex];
            // Aims to put the item's center at the middle of the view: with the center at 1500 and
            // a 1000 pixel tall view, the target is 1000.
            int scrollTarget = targetY - getHeight() / 2;

            // Constrain scroll target
            int maxScroll = Math.max(0, contentHeight - getHeight());
            // Clamped to 0 through contentHeight - height; with contentHeight 4000 and height 1000
            // the largest offset is 3000, so the last items stop at the bottom edge instead of
            // being centered.
            scrollTarget = Math.max(0, Math.min(maxScroll, scrollTarget));

            // Use Scroller for smooth animated scrolling
            scroller.abortAnimation();
            // Moves from scrollOffset by the difference over 750 ms; onDraw and computeScroll then
            // read the scroller each frame.
            scroller.startScroll(0, scrollOffset, 0, scrollTarget - scrollOffset, 750);
            postInvalidateOnAnimation();
        } catch (Exception e) {
            Log.e("VerticalPrayers", "Error scrolling to current prayer", e);
        }
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    // Takes the larger of the suggested minimum and the available size
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // getSize reads only the size and the mode is ignored, so an AT_MOST limit is taken in
            // full, and a spec of size 0 falls back to the suggested minimum.
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // Determine desired dimensions
            int desiredWidth = getSuggestedMinimumWidth();
            int desiredHeight = getSuggestedMinimumHeight();

            // Use the larger of suggested size or available size
            int width = Math.max(desiredWidth, widthSize);
            int height = Math.max(desiredHeight, heightSize);

            setMeasuredDimension(width, height);
        } catch (Exception e) {
            Log.e("VerticalPrayers", "Error in onMeasure", e);
            // On failure the base View measures instead, so a measured dimension is still set.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    // No custom state is saved
    @Override
    public final Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();

        try {
            // Keeps this view taking part in later save passes.
            setSaveEnabled(true);
        } catch (Exception e) {
            Log.e("VerticalPrayers", "Error in onSaveInstanceState", e);
        }

        return null;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        try {
            // Restoring is followed by a fresh layout pass; layouts are rebuilt only if
            // onSizeChanged or onAttachedToWindow starts them.
            super.onRestoreInstanceState(state);
            // Request a new layout pass
            requestLayout();
        } catch (Exception e) {
            Log.e("VerticalPrayers", "Error in onRestoreInstanceState", e);
        }
    }

    // Rebuilds text layouts when the view gets a size
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero or negative sizes end here, so no layout thread is started with an unusable width.
        if (w <= 0 || h <= 0) {
            return; // Ignore 0 or negative sizes that might occur during initialization
        }

        // Recalculate layouts for the new width
        try {
            // In edit mode, as in a layout editor preview, no thread is started and the view keeps
            // drawing the loading message.
            if (!isInEditMode() && w > 0) {
                // If a computation is already running, for example one for an earlier width, this
                // call is refused by the in-progress guard and the new width is not used.
                startLayoutComputation(w);
            }
        } catch (Exception e) {
            Log.e("VerticalPrayers", "Error in onSizeChanged", e);
        }
    }

    // Ensure proper state after being shown after hidden
    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        try {
            // When the view is hidden, the animation stops and the in-progress flag is cleared, so
            // the next size change or setter may start a new layout thread; when it is shown again
            // with layouts ready, it scrolls back to the current item.
            if (visibility != VISIBLE) {
                // Stop any animations when not visible
                scroller.abortAnimation();
                layoutInProgress.set(false); // Reset in case we're abandoning
            } else if (layoutsReady && currentPrayerIndex >= 0) {
                // If becoming visible and we have layouts, ensure proper scroll position
                scrollToCurrentPrayer();
            }
        } catch (Exception e) {
            Log.e("VerticalPrayers", "Error in onVisibilityChanged", e);
        }
    }

    private String[] getDefaultPrayerLabels() {
        // Returns 62 texts in the order updateCurrentPrayer expects: indices 0 to 3 are the
        // opening prayers, each Eternal Father line (4, 15, 26, 37, 48) is followed by ten
        // repeated lines, then Holy God at 59 and 60 and the closing line at 61.
        try {
            return new String[]{"In the name of the Father, and of the Son, and of the Holy Spirit. Amen.",
                    "Our Father, who art in heaven, hallowed be thy name; thy kingdom come, thy will be done, on earth as it is in heaven. Give us this day our daily bread and forgive us our trespasses, as we forgive those who trespass against us and lead us not into temptation, but deliver us from evil. Amen.",
                    "Hail Mary, full of grace, the Lord is with thee. Blessed art thou among women and blessed is the fruit of thy womb, Jesus. Holy Mary, mother of God, pray for us sinners now and at the hour of our death. Amen.",
                    "I believe in God, the Father almighty, creator of heaven and earth, and in Jesus Christ, his only Son, our Lord, who was conceived by the Holy Spirit, born of the Virgin Mary, suffered under Pontius Pilate, was crucified, died, and was buried. He descended into hell; the third day he rose again from the dead; he ascended into heaven and is seated at the right hand of the Father; from thence he shall come to judge the living and the dead. I believe in the Holy Spirit, the holy Catholic Church, the communion of saints, the forgiveness of sins, the resurrection of the body, and life everlasting. Amen.",
                    "Eternal Father, I offer you the Body and Blood, Soul and Divinity of Your Dearly Beloved Son, Our Lord, Jesus Christ, in atonement for our sins and those of the whole world.",
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 1st Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 1st Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 1st Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 1st Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 1st Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 1st Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 1st Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 1st Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 1st Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 1st Decade
                    "Eternal Father, I offer you the Body and Blood, Soul and Divinity of Your Dearly Beloved Son, Our Lord, Jesus Christ, in atonement for our sins and those of the whole world.",
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 2nd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 2nd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 2nd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 2nd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 2nd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 2nd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 2nd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 2nd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 2nd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 2nd Decade
                    "Eternal Father, I offer you the Body and Blood, Soul and Divinity of Your Dearly Beloved Son, Our Lord, Jesus Christ, in atonement for our sins and those of the whole world.",
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 3rd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 3rd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 3rd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 3rd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 3rd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 3rd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 3rd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 3rd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 3rd Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 3rd Decade
                    "Eternal Father, I offer you the Body and Blood, Soul and Divinity of Your Dearly Beloved Son, Our Lord, Jesus Christ, in atonement for our sins and those of the whole world.",
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 4th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 4th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 4th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 4th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 4th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 4th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 4th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 4th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 4th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 4th Decade
                    "Eternal Father, I offer you the Body and Blood, Soul and Divinity of Your Dearly Beloved Son, Our Lord, Jesus Christ, in atonement for our sins and those of the whole world.",
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 5th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 5th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 5th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 5th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 5th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 5th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 5th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 5th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 5th Decade
                    "For the sake of His sorrowful Passion, have mercy on us and on the whole world", // 5th Decade
                    "Holy God, Holy Mighty One, Holy Immortal One, have mercy on us and on the whole world.",
                    "Holy God, Holy Mighty One, Holy Immortal One, have mercy on us and on the whole world.",
                    "In the name of the Father, and of the Son, and of the Holy Spirit. Amen."
            };
        } catch (Exception e) {
            // An empty array returned here is refused by setPrayerLabels, which then keeps
            // whatever labels it had.
            Log.e("VerticalPrayers", "Error creating default prayer labels", e);
            return new String[0];
        }
    }
}
