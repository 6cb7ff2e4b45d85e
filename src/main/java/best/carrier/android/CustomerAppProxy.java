/*
 * App-specific AppProxy that hands out one AppConfig per proxy instance and, during init,
 * registers an error filter with ApiRequest after the base init has run.
 */
package best.carrier.android;

import android.content.Context;

import best.carrier.android.common.app.AppProxy;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.app.IAppConfig;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestError;

public class CustomerAppProxy extends AppProxy {

    private AppConfig appConfig = new AppConfig();

    public CustomerAppProxy() {
    }

    @Override
    public IAppConfig getAppConfig() {
        return appConfig;
    }



    /**
     * Casts whatever AppProxyFactory returns, so it throws ClassCastException if the registered
     * proxy is a different AppProxy type.
     */
    public static CustomerAppProxy getCurrentProxy() {
        return (CustomerAppProxy) AppProxyFactory.getProxy();
    }

    @Override
    public void init(Context context) {
        super.init(context);

        ApiRequest.registerErrorFilter(ApiRequestErrorFilterImpl.class);
    }

    /**
     * Registered by class in init; it returns false for every BestError it is given.
     */
    public static class ApiRequestErrorFilterImpl implements ApiRequest.ApiRequestErrorFilter{

        @Override
        public boolean shouldFilterError(BestError error) {
            return false;
        }
    }
}
