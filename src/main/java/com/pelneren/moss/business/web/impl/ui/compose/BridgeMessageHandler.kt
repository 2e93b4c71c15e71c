/*
 * Adapts a BridgeDispatcher to NativeCallHandler by passing each incoming message string to the
 * dispatcher.
 */
package com.pelneren.moss.business.web.impl.ui.compose

import bridge.BridgeDispatcher

import jsbridge.NativeCallHandler

class BridgeMessageHandler(private val bridge: BridgeDispatcher): NativeCallHandler {
    override fun handleMessage(msg: String, callback: ((String) -> Unit)?) {
        bridge.dispatch(msg)
    }

    override fun callNative(msg: String) {
        handleMessage(msg, null)
    }
}
