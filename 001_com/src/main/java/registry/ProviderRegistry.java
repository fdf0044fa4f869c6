package registry;

// app.provider.ProviderRegistry 的别名。
public class ProviderRegistry extends app.provider.ProviderRegistry {
}
