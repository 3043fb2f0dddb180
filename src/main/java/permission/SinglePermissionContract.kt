/*
 * Activity result contract that requests one runtime permission and yields a pair of its name and
 * whether it was granted. The framework calls getSynchronousResult first, which answers at once
 * when the permission is already held. Otherwise createIntent records the name and builds the
 * standard request intent, and parseResult turns the returned intent into the pair.
 */
package permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.core.content.ContextCompat

internal class SinglePermissionContract :
    ActivityResultContract<String, Pair<String, Boolean>>() {

    // Set by createIntent so parseResult can name the permission when the result intent does not;
    // empty on an instance recreated while the request was showing.
    private var mPermission: String = ""

    /**
     * Prefers the first name echoed back in the result intent and falls back to the name
     * remembered by createIntent.
     */
    private fun permissionOf(intent: Intent?): String =
        intent?.getStringArrayExtra(
            "androidx.activity.result.contract.extra.PERMISSIONS"
        )?.firstOrNull() ?: mPermission

    override fun createIntent(
        context: Context,
        input: String
    ): Intent {

        mPermission = input

        return Intent(
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        ).putExtra(
            "androidx.activity.result.contract.extra.PERMISSIONS",
            arrayOf(input)
        )

    }

    override fun getSynchronousResult(
        context: Context,
        input: String
    ): SynchronousResult<Pair<String, Boolean>>? {

        val alreadyGranted =

            ContextCompat.checkSelfPermission(
                context,
                input
            ) == PackageManager.PERMISSION_GRANTED

        return if (alreadyGranted) {

            SynchronousResult(
                input to true
            )

        } else {

            // Null tells the framework to launch the intent built by createIntent instead.
            null

        }

    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Pair<String, Boolean> {

        // A cancelled or empty result is reported as a denial.
        if (intent == null ||
            resultCode != Activity.RESULT_OK
        ) {

            return permissionOf(intent) to false

        }

        val grantResults =

            intent.getIntArrayExtra(
                "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
            )

        // Only one permission is asked for, so only the first grant code counts; a missing or
        // empty array gives false.
        val granted =

            grantResults?.isNotEmpty() == true &&
                    grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED

        return permissionOf(intent) to granted

    }

}
