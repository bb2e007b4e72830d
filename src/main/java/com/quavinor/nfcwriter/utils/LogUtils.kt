package com.quavinor.nfcwriter.utils

// Stack traces are not printed in this build.
fun Throwable.printOnDebug() {
}
