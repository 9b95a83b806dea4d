package app.attrs;

public abstract class StyleableAttrs {
    // Framework attribute ids first, then the app's own attribute ids
    public static final int[] attributeIds = new int[] {
        16842948, 16842987, 16842993, 2130969083, 2130969084, 2130969085, 2130969086,
        2130969087, 2130969250, 2130969580, 2130969647, 2130969662,
    };
}
