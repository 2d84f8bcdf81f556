// Stand-in for Realm's io.realm.RealmObject: the base class of the objects kept by the in-memory
// Realm. Their fields are read and written reflectively by Realm and RealmQuery.
package io.realm;

public abstract class RealmObject {
}
