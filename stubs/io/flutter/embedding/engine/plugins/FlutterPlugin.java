// Stand-in for the app engine's plug-in interface, which is not served here.
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /** The binding the engine hands a plug-in: it gives the engine's messenger. */
    class FlutterPluginBinding {
        private final BinaryMessenger messenger;

        /**
         * Takes only a messenger; Flutter's also needs the context and the engine.
         */
        public FlutterPluginBinding(BinaryMessenger messenger) {
            this.messenger = messenger;
        }

        public BinaryMessenger getBinaryMessenger() {
            return messenger;
        }
    }
}
