package permissions;

/**
 * The photo permissions under their other name.
 */
public final class PermissionConstants extends camera.PermissionGroups {
}
