/*
 * Callback that receives either a downloaded stream or an error message.
 */
package best.carrier.android.utils;

import java.io.InputStream;

public interface ILoadFileListener
{
    void LoadFileSuccess(InputStream inputStream);
    void LoadFileFail(String err);
}
