// Stand-in for the unserved Cloud Storage for Firebase library: objects are files under
// <filesDir>/firebase-storage/<bucket>/o/<object name> on this machine, with the Context and
// bucket taken from the default FirebaseApp as the real library does.
package com.google.firebase.storage;

import android.content.ContentResolver;
import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    final ContentResolver resolver;
    /** The bucket folder: <filesDir>/firebase-storage/<bucket>. */
    final File root;

    private FirebaseStorage(ContentResolver resolver, File root) {
        this.resolver = resolver;
        this.root = root;
    }

    /** Throws IllegalStateException when the default FirebaseApp is not initialised. */
    public static FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        Context context = app.getApplicationContext();
        String bucket = app.getOptions().getStorageBucket();
        File root = new File(new File(context.getFilesDir(), "firebase-storage"), bucket == null ? "default" : bucket);
        return new FirebaseStorage(context.getContentResolver(), root);
    }

    public StorageReference getReference(String path) {
        return new StorageReference(this, path);
    }
}
