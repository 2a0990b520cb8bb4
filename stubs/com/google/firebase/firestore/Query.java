/*
 * Stand-in for Firestore's Query (see FirebaseFirestore): equality filters and one ordering, run
 * over the in-process documents; listeners get their results on the main thread.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters;
    private final String orderField;
    private final Direction direction;

    Query(FirebaseFirestore firestore, String path, List<Object[]> filters, String orderField, Direction direction) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orderField = orderField;
        this.direction = direction;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, value});
        return new Query(firestore, path, more, orderField, direction);
    }

    /**
     * A second call replaces this ordering; Firestore adds it as a further one.
     */
    public Query orderBy(String field, Direction direction) {
        return new Query(firestore, path, filters, field, direction);
    }

    // The listener gets the current result at once, then a fresh one after every write.
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        final Watch watch = new Watch(listener);
        firestore.watches.add(watch);
        watch.run();
        return () -> firestore.watches.remove(watch);
    }

    /**
     * Reruns after any write anywhere; Firestore calls back only when this result changes.
     */
    private final class Watch implements Runnable {
        private final EventListener<QuerySnapshot> listener;

        Watch(EventListener<QuerySnapshot> listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            QuerySnapshot snapshot = new QuerySnapshot(documents());
            firestore.mainThread.post(() -> {
                if (firestore.watches.contains(this)) {
                    listener.onEvent(snapshot, null);
                }
            });
        }
    }

    private List<DocumentSnapshot> documents() {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : firestore.documents(path).entrySet()) {
            if (matches(document.getValue())) {
                result.add(new DocumentSnapshot(document.getKey(), document.getValue()));
            }
        }
        if (orderField != null) {
            @SuppressWarnings("unchecked")
            Comparator<DocumentSnapshot> order = (a, b) ->
                    ((Comparable<Object>) a.getData().get(orderField)).compareTo(b.getData().get(orderField));
            // Ties keep write order; Firestore breaks them by document id.
            Collections.sort(result, direction == Direction.DESCENDING ? Collections.reverseOrder(order) : order);
        }
        return result;
    }

    // As in Firestore, a document without the ordering field is left out.
    private boolean matches(Map<String, Object> data) {
        if (orderField != null && data.get(orderField) == null) {
            return false;
        }
        for (Object[] filter : filters) {
            Object value = data.get((String) filter[0]);
            // An Integer filter never equals the Long that set stores; Firestore compares numbers
            // by value.
            if (value == null ? filter[1] != null : !value.equals(filter[1])) {
                return false;
            }
        }
        return true;
    }
}
