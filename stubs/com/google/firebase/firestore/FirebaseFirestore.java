// Stand-in for the unserved Cloud Firestore library: one process-wide in-memory document store.
// Documents are plain field maps keyed by path; each write replaces the touched document's map,
// then every snapshot listener on that document or its collection gets a fresh snapshot, posted
// to the main Looper. Objects map to fields and back with Gson.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Gson reads an object's fields rather than its getters and turns every number into a Double,
 * unlike Firestore, which maps through getters and public fields and keeps whole numbers as Long.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    static final Gson GSON = new Gson();
    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private final List<Registration<?>> registrations = new ArrayList<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized Map<String, Object> read(String path) {
        return documents.get(path);
    }

    synchronized List<DocumentSnapshot> query(Query query) {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> doc : documents.entrySet()) {
            if (parent(doc.getKey()).equals(query.path) && query.matches(doc.getValue())) {
                result.add(new DocumentSnapshot(new DocumentReference(this, doc.getKey()), doc.getValue()));
            }
        }
        return result;
    }

    /** Sets (or with merge, merges) the fields of a document; null fields delete it. */
    @SuppressWarnings("unchecked")
    synchronized Task<Void> write(String path, Object fields, boolean merge) {
        if (fields == null) {
            documents.remove(path);
        } else {
            Map<String, Object> old = documents.get(path);
            Map<String, Object> doc = merge && old != null ? new LinkedHashMap<>(old) : new LinkedHashMap<>();
            Map<String, Object> values = fields instanceof Map ? (Map<String, Object>) fields
                    : GSON.fromJson(GSON.toJsonTree(fields), Map.class);
            for (Map.Entry<String, Object> field : values.entrySet()) {
                Object value = field.getValue();
                doc.put(field.getKey(), value instanceof FieldValue ? ((FieldValue) value).apply(doc.get(field.getKey())) : value);
            }
            documents.put(path, doc);
        }
        for (Registration<?> registration : registrations) {
            // A collection listener gets a new snapshot after any write to a document directly
            // under it, even when its results stay the same, which Firestore does not deliver.
            if (registration.path.equals(path) || registration.path.equals(parent(path))) deliver(registration);
        }
        return Tasks.forResult(null);
    }

    synchronized <T> ListenerRegistration listen(String path, Supplier<T> snapshot, EventListener<T> listener) {
        Registration<T> registration = new Registration<>(path, snapshot, listener);
        registrations.add(registration);
        deliver(registration);
        return registration;
    }

    private <T> void deliver(Registration<T> registration) {
        T snapshot = registration.snapshot.get();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!registration.removed) registration.listener.onEvent(snapshot, null);
        });
    }

    private static String parent(String path) {
        return path.substring(0, Math.max(path.lastIndexOf('/'), 0));
    }

    private class Registration<T> implements ListenerRegistration {
        final String path;
        final Supplier<T> snapshot;
        final EventListener<T> listener;
        volatile boolean removed;

        Registration(String path, Supplier<T> snapshot, EventListener<T> listener) {
            this.path = path;
            this.snapshot = snapshot;
            this.listener = listener;
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (FirebaseFirestore.this) {
                registrations.remove(this);
            }
        }
    }
}
