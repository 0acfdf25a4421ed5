package com.taptap.sdk.compilance.service;

import com.taptap.sdk.compilance.api.ComplianceService;
import com.taptap.sdk.compilance.di.ComplianceInitializer;
import com.taptap.sdk.compilance.internal.TapComplianceInternal;

import kotlin.Metadata;

import annotations.Nullable;

@Metadata(
   d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\b\u0010\tJ\n\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0016J\u0010\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0005\u001a\u00020\u0004H\u0016\u00a8\u0006\n"},
   d2 = {"Lcom/taptap/sdk/compilance/service/ComplianceServiceImpl;", "Lcom/taptap/sdk/compilance/api/ComplianceService;", "", "getAgeRangeScope", "", "withUserAge", "Lkotlin/Unit;", "withUserAgeInfo", "<init>", "()V", "tap-compliance_release"},
   k = 1,
   mv = {1, 5, 1}
)
public final class ComplianceServiceImpl implements ComplianceService {
   @Nullable
   public String getAgeRangeScope() {
      return !ComplianceInitializer.Companion.getInitialized$tap_compliance_release()
         ? null
         : (
            TapComplianceInternal.INSTANCE.getWithUserAgeInfo()
               ? "compliance"
               : "compliance_basic"
         );
   }

   public void withUserAgeInfo(boolean withUserAge) {
      TapComplianceInternal.INSTANCE.setWithUserAgeInfo(withUserAge);
   }
}
