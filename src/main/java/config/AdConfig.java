/*
 * Holds the game's remotely tunable settings as public static fields, plus two plain flags set in
 * code; Leanplum replaces the defaults with server values. AnalyticsManager's getters and the ad
 * code read these fields directly, so a value assigned here, as the tests do, takes effect on the
 * next read. getRemoteConfigDefaults supplies the separate Firebase remote config switches for the
 * ad network, and createAdNetwork picks the AdMob provider.
 */
package config;

import com.leanplum.annotations.Variable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.AdMobProvider;
import ads.AdProvider;

/**
 * Remote game settings. Every public static field marked @Variable is a Leanplum variable: it holds
 * its default here until the server's value arrives.
 */
public class AdConfig
{
    /**
     * Entry n serves interstitial slot n; a slot past the end, or an empty list, is loaded from
     * the test unit.
     */
    @Variable public static List<String> interstitialAdUnits = new ArrayList<>();
    /**
     * Entry k-1 serves rewarded slot -k, so slot -3 needs three entries before it stops using the
     * test unit.
     */
    @Variable public static List<String> rewardedAdUnits = new ArrayList<>();
    @Variable public static List<String> iapProductIds = new ArrayList<>();
    /**
     * Placements allowed to show ads, compared without case once variables have loaded.
     */
    @Variable public static List<String> validAds = Arrays.asList("hourlybonus-end", "game-start", "bonuswheel-start", "leavegame", "game-end-reward");
    // Placeholders: no popup until the server names one.
    @Variable public static List<String> popupLobbyCompleted = Arrays.asList("popup-name", "popup-button", "popup-button-clicked", "0");

    @Variable public static float winWeightage = 0;
    @Variable public static float betWeightagev72 = 0;

    @Variable public static int minNoOfGameForAds = 0;
    @Variable public static int minLevelForAds = 0;
    @Variable public static int inBetweenGameForAds = 0;
    @Variable public static int extraAdImpressions = 0;
    @Variable public static int initBalance = 0;
    @Variable public static int fourHourBonus = 0;
    @Variable public static int privateFriendBonus = 0;
    @Variable public static int minLevelTwoPlayerLock = 0;
    @Variable public static int minLevelClassicModeLock = 0;
    @Variable public static int rewardChipsAmount = 0;
    @Variable public static int rewardAvailableInterval = 0;
    // 1-based: pack 1 is the first subscription product.
    @Variable public static int subscriptionPack = 1;

    @Variable public static boolean applyLevelLock = false;
    @Variable public static boolean boostAI = false;
    @Variable public static boolean leagueOnlyGames = false;
    @Variable public static boolean enableBannerAds = false;

    /**
     * AnalyticsManager hands these out as int arrays, and a caller's edit to one never reaches the
     * stored list or later reads.
     */
    @Variable public static List<Integer> minGamesForRate = new ArrayList<>();
    @Variable public static List<Integer> buyInValuesv72 = new ArrayList<>();
    @Variable public static List<Integer> unlockLevelsv72 = new ArrayList<>();
    @Variable public static List<Integer> bonusWheelPayout = new ArrayList<>();
    @Variable public static List<Integer> bonusWheelDayBonusPayout = new ArrayList<>();
    @Variable public static List<Integer> botLogic = new ArrayList<>();
    @Variable public static List<Integer> liveGamesLevel = new ArrayList<>();
    @Variable public static List<Integer> liveGamesBet = new ArrayList<>();
    @Variable public static List<Integer> dailyChallenges = new ArrayList<>();
    @Variable public static List<Integer> dailyChallengesBet = new ArrayList<>();
    @Variable public static List<Integer> dailyChallengesLevel = new ArrayList<>();
    @Variable public static List<Integer> weeklyChallenges = new ArrayList<>();
    @Variable public static List<Integer> weeklyChallengesBet = new ArrayList<>();
    @Variable public static List<Integer> weeklyChallengesLevel = new ArrayList<>();

    /**
     * When true, the launch never requests the consent form.
     */
    public static boolean skipConsent = false;
    public static boolean productionBuild = false;

    /**
     * True once ad units have come through the config; until then the test units are used.
     */
    public static boolean isLoaded()
    {
        // Both lists must hold a unit: with three interstitial units and no rewarded ones this is
        // false.
        return !interstitialAdUnits.isEmpty() && !rewardedAdUnits.isEmpty();
    }

    public static boolean skipConsent()
    {
        return skipConsent;
    }

    public static boolean isProductionBuild()
    {
        return productionBuild;
    }

    public static boolean isProduction()
    {
        return productionBuild;
    }

    /**
     * In-app defaults for the Firebase remote config, used until fetched values are activated.
     */
    public static Map<String, Object> getRemoteConfigDefaults()
    {
        // masterswitch false keeps the ad network off. devicedisabledlist is a comma-separated
        // list of device models or names, compared without case, that also keeps the network off.
        // If allowbanners is true on such a device, the network starts for banners only, and
        // allowrewarded adds rewarded ads.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("admob_masterswitch", true);
        defaults.put("admob_devicedisabledlist", "");
        defaults.put("admob_allowbanners", false);
        defaults.put("admob_allowrewarded", false);
        return defaults;
    }

    public static AdProvider createAdNetwork()
    {
        return new AdMobProvider();
    }
}
