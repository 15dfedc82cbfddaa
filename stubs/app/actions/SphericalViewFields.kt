// The 360-degree video view's own fields (ExoPlayer's SphericalGLSurfaceView keeps them private)
// under the short names the release task uses: n the video surface, m its surface texture, a the
// surface listeners, and a listener's m(surface) telling it the surface is gone.
package app.actions

import android.graphics.SurfaceTexture
import android.view.Surface
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import java.util.concurrent.CopyOnWriteArrayList

private fun field(name: String) =
    SphericalGLSurfaceView::class.java.getDeclaredField(name).apply { isAccessible = true }

var SphericalGLSurfaceView.n: Surface?
    get() = field("surface").get(this) as Surface?
    set(value) = field("surface").set(this, value)

var SphericalGLSurfaceView.m: SurfaceTexture?
    get() = field("surfaceTexture").get(this) as SurfaceTexture?
    set(value) = field("surfaceTexture").set(this, value)

@Suppress("UNCHECKED_CAST")
val SphericalGLSurfaceView.a: CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>
    get() = field("videoSurfaceListeners").get(this) as CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>

fun SphericalGLSurfaceView.VideoSurfaceListener.m(surface: Surface) = onVideoSurfaceDestroyed(surface)
