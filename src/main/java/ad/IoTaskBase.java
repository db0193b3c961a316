/*
 * Declares an empty package-private abstract class with no members.
 */
package ad;

abstract class IoTaskBase {
}
