package best.carrier.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import best.carrier.android.ui.MainActivity;
import best.carrier.android.ui.login.LoginActivity;

/**
 * The start: launches the app (ui.MainActivity) under Robolectric, its host here, with the API
 * stand-in running; prints the screen it reaches and writes target/start.png.
 * mvn -q test -Dtest=Start shows the first-launch consent; -Dstart.agree=true agrees to it and
 * goes on to the login screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(1000);
        Activity shown = main;
        View screen = main.getWindow().getDecorView();
        // Boolean.getBoolean is true only when the system property equals "true", ignoring case.
        // Any other value or no property shows the consent dialog.
        if (Boolean.getBoolean("start.agree")) {
            dialog(main, "AuthorizationDialog").getDialog().findViewById(R.id.btnNext).performClick();
            run(500);
            dialog(main, "PrivacyAgreementSummaryDialog").getDialog().findViewById(R.id.btnAgree).performClick();
            run(1500);
            shown = next(main, LoginActivity.class);
            run(1000);
            screen = shown.getWindow().getDecorView();
        } else {
            // Without agreeing, the last dialog fragment that has a dialog becomes the screen. The
            // text dump and the picture are then of the dialog's window, not the activity.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    System.out.println("START: dialog " + fragment.getClass().getSimpleName());
                    screen = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                }
            }
        }
        System.out.println("START: screen " + shown.getClass().getName());
        for (String text : texts(screen)) {
            System.out.println("START:   " + text);
        }
        // Width and height are kept at least 1, because createBitmap rejects a zero size when the
        // view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // Creates the target directory in case nothing else has created it yet.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: screenshot " + png.getAbsolutePath());
    }
}
