package permission;

/**
 * The photo permissions under their other name.
 */
public final class PermissionUtils extends camera.PermissionGroups {
}
