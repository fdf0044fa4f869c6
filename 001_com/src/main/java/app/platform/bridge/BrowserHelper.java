package app.platform.bridge;

/**
 * 用浏览器打开网页：与 bridge.BrowserLauncher 相同。
 */
public class BrowserHelper extends bridge.BrowserLauncher {
}
