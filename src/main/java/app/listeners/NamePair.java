/*
 * Holds two fixed strings, set once in the constructor and never changed.
 */
package app.listeners;

public final class NamePair {
    public final String first;
    public final String second;

    public NamePair(String first, String second)
    {
        this.first = first;
        this.second = second;
    }
}
