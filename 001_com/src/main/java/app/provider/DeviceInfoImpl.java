/*
 * Implements DeviceInfoProvider by reading telephony, Wi-Fi, connectivity, secure settings and
 * network-interface data through the context returned by UserAppHelper.curApp(). Most getters
 * catch lookup failures and return "", false or a placeholder in place of the exception. The
 * device ID, SIM serial and subscriber ID getters return "" on Android Q and later or when
 * PolicyNavigator disallows collection, and otherwise keep their first result in static fields
 * shared by every instance. The country code is taken from the SIM first, then from the network or
 * a CDMA system property, and finally from the app locale. The MAC lookup picks its strategy by
 * API level: a background file read cached in shared preferences below N, a chain of interface
 * lookups and a busybox command up to TIRAMISU, and a fixed placeholder above that.
 */
package app.provider;

import policy.PolicyNavigator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.common.pay.R;
import com.common.route.deviceinfo.DeviceInfoProvider;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceInfoImpl implements DeviceInfoProvider {
    /**
     * Caches for the three identifier getters, static so every instance shares them for the life
     * of the process; null means not fetched yet, while a stored "" is returned from then on.
     */
    private static String simSerialCache = null;
    private static String subscriberIdCache = null;
    private static String deviceIdCache = null;

    @Override
    public String getOsCountryCode() {
        // The policy gate runs before any telephony or locale access, so when collection is not
        // allowed the result is "" and nothing is read.
        if (!PolicyNavigator.isAllowCollectUserInfoNorLogError())
            return "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) UserAppHelper.curApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // The SIM's ISO country is tried first and is accepted only as a two-letter value,
                // e.g. "US" becomes "us"; null or any other length falls through to the network
                // checks.
                String countryCode = telephonyManager.getSimCountryIso();
                if (countryCode != null && countryCode.length() == 2) {
                    return countryCode.toLowerCase();
                }

                // CDMA phones take the country from the home-operator system property, whose
                // mapped codes are upper case and are lowercased below; other phone types ask for
                // the registered network's ISO country.
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    countryCode = getOperatorCountryFromProp();
                } else {
                    countryCode = telephonyManager.getNetworkCountryIso();
                }
                if (countryCode != null && countryCode.length() == 2) {
                    return countryCode.toLowerCase();
                }
            }
        } catch (Exception ex) {
            // A telephony failure is logged and control falls through to the locale lookup, so the
            // call still returns a value.
            ex.printStackTrace();
        }
        String country = "";
        // The last resort is the app's configured locale: Android N and later expose a locale list
        // and the first entry is used, older versions a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            country = UserAppHelper.curApp().getResources().getConfiguration().getLocales().get(0).getCountry();

        } else {
            country = UserAppHelper.curApp().getResources().getConfiguration().locale.getCountry();

        }
        // Both branches return the lowercased country, so a locale with no country gives "" and a
        // value of any other length is still returned, lowercased.
        if (country.length() == 2) {
            return country.toLowerCase();
        }

        return country.toLowerCase();
    }

    /**
     * Maps the CDMA home operator's mobile country code to a country code.
     */
    @SuppressLint("PrivateApi")
    private static String getOperatorCountryFromProp() {
        // Any failure ends in null, which the caller rejects like any non-two-letter value: the
        // hidden class or method being absent, a null property, or a value shorter than three
        // characters making substring throw.
        try {
            // android.os.SystemProperties is not public API, so it is reached by reflection; get
            // is static, so the class object passed as the invoke target is ignored.
            Class<?> systemPropertyClass = Class.forName("android.os.SystemProperties");
            Method get = systemPropertyClass.getMethod("get", String.class);
            String getResult = (String) get.invoke(systemPropertyClass, "ro.cdma.home.operator.numeric");
            // The first three digits of the numeric operator are the mobile country code, e.g.
            // "310260" gives 310, which maps to "US"; a code not in the table leaves the switch
            // and returns null.
            int mcc = Integer.parseInt(getResult.substring(0, 3));
            switch (mcc) {
                case 204:
                    return "NL";
                case 232:
                    return "AT";
                case 247:
                    return "LV";
                case 255:
                    return "UA";
                case 262:
                    return "DE";
                case 283:
                    return "AM";
                case 310:
                case 311:
                case 312:
                case 316:
                    return "US";
                case 330:
                    return "PR";
                case 414:
                    return "MM";
                case 434:
                    return "UZ";
                case 450:
                    return "KR";
                case 455:
                    return "MO";
                case 460:
                    return "CN";
                case 619:
                    return "SL";
                case 634:
                    return "SD";

            }
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public String getNetworkOperatorName() {
        // Returns "" only when the lookup throws; whatever the platform returns, including null,
        // is passed through unchanged.
        String networkOperatorName = "";
        try {
            networkOperatorName = ((TelephonyManager) UserAppHelper.curApp().
                    getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkOperatorName;
    }

    @Override
    public String getDeviceId() {
        // On Android Q and later "" is returned before the cache is consulted, so the cache is
        // never filled on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        if (!PolicyNavigator.isAllowCollectUserInfoNorLogError()) {
            return "";
        }

        // Only the first allowed call queries the platform; every later call returns the cached
        // value, so a change in the occasion limitation after that first call has no effect.
        if (deviceIdCache == null) {

            String deviceId = "";
            // When the occasion limitation is active, "" is cached and this process never queries
            // the device ID afterwards.
            if (!PolicyNavigator.getOccasionLimitation()){
                try {
                    TelephonyManager tm = (TelephonyManager) UserAppHelper.curApp().getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = tm.getDeviceId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null from the platform becomes "" before caching, so the next call sees a
                // filled cache instead of querying again.
                deviceId = deviceId == null ? "" : deviceId;
            }
            deviceIdCache = deviceId;


        }
        return deviceIdCache;
    }

    @Override
    public boolean isNetworkRoaming() {
        // Defaults to false when the telephony service is missing or the call throws.
        boolean isRoaming = false;
        try {
            isRoaming = ((TelephonyManager) UserAppHelper.curApp().
                    getSystemService(Context.TELEPHONY_SERVICE)).isNetworkRoaming();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRoaming;
    }

    @Override
    public String getLine1Number() {
        String line1Number = "";
        try {
            line1Number = ((TelephonyManager) UserAppHelper.curApp().
                    getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return line1Number;
    }

    @Override
    public String getSimSerialNumber() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        if (!PolicyNavigator.isAllowCollectUserInfoNorLogError()) {
            return "";
        }

        if (simSerialCache == null) {

            String simSerialNumber = "";
            if (!PolicyNavigator.getOccasionLimitation()){
                try {
                    simSerialNumber = ((TelephonyManager) UserAppHelper.curApp().
                            getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
                    // Serials longer than 20 characters keep only their first 20, e.g. a
                    // 22-character value loses its last two.
                    if (simSerialNumber != null && simSerialNumber.length() > 20)
                        simSerialNumber = simSerialNumber.substring(0, 20);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A null serial is stored as is, which leaves the cache looking unfilled, so the next
            // call queries the platform again.
            simSerialCache = simSerialNumber;


        }
        return simSerialCache;
    }

    @Override
    public String getSimOperator() {
        if (!PolicyNavigator.isAllowCollectUserInfoNorLogError()) {
            return "";
        }
        // Yields the SIM provider's numeric MCC+MNC string, or "" when the lookup throws.
        String simOperator = "";
        try {
            simOperator = ((TelephonyManager) UserAppHelper.curApp().getApplicationContext().
                    getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simOperator;
    }

    @Override
    public String getSimOperatorName() {
        if (!PolicyNavigator.isAllowCollectUserInfoNorLogError()) {
            return "";
        }
        String simOperatorName = "";
        try {
            simOperatorName = ((TelephonyManager) UserAppHelper.curApp().getApplicationContext().
                    getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simOperatorName;
    }


    @Override
    public String getIpAddress() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                UserAppHelper.curApp().getSystemService(
                        UserAppHelper.curApp().CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        String ipAddress = "";
        // The address source depends on the active network's type: Wi-Fi reads the address Wi-Fi
        // reports, mobile scans the network interfaces, and no active network or any other type
        // gives "".
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager)
                        UserAppHelper.curApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // WifiInfo packs the IPv4 address into an int with the first octet in the lowest
                // byte, so formatIpAddress unpacks it low byte first.
                ipAddress = formatIpAddress(wifiInfo.getIpAddress());
                LogUtils.LogD("wifi_ip地址为------" + ipAddress);
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                ipAddress = getLocalIpAddress();
                LogUtils.LogD("本地ip-----" + ipAddress);

            }
        }
        return ipAddress;
    }

    private static String formatIpAddress(int ipInt) {
        final StringBuilder builder = new StringBuilder();
        builder.append(ipInt & 0xff).append('.');
        builder.append((ipInt >> 8) & 0xff).append('.');
        builder.append((ipInt >> 16) & 0xff).append('.');
        builder.append((ipInt >> 24) & 0xff);
        return builder.toString();
    }

    private static String getLocalIpAddress() {

        try {
            // Returns the first address, in interface enumeration order, that is neither loopback
            // nor link-local; it may be IPv6 as well as IPv4, and the result is "" if none
            // qualifies or listing the interfaces fails.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }


    @Override
    public String getSubscriberId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        if (!PolicyNavigator.isAllowCollectUserInfoNorLogError()) {
            return "";
        }

        // Same gating and caching as getDeviceId: "" is cached when the occasion limitation
        // applies or the platform returns null.
        if (subscriberIdCache == null) {

            String subscriberId = "";
            if (!PolicyNavigator.getOccasionLimitation()){
                try {
                    TelephonyManager tm = (TelephonyManager) UserAppHelper.curApp()
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    subscriberId = tm.getSubscriberId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriberId = subscriberId == null ? "" : subscriberId;
            }

            subscriberIdCache = subscriberId;


        }
        return subscriberIdCache;
    }

    @Override
    public String getHardwareSerialNumber() {
        if (!PolicyNavigator.isAllowCollectUserInfoNorLogError()) {
            return "";
        }
        String hardwareSerialNumber = "";
        try {
            hardwareSerialNumber = Build.SERIAL;

        } catch (Exception e) {
        }
        // Build.SERIAL reports "unknown" when the serial is not available to the app; that value
        // and null both become "".
        if (hardwareSerialNumber == null
                || hardwareSerialNumber.equalsIgnoreCase("unknown")) {
            hardwareSerialNumber = "";
        }
        return hardwareSerialNumber;
    }

    @Override
    public String getAndroidId() {
        String result = "";
        try {
            result = Settings.Secure.getString(UserAppHelper.curApp()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        // A null from Settings.Secure and a swallowed exception both end as "".
        if (result == null) {
            result = "";
        }
        return result;
    }


    @Override
    public String getServiceSetID() {
        String ssid = "";
        try {
            // The SSID is returned as WifiInfo gives it, which can include surrounding quotes; any
            // failure, such as a missing Wi-Fi service, gives "".
            ssid = ((WifiManager) UserAppHelper.curApp().getApplicationContext().
                    getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssid;
    }


    @Override
    public String getBasicServiceSetID() {
        String bssid = "";
        try {
            // The access point's BSSID is returned unchanged from WifiInfo, or "" when the lookup
            // throws.
            bssid = ((WifiManager) UserAppHelper.curApp().getApplicationContext().
                    getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getBSSID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bssid;
    }


    @Override
    public String getMac() {
        String macAddress = resolveMacAddress();
        // A result longer than 17 characters, the length of "AA:BB:CC:DD:EE:FF", is cut to its
        // first 16 characters.
        if (macAddress != null && macAddress.length() > 17) {
            macAddress = macAddress.substring(0, 16);
        }
        return macAddress;
    }

    /**
     * Runs a command and returns the first output line containing the field name,
     * null if none does, or the collected output if reading fails.
     */
    private static String runCommandForLine(String command,String fieldName){
        String line = null;
        String output = "";
        try{
            Process p = Runtime.getRuntime().exec(command);
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            // Reading stops at the first line containing fieldName, which is left in line; if the
            // stream ends first, line is null and the lines collected so far are dropped.
            while ((line = input.readLine()) != null) {
                if (line.contains(fieldName))
                    break;
                else
                	output += line;
            }
        }catch (Exception e){
            e.printStackTrace();
            // On a read or exec failure, the lines read before it are returned joined without
            // separators; an exec failure gives "".
            line = output;
        }
        return line;
    }


    private static String formatMacBytes(byte [] rawBytes){
        // An interface with no hardware address (null or empty) yields null, so the caller moves
        // on to the next interface.
        if (rawBytes == null || rawBytes.length == 0)
            return null;

        StringBuilder builder = new StringBuilder();
        for (byte b : rawBytes){
            // Each byte becomes two upper-case hex digits and a colon; Formatter treats a negative
            // byte as unsigned, so -1 prints "FF".
            builder.append(String.format(Locale.ENGLISH,"%02X:",b));
        }

        // Drops the trailing colon, e.g. bytes {0x00, 0x1A} give "00:1A:" and then "00:1A".
        if (builder.length() > 0)
            builder.deleteCharAt(builder.length() - 1);

        return builder.toString();
    }


    private static String resolveMacAddress() {
        String macAddress = "";

        // Below Android N the value comes from the shared-preference cache filled by a background
        // read, so the first call with an empty cache gets "" and later calls get the stored
        // value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            UserAppHelper.LogD("MacAddress", "6.0以上7.0以下");
            macAddress = loadMacAddressAsync();
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            UserAppHelper.LogD("MacAddress", "7.0以上");
            // From N through TIRAMISU, three sources are tried in order, each only when the
            // previous one gave null or "": the interface holding the first local IPv4 address,
            // the first interface with any hardware address, then busybox output.
            macAddress = getMacByInetAddress();
            //有些设备需要去读取设备信息
            if (!TextUtils.isEmpty(macAddress)) {
                UserAppHelper.LogD("MacAddress", "7.0以上1");
            } else {
                macAddress = getMacFromInterfaces();
                if (!TextUtils.isEmpty(macAddress)) {
                    UserAppHelper.LogD("MacAddress", "7.0以上2");
                } else {
                    // If busybox yields null or "", the fixed placeholder is used; a null from
                    // runCommandForLine reaches this check as the non-empty net_error string and
                    // is returned as the result.
                    macAddress = getMacFromBusybox();
                    if (!TextUtils.isEmpty(macAddress))
                        UserAppHelper.LogD("MacAddress", "7.0以上3");
                    else
                        macAddress = "02:00:00:00:00:00";
                }
            }
        } else {
            // Above TIRAMISU no lookup is tried and the placeholder is returned directly.
            macAddress = "02:00:00:00:00:00";
        }


        return macAddress;

    }

    /**
     * get hardware address by InetAddress
     */
    private static String getMacByInetAddress() {
        String strMacAddr = null;
        try {
            // A null from getLocalInetAddress, no matching interface, or a null hardware address
            // each throws here or at b.length; the catch then leaves the result null.
            byte[] b = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                if (0 != i) {
                    buffer.append(':');
                }
                String str = Integer.toHexString(b[i] & 0xFF);
                // Integer.toHexString gives a single digit below 16, so "0" is prepended: 0x0A
                // becomes "0a", then the joined text is upper-cased, e.g. "00:0A:F5".
                buffer.append(str.length() == 1 ? 0 + str : str);
            }
            strMacAddr = buffer.toString().toUpperCase();
        } catch (Exception e) {
        }
        return strMacAddr;
    }

    /**
     * first non-loopback IPv4 address of the device, or null
     */
    private static InetAddress getLocalInetAddress() {
        InetAddress localAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    localAddress = inetAddresses.nextElement();
                    // An address counts as IPv4 when its text has no colon; the loop breaks on the
                    // first non-loopback one, and otherwise resets localAddress to null so a
                    // rejected address is never returned.
                    if (!localAddress.isLoopbackAddress() && localAddress.getHostAddress().indexOf(":") == -1) {
                        break;
                    }
                    localAddress = null;
                }
                // Returns as soon as one interface yields a match, so interfaces are tried in
                // enumeration order.
                if (localAddress != null) {
                    return localAddress;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return localAddress;
    }

    private static String getMacFromInterfaces() {
        Enumeration<NetworkInterface> networkInterfaces = null;
        try {
            networkInterfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }

        if (null == networkInterfaces)
            return null;

        String rawAddress = null;
        while (networkInterfaces.hasMoreElements()) {
            NetworkInterface networkInterface = networkInterfaces.nextElement();
            try {

                byte[] rawBytes = networkInterface.getHardwareAddress();
                rawAddress = formatMacBytes(rawBytes);
                // The first interface, in enumeration order, with a non-empty hardware address
                // wins; it need not be the Wi-Fi interface, and null is returned when none has
                // one.
                if (rawAddress != null)
                    break;
            } catch (SocketException e) {
                e.printStackTrace();
            }

        }

        return rawAddress;
    }

    private static String getMacFromBusybox(){
        // 获取本机所有的Mac 地址
        String WifiMac = runCommandForLine("busybox ifconfig","HWaddr");
        // Null means no output line contained "HWaddr", and it is reported as the net_error string
        // resource.
        if (WifiMac == null) {
            return UserAppHelper.curApp().getString(R.string.net_error);
        } else if (WifiMac.length() > 0) {
            if (WifiMac.contains("HWaddr")) {
                // Keeps the text after the 6-character "HWaddr" up to but excluding the line's
                // last character, e.g. "...HWaddr 00:11:22:33:44:55 " gives " 00:11:22:33:44:55"
                // with its leading space; other non-empty text is returned unchanged.
                return WifiMac.substring(WifiMac.indexOf("HWaddr") + 6, WifiMac.length() - 1);
            } else {
                return WifiMac;
            }
        } else {
            return "";
        }
    }

    private static String loadMacAddressAsync(){
        //先检查缓存
        String cacheMac = UserAppHelper.getSharePrefParamValue("MacAddress", "");
        // A non-empty cached address is returned at once; otherwise the background read starts and
        // this call returns "", so the value is only available on a later call after the task has
        // stored it.
        if (!TextUtils.isEmpty(cacheMac))
            return cacheMac;

        //启动异步加载

        UserAppHelper.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                LineNumberReader lnr = null;
                InputStreamReader ir = null;

                try{
                    // The first line of the wlan0 address file, trimmed, is taken as the address,
                    // and the loop exits after that one non-null line.
                    Process pc = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
                    ir = new InputStreamReader(pc.getInputStream());
                    lnr = new LineNumberReader(ir);
                    String macAddress = "";
                    String line = "";
                    while(line != null){
                        line = lnr.readLine();
                        if (line != null){
                            line = line.trim();
                            macAddress = line;
                            break;
                        }

                    }

                    if (TextUtils.isEmpty(macAddress)){
                        // When wlan0 gives nothing, the eth0 address file is read, upper-cased and
                        // cut to 17 characters; a shorter file makes substring throw, so nothing
                        // is stored and the next call starts the read again.
                        macAddress = readSystemFile("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
                    }

                    // This stored value is what the cache check above returns on later calls; it
                    // is written only when no earlier step threw.
                    UserAppHelper.setSharePrefParamValue("MacAddress", macAddress);

                }catch (Exception ex){
                    ex.printStackTrace();
                }finally {
                    if (lnr != null){
                        try{
                            lnr.close();
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }
                    if (ir != null){
                        try{
                            ir.close();
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        return "";
    }



    private static String readFileText(String filePath) throws Exception{
        FileReader reader = new FileReader(filePath);
        String text = readAllText(reader);
        reader.close();
        return text;
    }

    /**
     * Reads 4096-character chunks until read returns -1, appending only the readSize characters
     * filled each time; e.g. a 17-character file is taken in one read of 17 and then ends on -1.
     */
    private static String readAllText(Reader reader) throws Exception{
        StringBuilder builder = new StringBuilder();
        char [] buffer = new char[4096];
        int readSize = reader.read(buffer);
        while (readSize >= 0){
            builder.append(buffer,0,readSize);
            readSize = reader.read(buffer);
        }

        return builder.toString();
    }

    /**
     * Package-private; the background MAC read in this class calls it and lets its exceptions
     * reach that task's catch.
     */
    static String readSystemFile(String filePath) throws Exception {

        return readFileText(filePath);
    }

}
