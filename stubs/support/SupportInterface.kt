// Stands in for ExoPlayer's DrmSession type: a session handed out by a DRM session manager.
package support

interface SupportInterface
