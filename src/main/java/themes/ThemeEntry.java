/*
 * Pairs a theme title with a text naming the passages to read, and builds the fixed list of
 * fifteen such entries. Each call of the factory builds new entries in a new list, and nothing is
 * cached between calls.
 */
package themes;

import java.util.ArrayList;

/**
 * One biblical theme of the Biblical References screen: a title and the passages that speak to it.
 */
public final class ThemeEntry {
    /**
     * Both fields are final and set only by the constructor, so an entry cannot change once made.
     * The constructor takes any strings, null included, without checks.
     */
    public final String title;
    public final String content;

    public ThemeEntry(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /** The themes listed on the Biblical References screen, in display order. */
    public static ArrayList<ThemeEntry> biblicalThemes() {
        // A new list per call lets a caller sort, filter or append without changing what the next
        // caller gets.
        ArrayList<ThemeEntry> themes = new ArrayList<>();
        // Each content string follows one pattern: a sentence on the theme, then "Read" and the
        // passages, with commas between them and "and" before the last. The + pieces are constants
        // joined at compile time into one string.
        themes.add(new ThemeEntry("Faith",
                "Faith is trust in God and in what he has promised. Read Hebrews 11:1-6, Romans 10:17, "
                        + "Mark 11:22-24 and James 2:14-26."));
        themes.add(new ThemeEntry("Hope",
                "Hope looks to God's faithfulness for what is still to come. Read Romans 5:1-5, "
                        + "Romans 15:13, Lamentations 3:21-26 and 1 Peter 1:3-9."));
        themes.add(new ThemeEntry("Love",
                "God is love, and his people are called to love one another. Read 1 Corinthians 13, "
                        + "1 John 4:7-21, John 15:12-17 and Matthew 22:36-40."));
        themes.add(new ThemeEntry("Forgiveness",
                "God forgives the repentant and asks us to forgive others. Read Psalm 51, "
                        + "Matthew 18:21-35, Luke 15:11-32 and Colossians 3:12-13."));
        themes.add(new ThemeEntry("Prayer",
                "Prayer is speaking and listening to God. Read Matthew 6:5-15, Luke 11:1-13, "
                        + "Philippians 4:6-7 and 1 Thessalonians 5:16-18."));
        themes.add(new ThemeEntry("Mercy",
                "God's mercy endures for ever, and the merciful are blessed. Read Psalm 103, "
                        + "Luke 6:36, Matthew 5:7 and Ephesians 2:4-10."));
        themes.add(new ThemeEntry("Peace",
                "Christ gives a peace the world cannot give. Read John 14:27, Isaiah 26:3, "
                        + "Philippians 4:4-9 and Romans 12:18."));
        themes.add(new ThemeEntry("Humility",
                "God lifts up the humble. Read Philippians 2:1-11, Micah 6:8, James 4:6-10 "
                        + "and Luke 18:9-14."));
        // References come in three forms here: a chapter range such as "Job 1-2", a single verse
        // such as "Psalm 34:18" and a verse range such as "Romans 8:18-39".
        themes.add(new ThemeEntry("Suffering",
                "God is near in trial and brings good out of it. Read Job 1-2, Psalm 34:18, "
                        + "Romans 8:18-39 and 2 Corinthians 4:7-18."));
        themes.add(new ThemeEntry("Wisdom",
                "The fear of the Lord is the beginning of wisdom. Read Proverbs 1:7, Proverbs 3:5-7, "
                        + "Wisdom 7:7-14 and James 1:5."));
        themes.add(new ThemeEntry("Creation",
                "God made heaven and earth and saw that it was good. Read Genesis 1-2, Psalm 8, "
                        + "Psalm 104 and Colossians 1:15-17."));
        themes.add(new ThemeEntry("Covenant",
                "God binds himself to his people by covenant. Read Genesis 9:8-17, Genesis 15, "
                        + "Exodus 19-20, Jeremiah 31:31-34 and Luke 22:19-20."));
        themes.add(new ThemeEntry("The Eucharist",
                "Christ gives his body and blood as food. Read John 6:35-58, Matthew 26:26-29, "
                        + "Luke 24:13-35 and 1 Corinthians 11:23-29."));
        themes.add(new ThemeEntry("Resurrection",
                "Christ is risen, the first fruits of those who have died. Read Matthew 28, "
                        + "John 11:17-27, John 20 and 1 Corinthians 15."));
        themes.add(new ThemeEntry("The Holy Spirit",
                "The Spirit is promised, given and dwells in the faithful. Read John 14:15-26, "
                        + "Acts 2:1-21, Romans 8:14-17 and Galatians 5:22-23."));
        // The list holds fifteen entries, with Faith first and The Holy Spirit last; a new theme
        // appears wherever its add call is placed.
        return themes;
    }
}
