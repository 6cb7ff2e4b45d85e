package best.carrier.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiServer;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;

/**
 * Runs the app under Robolectric against the local API stand-in: the stand-in starts once and is
 * reset before each test; the manifest's providers (which initialise the kit and the updater) are
 * created as the device would create them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PHONE = "13800000001";
    protected ApiServer server;

    @Before
    public void startApp() {
        // Each test resets the server's state, so accounts, codes and orders from an earlier test
        // never carry over.
        server = ApiServer.start();
        server.reset();
        // The singletons are pointed at this test's application before the providers are created
        // below.
        freshProcess();
        Robolectric.buildContentProvider(com.ixvoro.android.kit.view.BestProvider.class).create();
        Robolectric.buildContentProvider(com.ixvoro.android.appupdate.FileProviderUtil.class).create();
        // Granted up front, so permission checks in the screens pass without a system prompt that
        // a test cannot answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * Each test is a new process for the app, but the JVM keeps the app's singletons: point them at
     * this test's application as a new process would.
     */
    private static void freshProcess() {
        try {
            // initPreferences is private, so it is reached by reflection. A rename fails every
            // test at once, through the AssertionError below.
            java.lang.reflect.Method init = UserManager.class.getDeclaredMethod("initPreferences", android.content.Context.class);
            init.setAccessible(true);
            init.invoke(UserManager.getInstance(), RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void endProcess() throws Exception {
        // Clearing the default bus lets the next getDefault() build a new one, so subscribers
        // registered by this test's activities are not called in the next test.
        java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        // Entries made by this test's fragments are dropped so the next test starts with an empty
        // map.
        field = com.ixvoro.android.kit.view.BestFragment.class.getDeclaredField("BEST_FRAGMENTS");
        field.setAccessible(true);
        ((java.util.Map<?, ?>) field.get(null)).clear();
        field = best.carrier.android.widgets.guide.GuideView.class.getDeclaredField("guideView");
        field.setAccessible(true);
        field.set(null, null);
        // With initialized back to false, the next test's app setup runs again, as it would in a
        // new process.
        field = AppManager.class.getDeclaredField("initialized");
        field.setAccessible(true);
        field.set(AppManager.getInstance(), false);
    }

    /** Signs in as the app does after login: the session token and the carrier profile it fetches. */
    protected CarrierInfo signIn(String phone) {
        // The token goes in before the login flag, then the profile is fetched and saved through
        // AppManager as the app does.
        UserManager.getInstance().setToken(server.login(phone));
        UserManager.getInstance().setLogin(true);
        // A one-slot array, because the callback cannot assign a local. It is written by the
        // callback and read by the wait loop.
        final CarrierInfo[] info = new CarrierInfo[1];
        RequestFactory.createGetCarrierInfo(new OkHttpFactory.JsonObjectCallback<CarrierInfo>(CarrierInfo.class) {
            @Override
            public void onResponse(CarrierInfo response, int id) {
                AppManager.getInstance().saveCarrierInfo(response);
                info[0] = response;
            }
        });
        // Fails here with a message after 10 s rather than handing null back to the test.
        assertTrue("carrier profile loaded", waitFor(() -> info[0] != null, 10000));
        return info[0];
    }

    /** Lets the main looper and the network threads run for a while. */
    protected static void run(long ms) {
        // The deadline is wall-clock time. Each pass advances the main looper by 100 ms and sleeps
        // 20 ms of real time so the network threads can progress. run(1000) makes at most about 50
        // passes, so the looper clock can move several seconds ahead.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    /**
     * The condition is checked after every idle. The method returns true as soon as it holds and
     * false at the deadline, so callers wrap it in assertTrue.
     */
    protected static boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(20);
        }
        return false;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the loop still runs on until its deadline.
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the activity that {@code from} asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The start can be posted rather than immediate, so this waits up to 10 s for it to be
        // queued.
        assertTrue(expected.getSimpleName() + " started",
                waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 10000));
        // getNextStartedActivity takes the intent off the queue, so a later call sees the
        // following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        // setup() drives the activity through create, start, resume and visible, with the intent
        // the app sent.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The visible texts of a view tree, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        // Only shown TextViews with text count. Buttons and edit fields count too, as TextView
        // subclasses. Order is depth-first, in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static boolean shows(Activity activity, String text) {
        // Texts are joined with line breaks, so a search text without a break matches within a
        // single view.
        return String.join("\n", texts(activity)).contains(text);
    }

    /**
     * Matches the first fragment by simple name and returns null if none matches. A match that is
     * not a DialogFragment throws on the cast.
     */
    protected static DialogFragment dialog(FragmentActivity activity, String simpleName) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals(simpleName)) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    protected static Dialog shownDialog(String simpleName) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs in the shown list may since have been dismissed. Only one still showing is
            // returned.
            if (dialog.isShowing() && dialog.getClass().getSimpleName().equals(simpleName)) {
                return dialog;
            }
        }
        return null;
    }

    protected static View view(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The message names the resource entry, so a missing view is reported by its id name.
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    /** The first fragment of that type, looking into child fragments too. */
    protected static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            // Descends only into added fragments. The first match in depth-first order wins.
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Picks a photo as a user does: clicks the slot, chooses the gallery in the app's picker and
     * answers the started pick with a small PNG written here.
     */
    protected static void pickFromGallery(FragmentActivity host, View slot, String name) throws Exception {
        // A 40×30 PNG in the app's files directory. The name keeps each test's file apart.
        File png = new File(host.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        slot.performClick();
        // Gives the click time to show the picker before it is looked up.
        run(500);
        DialogFragment picker = dialog(host, "ImagePickFragment");
        assertNotNull("picker shown", picker);
        picker.requireView().findViewById(R.id.tvImagePick).performClick();
        assertTrue("gallery asked", waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null, 5000));
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertTrue(Intent.ACTION_PICK.equals(pick.getAction()));
        shadowOf(host).getNextStartedActivity(); // the same pick, also queued as a started activity
        // The result is tied to the pick intent, with RESULT_OK and the file's URI as its data.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }
}
