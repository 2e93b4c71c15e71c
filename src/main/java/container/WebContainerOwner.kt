package container

import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.pelneren.moss.business.creator.impl.R
import webcontainer.WebContainer

/** A page that shows a web container. */
interface WebContainerOwner {
    /** The web view of the attached container. */
    val webView: WebView

    /** Binds the owning fragment; its view's `web_root_container` receives the web view. */
    fun bindContainer(owner: Fragment)

    fun attachWebContainer(container: WebContainer)
}

/** Shows the container once both the owner's view and the container are known, in either order. */
class WebContainerOwnerImpl : WebContainerOwner {
    private var owner: Fragment? = null
    private var container: WebContainer? = null

    override val webView: WebView
        get() = checkNotNull(container) { "no web container attached" }.webView

    override fun bindContainer(owner: Fragment) {
        this.owner = owner
        mount()
    }

    override fun attachWebContainer(container: WebContainer) {
        this.container = container
        mount()
    }

    private fun mount() {
        val container = container ?: return
        val root = owner?.view ?: return
        val parent = root.findViewById<ViewGroup>(R.id.web_root_container) ?: root as? ViewGroup ?: return
        container.attachTo(parent)
    }
}
