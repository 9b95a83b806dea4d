/*
 * Backs an AdapterView of tappable colored cards for two menus, chosen by the mode value given at
 * construction. In mode 0 a tapped position 0 to 3 opens one of four rosary video activities; in
 * other modes positions 0 to 7 open contact, share, email feedback, store rating, terms and three
 * external links, mostly with a toast when no app can handle the Intent. Titles, icons and colors
 * are read by row index, and getView binds them through a cached SettingItemHolder and gives each
 * row a ChapterClickListener that carries its position.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import app.bible.adapter.ChapterClickListener;

import com.dalravik.practise.ContactUs;
import com.dalravik.practise.R;
import com.dalravik.practise.Terms;
import com.dalravik.practise.rosary.GloriousActivityInVideo;
import com.dalravik.practise.rosary.JoyfulActivityInVideo;
import com.dalravik.practise.rosary.LuminousActivityInVideo;
import com.dalravik.practise.rosary.SorrowfulActivityInvideo;

import java.util.List;

public final class SettingsAdapter extends BaseAdapter {
    /**
     * Equals 0, the mode value that selects the video menu and the unchecked lookups below.
     */
    public static final int DEFAULT_MODE;
    public final Context context;
    /**
     * Raw list of row titles; getView casts each entry to CharSequence, so other element types
     * fail at bind time.
     */
    public final List items;
    /**
     * Drawable resource ids, one per row index; it must be at least as long as items.
     */
    public final int[] icons;
    /**
     * Color strings for Color.parseColor, reused in a cycle by row index, so at least one entry is
     * needed.
     */
    public final String[] colors;
    /**
     * 0 picks the video menu, its layout and the unchecked lookups; any other value picks the
     * support menu, the setting_items layout and the null-tolerant lookups.
     */
    public final int mode;

    static {
        DEFAULT_MODE = 0;
    }

    public SettingsAdapter(final Context context, final List items, final int[] icons, final String[] colors, final int mode) {
        this.mode = mode;
        this.context = context;
        this.items = items;
        this.icons = icons;
        this.colors = colors;
    }

    /**
     * Upper-cases only the first character and leaves the rest alone, so "abc 5" becomes "Abc 5"
     * and "Phone" is returned as is; empty input gives an empty string, and null throws from
     * length().
     */
    public static String capitalize(final String str) {
        if (str.length() == 0) return ""; // Handle empty strings
        final char firstChar = str.charAt(0);
        if (Character.isUpperCase(firstChar)) return str; // Already capitalized
        return Character.toUpperCase(firstChar) + str.substring(1);
    }

    @Override
    public final int getCount() {
        // Mode 0 assumes items is non-null; other modes report zero rows for a null list.
        return switch (mode) {
            case 0 -> items.size();
            default -> items != null ? items.size() : 0;
        };
    }

    @Override
    public final Object getItem(int position) {
        // In mode 0 an out-of-range position throws from List.get; other modes return null for it
        // or for a null list.
        return switch (mode) {
            case 0 -> items.get(position);
            default -> items != null && position >= 0 && position < items.size() ? items.get(position) : null;
        };
    }

    @Override
    public final long getItemId(int position) {
        // Mode 0 echoes the position unchecked; other modes give -1 for a negative position, a
        // null list or one at or past the end, e.g. position 8 in an 8-item list.
        return switch (mode) {
            case 0 -> position;
            default -> {
                if (position >= 0 && items != null) {
                    yield position < items.size() ? position : -1;
                }
                yield -1;
            }
        };
    }


    /**
     * Launches the screen or external action for a tapped row, choosing first by mode and then by
     * position; positions outside the handled range throw IllegalArgumentException in both modes.
     */
    public final void handleItemClick(final int position) {
        final Context context = this.context;

        switch (mode) {
            case 0 -> {
                // Positions 0 to 3 open the joyful, sorrowful, luminous and glorious video
                // activities in that order.
                final Intent intent = switch (position) {
                    case 0 -> new Intent(context, JoyfulActivityInVideo.class);
                    case 1 -> new Intent(context, SorrowfulActivityInvideo.class);
                    case 2 -> new Intent(context, LuminousActivityInVideo.class);
                    case 3 -> new Intent(context, GloriousActivityInVideo.class);
                    default -> throw new IllegalArgumentException("Unexpected position: " + position);
                };
                // No FLAG_ACTIVITY_NEW_TASK is added on this path, so it relies on context being
                // an Activity.
                context.startActivity(intent);
            }

            default -> {
                // Shown for an ActivityNotFoundException in both the share and the email branches.
                final String context_ = "Error: No email client installed.";
                switch (position) {
                    // Position 0 opens the in-app contact screen.
                    case 0 -> context.startActivity(new Intent(context, ContactUs.class));
                    case 1 -> {
                        final String appPackageName = context.getPackageName();
                        final String appName = context.getString(R.string.app_name);
                        // The shared text is the share string, a blank line, a store link built
                        // from this app's package name, a newline and the share_addition string.
                        String share_message = context.getString(R.string.share);
                        share_message += "\n\nhttps://play.google.com/store/apps/details?id=" + appPackageName + "\n" + context.getResources().getString(R.string.share_addition);
                        final Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
                        intent.putExtra(Intent.EXTRA_TEXT, share_message);
                        intent.setType("text/plain");
                        // NEW_TASK lets the launch work even when context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            // The check shows a toast instead of launching when no app accepts
                            // plain-text sends; the catch blocks still cover a launch that fails
                            // anyway.
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(Intent.createChooser(intent, "Share App"));
                            } else {
                                Toast.makeText(context, "No application found to share text.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (final ActivityNotFoundException ex) {
                            ex.printStackTrace();
                            Toast.makeText(context, context_, Toast.LENGTH_SHORT).show();
                        } catch (final SecurityException se) {
                            se.printStackTrace();
                            Toast.makeText(context, "Permission Denied!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    case 2 -> {
                        // Position 2 builds a feedback email whose subject names the app.
                        final String appName = "App Name: " + context.getString(R.string.app_name);
                        final String websiteUrl = context.getResources().getString(R.string.extra);

                        // The manufacturer and model from Build feed both device lines of the
                        // body.
                        final String manufacturer = Build.MANUFACTURER;
                        final String model = Build.MODEL;
                        // The extra text is only appended when the model does not already start with the manufacturer
                        final String extraInfo = (model.toLowerCase().startsWith(manufacturer.toLowerCase()))
                                ? capitalize(model)
                                : capitalize(manufacturer) + " " + model + websiteUrl;
                        // Uses the same prefix test as extraInfo with a different label:
                        // manufacturer "abc" and model "Z1" give "Abc Device Information: Z1" plus
                        // the extra string, while model "abc Z1" gives just "Abc Z1".
                        final String deviceInfo = (model.toLowerCase().startsWith(manufacturer.toLowerCase()))
                                ? capitalize(model)
                                : capitalize(manufacturer) + " Device Information: " + model + websiteUrl;
                        final int versionCode = 1;
                        final String versionName = "1.0";
                        // Width and height come in pixels from the system Resources' display
                        // metrics, not from context.
                        final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                        final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                        final String appVersion = "App Version Code: " + String.valueOf(versionCode) + "\n App Version Name: " + versionName;
                        final String screenVersion = "Screen Width: " + String.valueOf(screenWidth) + "\n" + "Screen Height: " + String.valueOf(screenHeight);
                        // Body lines run in order: version code, version name, screen width,
                        // screen height, extraInfo, deviceInfo.
                        final String body = appVersion + "\n" + screenVersion + "\n" + extraInfo + "\n" + deviceInfo;

                        final Intent intent = new Intent(Intent.ACTION_SEND);
                        // Addressed to the developer, and offered to mail apps only.
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@contact.example"});
                        intent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
                        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
                        intent.putExtra(Intent.EXTRA_TEXT, body);
                        intent.setType("text/plain");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                // Sent through a chooser titled "Send Email"; with no handler
                                // found the user gets a toast instead.
                                context.startActivity(Intent.createChooser(intent, "Send Email"));
                            } else {

                                Toast.makeText(context, "No application found to send email.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (final ActivityNotFoundException ex) {
                            ex.printStackTrace();
                            Toast.makeText(context, context_, Toast.LENGTH_SHORT).show();
                        } catch (final SecurityException se) {
                            se.printStackTrace();
                            Toast.makeText(context, "Permission Denied!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Position 3 opens this app's store page through the market scheme.
                    case 3 -> {
                        try {
                            final String appId = context.getApplicationContext().getPackageName();
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=" + appId));
                            // With no market handler a toast appears and the data switches to the
                            // https store page, which is then launched as well.
                            if (intent.resolveActivity(context.getPackageManager()) == null) {
                                Toast.makeText(context, "No application found to handle this action.", Toast.LENGTH_SHORT).show();
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
                            }
                            context.startActivity(intent);
                        } catch (final SecurityException se) {
                            se.printStackTrace();
                            Toast.makeText(context, "Permission Denied!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Position 4 opens the in-app terms screen.
                    case 4 -> context.startActivity(new Intent(context, Terms.class));
                    case 5 -> {
                        try {
                            final String phoneNumber = "https://wa.me/15550000000";
                            // Position 5 opens a wa.me link with ACTION_VIEW, only after
                            // resolveActivity finds a handler.
                            final Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(phoneNumber));
                            if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(sendIntent);
                            } else {
                                Toast.makeText(context, "No application found to handle this action.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (final SecurityException se) {
                            se.printStackTrace();
                            Toast.makeText(context, "Permission Denied!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    case 6 -> {
                        try {
                            final String url = "https://t.me/example_channel";
                            // Position 6 opens a t.me channel link the same way, with NEW_TASK
                            // set.
                            final Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(sendIntent);
                            } else {
                                Toast.makeText(context, "No application found to handle this action.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (final SecurityException se) {
                            se.printStackTrace();
                            Toast.makeText(context, "Permission Denied!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    case 7 -> {
                        try {
                            final String url = "https://www.facebook.com/example.page";
                            // Position 7 opens a web page link the same way.
                            final Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(sendIntent);
                            } else {
                                Toast.makeText(context, "No application found to handle this action.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (final SecurityException se) {
                            se.printStackTrace();
                            Toast.makeText(context, "Permission Denied!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Any position above 7 or below 0 throws.
                    default -> throw new IllegalArgumentException("Unexpected position: " + position);
                }
            }
        }
    }
    /**
     * Binds one row: inflates its layout and stores a new SettingItemHolder in the view tag on
     * first use, reuses the tagged holder for recycled views, then fills title, icon and card
     * color by position and attaches a new click listener.
     */
    @Override
    public final View getView(int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        final Context context = this.context;
        final List items = this.items;
        final int[] icons = this.icons;
        final String[] colors = this.colors;

        // The two branches differ only in the layout, setting_item or setting_items, and the code
        // passed to ChapterClickListener, 6 or 7.
        switch (mode) {
            case 0 -> {
                final SettingItemHolder holder;
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.setting_item, parent, false);
                    holder = new SettingItemHolder();
                    holder.card = view.findViewById(R.id.cardView);
                    holder.titleView = view.findViewById(R.id.title_text);
                    holder.iconView = view.findViewById(R.id.icon_image);
                    view.setTag(holder);
                } else {
                    // A recycled view is expected to carry the holder tagged when this adapter
                    // inflated it.
                    holder = (SettingItemHolder) view.getTag();
                }

                holder.titleView.setText((CharSequence) items.get(position));
                holder.iconView.setImageResource(icons[position]);
                // Colors repeat by index: with 3 colors, position 4 uses colors[1].
                holder.card.setCardBackgroundColor(Color.parseColor(colors[position % colors.length]));

                view.setId(position);
                // A fresh listener is attached on every bind, so it carries the row's current
                // position.
                view.setOnClickListener(new ChapterClickListener(this, position, 6));
            }
            default -> {
                final SettingItemHolder holder;
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.setting_items, parent, false);
                    holder = new SettingItemHolder();
                    holder.card = view.findViewById(R.id.cardView);
                    holder.titleView = view.findViewById(R.id.title_text);
                    holder.iconView = view.findViewById(R.id.icon_image);
                    view.setTag(holder);
                } else {
                    holder = (SettingItemHolder) view.getTag();
                }

                holder.titleView.setText((CharSequence) items.get(position));
                holder.iconView.setImageResource(icons[position]);
                holder.card.setCardBackgroundColor(Color.parseColor(colors[position % colors.length]));

                view.setId(position);
                view.setOnClickListener(new ChapterClickListener(this, position, 7));
            }
        }
        return view;
    }
}
