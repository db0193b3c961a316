/*
 * Pairs a flag saying whether skin changes apply with the callback that restyles the object.
 */
package app.skin

/**
 * A view, activity or fragment that restyles itself when the skin changes. The skin observers and
 * SkinLayoutInflater call applySkin only while skinnable is true.
 */
interface Skinnable {

    val skinnable: Boolean

    fun applySkin()
}
