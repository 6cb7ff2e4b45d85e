/*
 * Pairs a forceUpdate flag with notice text; the constructor replaces both defaults, so notice may
 * be null.
 */
package best.carrier.android.Activity.Event;

public class UpdateVersionNoticeEvent {
    public boolean forceUpdate = false;
    public String notice = "";

    public UpdateVersionNoticeEvent(boolean forceUpdate,String notice) {
        this.forceUpdate = forceUpdate;
        this.notice = notice;
    }
}
