// Stand-in for the unserved Firebase Authentication library: the result of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
