/*
 * Installs a lazily built Coil singleton ImageLoader with crossfade enabled and a single decoder
 * for animated images, chosen by API level. initialize only registers the factory;
 * buildImageLoader runs with the context Coil passes in when the singleton is first needed.
 */
package app.startup

import coil3.request.crossfade
import android.app.Application
import android.content.Context
import android.os.Build
import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import coil3.serviceLoaderEnabled
import task.InitTask

class CoilInitTask : InitTask {

    private fun buildImageLoader(context: Context): ImageLoader {
        // coil-gif also registers a GIF decoder through the service loader; with that off, only the
        // one chosen below is registered.
        return ImageLoader.Builder(context).crossfade(true).serviceLoaderEnabled(false).components(
            ComponentRegistry.Builder().apply {
                // The ImageDecoder-based AnimatedImageDecoder needs API 28 (P); on API 27, for
                // example, GifDecoder is added instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(AnimatedImageDecoder.Factory())
                } else {
                    add(
                        GifDecoder.Factory()
                    )
                }
            }.build()
        ).build()
    }

    override fun initialize(application: Application) {
        SingletonImageLoader.setSafe {
            buildImageLoader(it)
        }
    }
}
