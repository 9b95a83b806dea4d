/*
 * Builds the fixed sequence of prayer nodes for a Glorious Mysteries rosary and draws them as a
 * thread of numbered circles joined by a line. The constructor concatenates the prayer texts, cuts
 * each one with splitIntoSegments into pieces of at most 100 words, and wraps each piece in a
 * SegmentInfo whose type value later picks the circle size and label. onSizeChanged sets every
 * node's progress to the view's horizontal centre. onDraw and onTouchEvent both read progress as x
 * and speed as y, so touches are hit-tested against the same points that are drawn.
 */
package com.dalravik.practise.rosary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalravik.practise.R;
import androidx.core.content.ContextCompat;

import app.handlers.PrayerSegment;
import app.handlers.SegmentInfo;
import app.handlers.ThreadListener;

import java.util.ArrayList;

public class PrayerNodeThreadView extends View {

    /**
     * Line, circle and label paints; onDraw fills every circle with nodePaint, and textPaint's
     * colour and size are reset for each label.
     */
    public Paint nodePaint, linePaint, fillPaint, accentPaint, textPaint;
    /**
     * Base circle radius in pixels; onDraw scales it per type, and onTouchEvent uses 1.5 times it,
     * 30, as the hit distance.
     */
    public final float nodeRadius = 20f;
    /**
     * Step added per list index to the first SegmentInfo constructor value, so node i gets 100 +
     * 80 * i, for example 340 for i = 3.
     */
    public final float nodeSpacing = 80f;
    /**
     * One entry per text segment, in prayer order; the connecting path and the label numbers
     * follow this order.
     */
    public ArrayList<SegmentInfo> nodes;

