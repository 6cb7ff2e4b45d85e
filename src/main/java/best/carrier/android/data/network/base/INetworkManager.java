/*
 * Abstraction for queueing ApiRequest objects and cancelling outstanding ones.
 */
package best.carrier.android.data.network.base;

public interface INetworkManager {
    void enqueueRequest(ApiRequest request);

    void cancelAllRequest();
}
