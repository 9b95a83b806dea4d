/*
 * Feeds an ExpandableListView with month rows and their child rows, in one of two modes fixed at
 * construction by typeIndicator. Mode 0, built from the activity, reads months as MonthGroup items
 * whose days are LiturgicalDay rows showing number, feast and colour. Mode 1, built from a list
 * alone, reads months as SaintMonth items whose saints are SaintDay rows showing name and date.
 * Getters bounds-check positions and return null or 0 instead of throwing. Group arrows turn
 * between 0 and 180 degrees with a 300 ms animation, and RotationEndListener keeps the end angle.
 */
package app.calendar;

import app.util.LogHelper;
import app.saints.MonthRowViewHolder;
import app.saints.SaintDay;
import app.saints.SaintMonth;
import app.saints.SaintViewHolder;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalravik.practise.R;
import com.dalravik.practise.calendar.LiturgicalCalendarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListAdapter for month groups with day or saint children
 */
public final class SaintListAdapter extends BaseExpandableListAdapter {
    /**
     * Holds MonthGroup items in mode 0 and SaintMonth items in mode 1. The caller's list is stored
     * as given, so the caller's later changes are seen here.
     */
    public final List months;
    /**
     * Not final, because mode 1 starts with null and creates the inflater from the parent view's
     * context on first use.
     */
    public LayoutInflater inflater;
    /**
     * 0 for the activity-built calendar and 1 for the saints list. Every branching method tests
     * it, and the two constructors set only these values.
     */
    public final int typeIndicator;
    
