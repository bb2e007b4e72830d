/*
 * Holds a string constant equal to LocalConfig's write-permission-refusal preference key.
 */
package com.quavinor.core.common

object Constants {
     const val WRITE_PERMISSION_REFUSE = "write_permission_refuse"


}
