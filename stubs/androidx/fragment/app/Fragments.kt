/*
 * Stand-ins for androidx fragment's Fragment and FragmentHostCallback (not served), the types
 * MediaAdapter takes.
 */
package androidx.fragment.app

open class FragmentHostCallback

open class Fragment
