/*
 * An ActionBarHelper subclass; its constructor ignores all three arguments and stores nothing.
 */
package app.ui3;

import actionbar.ActionBarHelper;

public final class DialogStyle extends ActionBarHelper {

  public DialogStyle(boolean useDarkIcons, int textAppearanceResId, int fontScale) {
  }

}
