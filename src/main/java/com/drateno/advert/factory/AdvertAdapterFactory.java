/*
 * Builds and holds one adapter instance per enabled ad channel, grouped by ad type in five maps.
 * init loads the interstitial, video, banner and native adapters once, and initSplash loads splash
 * adapters separately. For each type, channel names come from online config when that type's
 * switch is on. Each name is appended to a fixed class-name prefix and instantiated by reflection;
 * classes that are missing, of the wrong type or fail to construct are logged and skipped.
 * Adapters are stored under their lower-cased advert code, and getAdapters exposes them by type.
 */
package com.drateno.advert.factory;

import android.content.Context;
import android.util.Log;

import com.drateno.advert.AdvertAdapter;
import com.drateno.advert.banner.BannerAdapter;
import com.drateno.advert.core.NativeAdapter;
import com.drateno.advert.entity.AdvertType;
import com.drateno.advert.interstitial.InterstitialAdvertAdapter;
import com.drateno.advert.onlineconfig.PlatformInfo;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.settings.AdSwitchConfig;
import com.drateno.advert.splash.SplashAdapter;
import com.drateno.advert.video.VideoAdvertAdapter;
import com.drateno.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 广告管理类
 * 作用：生成各渠道广告对象、实例化
 */
public class AdvertAdapterFactory {

    private static AdvertAdapterFactory instance;
    /**
     * Each map is keyed by its adapter's lower-cased getAdvertCode and filled only by loadAdapter;
     * getAdapters returns these same map objects.
     */
    private Map<String, AdvertAdapter> interstitialAdapters = new HashMap<>();
    private Map<String, AdvertAdapter> videoAdapters = new HashMap<>();
    private Map<String, AdvertAdapter> bannerAdapters = new HashMap<>();
    private Map<String, AdvertAdapter> splashAdapters = new HashMap<>();
    private Map<String, AdvertAdapter> nativeAdapters = new HashMap<>();

    /**
     * Guards init only; initSplash neither reads nor sets it.
     */
    private boolean initialized = false;

    private AdvertAdapterFactory() {
    }

    public static AdvertAdapterFactory getInstance() {
        if (null == instance) {
            instance = new AdvertAdapterFactory();
        }

        return instance;
    }

    //获取具体广告类对象
    public Map<String, AdvertAdapter> getAdapters(AdvertType type) {
        // Any other type, including null, falls through to a null result, so callers must check
        // it.
        if (type == AdvertType.Interstitial) {
            return interstitialAdapters;
        } else if (type == AdvertType.Video) {
            return videoAdapters;
        } else if (type == AdvertType.Banner) {
            return bannerAdapters;
        } else if (type == AdvertType.Splash) {
            return splashAdapters;
        } else if (type == AdvertType.Native) {
            return nativeAdapters;
        } else {
            return null;
        }
    }

    public void init(Context context) {
        if (initialized) {
            Log.i("drateno-games-sdk", "已经初始化广告列表");
            return;
        }

        // Set before loading, so a second call returns early even if the first one found no
        // adapters.
        initialized = true;
        // The class-name prefix plus a channel name gives the full class name; channel "gdt" under
        // the banner prefix yields com.drateno.advert.banner.channel.AdvertAdaptergdt.
        AdapterInfo interstitial = new AdapterInfo(AdvertType.Interstitial, "com.drateno.advert.interstitial.channel.AdvertAdapter", InterstitialAdvertAdapter.class, interstitialAdapters);
        AdapterInfo video = new AdapterInfo(AdvertType.Video, "com.drateno.advert.video.channel.AdvertAdapter", VideoAdvertAdapter.class, videoAdapters);
        AdapterInfo banner = new AdapterInfo(AdvertType.Banner, "com.drateno.advert.banner.channel.AdvertAdapter", BannerAdapter.class, bannerAdapters);
        AdapterInfo nativead = new AdapterInfo(AdvertType.Native, "com.drateno.advert.adnative.channel.AdvertAdapter", NativeAdapter.class, nativeAdapters);

        @SuppressWarnings("rawtypes")
        AdapterInfo[] initList = {
                interstitial,
                video,
                banner,
                nativead
        };
        for (int i = 0; i < initList.length; i++) {
            loadAdapter(context, initList[i]);
        }
    }

