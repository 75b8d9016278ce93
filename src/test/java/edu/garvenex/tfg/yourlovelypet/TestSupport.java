package edu.garvenex.tfg.yourlovelypet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;



import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.UUID;

import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;
import edu.garvenex.tfg.yourlovelypet.viewModel.SignupViewModel;
import edu.garvenex.tfg.yourlovelypet.views.MainActivity;

/** Shared steps of the tests: a fresh account, the main screen started as the app starts it. */
public final class TestSupport {
    public static final String PASSWORD = "secret1";

    private TestSupport() {
    }

    /** Runs what is queued on the main looper: Task listeners, snapshots, LiveData posts. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The preferences where the app keeps the logged-in user's id. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
    }

    /** A new, unique email. */
    public static String newEmail() {
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@mail.com";
    }

    /** Signs up a new account (password PASSWORD) through SignupViewModel; returns its user id. */
    public static String signUp(String name, String email) {
        SignupViewModel signup = new SignupViewModel();
        signup.signup(name, email, PASSWORD, "en");
        idle();
        return signup.getSignupResult().getValue().getUserId();
    }

    /** The activity-scoped MainViewModel that the activity's screens and dialogs share. */
    public static MainViewModel mainViewModel(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(MainViewModel.class);
    }

    /** Lays the list out tall enough for every row to get a view holder. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list;
    }

    /** MainActivity started with the "userId" extra, as Login and Signup start it. */
    public static ActivityController<MainActivity> startMain(String userId) {
        // FirebaseApp outlives a test; each test's app gets its own, as a new process would.
        FirebaseApp.clearInstancesForTest();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("userId", userId);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }
}
