/*
 * A fragment showing one block of English prayer text, passed in through its arguments under
 * english_body. The text is read in onCreate and put into the inflated layout's TextView in
 * onCreateView, which runs afterwards.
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

public class EnglishPrayerFragment extends Fragment {

    /**
     * Set in onCreate and never null after it, because a missing bundle or key becomes an empty
     * string.
     */
    public String englishBody;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle args = getArguments();
        if (args != null) {
            englishBody = args.getString("english_body");
            // The bundle exists but has no string under english_body.
            if (englishBody == null) {
                englishBody = "";
                Log.w("EnglishFragment", "English body argument is null.");
            }
        } else {
            englishBody = "";
            Log.w("EnglishFragment", "Arguments Bundle is null.");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_english_prayer, container, false);
        // A layout without this id leaves the view blank and logs an error rather than throwing.
        TextView textViewBody = view.findViewById(R.id.text_view_english_body);
        if (textViewBody != null) {
            textViewBody.setText(englishBody);
        } else {
            Log.e("EnglishFragment", "TextView for English body not found.");
        }
        return view;
    }
}
