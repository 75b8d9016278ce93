/*
 * Maps the app's models to Firestore documents through one shared instance, with private helpers
 * that build the users, pets and products paths. Reads register snapshot listeners and keep each
 * registration in listeners, so the same callback fires again on every change until clearListeners
 * stops them together. Writes go through report, which hands the callback a value chosen by the
 * caller (the saved object, or null) instead of the Task's own result. Create methods get a fresh
 * document id locally, copy it onto the model, then write it.
 */
package edu.garvenex.tfg.yourlovelypet.repository;

import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import edu.garvenex.tfg.yourlovelypet.model.Pet;
import edu.garvenex.tfg.yourlovelypet.model.Post;
import edu.garvenex.tfg.yourlovelypet.model.Product;
import edu.garvenex.tfg.yourlovelypet.model.User;

/**
 * Cloud Firestore data: users/{userId}, users/{userId}/pets/{petId} (plus a "gallery" array of
 * file names), users/{userId}/products/{productId} and posts/{postId}. Reads are snapshot
 * listeners that call back on every change until clearListeners(); writes call back once.
 * Callbacks arrive on the main thread.
 */
public class FirestoreRepository {
    public interface Callback<T> {
        void onSuccess(T result);
        void onFailure(String error);
    }

    private static final String TAG = "[FirestoreRepository]";
    private static FirestoreRepository instance;
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    private final List<ListenerRegistration> listeners = new ArrayList<>();

    private FirestoreRepository() {
    }

    public static synchronized FirestoreRepository getInstance() {
        if (instance == null) instance = new FirestoreRepository();
        return instance;
    }

    private DocumentReference user(String userId) {
        return db.collection("users").document(userId);
    }

    private CollectionReference pets(String userId) {
        return user(userId).collection("pets");
    }

    private CollectionReference products(String userId) {
        return user(userId).collection("products");
    }

    /** Calls back with the profile, or null while it does not exist. */
    public void getUser(String userId, Callback<User> callback) {
        listeners.add(user(userId).addSnapshotListener((snapshot, e) -> {
            if (e != null) {
                callback.onFailure(e.getMessage());
                return;
            }
            // toObject returns null for a document that does not exist, which is why the id is
            // only set when a profile was found.
            User user = snapshot.toObject(User.class);
            if (user != null) user.setId(snapshot.getId());
            callback.onSuccess(user);
        }));
    }

    public MutableLiveData<String> getCurrentUserLanguage(String userId) {
        MutableLiveData<String> language = new MutableLiveData<>();
        listeners.add(user(userId).addSnapshotListener((snapshot, e) -> {
            // Errors and a missing document are ignored, so the LiveData keeps its last value, or
            // stays unset, rather than turning null.
            if (e == null && snapshot.exists()) language.setValue(snapshot.getString("userLanguage"));
        }));
        return language;
    }

    public void addUser(User user, Callback<User> callback) {
        // set without options replaces the whole document; updateUser below merges instead.
        report(user(user.getId()).set(user), user, callback);
    }

    public void updateUser(User user, Callback<Void> callback) {
        report(user(user.getId()).set(user, SetOptions.merge()), null, callback);
    }

    public void updateUserLanguage(User user, Callback<Void> callback) {
        // update fails when the document does not exist, unlike the set calls above, which create
        // it.
        report(user(user.getId()).update("userLanguage", user.getUserLanguage()), null, callback);
    }

    public void addPet(Pet pet, String userId, Callback<Pet> callback) {
        // document() makes a new random id on the client without contacting the server, so the id
        // can go onto the model before the write.
        DocumentReference ref = pets(userId).document();
        pet.setId(ref.getId());
        report(ref.set(pet), pet, callback);
    }

    /** Merges the pet's fields, keeping its gallery. */
    public void updatePet(Pet pet, String userId, Callback<Void> callback) {
        report(pets(userId).document(pet.getId()).set(pet, SetOptions.merge()), null, callback);
    }

    /** Deletes the pet and every product of this user that belongs to it. */
    public void deletePet(String userId, String petId, Callback<Void> callback) {
        // The query runs first; if it fails, getResult throws inside the continuation, so the
        // callback gets onFailure and no delete is attempted.
        report(products(userId).whereEqualTo("petId", petId).get().continueWithTask(task -> {
            List<Task<Void>> deletes = new ArrayList<>();
            for (DocumentSnapshot product : task.getResult().getDocuments()) {
                deletes.add(product.getReference().delete());
            }
            deletes.add(pets(userId).document(petId).delete());
            // whenAll succeeds only when every delete does. Example: two matching products plus
            // the pet give three tasks. They are separate requests, so a failure report can come
            // after some of them went through.
            return Tasks.whenAll(deletes);
        }), null, callback);
    }

    public void getPetsFromUser(String userId, Callback<List<Pet>> callback) {
        listen(pets(userId), Pet.class, Pet::setId, callback);
    }

