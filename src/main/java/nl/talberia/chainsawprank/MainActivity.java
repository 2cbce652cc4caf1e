/*
 * Runs a chainsaw sound prank: buttons and a touch listener drive goIntoMode, which plays sounds
 * and animates one image. Pressing on plays the start sound through a MediaPlayer, and its
 * completion callback switches to "stationary", which loops the engine sound from a shared
 * SoundPool. Holding the cutting button loops a second sound with its own animation, and releasing
 * it returns to the shake or to no animation. The off button stops both looping streams and
 * rewinds the player. onStop releases the player and stops all streams, and onResume recreates the
 * player.
 */
package nl.talberia.chainsawprank;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import nl.talberia.promasdk.PromaActivity;
import nl.talberia.promasdk.Utils.PromaSound;

public class MainActivity extends PromaActivity
{

    private ImageView moveLeftImage;
    private MediaPlayer mp;
    /**
     * Set true on "start" and cleared by stop and the lifecycle methods; after cutting ends it
     * decides whether the shake animation comes back.
     */
    private boolean is_running_stationary=false;
    /**
     * Lets repeated down events skip a second zaag_on and lets up or cancel events skip a zaag_off
     * when no cutting is active.
     */
    private boolean is_zagen=false;
    private Animation animShake;
    private Animation animZaag;
    private SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load; they are passed to play and are not the ids that stop
     * needs.
     */
    private Integer startSound,stationarySound,zaagSound;
    /**
     * Stream ids returned by play, which stop needs; null means that sound is not looping, and
     * every stop path resets them to null.
     */
    private Integer zaagSoundPlaying,stationarySoundPlaying;





    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        enableBottomAd = true;
        enableInterstitial = false;
        enableCrossPromotions = true;
        setup(findViewById(R.id.activity_main));

        //load the animation
        animShake = AnimationUtils.loadAnimation(this, R.anim.stationary );
        animShake.setRepeatMode(-1);

        animZaag = AnimationUtils.loadAnimation(this, R.anim.zaag );
        animZaag.setRepeatMode(-1);

        moveLeftImage = findViewById(R.id.moveleft);


        ImageButton buttonOn = findViewById(R.id.on);
        ImageButton buttonOff = findViewById(R.id.off);
        ImageButton buttonZaag = findViewById(R.id.zaag);


        // load returns at once with a sample id while decoding runs in the background, so these
        // ids exist before the sounds are ready.
        soundPool = PromaSound.getInstance().getSoundPool();
        startSound= soundPool.load(getApplicationContext(), R.raw.start, 1);
        stationarySound= soundPool.load(getApplicationContext(), R.raw.stationary, 1);
        zaagSound= soundPool.load(getApplicationContext(), R.raw.zaag, 1);



        createPlayer();

        //ONCLICKLISTENERS
        ///ON
        buttonOn.setOnClickListener(new View.OnClickListener() {
            public void onClick(
                    View view)
            {
                goIntoMode("start");

            }
        });

        ///OFF
        buttonOff.setOnClickListener(new View.OnClickListener() {
            public void onClick(
                    View view)
            {
                goIntoMode("stop");

            }
        });

        //ZAAG touch
        buttonZaag.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning true on ACTION_DOWN keeps this view receiving the later UP or CANCEL
                // of the same gesture; CANCEL is handled too, so an interrupted press still ends
                // the cutting sound.
                switch (event.getAction() )
                {
                    case MotionEvent.ACTION_DOWN:
                        if (!is_zagen) {goIntoMode("zaag_on");}
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (is_zagen) {goIntoMode("zaag_off");}
                        return true;
                }
                return false;
            }
        });
    }

    //there are are 4 modes in the app
    //start -> startup the machine -> plays bootsound play stationary
    //stationary -> plays engine sound -> zaag key starts, and off key ends
    //zaag -> plays zaagsound -> zaag key ends, and off key too
    //stop -> stops all sounds and rewinds the bootsound -> starts at start again


    public void goIntoMode(String mode)
    {
        System.out.println("======== GO INTO" + mode);

        if (mode.equals("start"))
        {
            // A null engine stream means the engine is not idling yet, so pressing on again after
            // the start sound has finished does not restart it.
            if (stationarySoundPlaying == null)
            {
                is_running_stationary = true;
                moveLeftImage.startAnimation(animShake);
                //in background start playing the starting up sound
                mp.start();
            }
        }
        else if (mode.equals("stationary"))
        {
            //start playing the engine sound again
            stationarySoundPlaying = soundPool.play(stationarySound, 1, 1, 0, -1, 1f);
        }
        else if (mode.equals("zaag_on"))
        {
            //start playing the zaag engine sound again
            zaagSoundPlaying = soundPool.play(zaagSound, 1, 1, 0, -1, 1f);
            // The zaag stream above loops without end (loop -1), with or without the engine
            // running, until zaag_off, stop, onStop or onDestroy stops it by its stream id.
            is_zagen = true;
            moveLeftImage.clearAnimation();
            moveLeftImage.startAnimation(animZaag);
        }
        else if (mode.equals("zaag_off"))
        {
            if(zaagSoundPlaying != null) {soundPool.stop(zaagSoundPlaying); }
            zaagSoundPlaying = null;
            is_zagen = false;
            // After cutting, the image goes back to shaking only while the engine is still marked
            // as running.
            if (is_running_stationary)
            {
                moveLeftImage.startAnimation(animShake);
            }
            else
            {
                moveLeftImage.clearAnimation();
            }
            
        }
        else if (mode.equals("stop"))
        {
            System.out.println("=============== STOP");
            //stop the moveLeftImage
            moveLeftImage.clearAnimation();
            if(stationarySoundPlaying != null) {soundPool.stop(stationarySoundPlaying);}
            stationarySoundPlaying = null;
            if(zaagSoundPlaying != null) {soundPool.stop(zaagSoundPlaying);}
            zaagSoundPlaying = null;

            is_running_stationary = false;
            // Pause plus seekTo(0) rewinds the start sound and keeps the player prepared, so the
            // next "start" can call start() straight away.
            mp.pause(); mp.seekTo(0);
        }
    }


    private void createPlayer()
    {
        //create the startsound player
        mp =  MediaPlayer.create(MainActivity.this, R.raw.start);
        // This completion callback is the only path into "stationary", so the engine loop begins
        // only after the start sound has played to its end.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            public void onCompletion(MediaPlayer _mp)
            {
                System.out.println("media player oncomplete");
                goIntoMode("stationary");

            }
        });//oncomplete
    }

    //===================================================================/ LIFECYCLE
    protected void onResume()
    {
        super.onResume();
        // mp is null after onStop has released it; recreating it here stops a later "start" from
        // calling start() on null.
        if (mp == null) {createPlayer();}
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if(stationarySoundPlaying != null) {soundPool.stop(stationarySoundPlaying);}
        stationarySoundPlaying = null;
        if(zaagSoundPlaying != null) {soundPool.stop(zaagSoundPlaying);}
        zaagSoundPlaying = null;

        is_running_stationary = false;
    }

    protected void onStop()
    {
        super.onStop();


        if (mp != null)
        {
            // After release the player can't be used again; nulling it tells onResume to build a
            // new one.
            mp.stop(); mp.release();
            mp = null;
        }

        if(stationarySoundPlaying != null) {soundPool.stop(stationarySoundPlaying);}
        stationarySoundPlaying = null;
        if(zaagSoundPlaying != null) {soundPool.stop(zaagSoundPlaying);}
        zaagSoundPlaying = null;

        is_running_stationary = false;
        is_zagen = false;
    }





}
