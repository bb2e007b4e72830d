/*
 * Pairs a CallbackStatus with the list of returned items of type T.
 */
package com.quavinor.mediapicker.model

data class Result<T> (val status: CallbackStatus, val media: ArrayList<T>)
