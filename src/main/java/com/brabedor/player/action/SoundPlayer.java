/*
 * Plays one bundled sound effect through a shared static SoundPool. The first init call creates
 * the singleton, whose constructor builds the pool; init then stores the context and loads the
 * gold clip under key 1. playSound later looks the clip up by that key. init must run before
 * playSound, because playSound uses the stored context and pool.
 */
package com.brabedor.player.action;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.brabedor.lib_db2.R;

import java.util.HashMap;

public class SoundPlayer {

    public static HashMap<Integer,Integer> soundIds = new HashMap<>();

    public static SoundPlayer sommandIns = null;
    public static SoundPool soundPool = null;

    public static Context context;
    /**
     * Every call reloads the clip and replaces the id under key 1, even when the instance already
     * exists.
     */
    public static SoundPlayer init(Context c){
        if(sommandIns == null){
            sommandIns = new SoundPlayer();
        }
        context = c;
        soundIds.put(1,soundPool.load(context, R.raw.gold,1));
        return sommandIns;
    }

    public SoundPlayer(){
        initSoundPool();
    }
    public static void playSound(int soundId){

        // Only R.raw.gold is handled; any other id is ignored. The clip plays once (loop 0) at 0.6
        // volume on both channels, with priority 0 and normal rate.
        if (soundId == R.raw.gold){
            if(!soundIds.containsKey(1) || soundIds.get(1)==null){
                soundIds.put(1,soundPool.load(context, R.raw.gold,1));
            }
            soundPool.play(soundIds.get(1),0.6f, 0.6f, 0, 0, 1f);
        }
    }

    private void initSoundPool() {
        if (soundPool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes attr = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                soundPool = new SoundPool.Builder().setMaxStreams(16)
                        .setAudioAttributes(attr).build();
            } else {
                soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
            }
        }
    }
}
