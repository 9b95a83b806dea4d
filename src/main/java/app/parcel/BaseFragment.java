/*
 * Lets subclasses build their view without the saved-state bundle. The framework's callback
 * forwards to a two-argument hook, which returns null unless a subclass overrides it.
 */
package app.parcel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment whose subclasses build their view in the two-argument onCreateView.
 */
public class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Null tells the fragment framework that this fragment has no view.
        return null;
    }
}
