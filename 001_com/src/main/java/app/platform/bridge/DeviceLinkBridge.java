/*
 * A static bridge around one Bluetooth adapter, one active socket and one receive buffer, all
 * shared by every caller. init must run first: it stores the activity used to ask for Bluetooth to
 * be enabled and registers the receiver that collects discovered devices. Connecting as client or
 * as server both end in onConnected, which starts a reader thread that fills the buffer.
 * getMessage drains the buffer from the front, sendMessage writes to the same socket, and
 * disconnect closes both sockets. Device indexes are positions in a combined list of bonded
 * devices followed by discovered ones.
 */
package app.platform.bridge;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.common.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙设备连接（经典蓝牙 RFCOMM 串口）：扫描设备、作为客户端连接或作为服务端等待连接、收发字节报文。
 * 收到的字节先放入缓冲区，getMessage 取出。
 */
public class DeviceLinkBridge {
    private static final String TAG = "DeviceLinkBridge";
    /**
     * The request code passed to startActivityForResult. The host activity must pass its
     * onActivityResult calls here so that scanning resumes once the user enables Bluetooth.
     */
    public static final int REQUEST_ENABLE_BT = 9951;
    /**
     * The client and the server both use this UUID, so two devices running this code find each
     * other's RFCOMM service.
     */
    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static Activity sActivity;
    private static BluetoothAdapter sAdapter;
    /**
     * Filled by FOUND_RECEIVER during discovery and cleared at the start of each scan. Guarded by
     * locking on the list itself.
     */
    private static final List<BluetoothDevice> sFoundDevices = new ArrayList<>();
    private static BluetoothSocket sSocket;
    private static BluetoothServerSocket sServerSocket;
    /**
     * Bytes read from the socket wait here until getMessage removes them. Guarded by locking on
     * the buffer itself.
     */
    private static final ByteArrayOutputStream sReceived = new ByteArrayOutputStream();
    /**
     * Records that a scan was requested while Bluetooth was off, so onActivityResult restarts the
     * scan only in that case.
     */
    private static boolean sScanAfterEnable = false;

