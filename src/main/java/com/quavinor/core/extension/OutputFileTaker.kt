/*
 * Declares a private holder with a mutable, nullable file that starts as null.
 */
package com.quavinor.core.extension

import java.io.File

private class OutputFileTaker(var file: File? = null)
