/* Stand-ins for androidx fragment's h0 and M_2 (not served), the types MediaAdapter takes. */
package androidx.fragment.app

open class h0

open class M_2
