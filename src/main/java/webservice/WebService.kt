package webservice

import android.content.Context
import container.WebContainerOwner
import container.WebContainerOwnerImpl
import webcontainer.WebContainer

/** Makes the web containers of native pages that host a web page. */
interface WebService {
    fun createContainerOwner(): WebContainerOwner

    fun createWebContainer(context: Context): WebContainer
}

object WebServiceImpl : WebService {
    override fun createContainerOwner(): WebContainerOwner = WebContainerOwnerImpl()

    override fun createWebContainer(context: Context): WebContainer = WebContainer(context)
}
