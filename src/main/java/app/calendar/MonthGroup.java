/*
 * Holds one month's name and its day list as a serializable group row for the calendar list.
 */
package app.calendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class MonthGroup implements Serializable {
	public final String name;
	public final List days;
	
	public MonthGroup(String name, ArrayList days) {
		this.name = name;
		this.days = days;
	}
}
