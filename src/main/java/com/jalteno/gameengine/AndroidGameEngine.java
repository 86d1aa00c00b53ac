/*
 * Connects a game engine to Android services: Play Billing for in-app products and subscriptions,
 * an ad provider with an adaptive AdMob banner, the in-app review flow, sharing, and analytics and
 * engagement SDKs. All state sits in static fields behind one eagerly created instance, and init
 * must run first because it stores the activity and application context and builds the billing
 * client that later calls depend on. Most entry points post their work to the UI thread with
 * runOnUiThread, and results go back to the engine through the static native methods. Billing runs
 * as a chain: startBillingConnection connects and loads product and subscription details,
 * purchaseItem and purchaseSubscription launch flows against those details, and handlePurchase
 * reports each result to native code and analytics.
 */
package com.jalteno.gameengine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.leanplum.Leanplum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.AdProvider;
import config.AdConfig;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.ResizeLayout;

import tracking.EngagementTracker;

public class AndroidGameEngine {

    /**
     * Prefix added to the device ID log line so engine messages can be filtered in the log.
     */
    private final String logAppender = "[game-engine] ";
    private static final String TAG = AndroidGameEngine.class.getSimpleName();

    /**
     * Handle the engine as a singleton
     */
    private static final AndroidGameEngine _instance = new AndroidGameEngine();

    /**
     * Returns the single instance created at class load; the lifecycle methods (init, onResume,
     * onPause, onDestroy, getUserDeviceID) are instance methods, while all other entry points are
     * static and share the same static fields.
     */
    public static AndroidGameEngine getInstance()
    {
        return _instance;
    }


    /**
     * Purchase kinds stored in purchasetype just before a billing flow is launched: a SKU
     * containing "noads" gives PURCHASE_NOADS, any other in-app SKU PURCHASE_COINS, and
     * purchaseSubscription PURCHASE_SUBS.
     */
    public static final int PURCHASE_COINS = 1;
    public static final int PURCHASE_NOADS = 2;
    public static final int PURCHASE_SUBS = 3;

    /**
     * Both are set by init and read by nearly every other method, so calling any of them before
     * init fails on a null reference.
     */
    private static Context appContext = null;
    private static Activity activity = null;

    /**
     * True only between a successful billing setup and a service disconnect; purchase flows and
     * past-purchase checks do nothing while it is false.
     */
    public static boolean billingClientConnected = false;
    private static BillingClient billingClient = null;
    /**
     * Marks a startConnection call still waiting for its setup callback, so repeated calls from
     * onResume or getIAPProducts do not open a second connection.
     */
    private static boolean billingClientConnectStarted = false;
    /**
     * In-app product details used for price lookup and purchase launch; starts empty and is
     * replaced wholesale by setIAPProducts.
     */
    private static List<SkuDetails> iapSKUs = new ArrayList<> ();

    /**
     * Subscription product details, null until a subscription details query returns OK;
     * AdConfig.subscriptionPack minus one indexes into this list.
     */
    private static List<ProductDetails> subscriptionSKUs = null;
    private static boolean checkPastPurchasesCompleted = false;
    /**
     * Makes the pending-purchase toast appear once; a purchased or unspecified result clears it so
     * the next pending purchase shows it again.
     */
    private static boolean pendingPurchaseNotificationDisplayed = false;
    /**
     * Holds -1 until the first purchase call sets it.
     */
    public static int purchasetype = -1; //one of the PURCHASE_* constants

    /**
     * One-shot latch so setCanRequestAds requests the first rewarded ads only once per process.
     */
    public static boolean cacheFirstRewardedAdComplete = false;
    /**
     * Result of the last subscription check in checkPastPurchases; false until that check
     * completes.
     */
    private static boolean subscriptionActive = false;

    /**
     * Gates every ad call here; this class only reads it and never assigns it.
     */
    public static boolean adNetworkInitComplete = false;
    private static ReviewManager manager;
    private static ReviewInfo reviewInfo;

    /**
     * Banner view created once by loadBannerAds and then only attached or detached from
     * cocosMFrameLayout; the two Cocos2dx views are public and must be assigned before any banner
     * or ad-size call.
     */
    static public AdView bannerAdView = null;
    public static ResizeLayout cocosMFrameLayout = null;
    public static Cocos2dxGLSurfaceView cocosMGLSurfaceView = null;

