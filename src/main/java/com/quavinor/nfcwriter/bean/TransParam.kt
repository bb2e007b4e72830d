/*
 * Wraps one nullable string field named union_cover.
 */
package com.quavinor.nfcwriter.bean

data class TransParam(val union_cover: String?)
