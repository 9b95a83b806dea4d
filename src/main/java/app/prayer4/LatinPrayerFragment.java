/*
 * A fragment showing one block of Latin prayer text, passed in through its arguments under
 * latin_body. onCreate reads the text, falling back to empty, and onCreateView later places it in
 * the inflated layout's TextView.
 */
package app.prayer4;

import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalravik.practise.R;

public class LatinPrayerFragment extends Fragment {

    /**
     * Empty rather than null once onCreate has run, whether the bundle or just its key is missing.
     */
    public String latinBody;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle args = getArguments();
        if (args != null) {
            latinBody = args.getString("latin_body");
            // The bundle exists but has no string under latin_body.
            if (latinBody == null) {
                latinBody = "";
                Log.w("LatinFragment", "Latin body argument is null.");
            }
        } else {
            latinBody = "";
            Log.w("LatinFragment", "Arguments Bundle is null.");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_latin_prayer, container, false);
        // If the layout lacks this id, the text is not shown and an error is logged; no exception
        // is thrown.
        TextView textViewBody = view.findViewById(R.id.text_view_latin_body);
        if (textViewBody != null) {
            textViewBody.setText(latinBody);
        } else {
            Log.e("LatinFragment", "TextView for Latin body not found.");
        }
        return view;
    }
}
