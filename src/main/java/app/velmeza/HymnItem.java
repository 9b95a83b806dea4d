package app.velmeza;

/**
 * One hymn of the audio hymn book, as read from the raw songs JSON: its title, musical key,
 * author, lyrics and the address of its recording.
 */
public final class HymnItem {
    public final String title;
    public final String key;
    public final String author;
    public final String content;
    public final String url;

    public HymnItem(String title, String key, String author, String content, String url) {
        this.title = title;
        this.key = key;
        this.author = author;
        this.content = content;
        this.url = url;
    }
}
