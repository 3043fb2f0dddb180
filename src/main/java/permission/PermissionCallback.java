package permission;

/** Told once whether the permissions asked for under a request code were granted. */
public interface PermissionCallback {
    void onResult(int requestCode, boolean granted);
}
