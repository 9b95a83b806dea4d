/*
 * Applies audio effect and playback speed changes to a GloriousActivityInVideo2 as the user drags
 * one of its seek bars. One listener class serves several bars, and the int given at construction
 * picks what a bar drives: 0 the lowest equalizer band, 1 the highest band, 2 the loudness gain,
 * and any other value the playback speed. Each branch works through the activity's public
 * equalizer, loudnessEnhancer, mediaPlayer and speedLabel fields. Each branch acts only when
 * fromUser is true, so progress set from code changes nothing.
 */
package app.handlers;

import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;
import android.widget.SeekBar;

import com.dalravik.practise.rosary.GloriousActivityInVideo2;

import app.compat.PlaybackParamsHelper;

public final class EffectSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final GloriousActivityInVideo2 activity;
    /**
     * Set once per bar and final, so a listener never switches to another effect.
     */
    public final int effectType;

    public EffectSeekListener(final GloriousActivityInVideo2 activity, final int effectType) {
        this.effectType = effectType;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        switch (effectType) {
            case 0:
                // Bass boost
                if (fromUser && activity.equalizer != null) {
                    // Failures from the audio effect are logged and swallowed, so a drag does not
                    // end the screen.
                    try {
                        final short bands = activity.equalizer.getNumberOfBands();
                        // Each step is 30 millibels, the unit the equalizer takes for band levels,
                        // so progress 10 gives a level of 300.
                        final short bandLevel = (short) (progress * 30);
                        if (bands > 0) {
                            activity.equalizer.setBandLevel((short) 0, bandLevel); // First band is bass
                            Log.d("GloriousActivity", "Bass boost set to: " + bandLevel);
                        }
                    } catch (final Exception e) {
                        Log.e("GloriousActivity", "Error adjusting bass boost", e);
                    }
                }
                break;

            case 1:
                // Treble boost
                if (fromUser && activity.equalizer != null) {
                    try {
                        final short bands = activity.equalizer.getNumberOfBands();
                        final short bandLevel = (short) (progress * 30);
                        // Treble is only touched when the equalizer reports three or more bands;
                        // the highest index is bands - 1, for example 4 on a five-band equalizer.
                        if (bands > 2) {
                            activity.equalizer.setBandLevel((short) (bands - 1), bandLevel); // Last band is treble
                            Log.d("GloriousActivity", "Treble boost set to: " + bandLevel);
                        }
                    } catch (final Exception e) {
                        Log.e("GloriousActivity", "Error adjusting treble boost", e);
                    }
                }
                break;

            case 2:
                // Loudness enhancer
                if (fromUser && activity.loudnessEnhancer != null) {
                    // Progress 50 becomes 500 millibels, a 5 dB target gain; the float is
                    // truncated back to int for the call.
                    final float gain = progress * 10; // 10 mB per step
                    try {
                        activity.loudnessEnhancer.setTargetGain((int)gain);
                        Log.d("GloriousActivity", "Loudness gain set to: " + gain);
                    } catch (final Exception e) {
                        Log.e("GloriousActivity", "Error adjusting loudness", e);
                    }
                }
                break;

            default: // Speed control
                if (fromUser) {
                    // Maps progress 0 to 100 linearly onto 0.5x to 2.0x, so 50 gives 0.5 + 0.5 *
                    // 1.5 = 1.25; the label is set from this value even when the player did not
                    // take it.
                    final float speed = 0.5f + (progress / 100f) * 1.5f;
                    // PlaybackParams needs API level 23, so older devices go to the warning branch
                    // instead.
                    if (activity.mediaPlayer != null && Build.VERSION.SDK_INT >= 23) {
                        try {
                            // A paused player keeps its previous speed; only a playing one gets
                            // the new params.
                            if (activity.mediaPlayer.isPlaying()) {
                                final PlaybackParams playbackParams = activity.mediaPlayer.getPlaybackParams();
                                PlaybackParamsHelper.setSpeed(playbackParams, speed);
                                activity.mediaPlayer.setPlaybackParams(playbackParams);
                                Log.d("GloriousActivity", "Playback speed set to: " + speed);
                            }
                        } catch (final Exception e) {
                            Log.e("GloriousActivity", "Error setting playback speed", e);
                        }
                    } else if (Build.VERSION.SDK_INT < 23) {
                        Log.w("GloriousActivity", "Playback speed control not supported on this Android version");
                    }

                    // Update the label
                    activity.speedLabel.setText(String.format("%.1fx", speed));
                }
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        // No action needed
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        // No action needed
    }
}
