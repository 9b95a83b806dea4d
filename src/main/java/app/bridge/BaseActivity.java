package app.bridge;

import androidx.appcompat.app.AppCompatActivity;

import actionbar.ActionBarHelper;

/**
 * Base of the app's screens: an AppCompatActivity whose action bar is also handed out wrapped in an
 * ActionBarHelper, under the several getter names the screens use.
 */
public class BaseActivity extends AppCompatActivity {

    public ActionBarHelper getActionBarHelper() {
        return new ActionBarHelper(getSupportActionBar());
    }

    public ActionBarHelper getAppBar() {
        return getActionBarHelper();
    }

    public ActionBarHelper getSupportBar() {
        return getActionBarHelper();
    }

    public ActionBarHelper getActionBarCompat() {
        return getActionBarHelper();
    }

    public ActionBarHelper getActionBarController() {
        return getActionBarHelper();
    }

    public ActionBarHelper getToolbarController() {
        return getActionBarHelper();
    }

    public ActionBarHelper getToolbar() {
        return getActionBarHelper();
    }

    public ActionBarHelper actionBar() {
        return getActionBarHelper();
    }
}
