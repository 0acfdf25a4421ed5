// Stands in for the TapTap SDK kit's engine-bridge annotation naming a parameter for the game engine.
package com.taptap.sdk.kit.internal.enginebridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface EngineBridgeParams {
    String value();
}
