/*
 * Computes, once at class load, viewing-condition parameters from the white point, luminance and
 * conversion matrix in ColorMatrices, and publishes them as the shared DEFAULT instance. The
 * static block multiplies the white point through the matrix to get three channel values. From
 * those it derives an adaptation degree, per-channel discount factors, a luminance adaptation
 * factor and background terms, then passes them to the constructor, which only stores them.
 */
package app.font;

import app.util.ColorMatrices;

public final class ColorAppearance {
    public static final ColorAppearance DEFAULT;

    public final float backgroundRatio;

    public final float achromaticWhite;

    public final float backgroundInduction;

    public final float chromaticInduction;

    public final float surround;

    public final float surroundFactor;

    /**
     * One factor per matrix row; the constructor keeps the caller's array reference rather than
     * copying it.
     */
    public final float[] discount;

    public final float luminanceAdaptation;

    public final float luminanceAdaptationRoot;

    public final float exponent;

    // Builds the default conditions from the reference white point and luminance
    static {
        float[] whitePoint = ColorMatrices.WHITE_POINT;
        float adaptingLuminance = (float) (ColorMatrices.luminance() * 63.66197723675813 / 100.0);
        float[][] matrix = ColorMatrices.CONVERSION_MATRIX;
        float whiteX = whitePoint[0];
        float[] firstRow = matrix[0];
        // Each channel is the dot product of one matrix row with the white point; rows 0, 1 and 2
        // become red, green and blue below.
        float redPartial = firstRow[0] * whiteX;
        float whiteY = whitePoint[1];
        float redPartial2 = firstRow[1] * whiteY + redPartial;
        float whiteZ = whitePoint[2];
        float red = firstRow[2] * whiteZ + redPartial2;
        float[] secondRow = matrix[1];
        float greenPartial = secondRow[0] * whiteX;
        float greenPartial2 = secondRow[1] * whiteY + greenPartial;
        float green = secondRow[2] * whiteZ + greenPartial2;
        float[] thirdRow = matrix[2];
        float bluePartial = whiteX * thirdRow[0];
        float bluePartial2 = whiteY * thirdRow[1] + bluePartial;
        float blue = whiteZ * thirdRow[2] + bluePartial2;
        float surroundOffset;
        float surroundBase;
        if (1.0F >= 0.9) {
            surroundOffset = 0.100000046F;
            surroundBase = 0.59F;
        } else {
            surroundOffset = 0.12999998F;
            surroundBase = 0.525F;
        }
        // The constant comparison above always takes its first branch, so surround comes to about
        // 0.69.
        float surround = surroundOffset + surroundBase;
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        // The degree is clamped to the range 0 to 1 before it weights the discount factors.
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // Each factor blends 100 divided by the channel with 1 by the degree; a channel of exactly
        // 100 gets 1 for any degree, and a degree of 0 makes all three factors 1.
        float[] discount = {100.0F / red * degree + 1.0F - degree, 100.0F / green * degree + 1.0F - degree, 100.0F / blue * degree + 1.0F - degree};
        // At zero luminance inverse4 is 1 and the result is the luminance itself (0); as luminance
        // grows inverse4 falls toward 0 and the cube-root term dominates.
        float inverse = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float inverse4 = inverse * inverse * inverse * inverse;
        float complement = 1.0F - inverse4;
        float luminanceAdaptation = 0.1F * complement * complement * (float) Math.cbrt(adaptingLuminance * 5.0) + inverse4 * adaptingLuminance;
        float backgroundRatio = ColorMatrices.luminance() / whitePoint[1];
        double ratio = backgroundRatio;
        // For example, a ratio of 0.2 gives an exponent of about 1.93 and an induction of about
        // 1.00.
        float exponent = (float) Math.sqrt(ratio) + 1.48F;
        float induction = 0.725F / (float) Math.pow(ratio, 0.2);
        float[] responses = new float[3];
        // Each response raises the discounted, adapted channel divided by 100 to the power 0.42,
        // so a zero channel gives a zero response.
        responses[0] = (float) Math.pow(discount[0] * luminanceAdaptation * red / 100.0, 0.42);
        responses[1] = (float) Math.pow(discount[1] * luminanceAdaptation * green / 100.0, 0.42);
        float blueResponse = (float) Math.pow(discount[2] * luminanceAdaptation * blue / 100.0, 0.42);
        responses[2] = blueResponse;
        float redResponse = responses[0];
        float greenResponse = responses[1];
        // Each response is compressed as 400x/(x+27.13), the results are weighted 2, 1 and 0.05
        // for red, green and blue, and the sum is scaled by the induction, which also fills both
        // induction fields.
        DEFAULT = new ColorAppearance(backgroundRatio,
                (400.0F * blueResponse / (blueResponse + 27.13F) * 0.05F
                + (redResponse * 400.0F / (redResponse + 27.13F) * 2.0F + greenResponse * 400.0F / (greenResponse + 27.13F))) * induction, induction, induction, surround, 1.0F,
                discount, luminanceAdaptation, (float) Math.pow(luminanceAdaptation, 0.25), exponent);
    }

    public ColorAppearance(float backgroundRatio, float achromaticWhite, float backgroundInduction, float chromaticInduction, float surround, float surroundFactor, float[] discount, float luminanceAdaptation, float luminanceAdaptationRoot, float exponent) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticWhite = achromaticWhite;
        this.backgroundInduction = backgroundInduction;
        this.chromaticInduction = chromaticInduction;
        this.surround = surround;
        this.surroundFactor = surroundFactor;
        this.discount = discount;
        this.luminanceAdaptation = luminanceAdaptation;
        this.luminanceAdaptationRoot = luminanceAdaptationRoot;
        this.exponent = exponent;
    }
}
