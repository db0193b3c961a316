/*
 * Declares a package-private abstract subclass of FileBase that adds no members.
 */
package ad;

abstract class AbstractFileBase extends FileBase {
}
