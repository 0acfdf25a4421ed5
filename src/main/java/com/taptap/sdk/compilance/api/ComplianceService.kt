package com.taptap.sdk.compilance.api

/**
 * What other modules ask of compliance: the login scope it needs, and whether it uses the age range.
 */
interface ComplianceService {
    fun getAgeRangeScope(): String?

    fun withUserAgeInfo(withUserAge: Boolean)
}
