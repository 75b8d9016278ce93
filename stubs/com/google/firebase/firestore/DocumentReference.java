// Stand-in for the unserved Cloud Firestore library: a document path in the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

/**
 * update stores its field name as one literal key, unlike Firestore, where dots in the name
 * address a nested field.
 */
public class DocumentReference {
    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(db, path + "/" + name);
    }

    public Task<Void> set(Object data) {
        return db.write(path, data, false);
    }

    public Task<Void> set(Object data, SetOptions options) {
        return db.write(path, data, options.merge);
    }

    /** Fails when the document does not exist. */
    public Task<Void> update(String field, Object value) {
        if (db.read(path) == null) {
            return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
        }
        return db.write(path, Collections.singletonMap(field, value), true);
    }

    public Task<Void> delete() {
        return db.write(path, null, false);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return db.listen(path, () -> new DocumentSnapshot(this, db.read(path)), listener);
    }
}
