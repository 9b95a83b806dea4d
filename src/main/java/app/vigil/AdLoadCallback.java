package app.vigil;

import android.content.Context;
import android.content.Intent;

import app.ads.ChapterTask;
import app.bible.ui.ItemAdapter;
import o5.AdError2;

/**
 * Full-screen callback of the interstitial shown before a vigil prayer opens (ClickDispatcher kind
 * 15): once the ad is closed, or fails to show, the shown ad is dropped, the prayer screen opens and
 * the next ad is requested.
 */
public final class AdLoadCallback extends ChapterTask {
    public final ItemAdapter adapter;
    public final Intent intent;

    public AdLoadCallback(ItemAdapter adapter, Intent intent) {
        this.adapter = adapter;
        this.intent = intent;
    }

    @Override
    public void run() {
        openPrayer();
    }

    @Override
    public void onFailure(AdError2 error) {
        openPrayer();
    }

    private void openPrayer() {
        adapter.adLoader = null;
        ((Context) adapter.context).startActivity(intent);
        adapter.loadInterstitial();
    }
}
