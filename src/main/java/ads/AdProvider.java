/*
 * Contract for an ad backend: initialize it with an Activity, load, query and show units by
 * integer id, and forward lifecycle calls.
 */
package ads;

import android.app.Activity;

// Common interface for ad providers
public interface AdProvider
{

	void init(Activity activity);

	void show(int id);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onDestroy(Activity activity);

	void loadInterstitial(int adUnitConst);

	void loadRewarded(int adUnitConst);

	boolean isReady(int adUnitConst);
}
