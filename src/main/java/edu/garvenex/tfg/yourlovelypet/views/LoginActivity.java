package edu.garvenex.tfg.yourlovelypet.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import edu.garvenex.tfg.yourlovelypet.databinding.ActivityLoginBinding;
import edu.garvenex.tfg.yourlovelypet.model.User;
import edu.garvenex.tfg.yourlovelypet.utils.Result;
import edu.garvenex.tfg.yourlovelypet.viewModel.LoginViewModel;
import edu.garvenex.tfg.yourlovelypet.views.dialogs.LoginWelcomeDialogFragment;

/**
 * The LoginActivity class represents the login screen of the application.
 * It allows users to input their email and password and log in to the application.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "[LoginActivity]";
    /**
     * Milliseconds the welcome dialog stays up before MainActivity starts.
     */
    private static final int SPLASH_DIALOG = 3000;
    private ActivityLoginBinding binding;
    private LoginViewModel loginViewModel;
    private LoginWelcomeDialogFragment welcomeAgain;
    private final Handler handler = new Handler();

    /**
     *
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in onSaveInstanceState(Bundle).  <b><i>Note: Otherwise it is null.</b></i>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize view binding
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Initialize ViewModel
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Check if the user is already logged in
        String userId = getUserIdFromPreferences();
        // Any stored id is taken as a logged-in session. The activity then finishes, so observers
        // and UI are set up only in the other branch.
        if (userId != null) {
            // User is already logged in, navigate to the main activity
            navigateToMainActivity(userId);
        } else {
            // Set up observers for login result and user LiveData objects
            setupObservers();
            // Initialize UI components and set up click listeners
            initUI();
        }
    }

    private void setupObservers() {
        // Observer for login result LiveData object
        loginViewModel.getLoginResult().observe(this, new Observer<Result>() {
            @Override
            public void onChanged(Result loginResult) {
                // If login is successful, navigate to main activity
                if (loginResult.isSuccess()) {
                    // Login successful
                    String userId = loginResult.getUserId();
                    Log.d(TAG, "User with id: " + userId + " has just logged in");
                    // Observe the user data from the ViewModel
                    loginViewModel.getUser().observe(LoginActivity.this, new Observer<User>() {
                        @Override
                        public void onChanged(User user) {
                            if (user != null) {
                                // User data available, initialize welcomeAgain DialogFragment with user data
                                String name = user.getUserName();
                                welcomeAgain = LoginWelcomeDialogFragment.newInstance(name);
                                welcomeAgain.show(getSupportFragmentManager(), "welcomeAgain");
                                // Delay for SPLASH_DIALOG milliseconds to dismiss the welcomeAgain dialog fragment
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Dismiss the welcomeAgain dialog fragment
                                        Fragment welcomeFragment = getSupportFragmentManager().findFragmentByTag("welcomeAgain");
                                        // The dialog may already be gone, for example if the user
                                        // dismissed it. The app may be in the background by now, after
                                        // its state was saved.
                                        if (welcomeFragment != null) {
                                            getSupportFragmentManager().beginTransaction().remove(welcomeFragment).commitAllowingStateLoss();
                                        }
                                        // Start the MainActivity
                                        navigateToMainActivity(userId);
                                    }
                                }, SPLASH_DIALOG);
                            }
                        }
                    });
                } else {
                    // If login is failed, show error message
                    Log.d(TAG, "Login process failed: " + loginResult.getError());
                    // The specific error is only logged; the user sees a generic message.
                    Toast.makeText(getApplicationContext(), getString(R.string.login_login_failed_try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending start dies with this screen: a rotated one starts MainActivity itself.
        handler.removeCallbacksAndMessages(null);
    }

    private void initUI() {
        // Set onClickListener for login button
        binding.buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get input text
                String email = binding.editEmail.getEditableText().toString();
                String password = binding.editPassword.getEditableText().toString();
                // Validate input fields
                if (validateFields(email, password)) {
                    // If input fields are valid, perform login
                    loginViewModel.login(email, password);
                }
            }
        });
        // Set onclickListener for signup TextView
        binding.tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start the SignupActivity when the user clicks on the "Sign Up" TextView
                Intent intentSignup = new Intent(getApplicationContext(), SignupActivity.class);
                startActivity(intentSignup);
                // Finish the LoginActivity
                finish();
            }
        });
    }

    /**
     * Stops at the first failing field, so only one error shows at a time. The password is only
     * checked for emptiness, so any length passes.
     */
    private boolean validateFields(String email, String password) {
        // Validate email field
        if (TextUtils.isEmpty(email)) {
            binding.editEmail.setError(getString(R.string.login_error_email_required));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.editEmail.setError(getString(R.string.login_error_email_invalid));
            return false;
        }
        // Validate password field
        if (TextUtils.isEmpty(password)) {
            binding.editPassword.setError(getString(R.string.login_error_password_required));
            return false;
        }
        // If all validations pass, return true
        return true;
    }

    /**
     * Retrieves the user ID from SharedPreferences.
     *
     * @return The user ID if logged in, otherwise null.
     */
    private String getUserIdFromPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        // A null default means no stored session. The key must match
        // LoginViewModel.saveUserIdToPreferences.
        return sharedPreferences.getString("userId", null);
    }

    private void navigateToMainActivity(String userId) {
        Intent intentMain = new Intent(getApplicationContext(), MainActivity.class);
        // MainActivity receives the id under the extra key "userId".
        intentMain.putExtra("userId", userId);
        startActivity(intentMain);
        // Removes the login screen from the back stack.
        finish();
    }
}
