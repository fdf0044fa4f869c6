package adlistener;

/**
 * 适配器回调（同一角色的另一个名字，见 config.AdAdapterListener）。
 */
public interface AdCallbackHandler extends config.AdAdapterListener {
}
