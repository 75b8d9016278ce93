// Stand-in for the unserved Cloud Firestore library: the documents of one collection, optionally
// filtered by field equality, read from the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * matches compares with equals, so an Integer filter never matches a stored Double of equal value,
 * though Firestore compares numbers by value.
 */
public class Query {
    final FirebaseFirestore db;
    final String path;
    private final Map<String, Object> filters;

    Query(FirebaseFirestore db, String path, Map<String, Object> filters) {
        this.db = db;
        this.path = path;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> more = new HashMap<>(filters);
        more.put(field, value);
        return new Query(db, path, Collections.unmodifiableMap(more));
    }

    boolean matches(Map<String, Object> document) {
        for (Map.Entry<String, Object> filter : filters.entrySet()) {
            if (!Objects.equals(document.get(filter.getKey()), filter.getValue())) return false;
        }
        return true;
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(db.query(this)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return db.listen(path, () -> new QuerySnapshot(db.query(this)), listener);
    }
}
