/*
 * Registers a new account. The button handler reads the form, picks a language code and validates
 * the fields, and only then asks the view model to sign up. An observer on the signup result shows
 * a toast on failure. On success it waits for the user record, shows a welcome dialog with the
 * user's name and, after a delay, removes the dialog and opens the main screen with the user id as
 * an extra. The handler holding that delayed step is cleared in onDestroy, so the switch happens
 * only while this activity instance is alive.
 */
package edu.garvenex.tfg.yourlovelypet.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import edu.garvenex.tfg.yourlovelypet.R;
import edu.garvenex.tfg.yourlovelypet.databinding.ActivitySignupBinding;
import edu.garvenex.tfg.yourlovelypet.model.User;
import edu.garvenex.tfg.yourlovelypet.utils.Result;
import edu.garvenex.tfg.yourlovelypet.viewModel.SignupViewModel;
import edu.garvenex.tfg.yourlovelypet.views.dialogs.SignupWelcomeDialogFragment;

public class SignupActivity extends AppCompatActivity {

    private static final String TAG = "[SignupActivity]";
    /**
     * Delay in milliseconds between showing the welcome dialog and leaving for the main screen;
     * 3000 gives three seconds.
     */
    private static final int SPLASH_DIALOG = 3000;
    private SignupViewModel signupViewModel;
    private ActivitySignupBinding binding;
    private SignupWelcomeDialogFragment signupWelcomeDialogFragment;
    /**
     * Every delayed step is posted on this one handler, so onDestroy can cancel all pending
     * runnables with a single call.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySignupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        signupViewModel = new ViewModelProvider(this).get(SignupViewModel.class);

        // Observing before the button is wired means a result the view model already holds is
        // delivered as soon as the screen starts.
        setupObservers();

        initUI();
    }

    private void setupObservers(){

        // when signup result is successful, inform the user and go to main activity
        signupViewModel.getSignupResult().observe(this, new Observer<Result>() {
            @Override
            public void onChanged(final Result signupResult) {

                // go to the main screen when signup is successful; when not show error
                if (signupResult.isSuccess()){

                    final String userId = signupResult.getUserId();
                    Log.d(TAG, "User with id: " + userId + " has just signup");

                    // get user to say welcome
                    signupViewModel.getUser().observe(SignupActivity.this, new Observer<User>() {
                        @Override
                        public void onChanged(User user) {

                            if(user != null){

                                String name = user.getUserName();
                                signupWelcomeDialogFragment = SignupWelcomeDialogFragment.newInstance(name);
                                signupWelcomeDialogFragment.show(getSupportFragmentManager(), "welcomeSignup");

                                // wait some time and then login in app
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The dialog is found by the same tag it was shown with,
                                        // so the two tag strings must stay identical.
                                        Fragment fm = getSupportFragmentManager().findFragmentByTag("welcomeSignup");
                                        // The app may be in the background by now, after its state
                                        // was saved.
                                        if (fm != null) {
                                            getSupportFragmentManager().beginTransaction().remove(fm).commitAllowingStateLoss();
                                        }

                                        // The main screen reads the id with the key "userId", so
                                        // this key must match there.
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        intent.putExtra("userId", userId);
                                        startActivity(intent);
                                        // Finishing removes signup from the back stack, so Back
                                        // from the main screen does not return to this form.
                                        finish();
                                    }
                                }, SPLASH_DIALOG);


                            }

                        }
                    });
                } else{

                    Log.d(TAG, "Sign up process failed: " + signupResult.getError());

                    Toast.makeText(getApplicationContext(), getString(R.string.signup_signup_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending start dies with this screen: a rotated one welcomes again from the kept result.
        handler.removeCallbacksAndMessages(null);
    }

    private void initUI(){

        // signup with email & password
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = binding.editUsername.getEditableText().toString();
                String email = binding.editEmail.getEditableText().toString();
                String password = binding.editPassword.getEditableText().toString();
                String repeatPassword = binding.editRepeatPassword.getEditableText().toString();

                // default language: spanish
                String language = "es";
                // Only the english radio button changes the code; any other selection, or none (id
                // -1), keeps "es".
                if(binding.language.getCheckedRadioButtonId() == R.id.english) {
                    language = "en";
                }

                // Signup is requested only when every check passes; otherwise the error set on the
                // field stays visible and nothing is sent.
                if(validateFields(name, email, password, repeatPassword)) {
                    signupViewModel.signup(name, email, password, language);
                }

            }
        });

    }


    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * at a time. For example, an empty name together with a bad email flags only the name.
     */
    private boolean validateFields(String username, String email, String password, String repeatPassword){

        if (TextUtils.isEmpty(username)) {
            binding.editUsername.setError(getString(R.string.signup_error_username_required));
            return false;
        }

        if (TextUtils.isEmpty(email)) {
            binding.editEmail.setError(getString(R.string.signup_error_email_required));
            return false;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.editEmail.setError(getString(R.string.signup_error_email_invalid));
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            binding.editPassword.setError(getString(R.string.signup_error_password_required));
            return false;
        }

        // "abc12" has length 5 and is rejected; "abc123" passes. The repeat check comes after this
        // one, so a short password is reported before a mismatch.
        if (password.length() < 6) {
            binding.editPassword.setError(getString(R.string.signup_error_password_length));
            return false;
        }

        if (!password.equals(repeatPassword)) {
            binding.editRepeatPassword.setError(getString(R.string.signup_error_password_mismatch));
            return false;
        }

        return true;
    }
}
