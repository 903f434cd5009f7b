/*
 * Stand-in for Cloud Firestore (com.google.firebase.firestore), which needs Google's servers. A
 * small in-memory database with the members the app calls: collections of documents, filtering,
 * ordering and paging done for real, answers as play-services tasks. At the start its documents
 * come from the JSON file named by the system property firestore.data (stubs/firestore/data.json).
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * An immutable query: each method returns a new one. Results are ordered by the orderBy fields,
 * then by document id, as Firestore orders them.
 */
public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    private final List<DocumentSnapshot> source;
    private final List<Object[]> filters;
    private final List<Object[]> orders;
    private final DocumentSnapshot startAfter;
    private final long limit;

    Query(List<DocumentSnapshot> source) {
        this(source, new ArrayList<Object[]>(), new ArrayList<Object[]>(), null, -1);
    }

    private Query(List<DocumentSnapshot> source, List<Object[]> filters, List<Object[]> orders,
                  DocumentSnapshot startAfter, long limit) {
        this.source = source;
        this.filters = filters;
        this.orders = orders;
        this.startAfter = startAfter;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, value});
        return new Query(source, more, orders, startAfter, limit);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> more = new ArrayList<>(orders);
        more.add(new Object[]{field, direction});
        return new Query(source, filters, more, startAfter, limit);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(source, filters, orders, snapshot, limit);
    }

    public Query limit(long limit) {
        return new Query(source, filters, orders, startAfter, limit);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> result = new ArrayList<>();
        synchronized (source) {
            for (DocumentSnapshot document : source) {
                if (matches(document)) result.add(document);
            }
        }
        Comparator<DocumentSnapshot> order = order();
        Collections.sort(result, order);
        List<DocumentSnapshot> page = new ArrayList<>();
        for (DocumentSnapshot document : result) {
            if (limit >= 0 && page.size() >= limit) break;
            if (startAfter == null || order.compare(document, startAfter) > 0) page.add(document);
        }
        return Tasks.forResult(new QuerySnapshot(page));
    }

    private boolean matches(DocumentSnapshot document) {
        for (Object[] filter : filters) {
            Object value = document.get((String) filter[0]);
            if (value == null || compare(value, filter[1]) != 0) return false;
        }
        return true;
    }

    private Comparator<DocumentSnapshot> order() {
        return new Comparator<DocumentSnapshot>() {
            @Override
            public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                for (Object[] order : orders) {
                    int result = Query.compare(a.get((String) order[0]), b.get((String) order[0]));
                    if (order[1] == Direction.DESCENDING) result = -result;
                    if (result != 0) return result;
                }
                return a.getId().compareTo(b.getId());
            }
        };
    }

    /** Missing values first, numbers by value whatever their type, then other values of one kind. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a.getClass() != b.getClass()) return a.getClass().getName().compareTo(b.getClass().getName());
        return ((Comparable) a).compareTo(b);
    }
}
