/*
 * Holds one favorites row's title text and remove button, looked up once when the holder is
 * created so later binding can reuse them.
 */
package app.reading;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

public final class FavoriteViewHolder extends RecyclerView.ViewHolder {

	public final TextView title;
	public final Button removeButton;

	public FavoriteViewHolder(View itemView) {
		super(itemView);
		title = itemView.findViewById(R.id.favorite_reading_title);
		removeButton = itemView.findViewById(R.id.btn_remove_from_favorites);
	}
}
