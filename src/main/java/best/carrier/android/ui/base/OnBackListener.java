package best.carrier.android.ui.base;

/**
 * 回退监听
 */
public interface OnBackListener {
    /**
     * @return true表示消耗后退事件（不finish整个Activity），反之则向上传递。这是仿照Android的Back事件。
     */
    boolean onBackPressed();

    /**
     * 切换到下一个Fragment
     */
    void onNext();
}
