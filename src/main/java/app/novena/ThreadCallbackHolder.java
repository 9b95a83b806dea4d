package app.novena;

/**
 * The screen a ThreadAdapter reports taps to (ThreadMainActivity: onItemClick, onItemLongClick,
 * showAmenDialog).
 */
public interface ThreadCallbackHolder {
}
