// Stand-in for the Play in-app review service connection (named ReviewService here); not the real Play library.
package reviewcore;

import android.content.Context;

public class ReviewService {
    public ReviewService(Context context) {}
}
