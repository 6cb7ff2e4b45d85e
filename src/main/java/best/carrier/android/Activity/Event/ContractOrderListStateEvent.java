/*
 * Has no fields; only its type carries meaning.
 */
package best.carrier.android.Activity.Event;

public class ContractOrderListStateEvent {
    //合同列表状态
    public ContractOrderListStateEvent() {
    }
}
