package app.archive;

import com.m3839.sdk.common.interfaces.IBaseView;

/**
 * View 接口
 */
public interface ArchiveView extends IBaseView {
}
