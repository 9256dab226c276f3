/*
 * Streams app-wide foreground and background changes to Flutter over an event channel. Attaching
 * to the engine only registers the channel. Once a Dart listener subscribes, the sink is stored
 * and the process lifecycle is observed, so events flow only while someone listens.
 */
package com.elroro.flutter_base.plugins

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

/**
 * 应用生命周期插件
 */
class AppLifecyclePlugin : FlutterPlugin, EventChannel.StreamHandler, DefaultLifecycleObserver {
    
    var eventChannel: EventChannel? = null
    var eventSink: EventChannel.EventSink? = null
    
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        eventChannel = EventChannel(binding.binaryMessenger, "com.elroro.flutter_base/app_lifecycle")
        eventChannel?.setStreamHandler(this)
    }
    
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        eventChannel?.setStreamHandler(null)
        eventChannel = null
        // Also removed here so the observer does not outlive the engine if onCancel never ran.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        eventSink = null
    }
    
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
        // A newly added observer is brought up to the current state, so a listener subscribing
        // while the app is visible gets "foreground" straight away.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
    
    override fun onCancel(arguments: Any?) {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        eventSink = null
    }
    
    override fun onStart(owner: LifecycleOwner) {
        eventSink?.success("foreground")
    }
    
    /**
     * ProcessLifecycleOwner sends this with a delay after the last activity stops.
     */
    override fun onStop(owner: LifecycleOwner) {
        eventSink?.success("background")
    }
}
