// Stand-in for the maker's SDK (nl.talberia.promasdk), which no registry serves: one shared
// SoundPool that plays the engine loop and the saw loop at once.
package nl.talberia.promasdk.Utils;

import android.media.SoundPool;

public class PromaSound {

    private static final PromaSound instance = new PromaSound();

    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(2).build();

    public static PromaSound getInstance() {
        return instance;
    }

    public SoundPool getSoundPool() {
        return soundPool;
    }
}
