/*
 * Gives four plain states, Success, Failure, Progress and IDLE, that carry no data.
 */
package best.carrier.android.data.beans.feedback;

public enum State {
    Success,
    Failure,
    Progress,
    IDLE;
}
