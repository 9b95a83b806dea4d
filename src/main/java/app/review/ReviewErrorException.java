/*
 * Builds a review exception with a Status whose code is -1 and whose message reads "Review
 * Error(-1): " followed by a detail string.
 */
package app.review;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Locale;

import l8.a_2;

public final class ReviewErrorException extends ReviewException {
	public ReviewErrorException() {
		super(new Status(-1, buildMessage(), null, null));
	}

	private static String buildMessage() {
		Integer errorCode = -1;
		HashMap messages = a_2.a;
		// detail is empty when a_2.a has no entry for -1. Otherwise it is that entry followed by a
		// reference whose anchor comes from a_2.b.
		String detail = !messages.containsKey(errorCode) ? ""
				: (String) messages.get(errorCode)
				+ " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
				+ (String) a_2.b.get(errorCode) + ")";
		return String.format(Locale.getDefault(), "Review Error(%d): %s", errorCode, detail);
	}
}
