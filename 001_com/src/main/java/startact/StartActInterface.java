package startact;

/**
 * 启动页模板的标记接口（WelcomeAct 实现）。
 */
public interface StartActInterface {
}