    public PrayerNodeThreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.gray3));
        linePaint.setStrokeWidth(8f);
        linePaint.setStyle(Paint.Style.STROKE);

        nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        nodePaint.setColor(ContextCompat.getColor(getContext(), R.color.gray3));
        nodePaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_g));
        fillPaint.setStyle(Paint.Style.FILL);

        accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        accentPaint.setColor(Color.parseColor("#4CAF50"));
        accentPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(24f);
        textPaint.setTextAlign(Paint.Align.CENTER);

        nodes = new ArrayList<>();

        // Type codes used here are 1 for the opening prayers, 2 for a mystery announcement, 3 for
        // decade-style prayers and 4 for the closing prayers; onDraw sizes and labels circles by
        // them.
        ArrayList<PrayerSegment> allSegments = new ArrayList<>();
        allSegments.addAll(splitIntoSegments(getContext().getString(R.string.sign_data), R.raw.in_the_name, R.string.sign_data, "Sign of Cross", 1));
        allSegments.addAll(splitIntoSegments(getContext().getString(R.string.apostle_data), R.raw.i_believe, R.string.apostle_data, "Apostles' Creed", 1));
        allSegments.addAll(splitIntoSegments(getContext().getString(R.string.our_father_data), R.raw.our_father, R.string.our_father_data, "Our Father", 3));
        // Three introductory Hail Marys titled 1 to 3, each using the hail_mary_data1 text but its
        // own resource id from getHailMaryResId.
        for (int i = 1; i <= 3; i++) {
            allSegments.addAll(splitIntoSegments(getContext().getString(R.string.hail_mary_data1), R.raw.hail_mary, getHailMaryResId(i), "Hail Mary " + i, 3));
        }
        allSegments.addAll(splitIntoSegments(getContext().getString(R.string.glory_data), R.raw.glory, R.string.glory_data, "Glory Be", 3));
        allSegments.addAll(splitIntoSegments(getContext().getString(R.string.fatima_data), R.raw.fatima, R.string.fatima_data, "Fatima Prayer", 3));
        // Five decades of 14 entries each; if every text fits in 100 words, the list ends up with
        // 8 opening, 70 decade and 1 closing node, 79 in all.
        addDecade(allSegments, "1st Mystery - The Resurrection", R.raw.ist_glorious, R.string.glorious_mystery_one);
        addDecade(allSegments, "2nd Mystery - The Ascension", R.raw.second_glorious, R.string.glorious_mystery_two);
        addDecade(allSegments, "3rd Mystery - The Holy Spirit", R.raw.third_glorious, R.string.glorious_mystery_three);
        addDecade(allSegments, "4th Mystery - The Assumption", R.raw.fourth_glorious, R.string.glorious_mystery_four);
        addDecade(allSegments, "5th Mystery - The Coronation", R.raw.fifth_glorious, R.string.glorious_mystery_five);
        allSegments.addAll(splitIntoSegments(getContext().getString(R.string.last_prayers), R.raw.hail_holy_queen_last, R.string.last_prayers, "Closing Prayers", 4));

        for (int i = 0; i < allSegments.size(); i++) {
            PrayerSegment chunk = allSegments.get(i);
            String prayerTitle = chunk.title;
            int originalType = chunk.kind;
            // Node i is given 100 + i * nodeSpacing together with the segment's type code and the
            // segment itself.
            nodes.add(new SegmentInfo(100f + (i * nodeSpacing), originalType, chunk));
        }
    }

    /**
     * Appends one decade in order: the mystery text as type 2, then Our Father, ten Hail Marys,
     * Glory Be and the Fatima Prayer, all as type 3. Any text longer than 100 words adds several
     * entries.
     */
    public final void addDecade(ArrayList<PrayerSegment> list, String mysteryName, int audioId, int textId) {
        list.addAll(splitIntoSegments(getContext().getString(textId), audioId, textId, mysteryName, 2));
        list.addAll(splitIntoSegments(getContext().getString(R.string.our_father_data), R.raw.our_father, R.string.our_father_data, "Our Father", 3));
        // j runs from 1 to 10, so getHailMaryResId maps every Hail Mary to its own resource id
        // without reaching the fallback.
        for(int j=1; j<=10; j++) {
            list.addAll(splitIntoSegments(getContext().getString(R.string.hail_mary_data1), R.raw.hail_mary, getHailMaryResId(j), "Hail Mary " + j, 3));
        }
        list.addAll(splitIntoSegments(getContext().getString(R.string.glory_data), R.raw.glory, R.string.glory_data, "Glory Be", 3));
        list.addAll(splitIntoSegments(getContext().getString(R.string.fatima_data), R.raw.fatima, R.string.fatima_data, "Fatima Prayer", 3));
    }

    /**
     * Splits prayer text into segments of at most 100 words each, without cutting mid-word.
     */
    public static ArrayList<PrayerSegment> splitIntoSegments(String fullText, int rawId, int textId, String prayerTitle, int originalType) {
        ArrayList<PrayerSegment> chunks = new ArrayList<>();
        // Null, empty or whitespace-only text still yields exactly one segment with empty text, so
        // every prayer gets at least one node.
        if (fullText == null || fullText.trim().isEmpty()) {
            chunks.add(new PrayerSegment("", originalType, prayerTitle));
            return chunks;
        }

        // Trimming first keeps a leading space from producing an empty first word; any run of
        // whitespace counts as one separator.
        String[] words = fullText.trim().split("\\s+");
        int maxWordsPerSegment = 100;

        // Short text is kept as given, untrimmed and with its original spacing, under the plain
        // title.
        if (words.length <= maxWordsPerSegment) {
            chunks.add(new PrayerSegment(fullText, originalType, prayerTitle));
            return chunks;
        }

        int totalWords = words.length;
        // Rounds up so a partial last group gets its own segment: 250 words gives ceil(2.5) = 3
        // segments.
        int totalSegments = (int) Math.ceil(totalWords / (double) maxWordsPerSegment);

        for (int segIndex = 0; segIndex < totalSegments; segIndex++) {
            int startIdx = segIndex * maxWordsPerSegment;
            // The end index is inclusive and clamped to the last word; for 250 words the segments
            // cover words 0-99, 100-199 and 200-249.
            int endIdx = Math.min(startIdx + maxWordsPerSegment - 1, totalWords - 1);

            StringBuilder segBuilder = new StringBuilder();
            for (int i = startIdx; i <= endIdx; i++) {
                segBuilder.append(words[i]);
                // Words are rejoined with single spaces, so line breaks and repeated spaces inside
                // long text are not kept.
                if (i < endIdx) segBuilder.append(" ");
            }

            String segTitle = prayerTitle;
            // This branch only runs with more than 100 words, so there are at least two segments
            // and each title gets a suffix such as "Glory Be (Part 2)".
            if (totalSegments > 1) {
                segTitle = prayerTitle + " (Part " + (segIndex + 1) + ")";
            }

            chunks.add(new PrayerSegment(segBuilder.toString(), originalType, segTitle));
        }

        return chunks;
    }

    /**
     * Helper mapping for Hail Mary string resources.
     */
    public static int getHailMaryResId(int number) {
        // Numbers outside 1 to 10 fall back to the first Hail Mary resource.
        switch (number) {
            case 1: return R.string.hail_mary_data1;
            case 2: return R.string.hail_mary_data2;
            case 3: return R.string.hail_mary_data3;
            case 4: return R.string.hail_mary_data4;
            case 5: return R.string.hail_mary_data5;
            case 6: return R.string.hail_mary_data6;
            case 7: return R.string.hail_mary_data7;
            case 8: return R.string.hail_mary_data8;
            case 9: return R.string.hail_mary_data9;
            case 10: return R.string.hail_mary_data10;
            default: return R.string.hail_mary_data1;
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every node is placed on the vertical centre line; for a width of 1080, each progress
        // becomes 540.
        float centerX = w / 2f;
        for (SegmentInfo node : nodes) {
            node.progress = centerX;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (nodes.isEmpty()) return;

        Path path = new Path();
        // The connecting line needs at least two points; it is drawn before the circles so they
        // paint over it.
        if (nodes.size() > 1) {
            SegmentInfo p0 = nodes.get(0);
            path.moveTo(p0.progress, p0.speed);
            for (int i = 1; i < nodes.size(); i++) {
                SegmentInfo pi = nodes.get(i);
                path.lineTo(pi.progress, pi.speed);
            }
            canvas.drawPath(path, linePaint);
        }

        for (int index = 0; index < nodes.size(); index++) {
            SegmentInfo node = nodes.get(index);
            Paint currentPaint = nodePaint;
            // position carries the type code passed when the node was built.
            int originalType = node.position;

            float radius = nodeRadius;
            int prayerType = originalType - 1;
            // Switches on the type minus one. Mysteries (type 2) give radius 30, the opening
            // prayers (type 1) and the closing prayer (type 4) give 26, and all others keep 20.
            switch (prayerType) {
                case 1:
                    radius *= 1.5f;
                    break;
                case 3:
                    radius *= 1.3f;
                    break;
                case 0:
                    radius *= 1.3f;
                    break;
                default:
                    break;
            }

            canvas.drawCircle(node.progress, node.speed, radius, currentPaint);

            // Colour and size are set on each pass because the size depends on this node's radius;
            // a radius of 30 gives 18-pixel text.
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(radius * 0.6f);
            String labelText = String.valueOf(index + 1);

            // Mystery nodes show a star instead of their number, but they still count toward the
            // numbering, so the node after a mystery shows its own index plus one.
            if (originalType == 2) {
                labelText = "★";
            }

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Half the text height minus the descent equals -(ascent + descent) / 2, which moves
            // the baseline down so the glyphs sit centred on the node's y.
            float offset = (fm.descent - fm.ascent) / 2 - fm.descent;

            canvas.drawText(labelText,
                    node.progress,
                    node.speed + offset,
                    textPaint);
        }
    }

    /**
     * Returns the text of the first segment, or an empty string.
     */
    public String getCurrentSegmentText() {
        // Only the first node is read; an empty list or a first node without a target gives "".
        if (nodes.size() > 0) {
            SegmentInfo node = nodes.get(0);
            PrayerSegment target = node.target;
            if (target != null) {
                return target.text;
            }
        }
        return "";
    }

    /**
     * Total nodes return karega.
     */
    public int getTotalNodes() {
        return nodes.size();
    }

    public void setOnNodeClickListener(ThreadListener listener) {
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only the initial press is hit-tested; all other actions go straight to the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float touchX = event.getX();
            float touchY = event.getY();

            int clickedIndex = -1;
            for (int i = 0; i < nodes.size(); i++) {
                SegmentInfo node = nodes.get(i);
                // Euclidean distance from the touch to the node centre, with progress as x and
                // speed as y.
                float distance = (float) Math.sqrt(Math.pow(touchX - node.progress, 2) + Math.pow(touchY - node.speed, 2));

                // The hit radius is 30 pixels for every node, whatever size onDraw gave it; the
                // first match in list order wins.
                if (distance <= nodeRadius * 1.5f) {
                    clickedIndex = i;
                    break;
                }
            }

            // Returning true on a hit claims the gesture, so the view receives its later events; a
            // miss falls through to super.
            if (clickedIndex != -1) {
                return true;
            }
        }

        return super.onTouchEvent(event);
    }
}
