// Stands in for the TapTap SDK kit's engine-bridge callback type; nothing in this project loads engine-bridge services.
package com.taptap.sdk.kit.internal.enginebridge;

public interface EngineBridgeCallback {
}
