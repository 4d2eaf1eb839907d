package com.common.module.model

/**
 * The server-ads answer, as Gson reads it.
 */
data class AdDataResponse(
    val isError: Boolean = false,
    val data: List<AdCategory>? = null,
    val changeStatus: ChangeStatus? = null
)

data class AdCategory(val adsOfThisCategory: List<Any> = emptyList())

/**
 * What the Demo screen shows; buttonText may be "prefix##label".
 */
data class ChangeStatus(
    val appLogo: String? = null,
    val description: String? = null,
    val buttonText: String = "",
    val playStoreUrl: String? = null
)
