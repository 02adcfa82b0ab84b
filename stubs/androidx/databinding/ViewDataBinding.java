// Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime is not served): the type of a data-bound layout's binding; no layout here uses data binding.
package androidx.databinding;

public abstract class ViewDataBinding {}
