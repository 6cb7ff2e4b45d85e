/*
 * Combines the info and photo views and adds the dialog shown on error code 401.
 */
package best.carrier.android.ui.register.view;

public interface CarrierEditView extends CarrierInfoView,CarrierPhotoView{
    void showMsgDialog();
}
