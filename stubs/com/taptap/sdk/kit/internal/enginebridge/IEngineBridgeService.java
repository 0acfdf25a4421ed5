// Stands in for the TapTap SDK kit's engine-bridge service marker; nothing in this project loads engine-bridge services.
package com.taptap.sdk.kit.internal.enginebridge;

public interface IEngineBridgeService {
}
