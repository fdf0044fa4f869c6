package privacy;

// app.privacy.PolicyNavigator 的别名。
public class PolicyNavigator extends app.privacy.PolicyNavigator {
}
