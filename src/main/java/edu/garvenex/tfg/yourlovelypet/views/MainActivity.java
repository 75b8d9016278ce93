package edu.garvenex.tfg.yourlovelypet.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;

import edu.garvenex.tfg.yourlovelypet.R;
import edu.garvenex.tfg.yourlovelypet.databinding.ActivityMainBinding;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModel;
import edu.garvenex.tfg.yourlovelypet.viewModel.MainViewModelFactory;
import edu.garvenex.tfg.yourlovelypet.views.dialogs.LogoutByeDialogFragment;

import java.util.Objects;

/**
 * Hosts the bottom-navigation fragments and owns the MainViewModel they share. It also turns each
 * one-shot result the view model publishes into a toast, or, for logout, into a goodbye dialog.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "[MainActivity]";
    /**
     * Delay in milliseconds before leaving for the login screen after logout; 3000 ms is 3 seconds
     * of goodbye dialog.
     */
    private static final int SPLASH_DIALOG = 3000;
    private MainViewModel mainViewModel;
    private ActivityMainBinding binding;
    private NavController bottomNavController;
    /**
     * Read from the "userId" intent extra; it is null if the launching intent did not set that
     * key.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // id of the current user is retrieved
        userId = getIntent().getStringExtra("userId");
        Log.d(TAG, "Current user has this id: " + userId);

        // init view model & factory to provide parameter to fragments
        mainViewModel = new ViewModelProvider(this, new MainViewModelFactory(this.getApplication(), this.userId)).get(MainViewModel.class);

        // This runs after the view model is built, so anything done while constructing the view
        // model happens before this initialization.
        FirebaseApp.initializeApp(this);

        // The navigation setup has no dependency on the observers, so these two calls can be
        // swapped.
        initUI();

        setupObservers();

    }


    private void initUI() {

        // setup bottom navigation with all different fragments
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.main);
        // Throws NullPointerException if the layout has no NavHostFragment with id main.
        bottomNavController = Objects.requireNonNull(navHostFragment).getNavController();
        BottomNavigationView bottomNavView = binding.bottomNavigationView;
        // This keeps the highlighted item in sync with the current destination. The listener set
        // below replaces its item-selection handling, so taps go only through the explicit
        // navigate calls.
        NavigationUI.setupWithNavController(bottomNavView, bottomNavController);
        binding.bottomNavigationView.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.home) {
                // No NavOptions are passed, so selecting an item again adds another copy of that
                // destination to the back stack.
                bottomNavController.navigate(R.id.homeFragment);
            } else if (item.getItemId() == R.id.search) {
                bottomNavController.navigate(R.id.searchFragment);
            } else if (item.getItemId() == R.id.board) {
                bottomNavController.navigate(R.id.boardFragment);
            } else if (item.getItemId() == R.id.products) {
                bottomNavController.navigate(R.id.productsFragment);
            } else if (item.getItemId() == R.id.user) {
                bottomNavController.navigate(R.id.userFragment);
            }
            // Returning true marks the tapped item as selected, even for an id none of the
            // branches matched.
            return true;
        });

    }

    /**
     * Every observer resets its flag or error right after handling it. The view model outlives a
     * recreated activity, and the new observers would otherwise receive the old value again and
     * repeat the toast.
     */
    private void setupObservers() {

        // add pet to database ok --> restore flag and warn the user
        mainViewModel.getAddPetSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // The check covers both a null value and false, so only an explicit true shows the
                // message.
                if (success != null && success) {

                    Log.d(TAG, "New pet data saved at database");

                    mainViewModel.resetAddPetSuccess();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_pet_added_success), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // add pet to database error --> restore flag and warn the user
        mainViewModel.getAddPetError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                // Any non-null string counts as an error, including an empty one; null means
                // nothing to report.
                if (error != null) {

                    Log.d(TAG, "Error adding pet: " + error);

                    mainViewModel.resetAddPetError();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_pet_added_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // delete pet from database ok --> restore flag and warn the user
        mainViewModel.getDeletePetSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success != null && success) {

                    Log.d(TAG, "Pet data deleted");

                    mainViewModel.resetDeletePetSuccess();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_pet_deleted_success), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // delete pet from database error --> restore flag and warn the user
        mainViewModel.getDeletePetError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                if (error != null) {

                    Log.d(TAG, "Error deleting pet data: " + error);

                    mainViewModel.resetDeletePetError();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_pet_deleted_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // update pet data at database ok --> restore flag and warn the user
        mainViewModel.getUpdatePetSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success != null && success) {

                    Log.d(TAG, "Pet data updated");

                    mainViewModel.resetUpdatePetSuccess();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_pet_updated_success), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // update pet data at database error --> restore flag and warn the user
        mainViewModel.getUpdatePetError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                if (error != null) {

                    Log.d(TAG, "Error updating pet data: " + error);

                    mainViewModel.resetUpdatePetError();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_pet_updated_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // add post to database ok --> restore flag and warn the user
        mainViewModel.getAddPostSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success != null && success) {

                    Log.d(TAG, "New post data saved at database");

                    mainViewModel.resetAddPostSuccess();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_post_added_success), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // add post to database error --> restore flag and warn the user
        mainViewModel.getAddPostError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                if (error != null) {

                    Log.d(TAG, "Error adding post: " + error);

                    mainViewModel.resetAddPostError();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_post_added_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // add product to database ok --> restore flag and warn the user
        mainViewModel.getAddProductSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success != null && success) {

                    Log.d(TAG, "New product data saved at database");

                    mainViewModel.resetAddProductSuccess();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_product_added_success), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // add product to database error --> restore flag and warn the user
        mainViewModel.getAddProductError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                if (error != null) {

                    Log.d(TAG, "Error adding product: " + error);

                    mainViewModel.resetAddProductError();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_product_added_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // delete product from database ok --> restore flag and warn the user
        mainViewModel.getDeleteProductSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success != null && success) {

                    Log.d(TAG, "Product deleted at database");

                    mainViewModel.resetDeleteProductSuccess();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_product_deleted_success), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // delete product from database error --> restore flag and warn the user
        mainViewModel.getDeleteProductError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                if (error != null) {

                    Log.d(TAG, "Error deleting product: " + error);

                    mainViewModel.resetDeleteProductError();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_product_deleted_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // update username at database ok --> restore flag and warn the user
        mainViewModel.getUpdateUserNameSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success != null && success) {

                    Log.d(TAG, "User name updated");

                    mainViewModel.resetUpdateUserNameSuccess();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_user_name_updated_success), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // update username at database error --> restore flag and warn the user
        mainViewModel.getUpdateUserNameError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                if (error != null) {

                    Log.d(TAG, "Error updating user name: " + error);

                    mainViewModel.resetUpdateUserNameError();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_user_name_updated_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // update user email at database ok --> restore flag and warn the user
        mainViewModel.getUpdateUserEmailSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success != null && success) {

                    Log.d(TAG, "User email updated");

                    mainViewModel.resetUpdateUserEmailSuccess();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_user_email_updated_success), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // update user email at database error --> restore flag and warn the user
        mainViewModel.getUpdateUserEmailError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                if (error != null) {

                    Log.d(TAG, "Error updating user email: " + error);

                    mainViewModel.resetUpdateUserEmailError();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_user_email_updated_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // update user password at database ok --> restore flag and warn the user
        mainViewModel.getUpdateUserPasswordSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success != null && success) {

                    Log.d(TAG, "User password updated");

                    mainViewModel.resetUpdateUserPasswordSuccess();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_user_password_updated_success), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // update user password at database error --> restore flag and warn the user
        mainViewModel.getUpdateUserPasswordError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                if (error != null) {

                    Log.d(TAG, "Error updating user password: " + error);

                    mainViewModel.resetUpdateUserPasswordError();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_user_password_updated_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // update user language at database ok --> restore flag and warn the user (recreate activity to show changes)
        mainViewModel.getUpdateUserLanguageSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success != null && success) {

                    Log.d(TAG, "User language updated");

                    // The flag must be reset before recreate(). Otherwise the rebuilt activity's
                    // observer would see true again and recreate in a loop.
                    mainViewModel.resetUpdateUserLanguageSuccess();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_user_language_updated_success), Toast.LENGTH_SHORT).show();
                    // Rebuilds the activity so its resources are loaded again in the new language;
                    // the view model and its state are kept.
                    recreate();
                }
            }
        });

        // update user language at database error --> restore flag and warn the user
        mainViewModel.getUpdateUserLanguageError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                if (error != null) {

                    Log.d(TAG, "Error updating user language: " + error);

                    mainViewModel.resetUpdateUserLanguageError();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_user_language_updated_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // user logout successfully --> say bye and go back to login
        mainViewModel.getLogoutSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success != null && success) {

                    Log.d(TAG, "User logout successfully");

                    mainViewModel.resetLogoutSuccess();

                    // user id is removed from shared preferences
                    mainViewModel.clearUserIdFromPreferences();

                    // get username of the current user to say bye
                    String userName =  Objects.requireNonNull(mainViewModel.getCurrentUser().getValue()).getUserName();

                    // show dialog
                    LogoutByeDialogFragment logoutByeDialogFragment = LogoutByeDialogFragment.newInstance(userName);
                    // The tag "bye" must match the lookup in the delayed task below.
                    logoutByeDialogFragment.show(getSupportFragmentManager(), "bye");

                    // after some time go to login activity
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Fragment fm = getSupportFragmentManager().findFragmentByTag("bye");
                            // The dialog may already have been dismissed during the delay, hence
                            // the null check. The app may be in the background by now, after its
                            // state was saved.
                            if (fm != null) {
                                getSupportFragmentManager().beginTransaction().remove(fm).commitAllowingStateLoss();
                            }

                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            // Finishing removes this activity from the back stack, so Back from
                            // the login screen does not return here.
                            finish();
                        }
                    }, SPLASH_DIALOG);
                }
            }
        });

        // user logout not successfully --> inform user
        mainViewModel.getLogoutError().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                if (error != null) {

                    Log.d(TAG, "Error during user logout: " + error);

                    mainViewModel.resetLogoutError();
                    Toast.makeText(MainActivity.this, getString(R.string.mvm_user_logout_error), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

}
