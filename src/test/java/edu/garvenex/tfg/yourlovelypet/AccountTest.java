/*
 * Robolectric tests of the account screen. Each test signs up a new user, starts the main activity
 * for that user and opens the account screen through the user tab. One test submits name, email
 * and password changes through the screen's forms, then checks both the stored user and a fresh
 * login with the new credentials. The other switches the language to Spanish and checks that the
 * activity is rebuilt in that locale.
 */
package edu.garvenex.tfg.yourlovelypet;

import static edu.garvenex.tfg.yourlovelypet.TestSupport.*;
import static org.junit.Assert.*;

import android.widget.RadioButton;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import edu.garvenex.tfg.yourlovelypet.model.User;
import edu.garvenex.tfg.yourlovelypet.viewModel.LoginViewModel;
import edu.garvenex.tfg.yourlovelypet.views.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static ActivityController<MainActivity> openAccount(String name) {
        // signUp returns the new user's id, and startMain opens the main activity for that id.
        ActivityController<MainActivity> c = startMain(signUp(name, newEmail()));
        c.get().findViewById(R.id.user).performClick();
        idle();
        return c;
    }

    private static User stored(MainActivity a) {
        return mainViewModel(a).getCurrentUser().getValue();
    }

    @Test
    public void nameEmailAndPasswordAreSaved() {
        MainActivity a = openAccount("Eva").get();
        String email = newEmail();
        // The email change needs the current PASSWORD. The password change sends the current
        // PASSWORD followed by the new one twice.
        LoginSignupTest.submit(a, R.id.buttonUpdateName, new int[]{R.id.edit_username}, "Eve");
        LoginSignupTest.submit(a, R.id.buttonUpdateEmail, new int[]{R.id.edit_email, R.id.edit_password}, email, PASSWORD);
        LoginSignupTest.submit(a, R.id.buttonUpdatePassword,
                new int[]{R.id.edit_password, R.id.edit_new_password, R.id.edit_repeat_new_password}, PASSWORD, "newpass1", "newpass1");
        assertEquals("Eve", stored(a).getUserName());
        assertEquals(email, stored(a).getUserEmail());
        // A separate LoginViewModel shows that the new email and password are accepted by the
        // login path, not just stored in the cached user.
        LoginViewModel login = new LoginViewModel(RuntimeEnvironment.getApplication());
        login.login(email, "newpass1");
        idle();
        assertTrue(login.getLoginResult().getValue().isSuccess());
    }

    @Test
    public void spanishIsSavedAndTheRebuiltScreenIsSpanish() {
        ActivityController<MainActivity> c = openAccount("Flo");
        MainActivity a = c.get();
        a.findViewById(R.id.spanish).performClick();
        idle();
        // The language click recreates the activity, so c.get() now returns a new instance;
        // isDestroyed on the old one confirms the switch.
        MainActivity rebuilt = c.get();
        assertTrue(a.isDestroyed());
        assertEquals("es", stored(rebuilt).getUserLanguage());
        assertEquals("es", rebuilt.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(((RadioButton) rebuilt.findViewById(R.id.spanish)).isChecked());
        // A translated button label shows that the Spanish resources are actually loaded, not only
        // that the locale is set.
        assertEquals("Cambiar nombre", ((TextView) rebuilt.findViewById(R.id.buttonUpdateName)).getText().toString());
    }
}