    private static final BroadcastReceiver FOUND_RECEIVER = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            synchronized (sFoundDevices) {
                // contains uses BluetoothDevice equality, so a device reported twice is kept only
                // once.
                if (device != null && !sFoundDevices.contains(device)) sFoundDevices.add(device);
            }
        }
    };

    public static void init(Activity activity) {
        sActivity = activity;
        sAdapter = BluetoothAdapter.getDefaultAdapter();
        // The receiver is registered on the application context, not on the activity.
        activity.getApplicationContext().registerReceiver(FOUND_RECEIVER, new IntentFilter(BluetoothDevice.ACTION_FOUND));
    }

    public static String getBluetoothName() {
        try {
            // A SecurityException from getName returns "", the same as when there is no adapter.
            return sAdapter == null ? "" : sAdapter.getName();
        } catch (SecurityException e) {
            LogUtils.LogE(TAG, "getBluetoothName: " + e.getMessage());
            return "";
        }
    }

    public static void scanDevices() {
        if (sAdapter == null) return;
        try {
            if (!sAdapter.isEnabled()) {
                // The scan waits for the system dialog. onActivityResult calls scanDevices again
                // once the result is RESULT_OK.
                sScanAfterEnable = true;
                sActivity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                return;
            }
            synchronized (sFoundDevices) {
                // Cleared before discovery starts, so results from an earlier scan do not linger.
                // Bonded devices still come from the adapter.
                sFoundDevices.clear();
            }
            sAdapter.startDiscovery();
        } catch (SecurityException e) {
            LogUtils.LogE(TAG, "scanDevices: " + e.getMessage());
        }
    }

    public static void scanDevicesCancle() {
        try {
            if (sAdapter != null) sAdapter.cancelDiscovery();
        } catch (SecurityException e) {
            LogUtils.LogE(TAG, "scanDevicesCancle: " + e.getMessage());
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, a refusal, or a result with no pending scan are all ignored.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK && sScanAfterEnable) {
            sScanAfterEnable = false;
            scanDevices();
        }
    }

    /**
     * 已配对与扫描到的设备：JSON 数组 [{"name":..,"address":..}]，下标即 connectBluetooth 的参数。
     */
    public static String getConnectionDevices() {
        JSONArray array = new JSONArray();
        for (BluetoothDevice device : devices()) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("name", device.getName());
                obj.put("address", device.getAddress());
                array.put(obj);
            } catch (Exception e) {
                LogUtils.LogE(TAG, "getConnectionDevices: " + e.getMessage());
            }
        }
        return array.toString();
    }

    /**
     * Bonded devices come first, followed by discovered devices that are not already bonded. For
     * example, two bonded and three found with one overlap give four entries, with indexes 0 to 3.
     */
    private static List<BluetoothDevice> devices() {
        List<BluetoothDevice> list = new ArrayList<>();
        try {
            if (sAdapter != null && sAdapter.getBondedDevices() != null) list.addAll(sAdapter.getBondedDevices());
        } catch (SecurityException e) {
            LogUtils.LogE(TAG, "getBondedDevices: " + e.getMessage());
        }
        synchronized (sFoundDevices) {
            for (BluetoothDevice d : sFoundDevices) {
                if (!list.contains(d)) list.add(d);
            }
        }
        return list;
    }

    /**
     * 连接 getConnectionDevices 列表中下标为 index 的设备（后台线程）。
     */
    public static void connectBluetooth(final int index) {
        // The list is captured now. The thread connects to the device at index in this list, even
        // if discovery changes the shared list in the meantime.
        final List<BluetoothDevice> list = devices();
        if (index < 0 || index >= list.size()) {
            LogUtils.LogE(TAG, "connectBluetooth: no device at " + index);
            return;
        }
        new Thread(() -> {
            try {
                // Discovery is stopped first. connect then blocks this background thread until it
                // succeeds or throws, and failures are only logged, so the caller gets no result.
                scanDevicesCancle();
                BluetoothSocket socket = list.get(index).createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                onConnected(socket);
            } catch (IOException | SecurityException e) {
                LogUtils.LogE(TAG, "connectBluetooth: " + e.getMessage());
            }
        }, "DeviceLink-connect").start();
    }

    /**
     * 作为服务端等待对方连接（后台线程）。
     */
    public static void createBluetoothConnect() {
        if (sAdapter == null) return;
        new Thread(() -> {
            try {
                // Stored in the field so that disconnect on another thread can close it while
                // accept is still waiting.
                sServerSocket = sAdapter.listenUsingRfcommWithServiceRecord(TAG, SPP_UUID);
                // Waits for one client only. The server socket is closed right afterwards, so a
                // further client needs another call.
                BluetoothSocket socket = sServerSocket.accept();
                sServerSocket.close();
                sServerSocket = null;
                onConnected(socket);
            } catch (IOException | SecurityException e) {
                LogUtils.LogE(TAG, "createBluetoothConnect: " + e.getMessage());
            }
        }, "DeviceLink-accept").start();
    }

    private static void onConnected(final BluetoothSocket socket) throws IOException {
        // Replaces the stored socket reference. sendMessage and disconnect always use the newest
        // one.
        sSocket = socket;
        final InputStream in = socket.getInputStream();
        new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                int n;
                // The loop ends when read returns -1 at end of stream, or 0. A closed socket
                // throws instead and ends the loop through the catch.
                while ((n = in.read(buffer)) > 0) {
                    synchronized (sReceived) {
                        sReceived.write(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                LogUtils.LogD(TAG, "connection closed: " + e.getMessage());
            }
        }, "DeviceLink-read").start();
    }

    public static boolean sendMessage(byte[] data) {
        // Read once into a local so that a concurrent disconnect setting the field to null cannot
        // take effect partway through this method.
        BluetoothSocket socket = sSocket;
        if (socket == null || data == null) return false;
        try {
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
            return true;
        } catch (IOException e) {
            LogUtils.LogE(TAG, "sendMessage: " + e.getMessage());
            return false;
        }
    }

    /**
     * 取出至多 length 个已收到的字节（没有则为空数组）。
     */
    public static byte[] getMessage(int length) {
        synchronized (sReceived) {
            byte[] all = sReceived.toByteArray();
            // Clamps the count to the buffered size and to zero. With 10 bytes buffered, length 4
            // returns 4 bytes and keeps 6, and length -1 returns an empty array and keeps all 10.
            int n = Math.max(0, Math.min(length, all.length));
            byte[] out = new byte[n];
            System.arraycopy(all, 0, out, 0, n);
            // The buffer is reset and the leftover tail is written back, so unread bytes stay at
            // the front in order.
            sReceived.reset();
            sReceived.write(all, n, all.length - n);
            return out;
        }
    }

    public static void disconnect() {
        try {
            if (sSocket != null) sSocket.close();
            if (sServerSocket != null) sServerSocket.close();
        } catch (IOException e) {
            LogUtils.LogE(TAG, "disconnect: " + e.getMessage());
        }
        // Cleared even if close threw, so later sendMessage calls return false.
        sSocket = null;
        sServerSocket = null;
    }
}
