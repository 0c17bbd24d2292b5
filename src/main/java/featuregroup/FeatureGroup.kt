/*
 * A set of Features handled as one unit; equality compares sets, so order never matters.
 */
package featuregroup

import feature.Feature

data class FeatureGroup(@JvmField val features: Set<Feature>)
