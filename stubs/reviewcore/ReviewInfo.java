// Stand-in for the Play in-app review class com.google.android.play.core.review.ReviewInfo; not the real Play library.
package reviewcore;

/** Never made by the stand-in: a review flow request always fails. */
public abstract class ReviewInfo {}
