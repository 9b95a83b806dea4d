/*
 * Gathers unrelated static values behind a private constructor. The colour constants are fixed at
 * class load, luminance recomputes its value on each call, and the text helpers all route through
 * normalize. Each row of CONVERSION_MATRIX sums to 1.0, so equal X, Y and Z give equal cone
 * responses. novenaEntries is built once by copying the nine NOVENAS rows into a 31-row array. The
 * copy is shallow, so its first nine rows are the same arrays as NOVENAS, and indexes 9 to 30 hold
 * null.
 */
package app.util;

import java.util.Objects;

/**
 * Shared constants and small helpers: the colour-appearance reference values (D65 white point,
 * XYZ to cone-response matrix, default adapting luminance), verse text normalising, and the novena
 * table read by the novena list.
 */
public final class ColorMatrices {

    /**
     * No instances; everything here is static.
     */
    private ColorMatrices() {
    }

    /** CIE D65 white point in XYZ (Y = 100). */
    public static final float[] WHITE_POINT = {95.047f, 100.0f, 108.883f};

    /** XYZ to CAM16 cone-response (RGB) matrix. */
    public static final float[][] CONVERSION_MATRIX = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    /** Relative luminance Y of L* = 50 (a mid-grey background). */
    public static float luminance() {
        // fy inverts L* = 116·f − 16 for L* = 50: (50 + 16) / 116 ≈ 0.56897. The double literals
        // keep the arithmetic in double precision until the final cast.
        double fy = (50.0 + 16.0) / 116.0;
        // Cubing gives the candidate ratio Y/Yn ≈ 0.18419.
        double cube = fy * fy * fy;
        // 216/24389 ≈ 0.008856 is the CIELAB cut-off. Above it Y/Yn is f³; below it the linear
        // branch divides (116·f − 16) by 24389/27 ≈ 903.3. For L* = 50 the cube is far above the
        // cut-off, so the cube branch is taken.
        double y = cube > 216.0 / 24389.0 ? cube : (116.0 * fy - 16.0) / (24389.0 / 27.0);
        // Scaling by 100 puts Y on the same scale as WHITE_POINT's Y = 100, giving about 18.42.
        // The float cast keeps roughly seven significant digits.
        return (float) (y * 100.0);
    }

    /**
     * Null-safe comparison: two nulls are equal, one null against a value is not, and otherwise
     * a.equals(b) decides.
     */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Collapses runs of white space (line breaks, tabs, repeated spaces) and trims the ends. */
    public static String normalize(String text) {
        // Example: two spaces, "In the", a line break, a tab, "beginning" and two spaces become
        // "In the beginning". Collapsing first leaves at most one space at each end, which trim
        // removes. Java's \s matches only ASCII white space by default, so a non-breaking space is
        // kept. Null gives an empty string, so callers can chain string methods on the result.
        return text == null ? "" : text.replaceAll("\\s+", " ").trim();
    }

    /**
     * Alias of normalize, with the same output for every input, including null.
     */
    public static String normalizeText(String text) {
        // Forwarding keeps a single implementation; a change to normalize applies to both aliases.
        return normalize(text);
    }

    /**
     * Another alias of normalize, so it removes no markup or other characters, only white space.
     */
    public static String cleanText(String text) {
        return normalize(text);
    }

