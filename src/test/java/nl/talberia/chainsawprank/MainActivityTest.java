/*
 * Robolectric tests drive MainActivity through its on and off buttons, saw touches and lifecycle,
 * and check the results through shadows. Each test starts from launch: every MediaPlayer reports
 * one second of sound, each created player is recorded, and the shared SoundPool's playback record
 * is cleared before the activity is built. Idling 1100 ms lets the one-second start sound finish,
 * so the engine loop can begin.
 */
package nl.talberia.chainsawprank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.ImageView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import nl.talberia.promasdk.Utils.PromaSound;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Filled by the create listener in creation order, so the last entry is the newest player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ShadowSoundPool sounds;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ImageView image;

    @Before
    public void launch() {
        // host set-up: Robolectric's media player plays each raw sound for one second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The SoundPool is one shared instance that outlives each test, so its playbacks must be
        // cleared or counts from earlier tests would leak into plays().
        sounds = shadowOf(PromaSound.getInstance().getSoundPool());
        sounds.clearPlayed();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        image = activity.findViewById(R.id.moveleft);
    }

    private void idle(int millis) {
        // Advances the paused main looper clock and runs every task due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void touchSaw(int action) {
        // Arguments are down time, event time, action, x, y and meta state, all zero except the
        // action.
        activity.findViewById(R.id.zaag).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private int plays(int sound) {
        return sounds.getResourcePlaybacks(sound).size();
    }

    private MediaPlayer startPlayer() {
        // After a restart this is the replacement player, not the released one.
        return players.get(players.size() - 1);
    }

    @Test
    public void launchShowsTheChainsawWithRewardVideosOff() {
        assertFalse(((App) activity.getApplication()).enableRewardVideos);
        assertNotNull(image.getDrawable());
        assertEquals(1, players.size());
        assertSame(activity.findViewById(R.id.activity_main), activity.findViewById(R.id.zaag).getParent());
    }

    @Test
    public void onShakesAndPlaysTheStartSoundThenLoopsTheEngineOnce() {
        click(R.id.on);
        assertNotNull(image.getAnimation());
        assertTrue(startPlayer().isPlaying());
        idle(1100);
        // A loop value of -1 tells SoundPool to repeat without end.
        assertEquals(-1, sounds.getResourcePlaybacks(R.raw.stationary).get(0).loop);
        // A second on while the engine runs must not start another engine loop, so the count stays
        // 1.
        click(R.id.on);
        idle(1100);
        assertEquals(1, plays(R.raw.stationary));
    }

    @Test
    public void holdingSawLoopsTheSawSoundAndReleaseShakesAgainWhileTheEngineRuns() {
        click(R.id.on);
        Animation shake = image.getAnimation();
        touchSaw(MotionEvent.ACTION_DOWN);
        assertEquals(-1, sounds.getResourcePlaybacks(R.raw.zaag).get(0).loop);
        assertNotSame(shake, image.getAnimation());
        touchSaw(MotionEvent.ACTION_UP);
        assertSame(shake, image.getAnimation());
    }

    @Test
    public void sawReleasedWithTheEngineOffStandsStillAndAReleaseWithNoPressDoesNothing() {
        // The release comes with no press before it, so the single saw playback counted below
        // comes only from the press after it.
        touchSaw(MotionEvent.ACTION_UP);
        touchSaw(MotionEvent.ACTION_DOWN);
        assertNotNull(image.getAnimation());
        touchSaw(MotionEvent.ACTION_UP);
        assertNull(image.getAnimation());
        assertEquals(1, plays(R.raw.zaag));
    }

    @Test
    public void offStopsAndRewindsSoTheNextOnStartsOverEvenWithNothingRunning() {
        // Off with nothing running must not break the next on.
        click(R.id.off);
        click(R.id.on);
        idle(600);
        // Off at 600 ms, before the start sound ends, must stop it and rewind it to position 0.
        click(R.id.off);
        idle(100);
        assertNull(image.getAnimation());
        assertEquals(0, startPlayer().getCurrentPosition());
        click(R.id.on);
        idle(1100);
        click(R.id.off);
        click(R.id.on);
        idle(1100);
        // One loop comes from each start sound that was allowed to finish.
        assertEquals(2, plays(R.raw.stationary));
    }

    @Test
    public void leavingReleasesThePlayerAndComingBackMakesANewOneSoOnWorksAgain() {
        click(R.id.on);
        idle(1100);
        MediaPlayer left = startPlayer();
        controller.pause().stop();
        // END is the shadow state reached after the player is released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(left).getState());
        controller.restart().start().resume();
        click(R.id.on);
        idle(1100);
        assertEquals(2, plays(R.raw.stationary));
        controller.pause().stop().destroy();
    }
}
