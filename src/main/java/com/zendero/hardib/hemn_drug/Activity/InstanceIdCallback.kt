/*
 * Supplies one shared completion listener for the Firebase instance-ID request; its handler only
 * checks whether the task failed and takes no action in either case.
 */
package com.zendero.hardib.hemn_drug.Activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult

class InstanceIdCallback private constructor() : OnCompleteListener<InstanceIdResult> {

    override fun onComplete(task: Task<InstanceIdResult>) {
        if (!task.isSuccessful) {
            // Do nothing
        }
    }

    companion object {
        val instance: InstanceIdCallback = InstanceIdCallback()
    }

}
