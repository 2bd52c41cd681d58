// Stand-in for the IronSource mediation SDK's IronSourceError (an ad service, not served here).
package com.ironsource.mediationsdk.logger

/**
 * Carries no error code or message, unlike IronSource's IronSourceError, which has both.
 */
class IronSourceError
