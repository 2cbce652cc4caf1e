// Stand-in for the maker's SDK (nl.talberia.promasdk), which no registry serves: the application
// base class, holding only the reward-video switch that App sets. It shows no ad.
package nl.talberia.promasdk;

import android.app.Application;

public class PromaApplication extends Application {

    public boolean enableRewardVideos = true;
}