    /** Novenas: {title, detail HTML}. */
    static final String[][] NOVENAS = {
            {"Novena to the Sacred Heart of Jesus",
                    "<p>Pray on nine consecutive days, ideally before the Solemnity of the Sacred Heart.</p>"
                            + "<p>O most holy Heart of Jesus, fountain of every blessing, I adore You, I love You, and with lively sorrow for my sins I offer You this poor heart of mine. "
                            + "Make me humble, patient, pure and wholly obedient to Your will. Grant, good Jesus, that I may live in You and for You. "
                            + "Protect me in the midst of danger, comfort me in my afflictions, give me health of body, assistance in my temporal needs, Your blessing on all that I do, and the grace of a holy death. Amen.</p>"
                            + "<p>Our Father, Hail Mary, Glory Be.</p>"},
            {"Novena to St. Jude",
                    "<p>St. Jude, apostle, is invoked in desperate and difficult cases.</p>"
                            + "<p>O holy St. Jude, apostle and martyr, great in virtue and rich in miracles, near kinsman of Jesus Christ, faithful intercessor of all who invoke your special patronage in time of need: "
                            + "to you I have recourse from the depth of my heart, and humbly beg you, to whom God has given such great power, to come to my assistance. "
                            + "Help me now in my urgent need and grant my petition. In return I promise to make your name known and cause you to be invoked. Amen.</p>"
                            + "<p>Our Father, Hail Mary, Glory Be.</p>"},
            {"Novena to Our Lady of Perpetual Help",
                    "<p>Pray with confidence to the Mother of God under her title of Perpetual Help.</p>"
                            + "<p>Remember, O most gracious Virgin Mary, that never was it known that anyone who fled to your protection, implored your help or sought your intercession was left unaided. "
                            + "Inspired by this confidence, I fly unto you, O Virgin of virgins, my Mother; to you do I come, before you I stand, sinful and sorrowful. "
                            + "O Mother of the Word Incarnate, despise not my petitions, but in your mercy hear and answer me. Amen.</p>"},
            {"Novena to St. Joseph",
                    "<p>St. Joseph, spouse of the Virgin Mary and patron of the universal Church.</p>"
                            + "<p>O St. Joseph, whose protection is so great, so strong, so prompt before the throne of God, I place in you all my interests and desires. "
                            + "Assist me by your powerful intercession and obtain for me from your divine Son all spiritual blessings, through Jesus Christ, our Lord, "
                            + "so that, having engaged here below your heavenly power, I may offer my thanksgiving and homage to the most loving of fathers. Amen.</p>"},
            {"Novena to the Holy Spirit",
                    "<p>Traditionally prayed between the Ascension and Pentecost, asking for the seven gifts of the Holy Spirit.</p>"
                            + "<p>Come, Holy Spirit, fill the hearts of Your faithful and kindle in them the fire of Your love. Send forth Your Spirit and they shall be created, and You shall renew the face of the earth.</p>"
                            + "<p>O God, who by the light of the Holy Spirit did instruct the hearts of the faithful, grant that by the same Holy Spirit we may be truly wise and ever enjoy His consolations, through Christ our Lord. Amen.</p>"},
            {"Novena of the Miraculous Medal",
                    "<p>Our Lady revealed the Miraculous Medal to St. Catherine Labour\u00e9 in 1830.</p>"
                            + "<p>O Mary, conceived without sin, pray for us who have recourse to thee.</p>"
                            + "<p>O Immaculate Virgin Mary, Mother of our Lord Jesus and our Mother, we come to you with confidence. "
                            + "Through the medal you gave us, obtain for us the graces we ask, if they are for the glory of God and the good of our souls. Amen.</p>"},
            {"Novena to St. Th\u00e9r\u00e8se of Lisieux",
                    "<p>The Little Flower promised to spend her heaven doing good upon earth.</p>"
                            + "<p>O little St. Th\u00e9r\u00e8se of the Child Jesus, who in your short life on earth became a mirror of angelic purity, of love strong as death, and of wholehearted abandonment to God, "
                            + "look upon me as I turn to you with confidence. Obtain for me the grace I ask, and teach me your little way of trust and love. Amen.</p>"},
            {"Novena to St. Anthony of Padua",
                    "<p>St. Anthony, doctor of the Church, is invoked for the poor and for things lost.</p>"
                            + "<p>O holy St. Anthony, gentlest of saints, your love for God and charity for His creatures made you worthy, when on earth, to possess miraculous powers. "
                            + "Encouraged by this thought, I implore you to obtain for me the favour I seek. O gentle and loving St. Anthony, whose heart was ever full of human sympathy, "
                            + "whisper my petition into the ears of the sweet Infant Jesus, who loved to be folded in your arms. Amen.</p>"},
            {"Novena to the Divine Mercy",
                    "<p>Begins on Good Friday and ends on the Saturday before Divine Mercy Sunday; the Chaplet of Divine Mercy is prayed each day.</p>"
                            + "<p>Eternal Father, I offer You the Body and Blood, Soul and Divinity of Your dearly beloved Son, our Lord Jesus Christ, in atonement for our sins and those of the whole world.</p>"
                            + "<p>For the sake of His sorrowful Passion, have mercy on us and on the whole world.</p>"
                            + "<p>Jesus, I trust in You.</p>"},
    };

    /** The novena table: the first rows hold NOVENAS, the remaining rows up to 31 are empty (null). */
    public static final String[][] novenaEntries = java.util.Arrays.copyOf(NOVENAS, 31);
}
