/*
 * Callbacks for the result of a permission request; denial reports whether it is permanent.
 */
package interfaces;

public interface PermissionsInterface {

    public void onPermissionsGranted();

    public void onPermissionsDenied(boolean deniedPermanently);


}
