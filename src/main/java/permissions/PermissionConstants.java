package permissions;

import camera.PermissionGroups;

/**
 * The photo permissions under their other name.
 */
public final class PermissionConstants extends PermissionGroups {
}
