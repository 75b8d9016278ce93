package edu.garvenex.tfg.yourlovelypet.repository;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

/**
 * Pet photos in Cloud Storage, named userId/petId/filename. FirebaseStorage is looked up in each
 * call because FirebaseApp is initialised after this repository is built. Callbacks arrive on the
 * main thread.
 */
public class FirestorageRepository {
    public interface Callback<T> {
        void onSuccess(T result);
        void onFailure(String error);
    }

    private static FirestorageRepository instance;

    private FirestorageRepository() {
    }

    public static synchronized FirestorageRepository getInstance() {
        if (instance == null) instance = new FirestorageRepository();
        return instance;
    }

    /** Stores the file at path, then hands back its download URL. */
    public void uploadImage(Uri imageUri, String path, Callback<Uri> callback) {
        StorageReference ref = FirebaseStorage.getInstance().getReference(path);
        report(ref.putFile(imageUri).continueWithTask(task -> {
            if (!task.isSuccessful()) throw task.getException();
            return ref.getDownloadUrl();
        }), callback);
    }

    public void getUrl(String path, Callback<Uri> callback) {
        report(FirebaseStorage.getInstance().getReference(path).getDownloadUrl(), callback);
    }

    public void deleteImage(String userId, String petId, String filename, Callback<Void> callback) {
        report(FirebaseStorage.getInstance().getReference(userId + "/" + petId + "/" + filename).delete(), callback);
    }

    private static <T> void report(Task<T> task, Callback<T> callback) {
        task.addOnSuccessListener(callback::onSuccess).addOnFailureListener(e -> callback.onFailure(e.getMessage()));
    }
}
