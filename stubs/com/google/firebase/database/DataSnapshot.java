// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the data at one path
// as it was when the listener was called.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;
    private final String orderBy;

    DataSnapshot(String key, Object value, String orderBy) {
        this.key = key;
        this.value = value;
        this.orderBy = orderBy;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        if (value != null && type == Integer.class) {
            return type.cast(((Number) value).intValue());
        }
        // Unlike the Firebase client, which maps a stored object onto the given class, this stub
        // only casts, so asking for a custom class fails with ClassCastException.
        return type.cast(value);
    }

    public DataSnapshot child(String path) {
        List<String> segments = FirebaseDatabase.split(new ArrayList<String>(), path);
        return new DataSnapshot(segments.get(segments.size() - 1), FirebaseDatabase.read(value, segments, 0), null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue(), null));
            }
        }
        if (orderBy != null) {
            // stable sort: children with equal values stay in key order
            Collections.sort(children, new Comparator<DataSnapshot>() {
                @Override
                public int compare(DataSnapshot a, DataSnapshot b) {
                    return compareValues(a.child(orderBy).value, b.child(orderBy).value);
                }
            });
        }
        return children;
    }

    /** The server's order: missing, booleans, numbers, strings, objects. */
    private static int compareValues(Object a, Object b) {
        int byKind = Integer.compare(kind(a), kind(b));
        if (byKind != 0 || a == null || a instanceof Map) {
            return byKind;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof Boolean ? Boolean.compare((Boolean) a, (Boolean) b) : ((String) a).compareTo((String) b);
    }

    private static int kind(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }
}
