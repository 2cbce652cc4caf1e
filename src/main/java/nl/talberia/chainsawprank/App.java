/*
 * Application subclass that runs the base setup first, then turns reward videos off.
 */
package nl.talberia.chainsawprank;

import nl.talberia.promasdk.PromaApplication;

public class App extends PromaApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        enableRewardVideos = false;
    }
}
