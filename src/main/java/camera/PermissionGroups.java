/*
 * Gives three names to one array, the storage permissions from BaseActivity, which is read once
 * when the class loads.
 */
package camera;

import base.BaseActivity;

/**
 * The permissions needed to read the device's photos.
 */
public class PermissionGroups {
    public static final String[] STORAGE = BaseActivity.storagePermissions();
    public static final String[] READ_STORAGE = STORAGE;
    public static final String[] READ_PERMISSIONS = STORAGE;
}
