/*
 * Static data only: two public string arrays that a caller pairs by index to show a quote with its
 * saint. The private constructor keeps the class from being instantiated.
 */
package quotes;

/**
 * The saint quotes of QuotActivity. QUOTES[i] was said or written by SAINTS[i]; both arrays hold
 * the 18 entries the screen pages through.
 */
public final class QuoteData {

    private QuoteData() {
    }

    /**
     * Order matters: QUOTES and SAINTS must be changed together, because a quote added, removed or
     * moved in one array without the other shifts every later attribution. For example, index 2
     * gives "Pray, hope, and don't worry." with "St. Pio of Pietrelcina".
     */
    public static final String[] QUOTES = {
            "You have made us for yourself, O Lord, and our heart is restless until it rests in you.",
            "Let nothing disturb you, let nothing frighten you; all things pass away: God never changes.",
            "Pray, hope, and don't worry.",
            "Be who God meant you to be and you will set the world on fire.",
            "For me, prayer is a surge of the heart; it is a simple look turned toward heaven.",
            "Lord, make me an instrument of your peace.",
            "Love God, serve God; everything is in that.",
            "Ignorance of Scripture is ignorance of Christ.",
            "Have patience with all things, but chiefly have patience with yourself.",
            "My God, I love You, and my only desire is to love You until the last breath of my life.",
            "Hatred is not a creative force. Only love is a creative force.",
            "Jesus, I trust in You.",
            "Do not be afraid! Open wide the doors for Christ!",
            "Not all of us can do great things. But we can do small things with great love.",
            "Listen carefully to the master's instructions, and attend to them with the ear of your heart.",
            "To one who has faith, no explanation is necessary. To one without faith, no explanation is possible.",
            "The Eucharist is my highway to heaven.",
            "Pray as though everything depended on God. Work as though everything depended on you."
    };

    /**
     * QuoteDisplayRunnable prints the saint as "— " plus this text and writes a fixed "of 18"
     * counter, so both lengths must stay 18 for the counter to match. With currentIndex 2 the
     * counter reads "3 of 18".
     */
    public static final String[] SAINTS = {
            "St. Augustine",
            "St. Teresa of Avila",
            "St. Pio of Pietrelcina",
            "St. Catherine of Siena",
            "St. Thérèse of Lisieux",
            "St. Francis of Assisi",
            "St. Clare of Assisi",
            "St. Jerome",
            "St. Francis de Sales",
            "St. John Vianney",
            "St. Maximilian Kolbe",
            "St. Faustina Kowalska",
            "St. John Paul II",
            "St. Teresa of Calcutta",
            "St. Benedict",
            "St. Thomas Aquinas",
            "St. Carlo Acutis",
            "St. Ignatius of Loyola"
    };
}
