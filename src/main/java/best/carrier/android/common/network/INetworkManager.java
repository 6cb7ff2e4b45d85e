package best.carrier.android.common.network;

/**
 * Interface representing a network manager.
 */
public interface INetworkManager {

    /**
     * 取消所有请求
     */
    public void cancelAllRequest();

    /**
     * 将请求添加到请求队列中
     *
     * @param request 请求
     */
    public void enqueueRequest(ApiRequest request);

}
