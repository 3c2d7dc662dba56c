package permission;

import camera.PermissionGroups;

/**
 * The photo permissions under their other name.
 */
public final class PermissionUtils extends PermissionGroups {
}
