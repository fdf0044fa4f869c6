package platform;

// com.common.common.utils.DevicesUtils 的别名（设备标识：getAndroidId 等）。
public class DeviceIdHelper extends com.common.common.utils.DevicesUtils {
}
