// Stand-in for Realm's io.realm.RealmList: a plain list of RealmObjects held in a field of another
// RealmObject. Realm.copyToRealmOrUpdate stores its elements in their own class's table.
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmObject> extends ArrayList<E> {

    public RealmList() {
    }

    /**
     * Returns the elements sorted by the given field, as results that follow later changes of this
     * list.
     */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmQuery<E>(this).findAllSorted(fieldName, sortOrder);
    }
}
