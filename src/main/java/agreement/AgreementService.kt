package agreement

import android.content.Context

/** Opens the legal pages shown on the subscribe page. */
interface AgreementService {
    fun openTermsOfUse(context: Context)

    fun openPrivacyPolicy(context: Context)

    fun openSubscriptionAgreement(context: Context)
}
