package pro.briralix.learning

import android.content.Context

/** Holds the context shared by the SDK. */
internal object MKContext {
    /**
     * Null until assigned; every reader must handle the unset case.
     */
    var current: Context? = null
}
