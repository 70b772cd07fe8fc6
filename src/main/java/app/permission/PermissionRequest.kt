/*
 * Sorts the requested permissions into normal and special sets and hands both to a PermissionX
 * PermissionBuilder for a fragment. A permission is special if it appears in
 * allSpecialPermissions. Background location is moved to the normal set on Android 10, and on
 * Android 11 when the app targets below 11.
 */
package app.permission

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.dialog.allSpecialPermissions
import com.permissionx.guolindev.request.PermissionBuilder
import java.util.LinkedHashSet

internal class PermissionRequest(private val fragment: Fragment) {

    private var activity: FragmentActivity? = null

    fun buildRequest(permissions: List<String>): PermissionBuilder {
        // LinkedHashSet keeps the caller's order and drops duplicates, so CAMERA listed twice
        // yields one entry.
        val normalPermissions: MutableSet<String> = LinkedHashSet()
        val specialPermissions: MutableSet<String> = LinkedHashSet()
        val sdkVersion = Build.VERSION.SDK_INT
        // When activity is null, the target SDK comes from the fragment's context, and
        // requireContext throws if the fragment is not attached.
        val targetSdkVersion = if (activity != null) {
            activity!!.applicationInfo.targetSdkVersion
        } else {
            fragment.requireContext().applicationInfo.targetSdkVersion
        }
        for (permission in permissions) {
            if (allSpecialPermissions.contains(permission)) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }

        // On Android 10, and on Android 11 when targeting below it,
        // background location is requested together with the normal permissions
        if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) &&
            (sdkVersion == Build.VERSION_CODES.Q ||
                    sdkVersion == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)
        ) {
            // Example: on SDK 30 with target 29 the permission moves to the normal set. With
            // target 30 it stays special.
            specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        return PermissionBuilder(activity, fragment, normalPermissions, specialPermissions)
    }

    fun buildRequestFor(vararg permissions: String): PermissionBuilder {
        // Spreads the varargs into a list and applies the same sorting.
        return buildRequest(listOf(*permissions))
    }
}
