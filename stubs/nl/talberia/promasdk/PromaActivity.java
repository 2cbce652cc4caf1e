// Stand-in for the maker's SDK (nl.talberia.promasdk), which no registry serves: the activity base
// class with its ad switches and setup. Ads and cross-promotion are an ad service: none is shown.
package nl.talberia.promasdk;

import android.app.Activity;
import android.view.ViewGroup;

public class PromaActivity extends Activity {

    public boolean enableBottomAd;
    public boolean enableInterstitial;
    public boolean enableCrossPromotions;

    public void setup(ViewGroup root) {
    }
}
