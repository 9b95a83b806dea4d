/*
 * Responds to two switches on GloriousActivityInVideo2 by turning audio effects owned by the
 * activity on or off to match the checked state. Code 0 drives the noise suppressor, and any other
 * code drives an enhancement group of up to three effects. Each outcome is logged and shown in a
 * short toast.
 */
package app.handlers;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.DynamicsProcessing;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dalravik.practise.rosary.GloriousActivityInVideo2;


public final class AudioEffectToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final GloriousActivityInVideo2 activity;

    public AudioEffectToggleListener(GloriousActivityInVideo2 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int action = this.action;
        String disabledText = "disabled";
        GloriousActivityInVideo2 activity = this.activity;
        switch (action) {
            case 0:
                {
                    AudioEffect effect = activity.noiseSuppressor;
                    // When the noise suppressor field is null, the user gets a "not available"
                    // toast instead. Nothing here reverts the switch, so it keeps its new checked
                    // state.
                    if (effect != null) {
                        try {
                            effect.setEnabled(isChecked);
                            Log.d("GloriousActivity", "Noise reduction ".concat(isChecked ? "enabled" : "disabled"));
                            Toast.makeText(activity, "Noise reduction ".concat(isChecked ? "enabled" : disabledText), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("GloriousActivity", "Error toggling noise reduction", e);
                        }
                    } else {
                        Toast.makeText(activity, "Noise reduction not available on this device", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            default:
                {
                    AudioEffect effect = activity.enhancementEffect;
                    // The primary enhancement effect gates the whole group. If it is null, the
                    // extra effect and the dynamics processing are left alone and no toast
                    // appears.
                    if (effect != null) {
                        try {
                            effect.setEnabled(isChecked);
                            AudioEffect extraEffect = activity.extraEnhancementEffect;
                            if (extraEffect != null) {
                                // The other two effects are optional and are skipped when null. If
                                // one setEnabled call throws, the effects switched before it keep
                                // their new state and the toast is not shown.
                                extraEffect.setEnabled(isChecked);
                            }
                            DynamicsProcessing processing = activity.dynamicsProcessing;
                            if (processing != null) {
                                processing.setEnabled(isChecked);
                            }
                            Log.d("GloriousActivity", "Audio enhancement ".concat(isChecked ? "enabled" : "disabled"));
                            Toast.makeText(activity, "Audio enhancement ".concat(isChecked ? "enabled" : disabledText), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("GloriousActivity", "Error toggling audio enhancement", e);
                        }
                    }
                    return;
                }
        }
    }
}
