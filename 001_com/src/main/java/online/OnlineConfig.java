package online;

// onlineconfig.OnlineConfig 的别名。
public class OnlineConfig extends onlineconfig.OnlineConfig {
}
