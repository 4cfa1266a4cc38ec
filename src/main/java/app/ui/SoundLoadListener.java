/*
 * Sets MainActivity.soundsLoaded to true whenever the SoundPool reports a finished load, without
 * checking status or sampleId, so a failed load also sets it.
 */
package app.ui;

import android.media.SoundPool;

import com.vellaren.theblamegame.ui.activities.MainActivity;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final MainActivity activity;

    public SoundLoadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.soundsLoaded = true;
    }
}
