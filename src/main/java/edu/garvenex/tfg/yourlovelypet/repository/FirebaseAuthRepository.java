/*
 * Wraps Firebase Authentication email/password calls behind one process-wide instance, turning
 * each Task into a two-method Callback that carries either a result or the exception message.
 * Login and signup share signIn, which publishes the new user to the currentUser LiveData before
 * calling back, while logout clears it synchronously. Re-authentication, email change and password
 * change only report success or failure and leave currentUser as it is.
 */
package edu.garvenex.tfg.yourlovelypet.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Email/password accounts through Firebase Authentication. getCurrentUser() holds the signed-in
 * user (set on login/signup, cleared on logout). Callbacks arrive on the main thread.
 */
public class FirebaseAuthRepository {
    public interface Callback<T> {
        void onSuccess(T result);
        void onFailure(String error);
    }

    private static FirebaseAuthRepository instance;
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    /**
     * Seeded from the session Firebase already holds, so a user still signed in from an earlier
     * run is visible before any login call.
     */
    private final MutableLiveData<FirebaseUser> currentUser = new MutableLiveData<>(auth.getCurrentUser());

    private FirebaseAuthRepository() {
    }

    public static synchronized FirebaseAuthRepository getInstance() {
        if (instance == null) instance = new FirebaseAuthRepository();
        return instance;
    }

    public LiveData<FirebaseUser> getCurrentUser() {
        return currentUser;
    }

    public void login(String email, String password, Callback<FirebaseUser> callback) {
        signIn(auth.signInWithEmailAndPassword(email, password), callback);
    }

    public void signup(String email, String password, Callback<FirebaseUser> callback) {
        signIn(auth.createUserWithEmailAndPassword(email, password), callback);
    }

    public void reAuthenticateUser(FirebaseUser user, String password, Callback<Void> callback) {
        // The credential pairs the account's current email with the given password, so callers
        // supply only the password.
        report(user.reauthenticate(EmailAuthProvider.getCredential(user.getEmail(), password)), callback);
    }

    public void verifyBeforeUpdateEmail(FirebaseUser user, String newEmail, Callback<Void> callback) {
        report(user.verifyBeforeUpdateEmail(newEmail), callback);
    }

    public void updateUserPassword(FirebaseUser user, String newPassword, Callback<Void> callback) {
        report(user.updatePassword(newPassword), callback);
    }

    /** Signing out is immediate, so the callback runs before this returns. */
    public void logout(Callback<Void> callback) {
        auth.signOut();
        // setValue rather than postValue, so this must run on the main thread, and observers see
        // null before the callback fires.
        currentUser.setValue(null);
        callback.onSuccess(null);
    }

    private void signIn(Task<AuthResult> task, Callback<FirebaseUser> callback) {
        task.addOnSuccessListener(result -> {
            // The LiveData is updated first, so anything the callback triggers already sees the
            // signed-in user.
            currentUser.setValue(result.getUser());
            callback.onSuccess(result.getUser());
        }).addOnFailureListener(e -> callback.onFailure(e.getMessage()));
    }

    private static void report(Task<Void> task, Callback<Void> callback) {
        task.addOnSuccessListener(callback::onSuccess).addOnFailureListener(e -> callback.onFailure(e.getMessage()));
    }
}
