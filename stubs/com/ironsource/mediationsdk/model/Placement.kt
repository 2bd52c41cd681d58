// Stand-in for the IronSource mediation SDK's Placement (an ad service, not served here).
package com.ironsource.mediationsdk.model

/**
 * Holds only the name, whereas IronSource's Placement also carries reward name and amount.
 */
class Placement(val placementName: String)
