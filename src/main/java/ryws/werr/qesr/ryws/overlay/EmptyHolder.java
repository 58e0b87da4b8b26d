/*
 * A class with no members of its own.
 */
package ryws.werr.qesr.ryws.overlay;

public class EmptyHolder {
}
