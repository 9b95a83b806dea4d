/*
 * Click handler that shares a prayer through the system share chooser, taking its title and text
 * from two TextViews and using the fragment for context and to start the chooser. The message is
 * the title, a blank line, then the content, with empty parts dropped. When both parts are empty,
 * no app accepts the intent, or an exception is thrown, a toast explains the outcome and the
 * chooser is not shown.
 */
package com.dalravik.practise;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ShareClickListener implements View.OnClickListener {
    public final CommonCatholicPrayers.PrayerDetailFragment fragment;
    public final TextView titleView;
    public final TextView contentView;

    public ShareClickListener(CommonCatholicPrayers.PrayerDetailFragment f, TextView t, TextView c) {
        this.fragment = f;
        this.titleView = t;
        this.contentView = c;
    }

    @Override
    public final void onClick(View v) {
        try {
            String title = this.titleView.getText().toString();
            String content = this.contentView.getText().toString();
            // Sharing stops only when both are empty. Content alone is shared as is, while a title
            // alone still ends with the two newlines appended below.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                Log.w("CommonCatholicPrayers", "Cannot share: Both title and content are empty.");
                Toast.makeText(this.fragment.getContext(), "No prayer content to share.", Toast.LENGTH_SHORT).show();
                return;
            }

            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(title)) {
                builder.append(title);
                builder.append("\n\n");
            }
            if (!TextUtils.isEmpty(content)) {
                builder.append(content);
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "A Catholic Prayer");
            intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
            // A null result means no installed app accepts a text/plain ACTION_SEND.
            // requireActivity throws when the fragment is detached, and the generic catch turns
            // that into the failure toast.
            if (intent.resolveActivity(this.fragment.requireActivity().getPackageManager()) != null) {
                this.fragment.startActivity(Intent.createChooser(intent, "Share Prayer via"));
                return;
            }

            Log.w("CommonCatholicPrayers", "No app found to handle share intent.");
            Toast.makeText(this.fragment.getContext(), "No app found to share content.", Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Log.e("CommonCatholicPrayers", "SecurityException during sharing", e);
            Toast.makeText(this.fragment.getContext(), "Permission error when sharing.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("CommonCatholicPrayers", "Error sharing prayer content", e);
            Toast.makeText(this.fragment.getContext(), "Failed to share prayer.", Toast.LENGTH_SHORT).show();
        }
    }
}
