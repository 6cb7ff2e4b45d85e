/*
 * Lists the contract signing states, each carrying a fixed Chinese display label that getMsg
 * returns unchanged.
 */
package best.carrier.android.data.beans.contract;

public enum ContractStatus {

    WAIT("待签署"),
    SIGN("签署中"),
    DONE("签署完成"),
    FAIL("签署失败");

    private final String msg;

    ContractStatus(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
