/*
 * Empty class with no fields; only its type carries information.
 */
package com.quavinor.nfcwriter.bean

class LoginInEvent
