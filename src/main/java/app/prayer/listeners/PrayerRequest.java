/*
 * A plain mutable record of one prayer request, holding id, sender, country, text, type and
 * timestamp. toString writes every field on one line and wraps the string fields in single quotes.
 */
package app.prayer.listeners;

public final class PrayerRequest{
    public int id;
    public String userName;
    public String country;
    public String request;
    public String requestType;
    public String timestamp;



    @Override
    public final String toString() {
        return "PrayerRequest{" +
                "id=" + id +
                ", userName='" + userName + '\'' +
                ", country='" + country + '\'' +
                ", request='" + request + '\'' +
                ", requestType='" + requestType + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
