/*
 * Declares BitmapTarget, a member-less interface that ResourceReleaser.putBitmap takes.
 */
package bitmaps

interface BitmapTarget
