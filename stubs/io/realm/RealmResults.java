// Stand-in for Realm's io.realm.RealmResults: the live, read-only result of a query. It re-runs
// its query whenever the in-memory Realm has changed since it was last read.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private final String distinctField;
    private List<E> rows;
    private long seenVersion = -1;

    RealmResults(RealmQuery<E> query, String sortField, Sort sortOrder, String distinctField) {
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.distinctField = distinctField;
    }

    private synchronized List<E> rows() {
        long version = Realm.version;
        if (version != seenVersion) {
            rows = query.run(sortField, sortOrder, distinctField);
            seenVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(query, fieldName, sortOrder, distinctField);
    }

    public RealmResults<E> distinct(String fieldName) {
        return new RealmResults<>(query, sortField, sortOrder, fieldName);
    }

    /** A query over the current rows of these results. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(this);
    }

    /** Deletes every row of these results from the Realm; must run inside a transaction. */
    public boolean deleteAllFromRealm() {
        List<E> current = rows();
        Realm.delete(current);
        return !current.isEmpty();
    }
}
