/*
 * A use case's feature-group role; UNDEFINED covers every other use-case name.
 */
package featuregroup

enum class UseCaseType { PREVIEW, IMAGE_CAPTURE, VIDEO_CAPTURE, UNDEFINED }
