// Stand-in for Flutter's engine.
package io.flutter.embedding.engine

class FlutterEngine {
    /**
     * Unlike Flutter, dartExecutor is the engine itself.
     */
    val dartExecutor = this
    val binaryMessenger = io.flutter.plugin.common.BinaryMessenger()
}
