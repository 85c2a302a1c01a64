/*
 * Finds the e that matches a ce.Xh.g by one of three paths. A class with a name whose v() is
 * SOURCE comes from the cache b. A top-level class is looked up through the provider a, using
 * fqName.c(). A nested class first resolves its outer class recursively, then looks itself up by
 * name in that class's W() scope. Each path that finds nothing returns null.
 */
package ce.oi;

import ce.Ih.e;
import ce.Ih.h;
import ce.Th.g;
import ce.Uh.i;
import ce.Xh.A;
import ce.ih.s;
import ce.qi.k;
import kotlin.jvm.internal.Intrinsics;

public final class b {
    public final g a;
    public final ce.Rh.g b;

    public b(g packageFragmentProvider, ce.Rh.g javaResolverCache) {
        Intrinsics.checkNotNullParameter(packageFragmentProvider, "packageFragmentProvider");
        Intrinsics.checkNotNullParameter(javaResolverCache, "javaResolverCache");
        this.a = packageFragmentProvider;
        this.b = javaResolverCache;
    }

    public final g a() {
        return this.a;
    }

    /**
     * The recursion depth equals the nesting depth: for C nested in B nested in A, a(C) calls
     * a(B), which calls a(A).
     */
    public final e a(ce.Xh.g javaClass) {
        h regularClassDescriptor;
        Intrinsics.checkNotNullParameter(javaClass, "javaClass");
        ce.fi.b fqName = javaClass.r();
        // Source classes are taken from the resolver cache.
        if (fqName != null && javaClass.v() == A.SOURCE) {
            return this.b.a(fqName);
        }
        ce.Xh.g outerClass = javaClass.n();
        if (outerClass == null) {
            // A top-level class without an fqName cannot be looked up, so null is returned.
            if (fqName == null) {
                return null;
            }
            ce.fi.b parent = fqName.c();
            Intrinsics.checkNotNullExpressionValue(parent, "fqName.parent()");
            // s.f may yield null, in which case the class is treated as not found.
            i initialized = s.f(this.a.a(parent));
            if (initialized != null) {
                return initialized.a(javaClass);
            }
            return null;
        }
        // Nested classes are looked up in the scope of their outer class.
        e javaClassDescriptor = a(outerClass);
        k scope = javaClassDescriptor != null ? javaClassDescriptor.W() : null;
        if (scope != null) {
            // Lookup by simple name inside the outer class's scope, tagged with FROM_JAVA_LOADER.
            regularClassDescriptor = scope.b(javaClass.getName(), ce.Ph.d.FROM_JAVA_LOADER);
        } else {
            regularClassDescriptor = null;
        }
        // A result that is not an e is discarded as null.
        return (e) (!(regularClassDescriptor instanceof e) ? null : regularClassDescriptor);
    }
}
