/*
 * Handles an activity result for a platform share call. It matches the result's call id and this
 * handler's request code against the single stored pending call, claims that call, deletes its
 * attachment files, and then reports cancel, error or success through a ResultDispatcher. Any
 * Throwable raised while reading the error or result bundles from the intent goes to the crash
 * guard instead of escaping.
 */
package app.share.platform

import android.content.Intent
import android.os.Bundle
import com.facebook.FacebookException
import com.facebook.FacebookOperationCanceledException
import f2.ActivityResults
import f2.AttachmentStore
import f2.PendingCall
import f2.PlatformResults
import instrument.CrashGuard as ErrorLogger
import yb.FileUtils

/**
 * Matching uses the request code this handler was built with; the onActivityResult parameter of
 * the same name is not read.
 */
class ShareResultHandler(@JvmField val requestCode: Int) : ActivityResults.ActivityResultHandler {
    override fun onActivityResult(
        requestCode: Int,
        data: Intent?,
    ): Boolean {
        val expectedRequestCode = this.requestCode
        val dispatcher = ResultDispatcher(null)
        var call: PendingCall? = null
        val callId = PlatformResults.getCallId(data)
        // Take the pending call only when it belongs to this result.
        call =
            if (callId != null) {
                // Locking the store makes the read, compare and clear one step, so a pending call
                // can be claimed only once.
                synchronized(PendingCall.PendingCallStore) {
                    val thisCall = PendingCall.PendingCallStore.getPendingCall()
                    if (thisCall != null &&
                        thisCall.callId == callId &&
                        thisCall.requestCode == expectedRequestCode
                    ) {
                        // With the slot cleared, a repeated delivery of the same result finds no
                        // call and returns false.
                        PendingCall.PendingCallStore.setPendingCall(null)
                        thisCall
                    } else {
                        null
                    }
                }
            } else {
                null
            }

        if (call != null) {
            // Attachment files for this call are removed whatever the outcome.
            val attachmentFiles = AttachmentStore.getAttachmentFile(call.callId, false)
            if (attachmentFiles != null) {
                FileUtils.delete(attachmentFiles)
            }
            val exception: FacebookException? =
                if (data == null) {
                    null
                } else {
                    var errorResults: Bundle? = null
                    // When the crash guard has disabled PlatformResults, no error bundle is read
                    // and getException receives null.
                    if (!ErrorLogger.isDisabled(PlatformResults::class.java)) {
                        try {
                            if (PlatformResults.isErrorResult(data)) {
                                val b = PlatformResults.getErrorBundle(data)
                                // Prefers the nested "error" bundle; without an error bundle, the
                                // intent's extras serve as the error data.
                                errorResults =
                                    if (b != null) {
                                        b.getBundle("error")
                                    } else {
                                        data.extras
                                    }
                            }
                        } catch (t: Throwable) {
                            ErrorLogger.handleThrowable(t, PlatformResults::class.java)
                        }
                    }
                    PlatformResults.getException(errorResults)
                }
            if (exception != null) {
                if (exception is FacebookOperationCanceledException) {
                    dispatcher.onCancel(call)
                } else {
                    dispatcher.onError(call, exception)
                }
            } else {
                var results: Bundle? = null
                if (data != null) {
                    if (!ErrorLogger.isDisabled(PlatformResults::class.java)) {
                        try {
                            val protocolVersion = PlatformResults.getProtocolVersion(data)
                            val extras = data.extras
                            // A compatible protocol version takes results from the nested
                            // RESULT_ARGS bundle, otherwise the raw extras are passed on; a null
                            // intent leaves results null.
                            results =
                                if (PlatformResults.isVersionCompatible(protocolVersion) &&
                                    extras != null
                                ) {
                                    extras.getBundle("com.facebook.platform.protocol.RESULT_ARGS")
                                } else {
                                    extras
                                }
                        } catch (t: Throwable) {
                            ErrorLogger.handleThrowable(t, PlatformResults::class.java)
                        }
                    }
                }
                dispatcher.onSuccess(call, results)
            }
            // True means the result was consumed by this handler; false means it did not match the
            // stored call.
            return true
        }
        return false
    }
}
