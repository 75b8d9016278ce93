/*
 * Signs a user up in two steps. First it registers the email and password with the auth
 * repository, then it builds a User with the returned uid and stores it through the Firestore
 * repository. Observers get the outcome through two LiveData: user receives the stored record, and
 * signupResult receives success with the uid or failure with the error message. A failure in
 * either step posts a failed Result, and user is set only when both steps succeed.
 */
package edu.garvenex.tfg.yourlovelypet.viewModel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.auth.FirebaseUser;

import edu.garvenex.tfg.yourlovelypet.model.User;
import edu.garvenex.tfg.yourlovelypet.repository.FirebaseAuthRepository;
import edu.garvenex.tfg.yourlovelypet.repository.FirestoreRepository;
import edu.garvenex.tfg.yourlovelypet.utils.Result;

public class SignupViewModel extends ViewModel {

    private static final String TAG = "[SignupViewModel]";
    private FirestoreRepository firestoreRepository;
    private FirebaseAuthRepository authRepository;
    private MutableLiveData<Result> signupResult;
    private MutableLiveData<User> user;

    public SignupViewModel() {
        this.firestoreRepository = FirestoreRepository.getInstance();
        this.authRepository = FirebaseAuthRepository.getInstance();
        this.signupResult = new MutableLiveData<>();
        this.user = new MutableLiveData<>();
    }

    public LiveData<Result> getSignupResult() {
        return signupResult;
    }

    public LiveData<User> getUser() {
        return user;
    }

    /**
     * Only email and password go to authentication, while name and language are kept on the
     * Firestore record alone. If the callback's user is null, neither LiveData changes.
     */
    public void signup(String name, String email, String password, String language) {
        authRepository.signup(email, password, new FirebaseAuthRepository.Callback<FirebaseUser>() {
            @Override
            public void onSuccess(FirebaseUser currentUser) {
                if (currentUser != null) {
                    String id = currentUser.getUid();
                    Log.d(TAG, "User sign up successfully. New user authentication id is: " + id);
                    // New user ID saved in Firebase Authentication
                    // Proceeding to create the new user in Firestore Database
                    User newUser = new User(name, email, language);
                    // The id has to be set before addUser, because both its log line and the
                    // success Result read newUser.getId().
                    newUser.setId(id);
                    addUser(newUser);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                signupResult.setValue(new Result(false, errorMessage, true));
            }
        });
    }

    /**
     * Public, so it can also store a User that already carries its id without going through
     * authentication.
     */
    public void addUser(User newUser) {
        Log.d(TAG, "Request to add a new user with id: " + newUser.getId());
        firestoreRepository.addUser(newUser, new FirestoreRepository.Callback<User>() {
            @Override
            public void onSuccess(User result) {
                user.setValue(result);
                // user is set before signupResult, so an observer reacting to success can already
                // read the stored user.
                signupResult.setValue(new Result(true, newUser.getId()));
            }

            @Override
            public void onFailure(String erroMessage) {
                signupResult.setValue(new Result(false, erroMessage, true));
            }
        });
    }

}