    private static String userDeviceID;
    /**
     * Set before the creation runnable is posted, so a second show request arriving before that
     * runnable runs does not build a second AdView.
     */
    private static boolean bannerAdViewLoaded = false;
    /**
     * Consent flag set through setCanRequestAds; show, isAvailable and both cache methods refuse
     * to work while it is false.
     */
    private static boolean canRequestAds = false;
    private static AdProvider adNetworkInterface;
    /**
     * Public switches checked only when caching: allowRewarded for cacheRewardedAdUnit and
     * allowInterstitial for cacheAdUnit.
     */
    public static boolean allowRewarded = true;
    public static boolean allowInterstitial = true;

    /**
     * Reads Settings.Secure.ANDROID_ID through the application context, so it must run after init
     * has set appContext.
     */
    public void getUserDeviceID()
    {
        // The value stays null until this method runs.
        userDeviceID = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d(TAG, logAppender + "DeviceID: " + userDeviceID);
    }

    public static String getUserAndroidDeviceID()
    {
        return userDeviceID;
    }

    public static boolean isCanRequestAds() {
        return canRequestAds;
    }

    /**
     * Always returns false; no ad state is consulted.
     */
    public static boolean isFbAdDisplayed()
    {
        return false;
    }

    public static void onFbAdComplete(boolean rewardGiven)
    {

    }

    public static void showFacebookAudienceInterstitialAd()
    {

    }

    public static void showFacebookAudienceInterstitialGameAd() {

    }

    /**
     * Stores the activity and its application context before anything else, because the billing
     * client and every later call read them.
     */
    public void init(Activity targetActivity)
    {
        // Purchase updates from launched billing flows arrive at this listener.
        final PurchasesUpdatedListener purchasesUpdatedListener = new BillingListener();

        activity = targetActivity;
        appContext = activity.getApplicationContext();

        // Pending purchases are enabled, so handlePurchase can receive purchases in the PENDING
        // state and report them through receivePurchasePending.
        billingClient = BillingClient.newBuilder(appContext)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        // Starts connecting right away; product and subscription details load asynchronously once
        // setup reports OK.
        startBillingConnection();

        // The provider is only created here; it is not initialized until initAdNetworks runs.
        adNetworkInterface = AdConfig.createAdNetwork();

    }

    /**
     * Retries the billing connection after a disconnect or a failed setup, because nothing else
     * reconnects when the service drops.
     */
    public void onResume()
    {
        //check connection
        if(!billingClientConnected)
        {
            startBillingConnection();
        }
        if(adNetworkInterface != null) {
            adNetworkInterface.onResume(activity);
        }
        else
        {
            Log.w(TAG, "onResume [gravite][admob] adnetwork not created as yet");
        }

        // The engagement tracker's opt-in choice is applied again on every resume, before connect,
        // so the connection always uses the current decision.
        EngagementTracker engagementTracker = EngagementTracker.getInstance(appContext, "YOUR_API_KEY");
        if(engagementTracker.shouldOptIn())
        {
            engagementTracker.optIn();
        }
        else{
            engagementTracker.optOut();

        }

        engagementTracker.connect();

    }

    /**
     * Forwards the pause to the ad provider when one exists; before init it only logs a warning.
     */
    public void onPause()
    {
        if(adNetworkInterface != null) {
            adNetworkInterface.onPause(activity);
        }
        else
        {
            Log.w(TAG, "onPause [gravite][admob] adnetwork not created as yet");
        }
    }

    /**
     * Unlike onPause, a missing provider here is silently ignored.
     */
    public void onDestroy()
    {
        if(adNetworkInterface != null) {
            adNetworkInterface.onDestroy(activity);
        }
    }


    /**
     * Returns the SDK_INT of the running device, for example 33 on an Android 13 device.
     */
    public static int getAndroidAPILevel() {

        return Build.VERSION.SDK_INT;
    }


    /**
     * Native methods are implemented in a native library through JNI; Java code calls them to
     * deliver results back to the engine.
     */
    public static native void checkInternetCall(boolean isNetworked);

    public static native void adUnitDismissed(int adUnitType);

    public static native void rewardAdConsumed(int adUnitType);

