// Stand-in for the unserved Firebase Authentication library: a signed-in account of the
// in-memory FirebaseAuth.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Checks reauthenticate locally against the stored password; unlike Firebase, which changes the
 * email only once the user opens an emailed link, the change here applies at once.
 */
public class FirebaseUser {
    private final String uid;
    private String email;
    String password;

    FirebaseUser(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        if (FirebaseAuth.key(email).equals(FirebaseAuth.key(credential.email)) && password.equals(credential.password)) {
            return Tasks.forResult(null);
        }
        return FirebaseAuth.fail("The password is invalid or the user does not have a password.");
    }

    /** Changes the email at once: there is no mailbox to verify here. */
    public Task<Void> verifyBeforeUpdateEmail(String newEmail) {
        synchronized (FirebaseAuth.getInstance()) {
            String error = FirebaseAuth.checkNewEmail(newEmail);
            if (error != null) return FirebaseAuth.fail(error);
            FirebaseAuth.ACCOUNTS.remove(FirebaseAuth.key(email));
            email = newEmail.trim();
            FirebaseAuth.ACCOUNTS.put(FirebaseAuth.key(email), this);
            return Tasks.forResult(null);
        }
    }

    public Task<Void> updatePassword(String newPassword) {
        if (newPassword == null || newPassword.length() < 6) {
            return FirebaseAuth.fail("The given password is invalid. [ Password should be at least 6 characters ]");
        }
        password = newPassword;
        return Tasks.forResult(null);
    }
}
