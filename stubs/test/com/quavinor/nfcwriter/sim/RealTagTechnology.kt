// Robolectric shadows for the simulated tag: Robolectric's own ones fake connect and transceive, these let the real code reach the tag.
package com.quavinor.nfcwriter.sim

import android.nfc.tech.IsoDep
import org.robolectric.annotation.Implements

/** In place of ShadowBasicTagTechnology: connect, close and transceive go to the tag's INfcTag service. */
@Implements(className = "android.nfc.tech.BasicTagTechnology")
class RealTagTechnology

/** In place of ShadowIsoDep: IsoDep is built from its tag and transceives through it. */
@Implements(IsoDep::class)
class RealIsoDep
