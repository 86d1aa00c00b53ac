/*
 * Connects the game engine to Firebase Analytics and Remote Config, Leanplum, the
 * EngagementTracker, the consent SDK and Facebook login, and passes their results back through
 * AndroidGameEngine static calls. init must run first. It stores the Application and Activity in
 * static fields and sets initCompleted, and most static tracking methods return early until that
 * flag is true. Remote Config values decide whether ad networks start. Leanplum fills AdConfig's
 * fields, which the getters at the end copy out for the engine. Facebook login results reach the
 * registered callback only after the host Activity forwards its results through onActivityResult.
 */
package com.jalteno.gameengine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.leanplum.Leanplum;
import com.leanplum.LeanplumActivityHelper;
import com.leanplum.annotations.Parser;
import com.leanplum.callbacks.VariablesChangedCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import config.AdConfig;

import tracking.EngagementTracker;

public class AnalyticsManager
{
  /**
   * Set at the very start of init, before any service is started. trackTenjinPurchase and the
   * AdConfig getters do not check it.
   */
  public static boolean initCompleted = false;
  /**
   * Becomes true only in the Leanplum variables-changed handler and is never reset. Until then
   * isAdValid answers from a fixed list instead of AdConfig.validAds.
   */
  private static boolean lpVarsLoaded = false;
  /**
   * Created in init, so it stays null before init and onActivityResult checks for that.
   */
  private CallbackManager callbackManager;

  private FirebaseAnalytics mFirebaseAnalytics;
  /**
   * Static so the static tracking methods can reach the context, application and activity that
   * init stored.
   */
  private static Context appContext;
  private static Application app;
  private static Activity activity;
  private static ConsentInformation consentInformation;
  /**
   * Eager single instance; its construction starts nothing, so every service waits for init.
   */
  private static final AnalyticsManager ourInstance = new AnalyticsManager();

  /** Facebook user ID (are we linked?) */
  public String facebookUserId = "";

  public static AnalyticsManager getInstance() {
    return ourInstance;
  }

