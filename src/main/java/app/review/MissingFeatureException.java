package app.review;

// A custom exception to indicate a missing or unsupported feature.
public final class MissingFeatureException extends UnsupportedOperationException {
	public final ReviewFeature feature;

	public MissingFeatureException(ReviewFeature reviewFeature) {
		this.feature = reviewFeature;
	}

	@Override
	public final String getMessage() {
		// String.valueOf turns a null feature into "Missing null" instead of throwing.
		return "Missing " + String.valueOf(feature);
	}
}
