package app.listeners;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import app.bridge.BaseActivity;
import app.velmeza.DismissDialogListener;
import com.dalravik.practise.CatholicPrayersActivity;
import com.dalravik.practise.R;
import com.dalravik.practise.hymns.AudioVelmeZaReaderMainActivity;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * AsyncTask whose behavior is selected by a mode flag:
 * 0 loads content into CatholicPrayersActivity's WebView,
 * 1 downloads a song for AudioVelmeZaReaderMainActivity,
 */
public final class ContentLoadTask extends AsyncTask {
    /**
     * The activity or ad loader this task works for.
     */
    public final Object target;
    /**
     * Mode: 0=CatholicPrayers, 1=AudioHymnReader download
     */
    public int mode;

    // Constructor for CatholicPrayersActivity mode
    public ContentLoadTask(CatholicPrayersActivity target) {
        this(target, 0);  // mode=0: WebView content loading
    }

    // Unified constructor
    public ContentLoadTask(BaseActivity target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    /**
     * Mode 0: Extract URL from params
     * Mode 1: Download song file from URL
     */
    public Object doInBackground(Object[] params) {
        switch (mode) {
            case 0: {
                // CatholicPrayers mode: just passes through URL
                String[] urls = (String[]) params;
                // Mode 0 does no background work. params must be a String[] with at least one
                // element, and that element is returned as the URL.
                return urls[0];
            }
            default: {
                return downloadSong((String[]) params);
            }
        }
    }

    /**
     * Mode 0/1: Post-processing after content loaded
     */
    public void onPostExecute(Object result) {
        switch (mode) {
            case 0:
            case 1:
                handleResult((String) result);
                break;
        }
    }

    public void handleResult(String result) {
        switch (mode) {
            case 0:
                // CatholicPrayers mode: load URL in WebView
                try {
                    CatholicPrayersActivity activity = (CatholicPrayersActivity) target;
                    // Returns early if the activity is gone or has no WebView. The state is
                    // checked again right before loadUrl.
                    if (activity.isDestroyed() || activity.isFinishing() || activity.webView == null) {
                        return;
                    }

                    activity.getClass();
                    String urlString = result;

                    try {
                        if (activity.webView != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            activity.webView.loadUrl(urlString);
                        }
                    } catch (Exception e) {
                        Log.e("CatholicPrayersActivity", "Error loading WebView content", e);
                    }
                } catch (Exception e) {
                    Log.e("CatholicPrayersActivity", "Error in onPostExecute", e);
                }
                break;
            default:
                // dismiss the download progress dialog
                if (!((AudioVelmeZaReaderMainActivity) target).isFinishing()) {
                    ((AudioVelmeZaReaderMainActivity) target).dismissDialog(0);
                }
                if (result != null) {
                    Toast.makeText((AudioVelmeZaReaderMainActivity) target, result, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    public void onPreExecute() {
        switch (mode) {
            case 1:
                // Mode 1 shows dialog 0 before the download starts. handleResult dismisses it for
                // every mode other than 0.
                super.onPreExecute();
                ((AudioVelmeZaReaderMainActivity) target).showDialog(0);
                break;
            default:
                super.onPreExecute();
                break;
        }
    }

    public void onProgressUpdate(Object[] values) {
        switch (mode) {
            case 1: {
                String[] progressValues = (String[]) values;
                // Progress values are whole percentages as strings. Integer.parseInt throws on
                // anything non-numeric.
                Log.d("ANDRO_ASYNC", "ANDRO_ASYNC" + progressValues[0]);
                ((AudioVelmeZaReaderMainActivity) target).downloadDialog.setProgress(Integer.parseInt(progressValues[0]));
                // Tell the user once the download is complete
                if (progressValues[0].equals("100")) {
                    final AudioVelmeZaReaderMainActivity activity = (AudioVelmeZaReaderMainActivity) target;
                    if (!activity.isFinishing()) {
                        // The completion dialog is built only when the activity is not finishing.
                        // A failure in show() is printed, not rethrown.
                        AlertDialog.Builder dialogue_box = new AlertDialog.Builder(activity, R.style.rate_brand);
                        dialogue_box.setTitle("Exit and Play");
                        dialogue_box.setMessage("Download Completed. Please, exit Dialogue Box to play!");
                        dialogue_box.setPositiveButton("OK", new DismissDialogListener(0));
                        dialogue_box.setNegativeButton("Cancel", new DismissDialogListener(1));
                        android.app.Dialog warning = dialogue_box.create();
                        try {
                            warning.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            default:
                super.onProgressUpdate(values);
                break;
        }
    }

    public String downloadSong(String... params) {
        // In mode 0 the first parameter is returned unchanged and nothing is downloaded.
        if (mode == 0) {
            // WebView content mode: the URL itself is the result
            return params[0];
        }
        InputStream input = null;
        OutputStream output = null;
        try {
            // params[0] is the source URL. params[1] is appended to the songs directory path.
            URL url = new URL(params[0]);
            URLConnection connection = url.openConnection();
            connection.connect();

            // url.openStream opens a second connection. The first connection supplies only the
            // content length.
            input = new BufferedInputStream(url.openStream());
            File directory = new File(((AudioVelmeZaReaderMainActivity) target).getFilesDir(), "songs");
            if (!directory.exists()) {
                directory.mkdir();
            }

            // The path is the directory string plus params[1] with no separator, so params[1]
            // needs a leading "/", as in ".../songs" + "/a.mp3".
            output = new FileOutputStream(directory + params[1]);

            byte[] buffer = new byte[1024];
            long total = 0;
            int length;
            // getContentLength is -1 or 0 when the size is unknown. Then no percentages are
            // published during the read, and "100" is published once the read ends.
            int count = connection.getContentLength();
            while ((length = input.read(buffer)) != -1) {
                total += (long) length;
                // Integer percentage of bytes read so far, published before the chunk is written.
                // For example, 512 of 2048 bytes gives "25".
                if (count > 0) {
                    this.publishProgress(new String[]{String.valueOf((int) (total * 100 / count))});
                }
                output.write(buffer, 0, length);
            }

            output.flush();
            output.close();
            input.close();
            if (count <= 0) {
                this.publishProgress(new String[]{"100"});
            }
        } catch (Exception e) {
            // A partial file would pass for a downloaded song on the next tap, so it is removed.
            new File(((AudioVelmeZaReaderMainActivity) target).getFilesDir(), "songs" + params[1]).delete();
            return "Download failed: " + e.getMessage();
        } finally {
            closeQuietly(output);
            closeQuietly(input);
        }

        // Returns null once the download ends, and the error when it fails. Completion is
        // signalled by progress reaching 100.
        return null;
    }

    private static void closeQuietly(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (Exception ignored) {
        }
    }
}
