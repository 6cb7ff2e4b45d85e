package best.carrier.android.common.app;

/**
 * Supplies the API host URL, which callers extend by appending endpoint paths directly.
 */
public interface IAppConfig {
    String getApiHostUrl();
}
