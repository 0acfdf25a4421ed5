package paid;

import com.m3839.sdk.common.interfaces.IBaseView;

/**
 * 实名认证交互接口
 */
public interface PaidView extends IBaseView {

}
