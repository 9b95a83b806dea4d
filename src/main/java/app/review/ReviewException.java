/*
 * Keeps its Status. The message is status.l, then ": ", then status.m, or an empty string when m
 * is null.
 */
package app.review;

import com.google.android.gms.common.api.Status;

public class ReviewException extends Exception {
	public final Status status;

	public ReviewException(Status status) {
		super(status.l + ": " + (status.m == null ? "" : status.m));
		this.status = status;
	}
}
