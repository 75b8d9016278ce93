// Stand-in for the unserved Cloud Firestore library: array edits applied by the in-memory store.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FieldValue {
    private final boolean union;
    private final List<Object> elements;

    private FieldValue(boolean union, Object[] elements) {
        this.union = union;
        this.elements = Arrays.asList(elements);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(true, elements);
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(false, elements);
    }

    /** The new array: a copy of current with the elements added (once each) or removed. */
    Object apply(Object current) {
        List<Object> array = current instanceof List ? new ArrayList<>((List<?>) current) : new ArrayList<>();
        for (Object element : elements) {
            if (!union) array.removeAll(Arrays.asList(element));
            else if (!array.contains(element)) array.add(element);
        }
        return array;
    }
}
