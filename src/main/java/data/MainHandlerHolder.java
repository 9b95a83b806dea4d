/*
 * Holds one of two data sets depending on the constructor. The Context constructor opens the
 * novena's SharedPreferences and a main-looper Handler; the int constructor leaves prefs null and,
 * only for kind 20, fills the quiz fields with the three parallel arrays. getNovenaDays builds the
 * nine days from the NOVENA table plus the saved completion flags and works out which are open.
 * markDayCompleted writes the flag that getNovenaDays later reads. The novena methods need an
 * instance built with a Context, since they dereference prefs.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.novena.NovenaDay;

import java.util.ArrayList;
import java.util.List;

/**
 * Data holder used in three ways: with a Context it keeps the nine days of the Novena to the Holy
 * Spirit and their progress (SharedPreferences); with kind 20 it holds the quiz bank (questions,
 * four choices each, answers); it also carries the main-thread handler that MainThreadExecutor posts
 * to.
 */
public final class MainHandlerHolder {

    /**
     * Completion flags live in this file under keys "day_N_completed"; renaming it makes all saved
     * progress read as not done.
     */
    public static final String PREFS = "HolySpiritNovenaPrefs";

    /**
     * Set only by the Context constructor; the int constructor leaves it null.
     */
    public Object handler;
    /**
     * questions, choices and answers are parallel by index and are set only when the int
     * constructor gets kind 20; otherwise they stay null.
     */
    public Object questions;
    public Object choices;
    public Object answers;
    /**
     * Null when built with the int constructor.
     */
    public final SharedPreferences prefs;

    /** Novena to the Holy Spirit: {title, gift or theme, sequence verse, introduction}. */
    static final String[][] NOVENA = {
            {"The Holy Spirit", "The Holy Spirit",
                    "Holy Spirit! Lord of Light! From Thy clear celestial height, Thy pure beaming radiance give!",
                    "Only one thing is important: eternal salvation. We begin by asking the Holy Spirit for His light."},
            {"The Gift of Fear", "Fear of the Lord",
                    "Come, Thou Father of the poor! Come, with treasures which endure! Come, Thou Light of all that live!",
                    "The gift of Fear fills us with a sovereign respect for God and makes us dread nothing so much as to offend Him."},
            {"The Gift of Piety", "Piety",
                    "Thou, of all consolers best, Visiting the troubled breast, Dost refreshing peace bestow.",
                    "The gift of Piety makes us love God as our Father and makes His service sweet."},
            {"The Gift of Fortitude", "Fortitude",
                    "Thou in toil art comfort sweet; Pleasant coolness in the heat; Solace in the midst of woe.",
                    "The gift of Fortitude strengthens the soul against fear and gives courage to do what is right."},
            {"The Gift of Knowledge", "Knowledge",
                    "Light immortal! Light Divine! Visit Thou these hearts of Thine, And our inmost being fill!",
                    "The gift of Knowledge lets us see created things at their true worth, as steps toward God."},
            {"The Gift of Understanding", "Understanding",
                    "If Thou take Thy grace away, Nothing pure in man will stay; All his good is turned to ill.",
                    "The gift of Understanding opens the mind to grasp the truths of the faith."},
            {"The Gift of Counsel", "Counsel",
                    "Heal our wounds, our strength renew; On our dryness pour Thy dew; Wash the stains of guilt away.",
                    "The gift of Counsel helps us to see and choose what serves God's glory and our salvation."},
            {"The Gift of Wisdom", "Wisdom",
                    "Bend the stubborn heart and will; Melt the frozen, warm the chill; Guide the steps that go astray!",
                    "The gift of Wisdom gives a taste for the things of God and orders our whole life toward Him."},
            {"The Fruits of the Holy Spirit", "The Fruits of the Holy Spirit",
                    "Thou, on those who evermore Thee confess and Thee adore, In Thy sevenfold gifts descend; Give them comfort when they die; Give them life with Thee on high; Give them joys that never end. Amen.",
                    "The fruits of the Spirit are charity, joy, peace, patience, benignity, goodness, longanimity, mildness, faith, modesty, continency and chastity."},
    };

    public MainHandlerHolder(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Runnables posted to this handler run on the main (UI) thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public MainHandlerHolder(int kind) {
        this.prefs = null;
        if (kind == 20) {
            questions = QUESTIONS;
            choices = CHOICES;
            answers = ANSWERS;
        }
    }

    // ---- novena ----

    /** The nine days with their saved state; day n+1 opens once day n is completed. */
    public List<NovenaDay> getNovenaDays() {
        List<NovenaDay> days = new ArrayList<>();
        // Starts true so day 1 is open; the dayNumber == 1 test below gives the same result.
        boolean previousCompleted = true;
        for (int i = 0; i < NOVENA.length; i++) {
            String[] row = NOVENA[i];
            int dayNumber = i + 1;
            // Passes the row's columns in the order 0, 2, 1, 3, the order the NovenaDay
            // constructor takes them; swapping them mixes up the texts.
            NovenaDay day = new NovenaDay(dayNumber, row[0], row[2], row[1], row[3]);
            day.completed = prefs.getBoolean("day_" + dayNumber + "_completed", false);
            // Each day opens only if the day just before is completed. With days 1 and 2 done,
            // days 1 to 3 are open and 4 to 9 locked. A day completed after a gap still shows as
            // locked.
            day.unlocked = dayNumber == 1 || previousCompleted;
            previousCompleted = day.completed;
            days.add(day);
        }
        return days;
    }

    public List<NovenaDay> getAllDays() {
        return getNovenaDays();
    }

    public void markDayCompleted(int dayNumber) {
        // apply() writes in the background; the number is not checked, so any value creates its
        // own key.
        prefs.edit().putBoolean("day_" + dayNumber + "_completed", true).apply();
    }

    // ---- quiz bank (kind 20) ----

    static final String[] QUESTIONS = {
            "Who was the mother of John the Baptist?",
            "In which town was Jesus born?",
            "How many apostles did Jesus choose?",
            "Who denied Jesus three times?",
            "What was the first miracle of Jesus, at Cana?",
            "Who led the Israelites out of Egypt?",
            "Which book comes first in the New Testament?",
            "On which day did the Holy Spirit come down upon the apostles?",
            "Who baptized Jesus in the Jordan?",
            "What is the last book of the Bible?",
    };

    /**
     * Four choices per row, one per answer button; the order decides which button shows which
     * text.
     */
    static final String[][] CHOICES = {
            {"Elizabeth", "Mary", "Anna", "Sarah"},
            {"Nazareth", "Bethlehem", "Jerusalem", "Capernaum"},
            {"Seven", "Ten", "Twelve", "Seventy"},
            {"Judas", "Thomas", "John", "Peter"},
            {"Walking on water", "Water into wine", "Feeding the five thousand", "Raising Lazarus"},
            {"Abraham", "Joshua", "Moses", "David"},
            {"Matthew", "Mark", "Acts", "Romans"},
            {"Easter", "Pentecost", "Ascension", "Epiphany"},
            {"Peter", "Andrew", "John the Baptist", "James"},
            {"Jude", "Revelation", "Malachi", "Hebrews"},
    };

    /**
     * Each answer must match one choice in the same row letter for letter, since the answer is
     * checked against the tapped button's text.
     */
    static final String[] ANSWERS = {
            "Elizabeth",
            "Bethlehem",
            "Twelve",
            "Peter",
            "Water into wine",
            "Moses",
            "Matthew",
            "Pentecost",
            "John the Baptist",
            "Revelation",
    };
}
