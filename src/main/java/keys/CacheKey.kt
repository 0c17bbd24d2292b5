/*
 * A key type with no members, used by ResourceReleaser's cache methods.
 */
package keys

interface CacheKey