    /**
     * adUnitType must hold a decimal integer; it is parsed on the UI thread, so a non-numeric
     * value throws NumberFormatException there rather than in the caller.
     */
    public static void show(final String adUnitType)
    {
        // Without both ad network init and consent, the request is dropped with only a warning
        // log.
        if(adNetworkInitComplete && canRequestAds) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    final int adUnitValue = Integer.parseInt(adUnitType);
                    if(adNetworkInterface!= null) {
                        adNetworkInterface.show(adUnitValue);
                    }

                }
            });
        }
        else
        {
            Log.w(TAG, "[admob][gravite][ads] no consent / init not completed");
        }

    }

    /**
     * Besides storing the consent flag, this enables advertiser ID collection and automatic event
     * logging in the Facebook SDK on every call, whatever value consentMade has.
     */
    public static void setCanRequestAds(boolean consentMade) {
        AndroidGameEngine.canRequestAds = consentMade;

        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        // The first call after ad network init requests three rewarded units; cacheRewardedAdUnit
        // checks canRequestAds itself, so the value just stored decides whether those loads
        // actually start.
        if(!cacheFirstRewardedAdComplete && adNetworkInitComplete)
        {
            cacheFirstRewardedAdComplete = true;

            cacheRewardedAdUnit(-1);
            cacheRewardedAdUnit(-2);
            cacheRewardedAdUnit(-3);
        }
    }



    /**
     * Gives an anchored adaptive banner size for the current orientation, with its width in
     * density-independent pixels taken from the game surface view.
     */
    public static AdSize getAdSize()
    {
// Determine the screen width (less decorations) to use for the ad width.
// If the ad hasn't been laid out, default to the full screen width.
        Display display =activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The display width read above is replaced by the surface view width; cocosMGLSurfaceView
        // must already be set or this throws.
        widthPixels = cocosMGLSurfaceView.getWidth();

        // A view that has not been laid out yet reports width 0, so the full display width is used
        // instead.
        if(widthPixels == 0)
            widthPixels = outMetrics.widthPixels;

        // Converts pixels to dp: for example 1080 px at density 2.75 gives 392.7, truncated to
        // 392.
        int adWidth = (int) (widthPixels / density);

// Use the ad size and the adWidth to create an AdSize.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appContext, adWidth);
    }

    public static native void setFacebookUserID(String userID);

    /**
     * Repeats the width calculation of getAdSize and returns the resulting banner height in pixels
     * rather than the AdSize, so native code can reserve space for the banner.
     */
    public static int getCocosAdSize()
    {
// Determine the screen width (less decorations) to use for the ad width.
// If the ad hasn't been laid out, default to the full screen width.
        Display display =activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        widthPixels = cocosMGLSurfaceView.getWidth();

        if(widthPixels == 0)
            widthPixels = outMetrics.widthPixels;

        int adWidth = (int) (widthPixels / density);

// Use the ad size and the adWidth to create an AdSize.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appContext, adWidth);
        return adSize.getHeightInPixels(appContext);
    }

    /**
     * Shows or hides the banner ad.
     * @param adType true to create and load the banner, false to remove it
     * @return the banner height in pixels when shown, otherwise -1
     */
    public static int loadBannerAds(boolean adType) {
//        adType = true means load ads
//        adType = false means hide ads

        if(adNetworkInitComplete && adType)
        {
            //Create Banner Ads and load them
            if(bannerAdView == null && !bannerAdViewLoaded) {

                // The AdView itself is built on the UI thread, since views must be created and
                // attached there.
                bannerAdViewLoaded = true;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerAdView = new AdView(appContext);
                        bannerAdView.setAdSize(getAdSize());
                        // AdConfig.isProduction selects between the production banner unit and a
                        // non-production one.
                        if(AdConfig.isProduction())
                            bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                        else
                            bannerAdView.setAdUnitId("ca-app-pub-3940256099942544/9214589741");  //test

                        bannerAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Adding the view to the Cocos frame layout is what puts the banner on
                        // screen; loadAd then fills it.
                        cocosMFrameLayout.addView(bannerAdView);

                        AdRequest adRequest = new AdRequest.Builder().build();
                        bannerAdView.loadAd(adRequest);
                    }
                });
            }
            else
            {
                // A banner removed by an earlier hide is added back.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cocosMFrameLayout != null && bannerAdView != null && bannerAdView.getParent() == null)
                            cocosMFrameLayout.addView(bannerAdView);
                    }
                });
            }

            // The height is computed on the calling thread right away, before the posted runnables
            // run, so the caller gets a size even while the banner is still loading.
            return getCocosAdSize();
        }
        // A show request made before ad network init completes falls through to here and does
        // nothing except return -1.
        if(!adType)
        {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A hide only removes the view. bannerAdView and bannerAdViewLoaded stay set,
                    // so a later show adds the same banner back.
                    if (cocosMFrameLayout != null && bannerAdView != null)
                        cocosMFrameLayout.removeView(bannerAdView);
                }
            });
        }

        return -1;
    }


    /**
     * Initializes the provider created in init; called before init it does nothing because
     * adNetworkInterface is still null.
     */
    public static void initAdNetworks()
    {
        if(adNetworkInterface != null)
        {
            adNetworkInterface.init(activity);
        }
    }


    /**
     * Interstitial loading needs init, consent and allowInterstitial; adType must be a decimal
     * integer string, parsed on the UI thread.
     */
    public static void cacheAdUnit(final String adType)
    {
        if(adNetworkInitComplete && canRequestAds && allowInterstitial){
                activity.runOnUiThread(new Runnable()  {
                @Override
                public void run() {
                    if(adNetworkInterface != null)
                    {
                        int adTypeInt = Integer.parseInt(adType);
                        adNetworkInterface.loadInterstitial(adTypeInt);
                    }
                }
            });
        }
        else
        {
            Log.w(TAG,"[admob] Attempt to cache before init " + adType);
        }
    }

    /**
     * Rewarded loading needs init, consent and allowRewarded; the int type goes to the provider
     * unchanged, including the negative values used by setCanRequestAds.
     */
    public static void cacheRewardedAdUnit(final int adType)
    {
        if(adNetworkInitComplete && canRequestAds && allowRewarded){
            activity.runOnUiThread(new Runnable()  {
                @Override
                public void run() {
                    if(adNetworkInterface != null)
                    {
                        adNetworkInterface.loadRewarded(adType);
                    }
                }
            });
        }
        else
        {
            Log.w(TAG,"[admob] Attempt to cache before init: " + adType);
        }
    }

    /**
     * Parses adType on the calling thread and returns the provider's readiness for that unit;
     * without init, consent or a provider the answer is false.
     */
    public static boolean isAvailable(String adType)
    {
        if(adNetworkInitComplete && canRequestAds)
        {
            int adUnitValue = Integer.parseInt(adType);
            if(adNetworkInterface != null ){
                return adNetworkInterface.isReady(adUnitValue);
            }

        }
        else
            Log.w(TAG, "[admob][gravite][ads] no consent / init not completed");
        return false;
    }

    public static boolean isBannerAdsEnabled(){
        return AdConfig.enableBannerAds;
    }

    /**
     * Sends the game's user ID to Leanplum as the single user attribute "guid".
     */
    public static void setUserId(String uid)
    {
        Map<String, Object> params = new HashMap<String, Object>(1);

        params.put("guid", uid);

        Leanplum.setUserAttributes(params);
    }

    /**
     * Opens a share sheet for the given plain text through the application context.
     */
    public static void share(final String friendsid)
    {
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        // FLAG_ACTIVITY_NEW_TASK is needed because activities are started from the application
        // context, not from an Activity; the chooser carries the same flag for that reason.
        share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share_intent.putExtra(Intent.EXTRA_TEXT, friendsid );

        Intent chooser = Intent.createChooser(share_intent, "Invite your friend using");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(chooser);
    }

    /**
     * Requests review info asynchronously and stores it only when the task succeeds; each call
     * creates a fresh ReviewManager and replaces the one before it.
     */
    public static void prepareReviewRequest(String productId)
    {
        manager = ReviewManagerFactory.create(appContext);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if(task.isSuccessful())
            {
                reviewInfo = task.getResult();
            }
        });
    }

    /**
     * Launches the review flow only after prepareReviewRequest has succeeded; otherwise the call
     * does nothing.
     */
    public static void showReviewRequest(String productId)
    {
        if(manager != null && reviewInfo != null) {
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(task -> {
            });
        }
    }

    /**
     * Records the purchase kind first, then launches the flow on the UI thread; the return value
     * is always 0 and says nothing about the outcome.
     */
    public static int purchaseItem(final String sku)
    {
        if(sku.contains("noads"))
        {
            purchasetype = PURCHASE_NOADS;
        }
        else {
            purchasetype = PURCHASE_COINS;
        }
        // When the billing client is not connected, the runnable ends without a toast or a native
        // callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(billingClient != null && billingClientConnected) {

                    if (iapSKUs != null) {
                        SkuDetails selectedSkuDetails = null;
                        for (SkuDetails skuDetails : iapSKUs) {
                            // The SKU is matched case-insensitively; if it is not among the loaded
                            // details, no flow starts and nothing is reported.
                            if (skuDetails.getSku().equalsIgnoreCase(sku)) {
                                selectedSkuDetails = skuDetails;
                                break;
                            }
                        }

                        if (selectedSkuDetails != null) {
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(selectedSkuDetails)
                                    .build();
                            BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
                            // Only a failure to launch shows a toast here; the purchase outcome
                            // itself arrives later at the purchases listener set in init.
                            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                launchToast("We seem to be having trouble connecting to Google Play. Please try again");
                            }
                        }
                    }
                    else
                    {
                        launchToast("We seem to be having trouble connecting to Google Play. Please try again");
                    }
                }
            }
        });

        return 0;
    }

    /**
     * Replaces the in-app details list wholesale; purchase lookup, price lookup and getIAPProducts
     * read whatever list was set last.
     */
    public static void setIAPProducts(List<SkuDetails> skuDetailsList)
    {
        iapSKUs = skuDetailsList;
    }

    /**
     * Builds one string of SKU and price pairs joined by dashes: SKUs "coins1" at "$0.99" and
     * "noads" at "$2.99" give "coins1-$0.99-noads-$2.99", and no loaded details give an empty
     * string.
     */
    public static String getIAPProducts()
    {
        String products = "";
        // This only kicks off a connection if one is needed; the string reflects the details
        // already loaded, so an early call can return empty while the query is still running.
        startBillingConnection();

        if(iapSKUs != null) {

            for (SkuDetails skuDetails : iapSKUs) {
                if (products.length() > 0)
                    products += "-" + skuDetails.getSku() + "-" + skuDetails.getPrice();
                else
                    products = skuDetails.getSku() + "-" + skuDetails.getPrice();
            }
        }

        return products;
    }

    /**
     * Returns "pack-period-price-trial" for the configured subscription pack, or an empty string
     * when its details are not loaded. AdConfig.subscriptionPack is 1-based, so pack 2 reads index
     * 1.
     */
    public static String getSubscriptionInfo()
    {

        String subsInfo = "";
        // The index check covers only the upper bound, so subscriptionPack must be at least 1.
        if(subscriptionSKUs != null && (AdConfig.subscriptionPack-1) < subscriptionSKUs.size()) {
            List<ProductDetails.SubscriptionOfferDetails> subsOffer = subscriptionSKUs.get(AdConfig.subscriptionPack-1).getSubscriptionOfferDetails();

            if(subsOffer != null && subsOffer.size() > 0) {
                // The first offer with more than one pricing phase is taken as the trial offer; if
                // no offer has that, the first offer is used, the same rule purchaseSubscription
                // uses.
                ProductDetails.SubscriptionOfferDetails offer = subsOffer.get(0);
                for(ProductDetails.SubscriptionOfferDetails subsOfferIter : subsOffer) {
                    ProductDetails.PricingPhases pricingPhases = subsOfferIter.getPricingPhases();
                    List<ProductDetails.PricingPhase> pricingphaseList = pricingPhases.getPricingPhaseList();
                    if(pricingphaseList.size() > 1)
                    {
                        //We found offer with trial period
                        offer = subsOfferIter;
                        break;
                    }
                }

                ProductDetails.PricingPhases pricingPhases = offer.getPricingPhases();
                if(pricingPhases != null && pricingPhases.getPricingPhaseList().size() > 0) {
                    boolean freeTrialFound = false;
                    // Each paid phase overwrites subsInfo, so the last paid phase wins: a weekly
                    // "P1W" phase at "$1.99" for pack 2 gives "2-w-$1.99", and any other billing
                    // period is written as "m".
                    for (ProductDetails.PricingPhase pricingPhase : pricingPhases.getPricingPhaseList()) {
                        if(pricingPhase.getPriceAmountMicros() > 0) {
                            String billingPeriod = pricingPhase.getBillingPeriod();
                            if (billingPeriod.equalsIgnoreCase("P1W")) {
                                subsInfo =  AdConfig.subscriptionPack + "-w-" + pricingPhase.getFormattedPrice();
                            } else {
                                subsInfo =  AdConfig.subscriptionPack + "-m-" + pricingPhase.getFormattedPrice();
                            }
                        }
                    }

                    // The first free phase adds its period with the leading "P" and the trailing
                    // unit letter removed: "P3D" adds "-3", so the example becomes "2-w-$1.99-3".
                    for (ProductDetails.PricingPhase pricingPhase : pricingPhases.getPricingPhaseList()) {
                        //get the trial period
                        if(pricingPhase.getPriceAmountMicros() == 0)
                        {
                            String trialBillingPeriod = pricingPhase.getBillingPeriod();
                            if(trialBillingPeriod.length() > 0)
                            {
                                freeTrialFound = true;
                                trialBillingPeriod = trialBillingPeriod.substring(1, trialBillingPeriod.length()-1);
                                subsInfo +=  "-" + trialBillingPeriod;
                                break;
                            }
                        }
                    }
                    // Without a free phase "-0" is appended, for example "2-m-$4.99-0".
                    if(!freeTrialFound)
                        subsInfo += "-0";
                }
            }
        }

        return subsInfo;
    }

    /**
     * Marks the purchase as a subscription, then launches the flow on the UI thread; the return
     * value is always false whatever happens.
     */
    public static boolean purchaseSubscription()
    {

        purchasetype = PURCHASE_SUBS;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(billingClient != null && billingClientConnected) {

                    if (subscriptionSKUs != null && subscriptionSKUs.size() > 0) {
                        // A pack number beyond the loaded list ends the runnable with no flow and
                        // no toast.
                        if((AdConfig.subscriptionPack-1) < subscriptionSKUs.size()) {
                            ProductDetails selectedProduct = subscriptionSKUs.get(AdConfig.subscriptionPack - 1);
                            List<ProductDetails.SubscriptionOfferDetails> subsOffer = selectedProduct.getSubscriptionOfferDetails();
                            List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();

                            // Picks the offer by the same trial-first rule as getSubscriptionInfo,
                            // so the offer bought matches the one whose price was shown.
                            ProductDetails.SubscriptionOfferDetails selectedOfferDetails = subsOffer.get(0);
                            for(ProductDetails.SubscriptionOfferDetails subsOfferIter : subsOffer) {
                                ProductDetails.PricingPhases pricingPhases = subsOfferIter.getPricingPhases();
                                List<ProductDetails.PricingPhase> pricingphaseList = pricingPhases.getPricingPhaseList();
                                if(pricingphaseList.size() > 1)
                                {
                                    //We found offer with trial period
                                    selectedOfferDetails = subsOfferIter;
                                    break;
                                }
                            }

                            // Subscription purchases need the chosen offer's token in addition to
                            // the product details.
                            BillingFlowParams.ProductDetailsParams productDetailsParams =
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(selectedProduct)
                                            .setOfferToken(selectedOfferDetails.getOfferToken())
                                            .build();

                            paramsList.add(productDetailsParams);

                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(paramsList)
                                    .build();

                            BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
                            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                launchToast("We seem to be having trouble connecting to Google Play. Please try again");
                            }
                        }
                    } else {
                        launchToast("We can't find any subscription info. Please contact support!");
                    }
                } else {
                    launchToast("We seem to be having trouble connecting to Google Play. Please try again");
                }
            }
        });


        return false;
    }



    /**
     * Reports the result of the most recent checkPastPurchases; it stays false until that query
     * returns.
     */
    public static boolean getSubscriptionStatus()
    {

        return subscriptionActive;
    }

    /**
     * Consumes the purchase with the given token so it can be bought again; the response code is
     * read and discarded, and billingClient must already exist.
     */
    public static void consumePurchase(String purchaseToken)
    {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                billingResult.getResponseCode();

            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * purchaseTime is passed as the decimal string of the purchase time in milliseconds since the
     * epoch, and rawjson is the purchase's original JSON.
     */
    public static native void receivePurchaseSuccess(final String sku, String orderId, String purchaseToken, String purchaseTime, String signature, String rawjson);
    public static native void receivePurchasePending(final String sku);

    /**
     * Queries both in-app purchases and subscriptions and runs each result through handlePurchase;
     * when billing is not connected it does nothing.
     */
    public static void checkPastPurchases()
    {
        Log.d("[billing][debug]","checkPastPurchases");

        if(billingClient != null && billingClientConnected) {

            checkPastPurchasesCompleted = true;

            PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener()  {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    // An empty list simply handles no purchases; the billing result code is not
                    // checked.
                    for(Purchase grabbedPurchase : list)
                    {
                        handlePurchase(grabbedPurchase);
                    }
                }
            };

            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), purchasesResponseListener);

            PurchasesResponseListener subscriptionsResponseListener = new PurchasesResponseListener()  {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {

                    boolean activeSubscription = false;

                    for(Purchase grabbedPurchase : list)
                    {
                        // A subscription counts as active only when it is auto-renewing and in the
                        // PURCHASED state; each purchase is still passed to handlePurchase either
                        // way.
                        if(grabbedPurchase.isAutoRenewing())
                        {
                            if(grabbedPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                            {
                                activeSubscription = true;
                            }
                        }
                        handlePurchase(grabbedPurchase);
                    }

                    if(activeSubscription) {
                        subscriptionActive = true;
                    }
                    else {
                        subscriptionActive = false;
                        // With no active subscription, native code receives status -99 together
                        // with PURCHASE_SUBS.
                        receiveBillingResponse(-99, PURCHASE_SUBS);
                    }
                }
            };

            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), subscriptionsResponseListener);

        }
    }

    /**
     * Dispatches on purchase state: purchased items go to native code and analytics, pending items
     * to native code after a one-time toast, and unspecified ones only produce a toast.
     */
    public static void handlePurchase(Purchase purchase) {

        Log.d("[billing][debug]", "handlePurchase");
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            pendingPurchaseNotificationDisplayed = false;

            // A purchase can carry several SKUs; each one is reported and priced on its own.
            for (String sku : purchase.getSkus()) {

                Log.d("[billing][debug]", "purchase: OrderId: " + purchase.getOrderId() + " > " + purchase.toString());
                Log.d("[billing][debug]", "purchase-info:" + purchase.getOriginalJson());
                receivePurchaseSuccess(sku, purchase.getOrderId(), purchase.getPurchaseToken(), "" + purchase.getPurchaseTime(), purchase.getSignature(), purchase.getOriginalJson());

                boolean subscriptionPurchase = false;
                // Only unacknowledged auto-renewing purchases are acknowledged and flagged as new
                // subscriptions, so a subscription restored later that was already acknowledged is
                // not tracked a second time.
                if (purchase.isAutoRenewing()) {
                    if (!purchase.isAcknowledged()) {
                        subscriptionPurchase = true;
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                int responseCode = billingResult.getResponseCode();
                                String debugMessage = billingResult.getDebugMessage();
                                Log.d(TAG, "acknowledgePurchase: " + responseCode + " " + debugMessage);
                            }
                        };
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
                    }
                }

                //search for sku details
                boolean skuProcessed = false;
                // In-app prices come from the loaded details in micros: 1990000 micros gives a
                // cost of 1.99.
                for(SkuDetails skuDetails : iapSKUs)
                {
                    if(skuDetails.getSku().equalsIgnoreCase(sku))
                    {
                        double costMicros = skuDetails.getPriceAmountMicros();
                        double cost = costMicros / 1000000.0;
                        String currencyCode = skuDetails.getPriceCurrencyCode();

                        skuProcessed = true;

                        AnalyticsManager.trackTenjinPurchase(purchase, sku, cost, currencyCode);
                        break;
                    }
                }

                //not an in-app product: take the price from the subscription details
                if (!skuProcessed && subscriptionPurchase) {
                    // Reads the shared field into a local once, so the loop uses one list even if
                    // a details query replaces the field meanwhile.
                    List<ProductDetails> localSubscriptionSKUs = subscriptionSKUs;
                    if (localSubscriptionSKUs != null) {
                        for(ProductDetails product : localSubscriptionSKUs)
                        {
                            if(product.getProductId().equalsIgnoreCase(sku))
                            {
                                List<ProductDetails.SubscriptionOfferDetails> subsOffer = product.getSubscriptionOfferDetails();
                                if(subsOffer != null && !subsOffer.isEmpty()) {
                                    double cost = 0.0d;
                                    String currencyCode = "";
                                    ProductDetails.SubscriptionOfferDetails offer = subsOffer.get(0);
                                    boolean offerFound = false;
                                    for (ProductDetails.SubscriptionOfferDetails subsOfferIter : subsOffer) {
                                        ProductDetails.PricingPhases pricingPhases = subsOfferIter.getPricingPhases();
                                        List<ProductDetails.PricingPhase> pricingphaseList = pricingPhases.getPricingPhaseList();
                                        // When any offer has more than one pricing phase, only a
                                        // "subscription_trial" event is sent and no purchase with
                                        // a price is tracked.
                                        if (pricingphaseList.size() > 1) {
                                            //We found offer with trial period
                                            AnalyticsManager.trackEvent("subscription_trial");
                                            offerFound = true;
                                            break;
                                        }
                                    }
                                    if(!offerFound) {
                                        ProductDetails.PricingPhases pricingPhases = offer.getPricingPhases();
                                        if (pricingPhases != null && !pricingPhases.getPricingPhaseList().isEmpty()) {
                                            // Without a trial, the first offer's last non-zero
                                            // phase sets the cost, and the currency comes from the
                                            // last phase whether or not it is free.
                                            for (ProductDetails.PricingPhase pricingPhase : pricingPhases.getPricingPhaseList()) {
                                                if (pricingPhase.getPriceAmountMicros() != 0)
                                                    cost = pricingPhase.getPriceAmountMicros() / 1E06;
                                                currencyCode = pricingPhase.getPriceCurrencyCode();
                                            }
                                        }
                                        AnalyticsManager.trackTenjinPurchase(purchase, sku, cost, currencyCode);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            // Several pending purchases, or repeated checks, show the waiting toast only once
            // until a purchased or unspecified result resets the flag.
            if(!pendingPurchaseNotificationDisplayed)
            {
                launchToast("Waiting to get a confirmation for your purchase...");
                pendingPurchaseNotificationDisplayed = true;
            }
            for (String sku : purchase.getSkus()) {
                receivePurchasePending(sku);
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            // Clears the pending flag so a later pending purchase shows its toast again.
            pendingPurchaseNotificationDisplayed = false;
            launchToast("Sorry! Your purchase hasn't gone through and you have not been charged");
        }
    }
    /**
     * Called with the -99 status from checkPastPurchases when no active subscription is found.
     */
    public static native void receiveBillingResponse(final int status, final int purchaseType);

    /**
     * Opens the billing connection only when a client exists, is not connected, and no connection
     * attempt is already in flight.
     */
    public static void startBillingConnection()
    {
        if(billingClient != null && !billingClientConnected && !billingClientConnectStarted) {

            billingClientConnectStarted = true;
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Cleared whatever the result, so a failed setup can be retried by the next
                    // onResume or getIAPProducts call.
                    billingClientConnectStarted = false;
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // The BillingClient is ready. You can query purchases here.

                        billingClientConnected = true;

                        // In-app product IDs come from AdConfig.iapProductIds; with none
                        // configured, no details query is sent and the details list stays as it
                        // was.
                        List<String> skuList = new ArrayList<>();
                        for(String sku : AdConfig.iapProductIds) {
                            skuList.add(sku);
                        }
                        if (skuList.size() > 0) {
                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                            // The in-app details response is delivered to a new BillingListener
                            // instance.
                            billingClient.querySkuDetailsAsync(params.build(), new BillingListener());
                        }

                        // Subscription details are queried only when the device's Play Store
                        // supports subscriptions.
                        BillingResult result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                            // Two subscription products are requested, their IDs ending in 1 and
                            // 2.
                            for(int productCounter = 1; productCounter <= 2;productCounter++) {
                                productList.add(QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("com.gariagames.tonk.subs" + productCounter)
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build());
                            }
                                QueryProductDetailsParams queryProductDetailsParams =
                                        QueryProductDetailsParams.newBuilder()
                                                .setProductList(productList)
                                                .build();

                                billingClient.queryProductDetailsAsync(
                                        queryProductDetailsParams,
                                        new ProductDetailsResponseListener() {
                                            public void onProductDetailsResponse(BillingResult billingResult,
                                                                                 List<ProductDetails> productDetailsList) {
                                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                    // The list is replaced only on an OK response, so a
                                                    // failed query keeps any details loaded earlier.
                                                    subscriptionSKUs = productDetailsList;
                                                }
                                            }
                                        }
                                );

                        }
                    }

                }

                @Override
                public void onBillingServiceDisconnected() {
                    // After a disconnect, purchase calls stop working until the next onResume
                    // starts a new connection.
                    billingClientConnected = false;
                }
            });
        }
    }

    /**
     * Safe to call from any thread because the toast is always posted to the UI thread; it uses
     * the application context and a short duration.
     */
    public static void launchToast(final String message)
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext,message, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
