/*
 * Configuration source that yields one string value, reached through IAppProxy.getConfig.
 */
package best.carrier.android.app.appproxy;

public interface IAppConfig {
	
	String getValue ( );
}
