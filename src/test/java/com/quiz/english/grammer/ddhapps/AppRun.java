package com.quiz.english.grammer.ddhapps;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app's screens under Robolectric against the stand-in backend, as a user would: opens a
 * screen, waits for its loads, reads its visible text, taps what the user taps and follows the
 * screen it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    protected BackendServer server;

    @Before
    public void startServer() throws IOException {
        // Robolectric doesn't create the manifest's content providers as the platform does.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores a signed-in user as LoginActivity does, past the policy screen. */
    protected static void signIn(String id, String email) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_login", 0).edit()
                .putString("policy", "ok").putString("id", id).putString("email_id", email).commit();
    }

    /** Taps "Sign in" on the login screen and, as the account picker, hands back the account. */
    protected static Activity pickAccount(Activity login, String email, String id) {
        click(login, R.id.sign_in_button2);
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).getNextStartedActivity();
        Intent account = new Intent().putExtra(GoogleSignInApi.EXTRA_EMAIL, email).putExtra(GoogleSignInApi.EXTRA_ID, id);
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, account);
        return next(login);
    }

    /** Opens a screen with extras given as name, value pairs. */
    protected static <T extends Activity> T open(Class<T> screen, String... extras) {
        return start(screen, intent(screen, extras));
    }

    /** Sets a screen up like open, but hands back its controller, to recreate or destroy it. */
    protected static <T extends Activity> ActivityController<T> setUp(Class<T> screen, String... extras) {
        return Robolectric.buildActivity(screen, intent(screen, extras)).setup();
    }

    private static Intent intent(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's clock on by the given time. */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background loads and the main looper run until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, "timed out");
    }

    private static void waitUntil(BooleanSupplier condition, String failure) {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail(failure);
    }

    /** The text of every shown TextView under the view, a line each. */
    protected static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Cuts the device off the network. */
    protected static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** The screen shows the offline alert, whose only button, Exit, closes it. */
    protected static void exitsOffline(Activity screen) {
        AlertDialog alert = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown instanceof AlertDialog
                    && "Internet connection not available".equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()))) {
                alert = (AlertDialog) shown;
            }
        }
        assertNotNull("no offline alert on " + screen.getClass().getSimpleName(), alert);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
    }

    /** Waits until the screen shows the text. */
    protected static void waitForText(Activity activity, String shown) {
        waitUntil(() -> text(activity).contains(shown), "not shown: " + shown + " on\n" + text(activity));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the shown text: the nearest view above it that takes clicks, or its list row. */
    protected static void clickText(Activity activity, String shown) {
        View view = find(activity.getWindow().getDecorView(), shown);
        assertNotNull("not shown: " + shown, view);
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.hasOnClickListeners()) {
                child.performClick();
                idle();
                return;
            }
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        fail("nothing takes a tap on " + shown);
    }

    private static View find(View view, String shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(shown)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
