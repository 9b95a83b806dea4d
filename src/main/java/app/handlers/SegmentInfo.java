/*
 * Per-segment data: a speed, a position, a target PrayerSegment, and a progress value that starts
 * at 0 and can be changed.
 */
package app.handlers;

public final class SegmentInfo {
    public final float speed;
    public final int position;
    public final PrayerSegment target;
    public float progress = 0f;

    public SegmentInfo(final float speed, final int position, final PrayerSegment target) {
        this.speed = speed;
        this.position = position;
        this.target = target;
    }
}
