package edu.garvenex.tfg.yourlovelypet.viewModel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseUser;

import edu.garvenex.tfg.yourlovelypet.model.User;
import edu.garvenex.tfg.yourlovelypet.repository.FirebaseAuthRepository;
import edu.garvenex.tfg.yourlovelypet.repository.FirestoreRepository;
import edu.garvenex.tfg.yourlovelypet.utils.Result;

/**
 * ViewModel for handling user login functionality.
 * Interacts with FirebaseAuthRepository to perform login operations.
 */
public class LoginViewModel extends AndroidViewModel {
    private static final String TAG = "[LoginViewModel]";
    private FirestoreRepository firestoreRepository;
    private FirebaseAuthRepository authRepository;
    private MutableLiveData<Result> loginResult;
    private MutableLiveData<User> user;

    /**
     * Constructor for LoginViewModel.
     * Initializes the repositories and the LiveData objects.
     * @param application The application instance.
     */
    public LoginViewModel(@NonNull Application application) {
        super(application);
        this.firestoreRepository = FirestoreRepository.getInstance();
        authRepository = FirebaseAuthRepository.getInstance();
        loginResult = new MutableLiveData<>();
        user = new MutableLiveData<>();
    }

    /**
     * Returns LiveData object for login result.
     * @return LiveData object containing the Result of the login.
     */
    public LiveData<Result> getLoginResult() {
        return loginResult;
    }

    public LiveData<User> getUser() {
        return user;
    }

    /**
     * Initiates the login process using the provided email and password.
     * Uses authRepository to interact with Firebase Authentication.
     * @param email The email entered by the user.
     * @param password The password entered by the user.
     */
    public void login(String email, String password) {
        // Both callbacks use setValue, which LiveData only allows on the main thread, so the
        // repository must call back on it.
        authRepository.login(email, password, new FirebaseAuthRepository.Callback<FirebaseUser>() {
            @Override
            public void onSuccess(FirebaseUser currentUser) {
                // Handles successful login
                firestoreRepository.getUser(currentUser.getUid(), new FirestoreRepository.Callback<User>() {
                    @Override
                    public void onSuccess(User result) {
                        user.setValue(result);
                    }

                    @Override
                    public void onFailure(String erroMessage) {
                        // On failure user is never set, so the login is reported as failed.
                        Log.e(TAG, "Error getting logged user: " + erroMessage);
                        loginResult.setValue(new Result(false, erroMessage, true));
                    }
                });
                // Save the user's ID in SharedPreferences
                saveUserIdToPreferences(currentUser.getUid());
                // Set at once, before the profile read above returns, so user may still be empty
                // when observers see success.
                loginResult.setValue(new Result(true, currentUser.getUid()));
            }

            @Override
            public void onFailure(String message) {
                // Handles login failure and sets loginResult accordingly
                loginResult.setValue(new Result(false, message, true));
            }
        });
    }

    /**
     * Save the user's ID in SharedPreferences
     * @param userId The user's ID
     */
    private void saveUserIdToPreferences(String userId) {
        // File name and key must match LoginActivity.getUserIdFromPreferences. apply() writes to
        // disk in the background, but the new value is readable in memory immediately.
        SharedPreferences sharedPreferences = getApplication().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userId", userId);
        editor.apply();
    }

}
