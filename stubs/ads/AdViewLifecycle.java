// Stand-in for the lifecycle part of the Google Mobile Ads SDK AdView (named AdViewLifecycle here); not the real SDK.
package ads;

public interface AdViewLifecycle {
    void destroy();

    void pause();

    void resume();
}
