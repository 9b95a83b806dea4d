package app.galnonia;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.listeners.ClickDispatcher;

import com.dalravik.practise.R;

import androidx.fragment.app.Fragment;

public class GalnoniaPageFragment extends Fragment {
  public WebView webView;
  public ImageView playPauseButton;
  public GalnoniaPagerAdapter adapter;
  public boolean loaded = false;

  /**
   * Builds a page that loads the "param1" URL into its web view. The adapter is kept on the
   * instance so onDestroy() can stop and release the player that all pages share.
   */
  public static GalnoniaPageFragment newInstance(String param1, GalnoniaPagerAdapter adapter) {
    GalnoniaPageFragment fragment = new GalnoniaPageFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    fragment.setArguments(args);
    // The adapter is not stored in the bundle, so onDestroy() must allow it to be null.
    fragment.adapter = adapter;
    return fragment;
  }

  @Override
  public final View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.galnonia_item_activity, container,
          false);
    webView = (WebView) rootView.findViewById(R.id.webview);
    SeekBar seekBar = rootView.findViewById(R.id.seek_bar);
    TextView myTextView = rootView.findViewById(R.id.duration_textview);
    TextView remainingTimeText = rootView.findViewById(R.id.remaining_time_textview);
    playPauseButton = rootView.findViewById(R.id.play_pause_button);
    BaseBundle args = getArguments();
    // With no arguments the web view stays empty.
    if (args != null) {
       webView.loadUrl(args.getString("param1"));
    }
    playPauseButton.setOnClickListener(new ClickDispatcher(2,this));
    new Handler();

    return rootView;
  }
  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Setting the shared player to null after release keeps other pages and the completion handler
    // from using a released player.
    if (adapter != null && adapter.player != null) {
      adapter.player.stop();
      adapter.player.release();
      adapter.player = null;
    }
  }
}
