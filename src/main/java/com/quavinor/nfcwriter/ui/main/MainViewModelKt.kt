/*
 * Top-level helper that returns a new MainViewModelFactory on every call.
 */
package com.quavinor.nfcwriter.ui.main

fun provideMainViewModel(): MainViewModelFactory = MainViewModelFactory()