    /**
     * Tries the activity's own inflater first, then LayoutInflater.from, and throws
     * IllegalStateException if both are null. A mode 0 adapter is therefore never built without an
     * inflater.
     */
    public SaintListAdapter(LiturgicalCalendarActivity activity, ArrayList months) {
        this.typeIndicator = 0;
        this.months = months;
        this.inflater = activity.getLayoutInflater();
        if (this.inflater == null) {
            // Fallback: try to get from activity context
            Log.e("LiturgicalAdapter", "Failed to get LayoutInflater from activity");
            this.inflater = LayoutInflater.from(activity);
        }
        // Verify inflater is not null
        if (this.inflater == null) {
            throw new IllegalStateException("Could not obtain LayoutInflater");
        }
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Both modes return null for a null list, a group or child index out of range, or a null
        // child list. For example, with 12 months, getChild(12, 0) and getChild(0, -1) both return
        // null.
        switch (typeIndicator) {
    		case 0:
    		    if (months == null || groupPosition < 0 || groupPosition >= months.size()) {
    		        return null;
    		    }
    		    MonthGroup group = (MonthGroup) months.get(groupPosition);
    		    if (group.days == null || childPosition < 0 || childPosition >= group.days.size()) {
    		        return null;
    		    }
    		    return group.days.get(childPosition);
    		default:
    		    if (months == null || groupPosition < 0 || groupPosition >= months.size()) {
    		        return null;
    		    }
    		    SaintMonth monthEntry1 = (SaintMonth) months.get(groupPosition);
    		    if (monthEntry1.saints == null || childPosition < 0 || childPosition >= monthEntry1.saints.size()) {
    		        return null;
    		    }
    		    return monthEntry1.saints.get(childPosition);
    	}
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        switch (typeIndicator) {
    		case 0:
    		    return childPosition;
    	}
    	return childPosition;
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String TAG = "LiturgicalAdapter";
        
        // Mode 0 inflates list_item_day only when no row is recycled, and looks up its three views
        // on every call instead of keeping a holder. A missing inflater or a failed inflation
        // yields a blank View, not an exception.
        switch (typeIndicator) {
    		case 0:
    		    // Safety check for inflater - ensure it's always available
    		    if (inflater == null) {
    		        Log.e(TAG, "LayoutInflater is null!");
    		        return new View(parent.getContext()); // Return empty view as fallback
    		    }
    		    
    		    // Ensure convertView is valid or inflate a new one
    		    if (convertView == null) {
    		        try {
    		            convertView = inflater.inflate(R.layout.list_item_day, parent, false);
    		            
    		            // Null check after inflation
    		            if (convertView == null) {
    		                Log.e(TAG, "Failed to inflate list_item_day layout!");
    		                return new View(parent.getContext()); // Return empty view as fallback
    		            }
    		        } catch (Exception e) {
    		            Log.e(TAG, "Error inflating layout: " + e.getMessage(), e);
    		            return new View(parent.getContext()); // Return empty view as fallback
    		        }
    		    }
    		    
    		    // Find views with null check for each one
    		    TextView dayNumberTextView = (TextView) convertView.findViewById(R.id.dayNumberTextView);
    		    TextView feastNameTextView = (TextView) convertView.findViewById(R.id.feastNameTextView);
    		    RadioButton colorRadioButton = (RadioButton) convertView.findViewById(R.id.colorRadioButton);
    		    
    		    // Log any missing views
    		    if (dayNumberTextView == null) Log.e(TAG, "dayNumberTextView not found in layout!");
    		    if (feastNameTextView == null) Log.e(TAG, "feastNameTextView not found in layout!");
    		    if (colorRadioButton == null) Log.e(TAG, "colorRadioButton not found in layout!");
    		    
    		    // Exit early if critical views aren't found
    		    if (dayNumberTextView == null || feastNameTextView == null || colorRadioButton == null) {
    		        Log.e(TAG, "One or more required views not found in list_item_day layout");
    		        return convertView;
    		    }
    		    
    		    // Log debugging information
    		    Log.d(TAG, "getChildView called - group: " + groupPosition + ", child: " + childPosition);
    		    
    		    // A day shows its number, feast and colour; a missing entry shows the placeholder
    		    LiturgicalDay day = (LiturgicalDay) getChild(groupPosition, childPosition);
    		    Log.d(TAG, "Retrieved day: " + (day != null ? day.day : "null"));
    		    if (day != null) {
    		        dayNumberTextView.setText(String.valueOf(day.day));
    		        feastNameTextView.setText(day.feast != null ? day.feast : "");
    		        colorRadioButton.setBackgroundColor(day.colorValue());
    		        // The day case checks and enables the button, and the null case unchecks and
    		        // disables it, so a recycled row always has both states reset.
    		        colorRadioButton.setChecked(true);
    		        colorRadioButton.setEnabled(true);
    		        return convertView;
    		    }
    		    
    		    Log.w(TAG, "Day is null for group: " + groupPosition + ", child: " + childPosition);
    		    try {
    		        // Leave the day number empty
    		        dayNumberTextView.setText("");
    		        
    		        // Assign placeholder for feast
    		        feastNameTextView.setText("Error loading day data");
    		        colorRadioButton.setBackgroundColor(Color.GRAY);
    		        colorRadioButton.setChecked(false);
    		        colorRadioButton.setEnabled(false);
    		    } catch (Exception e) {
    		        LogHelper.logError(e, new StringBuilder("Error handling null day case: "), TAG, e);
    		    }
    		    
    		    Log.d(TAG, "getChildView completed successfully");
    		    // Leaves the switch so the row with the placeholder is returned.
    		    break;
    		// Mode 1 keeps a SaintViewHolder in the row's tag, so the view lookups run only when a
    		// row is first inflated.
    		default:
    		    if (inflater == null) {
    		        inflater = LayoutInflater.from(parent.getContext());
    		    }
    		    
    		    SaintViewHolder classHolder;
    		    
    		    if (convertView == null) {
    		        convertView = inflater.inflate(R.layout.list_item_saint_name, parent, false);
    		        classHolder = new SaintViewHolder();
    		        classHolder.saintName = (TextView) convertView.findViewById(R.id.saintNameTextView);
    		        classHolder.dayDate = (TextView) convertView.findViewById(R.id.dayDateTextView);
    		        convertView.setTag(classHolder);
    		    } else {
    		        classHolder = (SaintViewHolder) convertView.getTag();
    		    }
    		    
    		    SaintDay day1 = (SaintDay) getChild(groupPosition, childPosition);
    		    
    		    if (day1 != null) {
    		        classHolder.saintName.setText(day1.saintName);
    		        
    		        // The date reads day number, a space, then the month name: dayNumber 8 in a
    		        // month named March gives "8 March". A null month gives "8 " with a trailing
    		        // space.
    		        SaintMonth month = (SaintMonth) getGroup(groupPosition);
    		        String monthName = month != null ? month.name : "";
    		        String dateText = day1.dayNumber + " " + monthName;
    		        
    		        classHolder.dayDate.setText(dateText);
    		    } else {
    		        // Writing both fields keeps a recycled row from still showing an earlier
    		        // saint.
    		        classHolder.saintName.setText("N/A");
    		        classHolder.dayDate.setText("");
    		    }
    	}
        
        return convertView;
    }
    
    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns the child list's size. A null list, an out-of-range index or a null child list
        // gives 0, which the list treats as a group with no rows.
        switch (typeIndicator) {
    		case 0:
    		    if (months == null || groupPosition < 0 || groupPosition >= months.size()) {
    		        return 0;
    		    }
    		    MonthGroup group = (MonthGroup) months.get(groupPosition);
    		    return group.days == null ? 0 : group.days.size();
    		default:
    		    if (months == null || groupPosition < 0 || groupPosition >= months.size()) {
    		        return 0;
    		    }
    		    SaintMonth monthEntry2 = (SaintMonth) months.get(groupPosition);
    		    return monthEntry2.saints == null ? 0 : monthEntry2.saints.size();
    	}
    }
    @Override
    public Object getGroup(int groupPosition) {
        // Both branches are the same: the element at groupPosition, or null when the list is null
        // or the index is out of range.
        switch (typeIndicator) {
    		case 0:
    		    return (months != null && groupPosition >= 0 && groupPosition < months.size()) ? months.get(groupPosition) : null;
    		default:
    		    return (months != null && groupPosition >= 0 && groupPosition < months.size()) ? months.get(groupPosition) : null;
    	}
    }
    @Override
    public int getGroupCount() {
        // A null list counts as 0 groups, so the list shows nothing rather than failing.
        switch (typeIndicator) {
    		case 0:
    		    return months != null ? months.size() : 0;
    		default:
    		    return (months != null) ? months.size() : 0;
    	}
    }
    
    @Override
    public long getGroupId(int groupPosition) {
        switch (typeIndicator) {
    		case 0:
    		    return groupPosition;
    	}
    	return groupPosition;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Mode 0 uses the inflater from the constructor and keeps a MonthViewHolder in the row
        // tag. Mode 1 does the same with MonthRowViewHolder, but first creates the inflater if it
        // is missing.
        switch (typeIndicator) {
    		case 0:
    		    MonthViewHolder holder;
    		    
    		    if (convertView == null) {
    		        convertView = inflater.inflate(R.layout.list_group_month, parent, false);
    		        holder = new MonthViewHolder();
    		        holder.monthName = (TextView) convertView.findViewById(R.id.monthNameTextView);
    		        holder.indicator = (ImageView) convertView.findViewById(R.id.groupIndicatorImageView);
    		        convertView.setTag(holder);
    		    } else {
    		        holder = (MonthViewHolder) convertView.getTag();
    		    }
    		    
    		    MonthGroup group = (MonthGroup) getGroup(groupPosition);
    		    
    		    if (group != null) {
    		        holder.monthName.setText(group.name);
    		        holder.indicator.setImageResource(R.drawable.ic_arrow_down_large);
    		        
    		        // Rotate the arrow to match the expanded state
    		        float currentRotation = holder.indicator.getRotation();
    		        // An expanded group points the arrow at 180 degrees and a collapsed one at 0.
    		        // A recycled row at 0 whose group is now expanded differs from its target, so
    		        // a 300 ms turn runs.
    		        float targetRotation = isExpanded ? 180 : 0;
    		        
    		        // Only animate if rotation changed
    		        if (currentRotation != targetRotation) {
    		            animateRotation(holder.indicator, currentRotation, targetRotation);
    		        } else {
    		            // When the angle already matches, the running animation's listener is
    		            // dropped before clearing it. An earlier RotationEndListener therefore
    		            // cannot then set its own end angle on this reused row.
    		            if (holder.indicator.getAnimation() != null) holder.indicator.getAnimation().setAnimationListener(null);
    		            holder.indicator.clearAnimation();
    		            holder.indicator.setRotation(targetRotation);
    		        }
    		    } else {
    		        // A null group shows a placeholder name and resets the arrow to 0 with no
    		        // animation.
    		        holder.monthName.setText("Unknown Month");
    		        holder.indicator.setImageResource(R.drawable.ic_arrow_down_large);
    		        holder.indicator.setRotation(0);
    		    }
    		    break;
    		default:
    		    if (inflater == null) {
    		        inflater = LayoutInflater.from(parent.getContext());
    		    }
    		    
    		    MonthRowViewHolder classHolder;
    		    
    		    if (convertView == null) {
    		        convertView = inflater.inflate(R.layout.list_group_month, parent, false);
    		        classHolder = new MonthRowViewHolder();
    		        classHolder.monthName = (TextView) convertView.findViewById(R.id.monthNameTextView);
    		        classHolder.indicator = (ImageView) convertView.findViewById(R.id.groupIndicatorImageView);
    		        convertView.setTag(classHolder);
    		    } else {
    		        classHolder = (MonthRowViewHolder) convertView.getTag();
    		    }
    		    
    		    SaintMonth month = (SaintMonth) getGroup(groupPosition);
    		    
    		    if (month != null) {
    		        classHolder.monthName.setText(month.name);
    		        
    		        // Rotate the arrow to match the expanded state
    		        float currentRotation = classHolder.indicator.getRotation();
    		        float targetRotation = isExpanded ? 180 : 0;
    		        
    		        // Only animate if rotation changed
    		        if (currentRotation != targetRotation) {
    		            animateRotation(classHolder.indicator, currentRotation, targetRotation);
    		        } else {
    		            if (classHolder.indicator.getAnimation() != null) classHolder.indicator.getAnimation().setAnimationListener(null);
    		            classHolder.indicator.clearAnimation();
    		            classHolder.indicator.setRotation(targetRotation);
    		        }
    		    } else {
    		        classHolder.monthName.setText("Unknown Month");
    		        classHolder.indicator.setRotation(0);
    		    }
    		    // Mode 1 sets the arrow image after the rotation logic, on every call, including
    		    // when the month is null.
    		    classHolder.indicator.setImageResource(R.drawable.ic_arrow_down_large);
    	}
        
        return convertView;
    }
    
    /**
     * Ids are positions, which shift whenever months changes, so they are reported as unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }
    
    /**
     * ExpandableListView delivers a child click to its OnChildClickListener only for a child that
     * is selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    /**
     * Turns imageView about its centre from fromDegrees to toDegrees over 300 ms, and does nothing
     * when the two are equal. The modes differ only in the type passed to the end listener.
     */
    public void animateRotation(ImageView imageView, float fromDegrees, float toDegrees) {
        switch (typeIndicator) {
    		case 0:
    		    if (fromDegrees == toDegrees) return;
    		    
    		    // Clearing first stops any earlier animation, so two turns never run on the same
    		    // view.
    		    imageView.clearAnimation();
    		    RotateAnimation rotateAnimation = new RotateAnimation(
    		            fromDegrees, toDegrees,
    		            Animation.RELATIVE_TO_SELF, 0.5f,
    		            Animation.RELATIVE_TO_SELF, 0.5f);
    		    
    		    rotateAnimation.setDuration(300);
    		    // fillAfter keeps the end angle drawn after the animation. RotationEndListener
    		    // then copies that angle into the view's rotation property, so the next
    		    // getRotation in getGroupView reads the new angle.
    		    rotateAnimation.setFillAfter(true);
    		    rotateAnimation.setAnimationListener(new RotationEndListener(imageView, toDegrees, 0));
    		    
    		    imageView.startAnimation(rotateAnimation);
    		    break;
    		default:
    		    if (fromDegrees == toDegrees) return;
    		    
    		    imageView.clearAnimation();
    		    RotateAnimation animation = new RotateAnimation(
    		        fromDegrees, toDegrees,
    		        Animation.RELATIVE_TO_SELF, 0.5f,
    		        Animation.RELATIVE_TO_SELF, 0.5f);
    		    
    		    animation.setDuration(300);
    		    animation.setFillAfter(true);
    		    animation.setAnimationListener(new RotationEndListener(imageView, toDegrees, 1));
    		    
    		    imageView.startAnimation(animation);
    	}
    }
    
    // Constructor for secondary adapter with just months
    public SaintListAdapter(List months) {
        // typeIndicator 1 sends every method down the SaintMonth and SaintDay branches.
        this.typeIndicator = 1;
        this.months = months;
        this.inflater = null; // Will be initialized when needed
    }
}
