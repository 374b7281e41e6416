/*
 * Checks that after SoundPlayer.init the gold sound plays through the static soundPool, read
 * through Robolectric's SoundPool shadow.
 */
package com.brabedor.player.action;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brabedor.lib_db2.R;
import com.valrivel.app.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gold sound, loaded by init as the main screen calls it at its start, plays from the shared pool. */
@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    @Test
    public void goldSoundLoadedAtStartPlays() {
        // init comes before playSound, as at the main screen's start, so the sound is loaded into
        // the pool.
        SoundPlayer.init(Host.app());
        SoundPlayer.playSound(R.raw.gold);
        assertTrue(shadowOf(SoundPlayer.soundPool).wasResourcePlayed(R.raw.gold));
    }
}
