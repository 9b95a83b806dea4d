package app.back;

import androidx.activity.ComponentActivity;

/**
 * Base of a screen that hosts its own back handling and an interstitial: the androidx
 * ComponentActivity under the name the screens use.
 */
public class AdHost extends ComponentActivity {
}
