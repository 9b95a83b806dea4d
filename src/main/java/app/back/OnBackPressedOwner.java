/*
 * Adds no members of its own to androidx.lifecycle.s_2.
 */
package app.back;

public interface OnBackPressedOwner extends androidx.lifecycle.s_2 {
}
