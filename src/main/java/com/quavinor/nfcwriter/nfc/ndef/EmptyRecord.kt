package com.quavinor.nfcwriter.nfc.ndef

object EmptyRecord
