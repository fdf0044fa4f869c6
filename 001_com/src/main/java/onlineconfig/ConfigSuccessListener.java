package onlineconfig;

// listeners.ConfigSuccessListener 的别名。
public interface ConfigSuccessListener extends listeners.ConfigSuccessListener {
}
