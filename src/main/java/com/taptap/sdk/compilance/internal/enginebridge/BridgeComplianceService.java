package com.taptap.sdk.compilance.internal.enginebridge;

import android.app.Activity;

import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback;
import com.taptap.sdk.kit.internal.enginebridge.IEngineBridgeService;
import com.taptap.sdk.kit.internal.enginebridge.annotation.EngineBridgeMethod;
import com.taptap.sdk.kit.internal.enginebridge.annotation.EngineBridgeParams;
import com.taptap.sdk.kit.internal.enginebridge.annotation.EngineBridgeService;

import kotlin.Metadata;

import org.json.JSONException;

import annotations.NotNull;

@EngineBridgeService("BridgeComplianceService")
@Metadata(
   d1 = {"\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0010\u000b\n\u0002\b\u0004\bg\u0018\u00002\u00020\u0001J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H'J\u001a\u0010\n\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u00062\b\b\u0001\u0010\t\u001a\u00020\bH'J\"\u0010\r\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u00062\b\b\u0001\u0010\f\u001a\u00020\u000b2\u0006\u0010\u0003\u001a\u00020\u0002H'J\u001a\u0010\u000e\u001a\u00020\u00042\b\b\u0001\u0010\f\u001a\u00020\u000b2\u0006\u0010\u0003\u001a\u00020\u0002H'J\u0010\u0010\u000f\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H'J\u0010\u0010\u0010\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H'J\b\u0010\u0011\u001a\u00020\u0004H'J\u001a\u0010\u0014\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u00062\b\b\u0001\u0010\u0013\u001a\u00020\u0012H'J\u0010\u0010\u0015\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H'\u00a8\u0006\u0016"},
   d2 = {"Lcom/taptap/sdk/compilance/internal/enginebridge/BridgeComplianceService;", "Lcom/taptap/sdk/kit/internal/enginebridge/IEngineBridgeService;", "Lcom/taptap/sdk/kit/internal/enginebridge/EngineBridgeCallback;", "callback", "Lkotlin/Unit;", "registerComplianceCallback", "Landroid/app/Activity;", "activity", "", "userId", "startup", "", "amount", "checkPaymentLimit", "submitPayment", "getUserRemainTime", "getCurrentAccessToken", "exit", "", "testEnv", "setTestEnvironment", "getUserAgeRange", "tap-compliance_release"},
   k = 1,
   mv = {1, 5, 1}
)
public interface BridgeComplianceService extends IEngineBridgeService {
   @EngineBridgeMethod("registerComplianceCallback")
   void registerComplianceCallback(@NotNull EngineBridgeCallback callback);

   @EngineBridgeMethod("startup")
   void startup(@NotNull Activity activity, @EngineBridgeParams("userId") @NotNull String userId);

   @EngineBridgeMethod("checkPaymentLimit")
   void checkPaymentLimit(@NotNull Activity activity, @EngineBridgeParams("amount") int amount, @NotNull EngineBridgeCallback callback);

   @EngineBridgeMethod("submitPayment")
   void submitPayment(@EngineBridgeParams("submitAmount") int amount, @NotNull EngineBridgeCallback callback);

   @EngineBridgeMethod("getUserRemainTime")
   void getUserRemainTime(@NotNull EngineBridgeCallback callback) throws JSONException;

   @EngineBridgeMethod("getCurrentAccessToken")
   void getCurrentAccessToken(@NotNull EngineBridgeCallback callback) throws JSONException;

   @EngineBridgeMethod("exit")
   void exit();

   @EngineBridgeMethod("setTestEnvironment")
   void setTestEnvironment(@NotNull Activity activity, @EngineBridgeParams("testEnv") boolean testEnv);

   @EngineBridgeMethod("getUserAgeRange")
   void getUserAgeRange(@NotNull EngineBridgeCallback callback) throws JSONException;
}
