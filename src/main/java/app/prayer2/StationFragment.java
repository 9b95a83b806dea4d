/*
 * newInstance packs url, header and title into the arguments bundle, onCreateView reads them back
 * into the inflated views, and onDestroyView releases the web view. The arguments survive the
 * fragment being recreated by the system.
 */
package app.prayer2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalravik.practise.R;

/**
 * One page of a Way of the Cross pager: a header image, the station's title and its text loaded
 * from an asset page into a web view.
 */
public class StationFragment extends Fragment {
    public WebView webView;

    /**
     * The values go in arguments, not fields, because a recreated fragment is rebuilt through the
     * no-argument constructor and only its arguments are restored.
     */
    public static StationFragment newInstance(String url, int headerRes, String title) {
        StationFragment fragment = new StationFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("header", headerRes);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_station, container, false);
        ImageView header = rootView.findViewById(R.id.stationHeader);
        TextView titleView = rootView.findViewById(R.id.stationTitle);
        webView = rootView.findViewById(R.id.stationWebView);
        Bundle args = getArguments();
        // Without arguments the views keep their layout defaults and no page is loaded.
        if (args != null) {
            header.setImageResource(args.getInt("header"));
            titleView.setText(args.getString("title"));
            webView.loadUrl(args.getString("url"));
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The field is cleared after destroy so that nothing touches the dead view. A later
        // onCreateView assigns a new one.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
