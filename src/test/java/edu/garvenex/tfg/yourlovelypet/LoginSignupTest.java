/*
 * Drives LoginActivity and SignupActivity under Robolectric. It fills their fields, clicks their
 * buttons and then checks the field errors, toasts, welcome dialogs and MainActivity intent that
 * follow. submit is the common entry point: it fills fields by position, clears old errors and
 * clicks, and the assert helpers then read what the click left behind. A successful login or
 * signup shows a tagged welcome dialog and starts MainActivity only after three seconds of
 * main-looper time, so each success path advances the clock before reading the started intent.
 * Accounts come from TestSupport.signUp, and each test uses a new email from newEmail.
 */
package edu.garvenex.tfg.yourlovelypet;

import static edu.garvenex.tfg.yourlovelypet.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Objects;

import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;
import edu.garvenex.tfg.yourlovelypet.views.LoginActivity;
import edu.garvenex.tfg.yourlovelypet.views.MainActivity;
import edu.garvenex.tfg.yourlovelypet.views.SignupActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginSignupTest {
    /**
     * Field ids in the order submit pairs them with values: LOGIN takes email then password, and
     * SIGNUP takes username, email, password and repeated password.
     */
    private static final int[] LOGIN = {R.id.edit_email, R.id.edit_password};
    private static final int[] SIGNUP = {R.id.edit_username, R.id.edit_email, R.id.edit_password, R.id.edit_repeat_password};

    @Before
    public void newProcess() {
        // Clears the cached shared AndroidViewModelFactory before each test, so view models are
        // built for this test's Application rather than one left over from an earlier test, as in
        // a new process.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    /**
     * values must hold at least ids.length entries, matched to ids by index; any extra values are
     * ignored. Errors are cleared before the click so that any error seen afterwards comes from
     * this submit, and idle() lets the resulting listeners and posts run.
     */
    static void submit(AppCompatActivity a, int button, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            EditText e = a.findViewById(ids[i]);
            e.setText(values[i]);
            e.setError(null);
        }
        a.findViewById(button).performClick();
        idle();
    }

    /**
     * Reads the greeting of the dialog shown under tag and checks that no activity has started
     * yet. It then advances the main looper three seconds so the delayed start can happen; if no
     * dialog has that tag, d is null and the next line throws.
     */
    private static String greetingAfter3s(AppCompatActivity a, String tag) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        String text = ((TextView) d.getDialog().findViewById(R.id.greeting)).getText().toString();
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return text;
    }

    private static String mainUserId(AppCompatActivity a) {
        // getNextStartedActivity removes the intent it returns, so a later call sees only later
        // starts; the starting screen must also be finishing.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        return next.getStringExtra("userId");
    }

    /** Sends the activity to the background, or rotates it, while its welcome shows; then waits it out. */
    private static String mainUserIdAfter(ActivityController<? extends AppCompatActivity> c, boolean rotate) {
        // recreate gives a new activity instance, which is why the checks below read c.get()
        // again; pause then stop moves the activity to the background without destroying it.
        if (rotate) {
            c.recreate();
        } else {
            c.pause().stop();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String id = mainUserId(c.get());
        // Main must have been started exactly once across the pause or the recreation.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        return id;
    }

    private static void assertRejected(AppCompatActivity a, int[] ids, int field, int msg, String tag) {
        for (int id : ids) {
            CharSequence error = ((EditText) a.findViewById(id)).getError();
            // Only field may carry an error, and it must equal the msg string; Objects.toString
            // turns the CharSequence into a String for the comparison and keeps a missing error as
            // null.
            assertEquals(id == field ? a.getString(msg) : null, Objects.toString(error, null));
        }
        // A rejected form leaves no toast, no welcome dialog under tag and no started activity.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(a.getSupportFragmentManager().findFragmentByTag(tag));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void signupWelcomesAndStartsMainWithStoredEnglishProfile() {
        SignupActivity a = Robolectric.setupActivity(SignupActivity.class);
        // Choosing English before submitting is what the stored profile's "en" language, checked
        // below, depends on.
        a.findViewById(R.id.english).performClick();
        submit(a, R.id.button, SIGNUP, "Ana", newEmail(), PASSWORD, PASSWORD);
        assertTrue(greetingAfter3s(a, "welcomeSignup").contains("Ana"));
        // Starts Main with the id that the signup intent carried, then reads the stored profile
        // through Main's view model.
        MainActivity main = startMain(mainUserId(a)).get();
        MainViewModel vm = mainViewModel(main);
        assertEquals("Ana", vm.getCurrentUser().getValue().getUserName());
        assertEquals("en", vm.getCurrentUser().getValue().getUserLanguage());
    }

    @Test
    public void loginWelcomesStartsMainAndIsRemembered() {
        String email = newEmail();
        String id = signUp("Bea", email);
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        submit(a, R.id.buttonLogin, LOGIN, email, PASSWORD);
        assertTrue(greetingAfter3s(a, "welcomeAgain").contains("Bea"));
        assertEquals(id, mainUserId(a));
        // A second LoginActivity given no input goes straight to Main with the same id, which
        // shows that the login was remembered.
        assertEquals(id, mainUserId(Robolectric.setupActivity(LoginActivity.class)));
    }

    @Test
    public void welcomesOutlastBackgroundAndRotation() {
        String email = newEmail();
        String id = signUp("Gus", email);
        // The first pass sends each screen to the background while its welcome shows; the second
        // pass rotates it.
        for (boolean rotate : new boolean[]{false, true}) {
            // Clears the remembered login before each pass, so LoginActivity shows its form
            // instead of moving straight to Main.
            prefs().edit().clear().commit();
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
            submit(login.get(), R.id.buttonLogin, LOGIN, email, PASSWORD);
            assertEquals(id, mainUserIdAfter(login, rotate));
            ActivityController<SignupActivity> signup = Robolectric.buildActivity(SignupActivity.class).setup();
            submit(signup.get(), R.id.button, SIGNUP, "Hal", newEmail(), PASSWORD, PASSWORD);
            // Each signup makes a new id, so only its presence is checked.
            assertNotNull(mainUserIdAfter(signup, rotate));
        }
    }

    @Test
    public void loginValidatesBeforeSendingAndReportsFailure() {
        String email = newEmail();
        signUp("Cai", email);
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        // Each bad submit must show exactly one error, on the expected field, and send nothing;
        // "cai.mail.com" has no @, so it fails on format rather than on presence.
        submit(a, R.id.buttonLogin, LOGIN, "", PASSWORD);
        assertRejected(a, LOGIN, R.id.edit_email, R.string.login_error_email_required, "welcomeAgain");
        submit(a, R.id.buttonLogin, LOGIN, "cai.mail.com", PASSWORD);
        assertRejected(a, LOGIN, R.id.edit_email, R.string.login_error_email_invalid, "welcomeAgain");
        submit(a, R.id.buttonLogin, LOGIN, email, "");
        assertRejected(a, LOGIN, R.id.edit_password, R.string.login_error_password_required, "welcomeAgain");
        // A well-formed but wrong password passes the local checks and fails at sign-in, which
        // shows a toast and starts nothing.
        submit(a, R.id.buttonLogin, LOGIN, email, "wrong1");
        assertEquals(a.getString(R.string.login_login_failed_try_again), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void signupStopsAtFirstInvalidFieldAndSendsNothing() {
        SignupActivity a = Robolectric.setupActivity(SignupActivity.class);
        String email = newEmail();
        // Each row gives username, email, password and repeat, then the field expected to hold the
        // error and its message. Rows fix one field at a time, so the first invalid field wins:
        // row four has a repeat of "x" yet reports the empty password, row five's five-character
        // "abc12" fails on length before the "zz" mismatch, and row six differs from PASSWORD only
        // in case.
        Object[][] cases = {
                {"", "", "", "", R.id.edit_username, R.string.signup_error_username_required},
                {"Dan", "", "", "", R.id.edit_email, R.string.signup_error_email_required},
                {"Dan", "dan.mail.com", "", "", R.id.edit_email, R.string.signup_error_email_invalid},
                {"Dan", email, "", "x", R.id.edit_password, R.string.signup_error_password_required},
                {"Dan", email, "abc12", "zz", R.id.edit_password, R.string.signup_error_password_length},
                {"Dan", email, PASSWORD, "Secret1", R.id.edit_repeat_password, R.string.signup_error_password_mismatch}};
        for (Object[] c : cases) {
            submit(a, R.id.button, SIGNUP, (String) c[0], (String) c[1], (String) c[2], (String) c[3]);
            // The same activity is reused for every row; submit clears the previous errors, so
            // each row is checked on its own.
            assertRejected(a, SIGNUP, (int) c[4], (int) c[5], "welcomeSignup");
        }
    }
}
