/*
 * A bean whose data is a TimeData holding the server time.
 */
package dlc.api;

import com.m3839.sdk.common.bean.BaseBean;

public final class TimeBean extends BaseBean<TimeData> {
}
