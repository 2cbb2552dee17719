/*
 * Binds the process or single sockets to a chosen Network and reports whether mobile data is
 * switched on. Each public method picks its path by API level: public ConnectivityManager, Network
 * and TelephonyManager calls on newer systems, and reflection into non-public framework members on
 * older ones. Reflective failures propagate as checked exceptions, so callers must handle them.
 * The private helpers convert between socket objects, FileDescriptor objects and raw int
 * descriptors; the int-based binder combines buildSocketFileDescriptor with Network.bindSocket
 * from API 23, or getNetworkId with NetworkUtils.bindSocketToNetwork below it.
 */
package com.norvatra.netbridge.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.net.Socket;

public class NetUtil {

    public static final String TAG = "NetUtil";

    /**
     * 将当前进程绑定到对应的网络环境中，API 为21以上才支持的！
     * @param context 上下文
     * @param network 网络
     * @return 是否绑定成功
     */
    public static boolean bindProcessToNetwork(Context context, Network network) {
        // A null context returns false without logging.
        if (context == null) {
            return false;
        }
        boolean isBindProcessSuccess = false;
        // API 23 and up uses the ConnectivityManager instance method, 21 and 22 the static
        // setProcessDefaultNetwork, and older systems log and return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // A missing ConnectivityManager leaves the result false.
                isBindProcessSuccess = connectivityManager.bindProcessToNetwork(network);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isBindProcessSuccess = ConnectivityManager.setProcessDefaultNetwork(network);
        } else {
            Log.e(TAG, "Android version " + Build.VERSION.SDK_INT + " do not support bind Process to Network");
        }
        return isBindProcessSuccess;
    }

    /**
     * 将Int型的文件描述符绑定NetNetwork中，主要用于Native层相关使用
     * @param sockFd 套接字句柄
     * @param netFd 网络ID
     * @return 是否绑定成功
     */
    @SuppressLint({"PrivateApi", "SoonBlockedPrivateApi"})
    private static boolean bindSocketToNetNetwork(int sockFd, int netFd) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // Looks the class and method up on every call; any missing member surfaces as the declared
        // reflective exception.
        Class<?> classNetUtils = Class.forName("android.net.NetworkUtils");

        Method methodNetworkUtilsbindSocketToNetwork = classNetUtils.getDeclaredMethod("bindSocketToNetwork"
                , int.class
                , int.class);

        methodNetworkUtilsbindSocketToNetwork.setAccessible(true);

        // Called with a null receiver, so the target is treated as static; only a return value of
        // 0 counts as success.
        int ret = (int) methodNetworkUtilsbindSocketToNetwork.invoke(null, sockFd, netFd);

        return ret == 0;
    }

    /**
     * 根据int值，构造一个fd来传递
     * @param intFd 套接字的文件描述符句柄
     * @return fd返回生成结果
     */
    private static FileDescriptor buildSocketFileDescriptor(int intFd) throws IllegalAccessException,
            NoSuchFieldException {
        // Writes the raw number into the private descriptor field of a fresh FileDescriptor, so
        // APIs that take a FileDescriptor can address a descriptor known only as an int.
        Class<?> classFd = (new FileDescriptor()).getClass();
        Field field = classFd.getDeclaredField("descriptor");
        field.setAccessible(true);
        FileDescriptor fd = new FileDescriptor();
        // The number is stored as given; nothing checks that it names an open descriptor.
        field.setInt(fd, intFd);
        return fd;
    }

    /**
     * 从Network对象中取得netId
     * @param network 需要获取网络ID相关的类
     * @return 返回ID结果
     */
    private static int getNetworkId(Network network) throws ClassNotFoundException, IllegalAccessException,
            NoSuchFieldException {
        // Null yields -1 instead of a reflection call; the public int binder rejects null before
        // reaching this.
        if (network == null) {
            return -1;
        }

        Class<?> classNet = Class.forName("android.net.Network");

        // Reads the private netId field; a field missing on the running system throws
        // NoSuchFieldException.
        Field fieldNetId = classNet.getDeclaredField("netId");
        fieldNetId.setAccessible(true);

        return fieldNetId.getInt(network);
    }

    /**
     * 从套接字SOCKET中取得FileDescriptor FD描述符句柄
     * @param socket 套接字
     * @return FileDescriptor文件描述符
     */
    @SuppressLint("DiscouragedPrivateApi")
    private static FileDescriptor getSocketFileDescriptor(Socket socket) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> classSocket = Class.forName("java.net.Socket");

        // The method is found by its exact declared name; if the running Socket class lacks it,
        // NoSuchMethodException propagates.
        Method methodGetFileDescriptor = classSocket.getDeclaredMethod("getFileDescriptor$");

        methodGetFileDescriptor.setAccessible(true);

        return (FileDescriptor) methodGetFileDescriptor.invoke(socket);
    }

    /**
     * 从套接字SOCKET中取得FileDesctriptor中的int变量值
     * @param socket 套接字
     * @return FileDescriptor中的 getInt 函数值作为返回
     */
    @SuppressLint("DiscouragedPrivateApi")
    private static int getSocketFileDescriptorInt(Socket socket) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        Class<?> classSocket = Class.forName("java.net.Socket");

        Method methodGetFileDescriptor = classSocket.getDeclaredMethod("getFileDescriptor$");

        methodGetFileDescriptor.setAccessible(true);

        Method classFileDescriptor = Class.forName("java.io.FileDescriptor").getDeclaredMethod("getInt$");
        classFileDescriptor.setAccessible(true);

        // Chains the two reflective calls: socket to FileDescriptor via getFileDescriptor$, then
        // to its int via getInt$.
        return (Integer)classFileDescriptor.invoke(((FileDescriptor) methodGetFileDescriptor.invoke(socket)));

    }

    /**
     * 获取移动数据网络是否为开启（不管网络是否接通，只要开启了），低版本系统通过反射获取
     * @param context 需要获取移动网络开启状态的上下文
     * @return 移动数据网络是否开启
     */
    @SuppressLint({"DiscouragedPrivateApi", "MissingPermission"})
    public static boolean isDataEnabled(Context context) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // The initial true is overwritten by every branch.
        boolean isDataEnabled = true;
        // API 26 and up uses the public isDataEnabled, 21 to 25 the non-public TelephonyManager
        // getDataEnabled, and older systems ConnectivityManager getMobileDataEnabled, both looked
        // up by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            isDataEnabled = telephonyManager.isDataEnabled();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Method classTelephonyManager = TelephonyManager.class.getDeclaredMethod("getDataEnabled");
            classTelephonyManager.setAccessible(true);
            TelephonyManager tmInstance = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            isDataEnabled = (Boolean) classTelephonyManager.invoke(tmInstance);
        } else {
            Method classConnectivityManager = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            classConnectivityManager.setAccessible(true);
            ConnectivityManager cmInstance = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            isDataEnabled = (boolean) classConnectivityManager.invoke(cmInstance);
        }
        return isDataEnabled;
    }

    /**
     * 绑定Socket到对应的网络环境中，主要可用于指定Socket连接的时候使用指定网络
     * @param sockFd 套接字句柄
     * @param network 网络句柄
     * @return 是否绑定成功
     */
    public static boolean bindSocketToNetNetwork(int sockFd, Network network) throws IOException,
            ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException,
            InvocationTargetException {
        // A null network or negative descriptor returns false before any reflection; descriptor 0
        // is accepted.
        if (network == null || sockFd < 0) {
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the netId is read reflectively, and the result is true only if the
            // framework binder returns 0.
            return bindSocketToNetNetwork(sockFd, getNetworkId(network));
        } else {
            // From API 23 the descriptor is wrapped and passed to Network.bindSocket, which
            // reports failure by throwing IOException, so reaching the return means the bind went
            // through.
            network.bindSocket(buildSocketFileDescriptor(sockFd));
            return true;
        }
    }

    /**
     * 从DatagramSocket的UDP套接字中取得FileDescriptor
     * @param socket UDP套接字
     * @return FileDescriptor文件描述符
     */
    @SuppressLint("DiscouragedPrivateApi")
    private static FileDescriptor getSocketFileDescriptor(DatagramSocket socket) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Same lookup as the Socket variant, against DatagramSocket.
        Class<?> classSocket = Class.forName("java.net.DatagramSocket");

        Method methodGetFileDescriptor = classSocket.getDeclaredMethod("getFileDescriptor$");

        methodGetFileDescriptor.setAccessible(true);

        return (FileDescriptor) methodGetFileDescriptor.invoke(socket);
    }

    /**
     * 从DatagramSocket的UDP套接字中取得FileDesctriptor中的int变量值，
     * 直接返回FileDescriptor.getInt() 的值作为返回
     * @param socket UDP套接字
     * @return FileDescriptor中的 getInt 函数值作为返回
     */
    @SuppressLint("DiscouragedPrivateApi")
    private static int getSocketFileDescriptorInt(DatagramSocket socket) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> classSocket = Class.forName("java.net.DatagramSocket");

        Method methodGetFileDescriptor = classSocket.getDeclaredMethod("getFileDescriptor$");

        methodGetFileDescriptor.setAccessible(true);

        Method classFileDescriptor = Class.forName("java.io.FileDescriptor").getDeclaredMethod("getInt$");
        classFileDescriptor.setAccessible(true);

        // Same chain as the Socket variant: DatagramSocket to FileDescriptor to int.
        return (Integer)classFileDescriptor.invoke(((FileDescriptor) methodGetFileDescriptor.invoke(socket)));
    }

    /**
     * 绑定Socket到对应的网络环境中，主要可用于指定Socket连接的时候使用指定网络
     * 当使用Socket创建Socket连接时，可以使用该函数，
     * 使用大体可以这样 :
     *   Socket s = new Socket();
     *   NetUtil.bindSocketToNetNetwork(s, network);
     *   s.connect(...);
     * @param socket 传递的Socket句柄
     * @param network 需要绑定的网络环境实例
     * @return 绑定成功返回true，绑定失败返回false
     */
    public static boolean bindSocketToNetNetwork(Socket socket, Network network) throws IOException {
            // Null socket or network returns false without binding.
            if (network == null || socket == null) {
            return false;
        }

        boolean isSuccess = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Network.bindSocket(Socket) exists from API 21; a failed bind throws IOException
            // rather than returning false.
            network.bindSocket(socket);

            isSuccess = true;
        } else {
            Log.e(TAG, "Android version " + Build.VERSION.SDK_INT + " do not support bind Socket to Network");
        }
        return isSuccess;
    }

    /**
     * 绑定Socket到对应的网络环境中，主要可用于指定Socket连接的时候使用指定网络
     * 当使用DatagramSocket（UDP）创建UDP数据报的时候，可以使用该函数，
     * 使用大体可以这样 :
     *   DatagramSocket s = new DatagramSocket();
     *   NetUtil.bindSocketToNetNetwork(s, network);
     * @param socket 传递的Socket句柄
     * @param network 需要绑定的网络环境实例
     * @return 绑定成功返回true，绑定失败返回false
     */
    public static boolean bindSocketToNetNetwork(DatagramSocket socket, Network network) throws IOException {
        if (network == null || socket == null) {
            return false;
        }

        boolean isSuccess = false;
        // The DatagramSocket overload of bindSocket needs API 22, one level above the Socket
        // overload: on API 21 this logs and returns false while the Socket variant binds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

            // Failure surfaces as IOException, so true is set only after the call returns.
            network.bindSocket(socket);

            isSuccess = true;
        } else {
            Log.e(TAG, "Android version " + Build.VERSION.SDK_INT + " do not support bind DatagramSocket to Network");
        }
        return isSuccess;
    }
}
