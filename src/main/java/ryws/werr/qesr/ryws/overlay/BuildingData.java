/*
 * Class with no fields or methods yet declared.
 */
package ryws.werr.qesr.ryws.overlay;

public class BuildingData {
}
