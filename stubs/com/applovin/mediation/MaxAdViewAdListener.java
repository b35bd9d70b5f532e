// Stand-in for AppLovin MAX (an ad service, not rebuilt): every load answers "no fill".
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
