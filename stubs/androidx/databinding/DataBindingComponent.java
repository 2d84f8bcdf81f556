// Stand-in for androidx.databinding.DataBindingComponent: the interface the databinding runtime
// names in its signatures but does not ship (the build tool generates it); empty, as the app
// declares no binding adapters of its own.
package androidx.databinding;

public interface DataBindingComponent {
}
