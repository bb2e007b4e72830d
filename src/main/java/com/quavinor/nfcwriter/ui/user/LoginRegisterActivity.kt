package com.quavinor.nfcwriter.ui.user

/**
 * Declares no supertype and no members.
 */
class LoginRegisterActivity
