/*
 * Holds fixed arrays of attribute ids, grouped by the kind of widget that reads them.
 */
package app.audio;

/** Attribute id arrays read when obtaining styled attributes. */
public abstract class StyleableIds {
    /**
     * Each array lists its ids in ascending order, and code reads values by position, so inserting
     * or reordering entries shifts every later index.
     */
    public static final int[] chipAttrs = {16843247, 16843248, 16843249, 2130968986, 2130969702, 2130969703};
    public static final int[] sliderAttrs = {16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968979, 2130968980,
            2130968981, 2130968985, 2130969479, 2130969539};
    public static final int[] switchAttrs = {2130969898};
    /**
     * cardCompatAttrs is this array without its last id.
     */
    public static final int[] cardAttrs = {16842930, 16843256, 2130969042, 2130969043, 2130969898};
    public static final int[] cardCompatAttrs = {16842930, 16843256, 2130969042, 2130969043};
    public static final int[] viewAttrs = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241,
            16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968628, 2130968630,
            2130968972, 2130968975, 2130969027, 2130969029, 2130969140, 2130969170, 2130969175, 2130969204, 2130969235,
            2130969247, 2130969494, 2130969522, 2130969601, 2130969619, 2130969640, 2130969701, 2130969840, 2130969916};
    public static final int[] textAttrs = {16843239, 2130969198, 2130969495};
    public static final int[] toolbarAttrs = {16843039, 16843040, 2130969401, 2130969406};
    public static final int[] menuAttrs = {16842994, 16843062, 2130968623, 2130969413, 2130969598, 2130969628, 2130969893};
    /**
     * listCompatAttrs holds exactly the same ids in the same order, and the chipAttrs ids appear
     * here at their own positions.
     */
    public static final int[] listAttrs = {16843247, 16843248, 16843249, 16843627, 16843628, 2130968986, 2130969702, 2130969703,
            2130969710, 2130969711};
    public static final int[] listCompatAttrs = {16843247, 16843248, 16843249, 16843627, 16843628, 2130968986, 2130969702, 2130969703,
            2130969710, 2130969711};
}