  /**
   * Order matters: the consent request starts first unless AdConfig.skipConsent() is true, then
   * Firebase, Leanplum and the tracker. The Facebook callback is registered last, and each call
   * replaces callbackManager with a new one.
   */
  public void init(Application a, Activity act) {
    initCompleted = true;
    appContext = a.getApplicationContext();
    app = a;
    activity = act;

    if(!AdConfig.skipConsent()) {
      initUMP();
    }
    initFirebaseAnalytics();
    initLeanPlum();
    initTenjin();

    //Facebook callback and login
    callbackManager = CallbackManager.Factory.create();
    Log.d("Facebook","Registering callback..");
    // The callback fires only when onActivityResult passes the login activity's result to this
    // callbackManager.
    LoginManager.getInstance().registerCallback(callbackManager,
      new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult)
        {
          handleLoginResult(loginResult);
        }
        private void handleLoginResult(LoginResult loginResult){
          Log.d("Facebook","UserID: " + loginResult.getAccessToken().getUserId());
          // Only the first linked ID is kept: while facebookUserId is non-empty, a later
          // successful login neither changes it nor notifies the engine. connectToFacebook(false)
          // clears it.
          if(getInstance().facebookUserId.length() == 0)
          {
            Log.d("Facebook", "Enable native backup");
            AccessToken accessToken = loginResult.getAccessToken();
            // The engine is told only when the token carries a non-null, non-empty user ID.
            if (accessToken != null && accessToken.getUserId() != null &&
              accessToken.getUserId().length() > 0 && AnalyticsManager.this.facebookUserId.length() == 0) {
              AnalyticsManager.this.facebookUserId = loginResult.getAccessToken().getUserId();
              AndroidGameEngine.setFacebookUserID(loginResult.getAccessToken().getUserId());
            }
          }
        }
        @Override
        public void onCancel(){
          Log.d("Facebook", "User cancelled");
          // Cancel and error report an empty ID to the engine, but they leave facebookUserId as it
          // was.
          AndroidGameEngine.setFacebookUserID("");
        }
        @Override
        public void onError(FacebookException exception){
          AndroidGameEngine.setFacebookUserID("");
          Log.w("Facebook","Failed to link. Reason: " + exception.getMessage());
        }
      });
  }
  /**
   * Must be called from the host Activity's onActivityResult, or login results never arrive.
   * Before init it does nothing.
   */
  public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    if (callbackManager != null) {
      callbackManager.onActivityResult(requestCode, responseCode, intent);
    }
  }


  /**
   * Does nothing before init, because activity would still be null. Disconnecting clears the
   * stored ID and logs out, but it does not call setFacebookUserID.
   */
  public static void connectToFacebook(boolean connect){
    if(AnalyticsManager.initCompleted) {
      if(connect){
        List<String> permissionNeeds = Arrays.asList("public_profile");
        LoginManager.getInstance().logIn(activity, permissionNeeds);
      }
      else{
        getInstance().facebookUserId = "";
        LoginManager.getInstance().logOut();
      }
    }
  }
  private void initFirebaseAnalytics(){
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(app);
    final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    // With a 3600-second minimum interval, a fetchAndActivate within an hour of the last
    // successful fetch uses cached values instead of contacting the server.
    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
      .setMinimumFetchIntervalInSeconds(3600)
      .build();
    remoteConfig.setConfigSettingsAsync(configSettings);
    // The ad decision runs when the defaults task completes. It reads whatever values are active
    // then and does not wait for the fetchAndActivate below.
    remoteConfig.setDefaultsAsync(AdConfig.getRemoteConfigDefaults()).addOnCompleteListener(
      new OnCompleteListener<Void>() {
        @Override
        public void onComplete(Task<Void> task) {
          if(remoteConfig.getBoolean("admob_masterswitch")) {
            Log.d("FirebaseConfig", "admob_masterswitch: true");
            String deviceDisabledList = remoteConfig.getString("admob_devicedisabledlist");
            boolean deviceValid = true;
            // The list is comma-separated, and each token is trimmed and upper-cased, then
            // substring-matched against Build.DEVICE and Build.MODEL. Example: "sm-j2, nexus" with
            // MODEL "SM-J200F" gives token "SM-J2", which the model contains, so the device is
            // invalid. StringTokenizer skips empty fields between adjacent commas.
            if(deviceDisabledList!=null && deviceDisabledList.length()>0){
              StringTokenizer tokenizer = new StringTokenizer(deviceDisabledList, ",");
              while (tokenizer.hasMoreElements()) {
                String dev = tokenizer.nextToken().trim().toUpperCase();
                if(android.os.Build.DEVICE.toUpperCase().contains(dev) || android.os.Build.MODEL.toUpperCase().contains(dev))  {
                  //This device is in the disabled list
                  deviceValid = false;
                  Log.d("FirebaseConfig", "admob_devicelist: " + dev + " false");
                  break;
                }
              }
            }
            // Ad networks still start when banners are allowed, even on a disabled device
            boolean initAds = true;
            // Banners allowed on an invalid device: ads still start, interstitials are off, and
            // rewarded ads are off unless admob_allowrewarded is true. In every other case ads
            // start exactly when the device is valid. Example: a valid device always starts ads;
            // an invalid device with banners off starts none.
            if(remoteConfig.getBoolean("admob_allowbanners") && !deviceValid) {
              AndroidGameEngine.allowInterstitial = false;
              if(!remoteConfig.getBoolean("admob_allowrewarded"))
                AndroidGameEngine.allowRewarded = false;
            }
            else {
              initAds = deviceValid;
            }
            if(initAds) {
              Log.d("FirebaseConfig", "admob init true");
              // Posting queues initAdNetworks on the main looper, so it runs after this listener
              // returns rather than inside it.
              Handler mainHandler = new Handler(app.getMainLooper());

              mainHandler.post(new Runnable() {
                @Override
                public void run() {
                  AndroidGameEngine.initAdNetworks();
                }
              });
            }
          }
          else
            Log.d("FirebaseConfig", "admob_masterswitch: false");
        }
      });
    // Passing the activity scopes the listener to it. The result is only logged; true means newly
    // fetched values were activated.
    remoteConfig.fetchAndActivate()
      .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
        @Override
        public void onComplete(Task<Boolean> task) {
          if (task != null && task.isSuccessful()) {
            boolean updated = task.getResult();
            Log.d("FirebaseConfig", "Config params updated: " + updated);
          } else {
            Log.d("FirebaseConfig", "Config params update failed");
          }
        }
      });
  }
  private void initLeanPlum(){
    Leanplum.setApplicationContext(app);
    // Registers AdConfig's fields as Leanplum variables before start, so the getters below read
    // values Leanplum later updates.
    Parser.parseVariablesForClasses(AdConfig.class);
    LeanplumActivityHelper.enableLifecycleCallbacks(app);
    if(!AdConfig.isProductionBuild()) {
      Leanplum.setAppIdForDevelopmentMode("YOUR_LEANPLUM_APP_ID", "YOUR_LEANPLUM_DEVELOPMENT_KEY");
    }
    else{
      Leanplum.setAppIdForProductionMode("YOUR_LEANPLUM_APP_ID","YOUR_LEANPLUM_PRODUCTION_KEY");
    }
    // Flips lpVarsLoaded, which switches isAdValid over to the Leanplum-supplied list.
    Leanplum.addVariablesChangedHandler(new VariablesChangedCallback() {
      @Override
      public void variablesChanged() {
        Log.d("leanplum", "Variables updated");
        lpVarsLoaded = true;
      }
    });
    // Called last, after context, variables, app ID and handler are all set.
    Leanplum.start(app);
  }
  private void initTenjin(){
    // The same getInstance call with the same key is repeated wherever the tracker is used.
    EngagementTracker tenjinTracker = EngagementTracker.getInstance(appContext, "YOUR_TENJIN_API_KEY");
    tenjinTracker.init(EngagementTracker.Store.googleplay);
  }
  private void initUMP(){
    Log.d("FirebaseCrashlytics", "[consent] init");
    ConsentRequestParameters params = new ConsentRequestParameters
      .Builder()
      .build();
    // Kept static because the asynchronous form callback below reads it again.
    consentInformation = UserMessagingPlatform.getConsentInformation(appContext);
    Log.d("FirebaseCrashlytics", "[consent] status: " + consentInformation.getConsentStatus());

    // On a successful update the form is shown only if required. After it closes, ads are enabled
    // when canRequestAds is true. A refusal never calls setCanRequestAds(false), and a failed
    // update is only logged.
    consentInformation.requestConsentInfoUpdate(
      activity,
      params,
      () -> {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
          activity,
          formError -> {
            if (formError != null) {
              Log.w("FirebaseCrashlytics", String.format("[consent] %s: %s", formError.getErrorCode(), formError.getMessage()));
            }
            // Consent has been gathered.
            Log.d("FirebaseCrashlytics", "[consent] complete");
            if (consentInformation.canRequestAds()) {
              Log.d("FirebaseCrashlytics", "[consent] OK");
              AndroidGameEngine.setCanRequestAds(true);
            }
            else
            {
              Log.d("FirebaseCrashlytics", "[consent] Denied");
            }
          });
      },
      formError -> {
        Log.w("FirebaseCrashlytics", String.format("[consent] %s: %s", formError.getErrorCode(), formError.getMessage()));
      });

    // Consent obtained in the previous session can be used to request ads
    // while the consent information is being updated.
    if (consentInformation.canRequestAds()) {
      AndroidGameEngine.setCanRequestAds(true);
      Log.d("FirebaseCrashlytics", "[consent] OK");
    }
    else
    {
      Log.d("FirebaseCrashlytics", "[consent] Denied / Unknown");
    }
  }
  /**
   * eventName must be non-null. "FIRST_GAME_COMPLETE" and "GameCompleted" are also sent to the
   * tracker under KPI names. Every name except a "CLS:"-prefixed one goes to Leanplum, and every
   * name goes to Firebase tagged with the Leanplum device ID.
   */
  public static void trackEvent(String eventName){
    if(!AnalyticsManager.initCompleted)
      return;

    if(eventName.equals("FIRST_GAME_COMPLETE")) {
      EngagementTracker tenjinTracker = EngagementTracker.getInstance(appContext, "YOUR_TENJIN_API_KEY");
      tenjinTracker.trackEvent("KPI_first_game_completed");
    }
    else if(eventName.equals("GameCompleted")) {
      EngagementTracker tenjinTracker = EngagementTracker.getInstance(appContext, "YOUR_TENJIN_API_KEY");
      tenjinTracker.trackEvent("KPI_game_completed");
    }

    if(!eventName.startsWith("CLS:"))
      Leanplum.track(eventName);
    //FIREBASE
    Bundle bundle = new Bundle();
    bundle.putString("lpdeviceid",  Leanplum.getDeviceId());
    AnalyticsManager.getInstance().mFirebaseAnalytics.logEvent(eventName, bundle);
  }
  /**
   * The same param goes to Leanplum as the event's info string and to Firebase under the key
   * "param".
   */
  public static void trackEventWithParam(String eventName, String param){
    if(!AnalyticsManager.initCompleted)
      return;

    Leanplum.track(eventName, param);
    Bundle bundle = new Bundle();
    bundle.putString("param", param);
    AnalyticsManager.getInstance().mFirebaseAnalytics.logEvent(eventName, bundle);
  }
  /**
   * Identical in effect to advanceState; both move Leanplum to the named state with param
   * attached.
   */
  public static void trackStateWithParam(String state, String param){
    if(!AnalyticsManager.initCompleted)
      return;

    Leanplum.advanceTo(state, param);
  }
  public static void advanceState(String state, String param)
  {
    if(!AnalyticsManager.initCompleted)
      return;
    Leanplum.advanceTo(state, param);
  }

  /**
   * Sends a Leanplum event with playerId stored under "playerRoom" and roomId under "serverRoom".
   */
  public static void trackRoomIdMismatch(String eventName, int playerId, int roomId){
    if(!AnalyticsManager.initCompleted)
      return;

    HashMap<String, Object> attribute = new HashMap<String, Object>();
    attribute.put("playerRoom", playerId);
    attribute.put("serverRoom", roomId);
    Leanplum.track(eventName, attribute);
  }
  /**
   * purchaseValue must parse as a double, such as "4.99". If parsing fails, the exception is
   * caught and nothing is tracked.
   */
  public static void trackPurchase(String itemCode, String itemName, String purchaseValue, String currencyCode){
    if(!AnalyticsManager.initCompleted)
      return;

    try{
      Double value = Double.parseDouble(purchaseValue);
      Map<String, String> attributes = new HashMap<>();
      attributes.put("Item code" , itemCode);
      attributes.put("Name" , "Chips");
      Leanplum.track("Purchase", value, currencyCode, attributes);

    }
    catch (Exception e){}

  }
  /**
   * Logs Firebase's earn_virtual_currency event with the amount under "value". The spend method
   * below mirrors it.
   */
  public static void trackVirtualCurrencyEarn(String currencyName, int amount){
    if(!AnalyticsManager.initCompleted)
      return;
    Bundle bundle = new Bundle();
    bundle.putString("virtual_currency_name", currencyName);
    bundle.putInt("value", amount);
    AnalyticsManager.getInstance().mFirebaseAnalytics.logEvent("earn_virtual_currency", bundle);
  }
  public static void trackVirtualCurrencySpend(String currencyName, int amount){
    if(!AnalyticsManager.initCompleted)
      return;
    Bundle bundle = new Bundle();
    bundle.putString("virtual_currency_name", currencyName);
    bundle.putInt("value", amount);
    AnalyticsManager.getInstance().mFirebaseAnalytics.logEvent("spend_virtual_currency", bundle);
  }
  /**
   * There is no initCompleted check, so appContext must already be set by init. Quantity is fixed
   * at 1, and the receipt JSON and signature travel with the price.
   */
  public static void trackTenjinPurchase(Purchase purchase, String productId, Double itemPrice, String currencyCode)
  {
    String jsonString = purchase.getOriginalJson();
    String signature = purchase.getSignature();
    EngagementTracker tenjinTracker = EngagementTracker.getInstance(appContext, "YOUR_TENJIN_API_KEY");
    tenjinTracker.purchase(productId, currencyCode, 1, itemPrice, jsonString, signature);
  }
  /**
   * s2s is the revenue value and must parse as a double, or the impression is dropped silently.
   * rewarded selects the reported ad format: true means Rewarded, false means Interstitial.
   */
  public void recordAdImpression(String adUnitName, String adSource, String s2s, String cur, boolean rewarded){
    // Reads the instance field mFirebaseAnalytics directly, so it must be called on the instance
    // init set up.
    if(!AnalyticsManager.initCompleted)
      return;
    try{
      // Parsing happens before anything is logged, so a bad value skips the whole event.
      Double value = Double.parseDouble(s2s);

      Bundle bundle = new Bundle();
      bundle.putString(FirebaseAnalytics.Param.AD_PLATFORM, "gravite");
      bundle.putString(FirebaseAnalytics.Param.AD_SOURCE, adSource);
      if(rewarded)
        bundle.putString(FirebaseAnalytics.Param.AD_FORMAT, "Rewarded");
      else
      bundle.putString(FirebaseAnalytics.Param.AD_FORMAT, "Interstitial");
      bundle.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitName);
      bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
      bundle.putString(FirebaseAnalytics.Param.CURRENCY, cur);
      mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, bundle);
    }
    catch (Exception e){}
  }
  /**
   * Before init or before Leanplum variables arrive, only the five fixed names pass, compared
   * case-insensitively. Example: "Game-Start" returns true at that point. Afterwards, only names
   * in AdConfig.validAds pass.
   */
  public static boolean isAdValid(String adName){
    if(!AnalyticsManager.initCompleted || !lpVarsLoaded){
      Log.w("[leanplum]", " advalid called before vars loaded");
      List<String> safeWhiteList = Arrays.asList(new String[]{"hourlybonus-end", "game-start", "bonuswheel-start", "leavegame", "game-end-reward"});
      for(int i = 0; i < safeWhiteList.size(); i++) {
        if (adName.equalsIgnoreCase(safeWhiteList.get(i)))
          return true;
      }
      return false;
    }
    for(int i = 0; i < AdConfig.validAds.size(); i++) {
      if (adName.equalsIgnoreCase(AdConfig.validAds.get(i)))
        return true;
    }
    return false;
  }
  /**
   * These getters return AdConfig's current static values, which change once Leanplum delivers
   * variables.
   */
  public static float getWinWeightage(){
    return AdConfig.winWeightage;
  }
  public static float getBetWeightage(){
    return AdConfig.betWeightagev72;
  }
  public static int getMinNoOfGameForAds(){
    return AdConfig.minNoOfGameForAds;
  }
  public static int getMinimumLevelAds(){
    return AdConfig.minLevelForAds;
  }
  public static int getInBetweenGameForAds(){
    return AdConfig.inBetweenGameForAds;
  }
  public static int getExtraAdImpressions(){
    return AdConfig.extraAdImpressions;
  }
  public static int getInitBalance(){
    return AdConfig.initBalance;
  }
  public static int getFourHourBonus(){
    return AdConfig.fourHourBonus;
  }
  public static int getPrivateFriendBonus(){
    return AdConfig.privateFriendBonus;
  }

  public static boolean applyLockLevels(){
    return AdConfig.applyLevelLock;
  }
  public static int getMinLevelTwoPlayerLock(){
    return AdConfig.minLevelTwoPlayerLock;
  }
  public static int getMinLevelClassicModeLock(){
    return AdConfig.minLevelClassicModeLock;
  }
  public static int getRewardAmount(){
    return AdConfig.rewardChipsAmount;
  }
  public static int getRewardInterval(){
    return AdConfig.rewardAvailableInterval;
  }
  /**
   * Each call builds a new int array of the list's size: an empty list gives an empty array, and a
   * null element throws when unboxed. The array getters below work the same way.
   */
  public static int[] getMinGamesForRate(){
    int[] data = new int[AdConfig.minGamesForRate.size()];
    for (int i = 0; i < AdConfig.minGamesForRate.size(); i++)
      data[i] = AdConfig.minGamesForRate.get(i).intValue();
    return data;
  }

  public static int[] getBuyIn(){
    int[] data = new int[AdConfig.buyInValuesv72.size()];
    for (int i = 0; i < AdConfig.buyInValuesv72.size(); i++)
      data[i] = AdConfig.buyInValuesv72.get(i).intValue();
    return data;
  }
  public static int[] getUnlockLevels(){
    int[] data = new int[AdConfig.unlockLevelsv72.size()];
    for (int i = 0; i < AdConfig.unlockLevelsv72.size(); i++)
      data[i] = AdConfig.unlockLevelsv72.get(i).intValue();
    return data;
  }
  public static int[] getBonusWheelPayouts(){
    int[] data = new int[AdConfig.bonusWheelPayout.size()];
    for (int i = 0; i < AdConfig.bonusWheelPayout.size(); i++)
      data[i] = AdConfig.bonusWheelPayout.get(i).intValue();
    return data;
  }
  public static int[] getBonusWheelDayPayouts(){
    int[] data = new int[AdConfig.bonusWheelDayBonusPayout.size()];
    for (int i = 0; i < AdConfig.bonusWheelDayBonusPayout.size(); i++)
      data[i] = AdConfig.bonusWheelDayBonusPayout.get(i).intValue();
    return data;
  }
  public static int[] getBotLogicVars(){
    int[] data = new int[AdConfig.botLogic.size()];
    for (int i = 0; i < AdConfig.botLogic.size(); i++)
      data[i] = AdConfig.botLogic.get(i).intValue();
    return data;
  }
  public static boolean isBoostAI(){
    return AdConfig.boostAI;
  }
  public static boolean isLeagueOnly(){
    return AdConfig.leagueOnlyGames;
  }
  public static int[] getLiveGamesLevel(){
    int[] data = new int[AdConfig.liveGamesLevel.size()];
    for (int i = 0; i < AdConfig.liveGamesLevel.size(); i++)
      data[i] = AdConfig.liveGamesLevel.get(i).intValue();
    return data;
  }
  public static int[] getLiveGamesBet(){
    int[] data = new int[AdConfig.liveGamesBet.size()];
    for (int i = 0; i < AdConfig.liveGamesBet.size(); i++)
      data[i] = AdConfig.liveGamesBet.get(i).intValue();
    return data;
  }
  public static int[] getDailyChallenges(){
    int[] data = new int[AdConfig.dailyChallenges.size()];
    for (int i = 0; i < AdConfig.dailyChallenges.size(); i++)
      data[i] = AdConfig.dailyChallenges.get(i).intValue();
    return data;
  }
  public static int[] getDailyChallengesBet(){
    int[] data = new int[AdConfig.dailyChallengesBet.size()];
    for (int i = 0; i < AdConfig.dailyChallengesBet.size(); i++)
      data[i] = AdConfig.dailyChallengesBet.get(i).intValue();
    return data;
  }
  public static int[] getDailyChallengesLevel(){
    int[] data = new int[AdConfig.dailyChallengesLevel.size()];
    for (int i = 0; i < AdConfig.dailyChallengesLevel.size(); i++)
      data[i] = AdConfig.dailyChallengesLevel.get(i).intValue();
    return data;
  }
  public static int[] getWeeklyChallenges(){
    int[] data = new int[AdConfig.weeklyChallenges.size()];
    for (int i = 0; i < AdConfig.weeklyChallenges.size(); i++)
      data[i] = AdConfig.weeklyChallenges.get(i).intValue();
    return data;
  }
  public static int[] getWeeklyChallengesBet(){
    int[] data = new int[AdConfig.weeklyChallengesBet.size()];
    for (int i = 0; i < AdConfig.weeklyChallengesBet.size(); i++)
      data[i] = AdConfig.weeklyChallengesBet.get(i).intValue();
    return data;
  }
  public static int[] getWeeklyChallengesLevel(){
    int[] data = new int[AdConfig.weeklyChallengesLevel.size()];
    for (int i = 0; i < AdConfig.weeklyChallengesLevel.size(); i++)
      data[i] = AdConfig.weeklyChallengesLevel.get(i).intValue();
    return data;
  }
  /**
   * Before init it returns without sending anything; otherwise the value is stored as the Leanplum
   * user attribute "guid".
   */
  public static void setUserId(String s){
    if(!AnalyticsManager.initCompleted)
      return;
    Map<String, Object> attributes = new HashMap<>(1);
    attributes.put("guid", s);
    Leanplum.setUserAttributes(attributes);
  }
  /**
   * Needs exactly four entries: name, button, clicked and a count. It returns "" unless the count
   * parses as an integer above zero.
   */
  public static String getLobbyCompletedPopup(){
    String s = "";
    int i = 0;
    try {
      if (AdConfig.popupLobbyCompleted.size() == 4 &&
        Integer.parseInt(AdConfig.popupLobbyCompleted.get(3)) > 0) {
        // Entries still equal to these placeholder strings mean no popup is configured.
        if (AdConfig.popupLobbyCompleted.get(0).equalsIgnoreCase("popup-name"))
          return s;

        if (AdConfig.popupLobbyCompleted.get(1).equalsIgnoreCase("popup-button"))
          return s;

        if (AdConfig.popupLobbyCompleted.get(2).equalsIgnoreCase("popup-button-clicked"))
          return s;

        s = "";
        // Each of the first three entries must be free of '-', and the first two must be
        // non-empty, since '-' joins them. Example: ["Sale","Buy","","2"] gives "Sale-Buy--2".
        for (i = 0; i <= 2; i++) {
          if (AdConfig.popupLobbyCompleted.get(i).contains("-"))
            return "";

          if( i < 2 && AdConfig.popupLobbyCompleted.get(i).length() == 0)
            return "";

          s += AdConfig.popupLobbyCompleted.get(i) + "-";
        }
        s += AdConfig.popupLobbyCompleted.get(3);
      }
    } catch (Exception e) {
    }
    // A non-numeric count throws in parseInt, which is caught before anything is appended, so ""
    // is returned.
    return s;
  }
}
