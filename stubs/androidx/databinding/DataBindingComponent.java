// Stand-in for androidx.databinding's DataBindingComponent (the data binding compiler writes it into the app's build): what a generated mapper's getDataBinder takes.
package androidx.databinding;

public interface DataBindingComponent {}
