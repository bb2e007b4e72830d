package com.quavinor.nfcwriter

import com.quavinor.nfcwriter.db.DataRepository

/**
 * The application Robolectric starts for each test in place of [NfcApplication]. Robolectric drops
 * main-thread posts still queued when a test ends, which can leave the process-wide repository's
 * LiveData waiting forever for a post; each test therefore starts with a new repository over the
 * same database, as a new process would.
 */
class TestNfcApplication : NfcApplication() {
    override fun onCreate() {
        DataRepository::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        super.onCreate()
    }
}
