package app.bridge;

/** The second base name of the app's screens; it is a BaseActivity. */
public class s_2 extends BaseActivity {
}