    public void addProduct(Product product, String userId, Callback<Product> callback) {
        DocumentReference ref = products(userId).document();
        product.setId(ref.getId());
        report(ref.set(product), product, callback);
    }

    public void deleteProduct(String userId, String productId, Callback<Void> callback) {
        report(products(userId).document(productId).delete(), null, callback);
    }

    public void getProductsFromUser(String userId, Callback<List<Product>> callback) {
        listen(products(userId), Product.class, Product::setId, callback);
    }

    public void addPost(Post post, Callback<Post> callback) {
        DocumentReference ref = db.collection("posts").document();
        post.setId(ref.getId());
        report(ref.set(post), post, callback);
    }

    public void getPosts(Callback<List<Post>> callback) {
        listen(db.collection("posts"), Post.class, Post::setId, callback);
    }

    /**
     * Download URLs of the pet's gallery files (storage object userId/petId/filename), in gallery
     * order, refreshed whenever the pet changes. Files whose URL cannot be had are left out.
     */
    public LiveData<List<String>> getGalleryFromUserPet(String userId, String petId) {
        MutableLiveData<List<String>> urls = new MutableLiveData<>();
        // A one-element array lets the lambda bump a counter it captures. Each snapshot takes the
        // next number, and only the newest one may publish.
        int[] latest = {0};
        listeners.add(pets(userId).document(petId).addSnapshotListener((snapshot, e) -> {
            if (e != null) {
                Log.e(TAG, "Error loading gallery: " + e.getMessage());
                return;
            }
            List<Task<Uri>> tasks = new ArrayList<>();
            // A missing document or missing field yields null here, leaving tasks empty;
            // whenAllComplete of no tasks completes at once, and an empty list is published.
            List<?> gallery = (List<?>) snapshot.get("gallery");
            if (gallery != null) {
                for (Object filename : gallery) {
                    tasks.add(FirebaseStorage.getInstance()
                            .getReference(userId + "/" + petId + "/" + filename).getDownloadUrl());
                }
            }
            int request = ++latest[0];
            // whenAllComplete waits for every lookup and succeeds regardless of individual
            // failures, which lets the loop below skip just the failed ones.
            Tasks.whenAllComplete(tasks).addOnSuccessListener(done -> {
                // Drops a result overtaken by a newer snapshot. If snapshot 1 takes request 1 and
                // snapshot 2 then sets latest to 2, a late finish of request 1 is discarded.
                if (request != latest[0]) return;
                List<String> list = new ArrayList<>();
                for (Task<Uri> task : tasks) {
                    if (task.isSuccessful()) list.add(task.getResult().toString());
                }
                urls.setValue(list);
            });
        }));
        return urls;
    }

    public void addNewImage(String userId, String petId, String filename, Callback<Void> callback) {
        // arrayUnion adds the name only if it is not already present, so adding the same file
        // twice leaves one entry.
        report(pets(userId).document(petId).update("gallery", FieldValue.arrayUnion(filename)), null, callback);
    }

    public void deleteImage(String userId, String petId, String filename, Callback<Void> callback) {
        // arrayRemove drops every matching entry from the array; the storage object itself is left
        // as it is.
        report(pets(userId).document(petId).update("gallery", FieldValue.arrayRemove(filename)), null, callback);
    }

    public void updateProfileImage(String userId, String petId, String filename, Callback<Void> callback) {
        report(pets(userId).document(petId).update("imageProfile", filename), null, callback);
    }

    /** Stops every snapshot listener started here. */
    public void clearListeners() {
        for (ListenerRegistration registration : listeners) registration.remove();
        // Clearing after removal means a later call won't remove the same registrations twice, and
        // later reads start a fresh list.
        listeners.clear();
    }

    private <T> void listen(Query query, Class<T> type, BiConsumer<T, String> setId, Callback<List<T>> callback) {
        listeners.add(query.addSnapshotListener((snapshot, e) -> {
            if (e != null) {
                callback.onFailure(e.getMessage());
                return;
            }
            List<T> items = new ArrayList<>();
            for (DocumentSnapshot document : snapshot.getDocuments()) {
                T item = document.toObject(type);
                // The document key is copied onto each model through the given setter, for example
                // Pet::setId, so items carry their Firestore id.
                setId.accept(item, document.getId());
                items.add(item);
            }
            // The whole current result set is delivered each time, so an empty collection gives an
            // empty list rather than no call.
            callback.onSuccess(items);
        }));
    }

    private static <T> void report(Task<?> task, T result, Callback<T> callback) {
        // The Task's own result is ignored. The callback gets the value passed in, which is how
        // create methods return the model with its new id.
        task.addOnSuccessListener(done -> callback.onSuccess(result))
                .addOnFailureListener(e -> callback.onFailure(e.getMessage()));
    }
}
