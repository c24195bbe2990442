// Stand-in: part of a small replacement for the data-binding runtime (androidx.databinding:
// databinding-runtime), which no registry serves here. The data-binding compiler would generate
// this interface with a getter per binding-adapter class; the app's layouts use only static
// adapters, so it has no members.
package androidx.databinding;

/** Hands instance binding adapters to the bindings; passed through to each binding it creates. */
public interface DataBindingComponent {
}
