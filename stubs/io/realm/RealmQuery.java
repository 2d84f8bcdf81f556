// Stand-in for Realm's io.realm.RealmQuery: conditions on the Java fields of stored objects, run
// against a table of the in-memory Realm, a RealmList or earlier results.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class RealmQuery<E extends RealmObject> {

    private static final int EQUAL = 0;
    private static final int NOT_EQUAL = 1;
    private static final int CONTAINS = 2;

    private final Iterable<E> source;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Iterable<E> source) {
        this.source = source;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(EQUAL, fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(EQUAL, fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(NOT_EQUAL, fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(CONTAINS, fieldName, value, casing);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(copy(), null, null, null);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return new RealmResults<>(copy(), fieldName, sortOrder, null);
    }

    public E findFirst() {
        List<E> rows = run(null, null, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> add(int kind, String fieldName, Object value, Case casing) {
        conditions.add(new Object[]{kind, fieldName, value, casing});
        return this;
    }

    /** Conditions added to this query later do not change results already handed out. */
    private RealmQuery<E> copy() {
        RealmQuery<E> query = new RealmQuery<>(source);
        query.conditions.addAll(conditions);
        return query;
    }

    /** Rows of the source that meet every condition, sorted, then one row per distinct value. */
    List<E> run(final String sortField, final Sort sortOrder, String distinctField) {
        // Nothing here checks which thread is calling, so in this stub a query can run on any
        // thread, unlike Realm, which throws IllegalStateException when a query is used on a
        // thread other than the one that opened its Realm.
        List<E> rows = new ArrayList<>();
        for (E row : source) {
            if (matches(row)) {
                rows.add(row);
            }
        }
        if (sortField != null) {
            Collections.sort(rows, new Comparator<E>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(E a, E b) {
                    Comparable<Object> x = (Comparable<Object>) Realm.read(a, sortField);
                    Comparable<Object> y = (Comparable<Object>) Realm.read(b, sortField);
                    // Nulls come first in ascending order.
                    int order = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                    return sortOrder == Sort.DESCENDING ? -order : order;
                }
            });
        }
        if (distinctField != null) {
            Set<Object> seen = new HashSet<>();
            List<E> distinct = new ArrayList<>();
            for (E row : rows) {
                if (seen.add(Realm.read(row, distinctField))) {
                    distinct.add(row);
                }
            }
            rows = distinct;
        }
        return rows;
    }

    private boolean matches(E row) {
        for (Object[] condition : conditions) {
            Object value = Realm.read(row, (String) condition[1]);
            Object wanted = condition[2];
            switch ((Integer) condition[0]) {
                case EQUAL:
                    if (!same(value, wanted)) return false;
                    break;
                case NOT_EQUAL:
                    if (same(value, wanted)) return false;
                    break;
                default:
                    if (value == null || wanted == null) return false;
                    String text = value.toString();
                    String part = wanted.toString();
                    if (condition[3] == Case.INSENSITIVE) {
                        text = text.toLowerCase(Locale.ROOT);
                        part = part.toLowerCase(Locale.ROOT);
                    }
                    if (!text.contains(part)) return false;
            }
        }
        return true;
    }

    /** Whole numbers compare by value whatever their width, as Realm's integer columns do. */
    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
