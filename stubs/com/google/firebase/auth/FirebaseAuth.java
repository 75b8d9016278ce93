// Stand-in for the unserved Firebase Authentication library: email/password accounts kept in
// memory for this process; results come as completed Tasks (listeners run on the main thread).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    /**
     * One static instance for the whole process, independent of FirebaseApp, unlike the library,
     * whose getInstance belongs to the default FirebaseApp.
     */
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    static final Map<String, FirebaseUser> ACCOUNTS = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String error = checkNewEmail(email);
        if (error == null && (password == null || password.length() < 6)) {
            error = "The given password is invalid. [ Password should be at least 6 characters ]";
        }
        if (error != null) return fail(error);
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString(), email.trim(), password);
        ACCOUNTS.put(key(email), user);
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = email == null ? null : ACCOUNTS.get(key(email));
        if (user == null) return fail("There is no user record corresponding to this identifier.");
        if (!user.password.equals(password)) return fail("The password is invalid or the user does not have a password.");
        return signedIn(user);
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        // Tasks come back already complete, unlike the library's, which finish after a server
        // round trip.
        return Tasks.forResult(() -> user);
    }

    static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    /** Null when email is well formed and free, else the error message. */
    static String checkNewEmail(String email) {
        if (email == null || !email.matches("\\s*[^@\\s]+@[^@\\s]+\\.[^@\\s]+\\s*")) return "The email address is badly formatted.";
        if (ACCOUNTS.containsKey(key(email))) return "The email address is already in use by another account.";
        return null;
    }

    static <T> Task<T> fail(String message) {
        return Tasks.forException(new FirebaseException(message));
    }
}
