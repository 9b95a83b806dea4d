package app.listeners;

/**
 * Marks the screen that hosts the Igbo hymn list (IgboHymnsActivity); HymnListAdapter2 keeps it
 * to open a tapped hymn.
 */
public interface IgboHymnsHost {
}
