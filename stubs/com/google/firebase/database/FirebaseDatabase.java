// Stand-in for the Firebase Realtime Database client, whose library is not served here: one
// database a process, held in memory as a tree of maps, strings, Longs and booleans. Listeners are
// called on the main looper, once when added and again after each write that touches their path,
// until they are removed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<Query> listenedQueries = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private Object root;
    private long lastPushId;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    static List<String> split(List<String> path, String more) {
        List<String> joined = new ArrayList<>(path);
        for (String segment : more.split("/")) {
            if (!segment.isEmpty()) {
                joined.add(segment);
            }
        }
        return joined;
    }

    /** Keys that sort after every key pushed before them. */
    synchronized String nextPushId() {
        // Unlike the Firebase client's 20-character keys made of time and random characters, these
        // are a dash and 19 digits: the clock in microseconds, or the last key plus one if the
        // clock is not larger. At 1000 ms this gives -0000000000001000000.
        lastPushId = Math.max(lastPushId + 1, System.currentTimeMillis() * 1000);
        return String.format("-%019d", lastPushId);
    }

    synchronized Object read(List<String> path) {
        return read(root, path, 0);
    }

    static Object read(Object node, List<String> path, int from) {
        for (int i = from; i < path.size() && node != null; i++) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(path.get(i)) : null;
        }
        return node;
    }

    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, toStored(value));
        for (int i = 0; i < listenedQueries.size(); i++) {
            List<String> listened = listenedQueries.get(i).path;
            int common = Math.min(listened.size(), path.size());
            // Listeners on an ancestor or descendant of the written path are called even when the
            // value did not change; the Firebase client raises value events only on a change.
            if (listened.subList(0, common).equals(path.subList(0, common))) {
                deliver(listenedQueries.get(i), listeners.get(i));
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener) {
        listenedQueries.add(query);
        listeners.add(listener);
        deliver(query, listener);
    }

    synchronized void unlisten(ValueEventListener listener) {
        int i = listeners.indexOf(listener);
        if (i >= 0) {
            listenedQueries.remove(i);
            listeners.remove(i);
        }
    }

    void deliver(final Query query, final ValueEventListener listener) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                String key = query.path.isEmpty() ? null : query.path.get(query.path.size() - 1);
                listener.onDataChange(new DataSnapshot(key, read(query.path), query.orderBy));
            }
        });
    }

    /** Copies the maps along the path, so a snapshot already handed out never changes. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Keeps a value as the server does: objects by their public getters, whole numbers as Long. */
    private static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return value;
        }
        // Unlike the Firebase client, which keeps Maps and Lists as they are and also reads
        // is-getters and public fields, this stub maps any other object by its get-getters alone.
        TreeMap<String, Object> map = new TreeMap<>();
        for (Method getter : value.getClass().getMethods()) {
            String name = getter.getName();
            if (name.startsWith("get") && name.length() > 3 && getter.getParameterTypes().length == 0
                    && !Modifier.isStatic(getter.getModifiers()) && getter.getDeclaringClass() != Object.class) {
                Object stored;
                try {
                    stored = toStored(getter.invoke(value));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Cannot read " + name + " of " + value.getClass(), e);
                }
                if (stored != null) {
                    map.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), stored);
                }
            }
        }
        return map.isEmpty() ? null : map;
    }
}
