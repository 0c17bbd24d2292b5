/*
 * Declares AdapterOwner and CacheWriter, two interfaces with no members.
 */
package app.media

interface AdapterOwner

interface CacheWriter
