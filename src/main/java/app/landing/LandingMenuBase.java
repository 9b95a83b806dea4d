package app.landing;

/**
 * Marks the home screen's menu handlers, through which the bottom sheets' item taps are routed.
 */
public interface LandingMenuBase {
}
