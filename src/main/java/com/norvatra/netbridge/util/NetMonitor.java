/*
 * Keeps one cellular and one Wi-Fi Network current through system network requests and fans their
 * events out to user callbacks. init must run first: it creates the two callback lists and obtains
 * ConnectivityManager, and until then, or after release, listen does nothing. The first listen for
 * a type registers a single system request whose callbacks store the Network, mark that type
 * initialized and dispatch to every stored user callback. A listener added after initialization
 * has the cached state replayed at once, since the existing request will not report past events
 * again. release undoes this so the cycle can restart.
 */
package com.norvatra.netbridge.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NetMonitor {
    private static final String TAG = "NetMonitor";

    /**
     * Network type codes accepted by listen, cancel and dispatchNetStateChangedEvent and handed
     * back to user callbacks; any other value is ignored by all three.
     */
    public final static int NET_CELLULAR = 1;
    public final static int NET_WIFI = 2;

    /**
     * Select which user method dispatchNetStateChangedEvent calls; any other event value reaches
     * no callback.
     */
    private final int EVENT_AVAILABLE = 1;
    private final int EVENT_LOST = 2;

    private static NetMonitor mInstance = null;

    /**
     * Set by the first system callback of each type; while false, a newly added listener gets no
     * replay and waits for the first dispatch.
     */
    private boolean mWifiNetStateInitialized = false;
    private boolean mCellularNetStateInitialized = false;

    private ConnectivityManager mConnectivityManager = null;
    private WifiManager mWifiManager = null;

    /**
     * Non-null once a system request for that transport is registered, which stops later listens
     * from registering a second one; release unregisters and clears them.
     */
    private NetworkCallback mSystemWifiNetCb = null;
    private NetworkCallback mSystemCellularNetCb = null;

    /**
     * Created by init and set to null by release; while null, listen and cancel return early and
     * dispatch reaches no one.
     */
    private List<NetRequestCallback> mUserWifiNetRequestCbCache = null;
    private List<NetRequestCallback> mUserCellularNetRequestCbCache = null;

    /**
     * Last network reported available for each type; null before the first event, after a loss, or
     * after release.
     */
    private Network mWifiNet = null;
    private Network mCellularNet = null;

    private NetMonitor() {

    }

    /**
     * Creates the instance on first call; later calls return the same object, so state set by init
     * is shared by every caller.
     */
    public static NetMonitor getInstance() {
        if (mInstance == null) {
            synchronized (NetMonitor.class) {
                mInstance = new NetMonitor();
            }
        }
        return mInstance;
    }

    /**
     * 请求使用蜂窝移动网络
     */
    private void requestCellularNet(NetRequestCallback callback) {
        // Network requests and callbacks need API 21, so older systems only get a log line.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.e(TAG, "unsupported operation with your system version.");
            return;
        }
        if (mConnectivityManager == null) {
            return;
        }
        if (mUserCellularNetRequestCbCache == null) {
            return;
        }

        // 回调去重
        boolean hasExisted = mUserCellularNetRequestCbCache.contains(callback);
        // A null callback is never stored, so listen with null only makes sure the system request
        // is registered.
        if (!hasExisted && callback != null) {
            mUserCellularNetRequestCbCache.add(callback);
        }

        // 如果在之前的注册中已经初始化过网络状态，
        // 就需要根据上一次的网络状态立马回调，因为它已经注册了NetworkRequest，不会再有回调了。
        // 否则先注册NetworkRequest，等到有消息返回之后再进行回调。
        if (mCellularNetStateInitialized && !hasExisted) {
            if (callback == null) {
                return;
            }
            if (mCellularNet == null) {
                // A null cached network after initialization means the last event was a loss, so
                // the new listener is told lost with a null network.
                callback.onLost(NET_CELLULAR, null);
            } else {
                callback.onAvailable(NET_CELLULAR, mCellularNet);
            }
        } else {
            if (mSystemCellularNetCb == null) {
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                NetworkRequest request = builder.build();

                mSystemCellularNetCb = new NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        // The cached network is written before dispatch, so a callback calling
                        // getCellularNet sees the new value.
                        mCellularNet = network;
                        if (!mCellularNetStateInitialized) {
                            mCellularNetStateInitialized = true;
                        }
                        dispatchNetStateChangedEvent(NET_CELLULAR, EVENT_AVAILABLE, network);
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        mCellularNet = null;
                        if (!mCellularNetStateInitialized) {
                            mCellularNetStateInitialized = true;
                        }
                        // Users get the network that was lost, while the cache is already null.
                        dispatchNetStateChangedEvent(NET_CELLULAR, EVENT_LOST, network);
                    }
                };
                // The request stays registered, and keeps receiving updates, until release
                // unregisters it.
                mConnectivityManager.requestNetwork(request, mSystemCellularNetCb);
            }
        }
    }

    /**
     * 请求使用WLAN网络
     */
    private void requestWifiNet(NetRequestCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.e(TAG, "unsupported operation with your system version.");
            return;
        }
        if (mConnectivityManager == null) {
            return;
        }
        if (mUserWifiNetRequestCbCache == null) {
            return;
        }

        // 回调去重
        boolean hasExisted = mUserWifiNetRequestCbCache.contains(callback);
        if (!hasExisted && callback != null) {
            mUserWifiNetRequestCbCache.add(callback);
        }

        // 如果在之前的注册中已经初始化过网络状态，
        // 就需要根据上一次的网络状态立马回调，因为它已经注册了NetworkRequest，不会再有回调了。
        // 否则先注册NetworkRequest，等到有消息返回之后再进行回调。
        if (mWifiNetStateInitialized && !hasExisted) {
            if (callback == null) {
                return;
            }
            if (mWifiNet == null) {
                callback.onLost(NET_WIFI, null);
            } else {
                callback.onAvailable(NET_WIFI, mWifiNet);
            }
        } else {
            if (mSystemWifiNetCb == null) {
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                // Unlike the cellular request, the extra capability here is NOT_RESTRICTED rather
                // than INTERNET.
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                NetworkRequest request = builder.build();

                mSystemWifiNetCb = new NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        mWifiNet = network;
                        if (!mWifiNetStateInitialized) {
                            mWifiNetStateInitialized = true;
                        }
                        dispatchNetStateChangedEvent(NET_WIFI, EVENT_AVAILABLE, network);
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        mWifiNet = null;
                        if (!mWifiNetStateInitialized) {
                            mWifiNetStateInitialized = true;
                        }
                        dispatchNetStateChangedEvent(NET_WIFI, EVENT_LOST, network);
                    }
                };
                mConnectivityManager.requestNetwork(request, mSystemWifiNetCb);
            }
        }
    }

    /**
     * 解注册某个网络请求
     */
    private void unregisterSystemNetworkRequest(NetworkCallback callback) {
        // release passes the stored system callbacks, which stay null if that type was never
        // listened for.
        if (callback == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (mConnectivityManager == null) {
            return;
        }
        mConnectivityManager.unregisterNetworkCallback(callback);
    }

    /**
     * 取消某个用户层面的网络状态监听回调
     * @param netType NetMonitor.NET_CELLULAR、NetMonitor.NET_WIFI
     * @param callback 网络状态回调
     */
    public void cancel(int netType, NetRequestCallback callback) {
        // Removes only the user callback; the system request stays registered and keeps updating
        // the cached network, and an unregistered callback or unknown type changes nothing.
        if (netType == NET_CELLULAR) {
            if (mUserCellularNetRequestCbCache == null) {
                return;
            }
            mUserCellularNetRequestCbCache.remove(callback);
        } else if (netType == NET_WIFI) {
            if (mUserWifiNetRequestCbCache == null) {
                return;
            }
            mUserWifiNetRequestCbCache.remove(callback);
        }
    }

    /**
     * 分发用户注册的网络状态变化回调
     * @param netType 网络类型
     * @param eventType 网络事件类型（EVENT_AVAILABLE / EVENT_LOST）
     * @param net 网络
     */
    public void dispatchNetStateChangedEvent(int netType, int eventType, Network net) {
        // Public, so it can also be called from outside the system callbacks; callbacks run in the
        // order they were added, and null entries are skipped.
        List<NetRequestCallback> callbacks = null;
        if (netType == NET_CELLULAR) {
            callbacks = mUserCellularNetRequestCbCache;
        } else if (netType == NET_WIFI) {
            callbacks = mUserWifiNetRequestCbCache;
        }
        if (callbacks != null) {
            for (NetRequestCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                if (eventType == EVENT_AVAILABLE) {
                    callback.onAvailable(netType, net);
                } else if (eventType == EVENT_LOST) {
                    callback.onLost(netType, net);
                }
            }
        }
    }

    /**
     * 获取蜂窝移动网络
     */
    public Network getCellularNet() {
        return mCellularNet;
    }

    /**
     * 获取WLAN网络
     */
    public Network getWifiNet() {
        return mWifiNet;
    }

    /**
     * 初始化网络状态监听
     */
    public void init(Context context) {
        // Replaces both lists, so any user callbacks stored by an earlier init are dropped while a
        // system request from before stays in place.
        mUserWifiNetRequestCbCache = new ArrayList<NetRequestCallback>();
        mUserCellularNetRequestCbCache = new ArrayList<NetRequestCallback>();

        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 关注网络状态
     * @param netType NET_CELLULAR/NET_WIFI
     * @param callback 网络状态回调
     */
    public void listen(int netType, NetRequestCallback callback) {
        if (netType == NET_CELLULAR) {
            requestCellularNet(callback);
        } else if (netType == NET_WIFI) {
            requestWifiNet(callback);
        }
    }

    /**
     * Unregisters both system requests and drops all user callbacks, the cached networks and the
     * initialized flags, so a later listen registers its request again.
     */
    public void release() {
        unregisterSystemNetworkRequest(mSystemCellularNetCb);
        mSystemCellularNetCb = null;
        // Clearing the flags means the next listen after init registers a new request instead of
        // replaying state from the old one.
        mCellularNetStateInitialized = mWifiNetStateInitialized = false;
        mCellularNet = mWifiNet = null;

        unregisterSystemNetworkRequest(mSystemWifiNetCb);
        mSystemWifiNetCb = null;

        // Lists are nulled rather than left empty so later listen and cancel calls return early
        // until init runs again.
        if (mUserCellularNetRequestCbCache != null) {
            mUserCellularNetRequestCbCache.clear();
            mUserCellularNetRequestCbCache = null;
        }

        if (mUserWifiNetRequestCbCache != null) {
            mUserWifiNetRequestCbCache.clear();
            mUserWifiNetRequestCbCache = null;
        }

        mConnectivityManager = null;
        mWifiManager = null;
    }

    /**
     * 网络请求回调
     */
    public interface NetRequestCallback {
        /**
         * 当网络可用时将调用该回调。
         * @param netType 网络类型，如NetMonitor.NET_WIFI/NetMonitor.NET_CELLULAR等
         * @param network 网络实例
         */
        void onAvailable(int netType, Network network);

        /**
         * 当网络断开或不可用时将调用该回调。
         * @param netType 网络类型，如NetMonitor.NET_WIFI/NetMonitor.NET_CELLULAR等
         * @param network 网络实例，可能为null
         */
        void onLost(int netType, Network network);
    }
}
