package com.ixvoro.android.appupdate;

public interface AppUpdateListener {
    /**
     * 开始检查更新。
     */
    void onCheckStart();

    /**
     * 检查更新异常。
     *
     * @param message   提示信息
     * @param throwable 异常
     */
    void onCheckFail(String message, Throwable throwable);

    /**
     * 检查是否更新成功。
     *
     * @param hasUpdate 是否有更新。
     */
    void onCheckSuccess(boolean hasUpdate);

    /**
     * 下载更新文件开始。
     */
    void onDownloadStart();


    /**
     * Called on the main thread. During transfer, values stay below 100; 100 arrives only just
     * before onDownloadSuccess.
     */
    void onDownloadProgress(long percentage);

    /**
     * 下载更新失败。
     *
     * @param message   提示信息
     * @param throwable 异常
     */
    void onDownloadFail(String message, Throwable throwable);

    void onDownloadSuccess();

}
