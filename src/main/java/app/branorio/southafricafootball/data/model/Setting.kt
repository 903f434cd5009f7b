/*
 * A settings document read from Firestore; every field has a default, so a no-argument constructor
 * exists for mapping, and unknown stored fields are ignored.
 */
package app.branorio.southafricafootball.data.model

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class Setting(
    val interstitialLimitCount: Int = 2,
    @JvmField val isAdvertising: Boolean = false,
    @JvmField val isClearData: Boolean = false,
    @JvmField val isJustNotice: Boolean = false,
    @JvmField val isMaintain: Boolean = false,
    val message: String = "",
    val versionCode: Int = 1 // default code is 1
)
