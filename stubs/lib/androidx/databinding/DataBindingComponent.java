// Stands in for androidx.databinding.DataBindingComponent, which the data binding compiler
// generates for the app module. This app's layouts use no instance binding adapters, so the
// component declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
