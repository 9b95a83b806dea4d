/*
 * Holds one day's five completion flags for a named checklist and derives a percentage and an
 * all-done test from them; every flag starts false and startTime is the construction time in
 * milliseconds.
 */
package app.prayer;

public final class DailyChecklist {
    public boolean challengeDone;
    public boolean eveningDone;
    public long startTime;         // timestamp
    public String label; 

    public final String name;
    public boolean morningDone;
    public boolean reflectionDone;
    public boolean scriptureDone;

    public DailyChecklist(String name)
    {
        this.name = name;
        this.startTime = System.currentTimeMillis();

        this.morningDone = false;
        this.eveningDone = false;
        this.reflectionDone = false;
        this.scriptureDone = false;
        this.challengeDone = false;
    }

    public final int getProgressPercent()
    {
        int count = 0;

        if (this.morningDone) {
            count++;
        }
        if (this.eveningDone) {
            count++;
        }
        if (this.reflectionDone) {
            count++;
        }
        if (this.scriptureDone) {
            count++;
        }
        if (this.challengeDone) {
            count++;
        }
        // Each flag is worth 20 points and integer division keeps the result in 0..100, e.g. three
        // done gives 300 / 5 = 60.
        return (count * 100) / 5;
    }

    public final boolean isAllDone()
    {
        // True only when all five flags are set; any single unset flag makes it false.
        boolean res = true;
        if (!this.morningDone) {
            res = false;
        }
        if (!this.eveningDone) {
            res = false;
        }
        if (!this.reflectionDone) {
            res = false;
        }
        if (!this.scriptureDone) {
            res = false;
        }
        if (!this.challengeDone) {
            res = false;
        }
        return res;
    }
}
