/*
 * Subclasses SSLSocket with overrides that each do nothing or return a fixed value: empty
 * cipher-suite and protocol arrays, a null session, client mode on, client auth off, session
 * creation on. Setters and listener calls are dropped, so the socket keeps no state and needs no
 * order of calls.
 */
package com.google.android.gms.org.conscrypt

import javax.net.ssl.HandshakeCompletedListener
import javax.net.ssl.SSLSocket

/** A socket class in Play services' Conscrypt package; only its name is looked at. */
class GmsSocket : SSLSocket() {
    override fun getSupportedCipherSuites() = arrayOf<String>()
    override fun getEnabledCipherSuites() = arrayOf<String>()
    override fun setEnabledCipherSuites(suites: Array<String>) {}
    override fun getSupportedProtocols() = arrayOf<String>()
    override fun getEnabledProtocols() = arrayOf<String>()
    override fun setEnabledProtocols(protocols: Array<String>) {}
    /**
     * No session is ever set up, so callers reading it get null.
     */
    override fun getSession() = null
    override fun addHandshakeCompletedListener(listener: HandshakeCompletedListener) {}
    override fun removeHandshakeCompletedListener(listener: HandshakeCompletedListener) {}
    /**
     * Returns at once with no exchange, and since listeners are never kept, none is notified.
     */
    override fun startHandshake() {}
    override fun setUseClientMode(mode: Boolean) {}
    override fun getUseClientMode() = true
    override fun setNeedClientAuth(need: Boolean) {}
    override fun getNeedClientAuth() = false
    override fun setWantClientAuth(want: Boolean) {}
    override fun getWantClientAuth() = false
    override fun setEnableSessionCreation(flag: Boolean) {}
    override fun getEnableSessionCreation() = true
}