    /**
     * Splash adapters load on their own here; each call loads again and replaces entries that have
     * the same key.
     */
    public void initSplash(Context context) {
        AdapterInfo splash = new AdapterInfo(AdvertType.Splash, "com.drateno.advert.splash.channel.AdvertAdapter", SplashAdapter.class, splashAdapters);
        loadAdapter(context, splash);
    }

    private void loadAdapter(Context context, AdapterInfo info) {
        // Empty when the type's switch is off or config lists no platforms, and then nothing is
        // loaded.
        List<String> channelList = getChannelNames(info);
        for (int k = 0; k < channelList.size(); k++) {
            try {
                String channelName = channelList.get(k);
                String adapterClassName = info.className + channelName;
                // Class.forName throws for an unknown name, so a channel with no matching class
                // ends in the catch below.
                Class<?> adapterClass = Class.forName(adapterClassName);

                if (null != adapterClass) {
                    // throws if the class is not of the expected adapter type
                    adapterClass.asSubclass(info.adapterClass);

                    // newInstance needs an accessible no-argument constructor; its failures land
                    // in the catches below.
                    AdvertAdapter adapterInst = (AdvertAdapter) adapterClass.newInstance();
                    // The key comes from the instance, not from the config name: the gdt adapter
                    // is stored as "gdt" and the Toutiao one as "toutiao". If two adapters share a
                    // code, only the later one stays.
                    info.adapters.put(adapterInst.getAdvertCode().toLowerCase(Locale.getDefault()), adapterInst);
                    Logger.debug("AdvertAdapterFactory --- 实例化广告" + adapterClassName + ", 地址 = " + adapterInst);
                }
            } catch (Exception ex) {
                Logger.warn("未实例化广告" + channelList.get(k));
            } catch (Error err) {
                Logger.warn("未实例化广告" + channelList.get(k));
            }
        }
    }

    /**
     * 获取各广告渠道名称
     */
    private List<String> getChannelNames(AdapterInfo info) {
        List<PlatformInfo> mPlatforms = new ArrayList<>();

        if (info.type == AdvertType.Interstitial) { //插屏
            if (AdSwitchConfig.isInterstitialEnabled()) {
                mPlatforms = Yodo1OnlineConfigAgent.getPlatforms(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd);
            }
        } else if (info.type == AdvertType.Video) { //视频
            if (AdSwitchConfig.isVideoEnabled()) {
                mPlatforms = Yodo1OnlineConfigAgent.getPlatforms(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd);
            }
        } else if (info.type == AdvertType.Banner) { //banner
            if (AdSwitchConfig.isBannerEnabled()) {
                mPlatforms = Yodo1OnlineConfigAgent.getPlatforms(Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd);
            }
        } else if (info.type == AdvertType.Native) { //Native
            if (AdSwitchConfig.isNativeEnabled()) {
                mPlatforms = Yodo1OnlineConfigAgent.getPlatforms(Yodo1OnlineConfigAgent.AdvertType.Platform_NativeAd);
            }
        } else if (info.type == AdvertType.Splash) {//启动
            if (AdSwitchConfig.isSplashEnabled()) {
                mPlatforms = Yodo1OnlineConfigAgent.getPlatforms(Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd);
            }
        }

        List<String> realChannelNames = new ArrayList<>();
        // Names keep the config order, which sets the order in which adapters are instantiated.
        for (int i = 0; i < mPlatforms.size(); i++) {
            realChannelNames.add(mPlatforms.get(i).getName());
        }
        return realChannelNames;
    }

    @SuppressWarnings("rawtypes")
    private class AdapterInfo {
        public AdvertType type; //广告类型
        public String className;//广告适配器类名前缀
        public Class adapterClass;
        public Map<String, AdvertAdapter> adapters;//广告存储类

        public AdapterInfo(AdvertType type, String className, Class adapterClass, Map<String, AdvertAdapter> adapters) {
            this.type = type;
            this.className = className;
            this.adapterClass = adapterClass;
            this.adapters = adapters;
        }
    }
}
