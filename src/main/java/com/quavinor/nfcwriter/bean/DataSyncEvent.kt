/*
 * Class with no members, so an instance carries only its type.
 */
package com.quavinor.nfcwriter.bean

class DataSyncEvent
