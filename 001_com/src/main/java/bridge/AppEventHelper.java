package bridge;

// platform.AppEventHelper 的别名（公告的应用事件入口）。
public class AppEventHelper extends platform.AppEventHelper {
}
