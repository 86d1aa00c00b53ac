// Stand-in for the AdMob SDK's reward item: handed to the reward listener; the project reads nothing from it.
package com.google.android.gms.ads.rewarded;

public class RewardItem
{
}
