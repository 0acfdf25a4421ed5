/*
 * The init config reply's bean, with an InitConfig as its data.
 */
package dlc.api;

import com.m3839.sdk.common.bean.BaseBean;

import dlc.bean.InitConfig;

public final class InitConfigBean extends BaseBean<InitConfig> {
}
