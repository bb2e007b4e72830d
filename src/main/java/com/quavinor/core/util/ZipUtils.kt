/*
 * Packs a directory tree into a zip and unpacks a zip into a directory. The file overloads open a
 * stream and pass it to the stream version, which resolves each entry's path before writing it.
 */
package com.quavinor.core.util

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object ZipUtils {

    /** Zips the files under srcDirPath (paths relative to it) into zipPath. */
    fun zipFile(srcDirPath: String, zipPath: String) {
        val srcDir = File(srcDirPath)
        // Creates the zip's parent folders, so the output path need not exist yet.
        File(zipPath).parentFile?.mkdirs()
        // The zip itself is skipped because it may lie inside the tree being walked; entry names
        // use forward slashes on every platform.
        ZipOutputStream(File(zipPath).outputStream().buffered()).use { zip ->
            srcDir.walkTopDown().filter { it.isFile && it.absolutePath != File(zipPath).absolutePath }.forEach { file ->
                zip.putNextEntry(ZipEntry(file.relativeTo(srcDir).invariantSeparatorsPath))
                // Each entry must be closed before the next putNextEntry.
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
    }

    fun unZipFile(zipPath: String, destDir: String) = unZipToPath(File(zipPath), destDir)

    fun unZipToPath(zipFile: File, destDir: String) = FileInputStream(zipFile).use { unZipToPath(it, destDir) }

    /** Extracts every entry under destDir; an entry that would land outside it is refused. */
    fun unZipToPath(input: InputStream, destDir: String) {
        // Canonical form resolves .. and symlinks, so the prefix test below compares real paths.
        val dest = File(destDir).canonicalFile
        ZipInputStream(input.buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(dest, entry.name).canonicalFile
                // The trailing separator keeps a sibling such as /data/out2 from passing for
                // /data/out; an entry that resolves to dest itself also fails.
                if (!out.path.startsWith(dest.path + File.separator)) throw IOException("Bad zip entry: ${entry.name}")
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    // copyTo reads only the current entry's bytes, because the stream reports end
                    // of data at the entry's end.
                    out.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }
}
