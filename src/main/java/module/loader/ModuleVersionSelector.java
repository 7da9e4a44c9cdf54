package module.loader;

import android.content.Context;

/**
 * 模块版本选择接口
 *
 */
public interface ModuleVersionSelector {

    /**
     * 获取指定模块名的模块版本号
     *
     * @param context 上下文
     * @param moduleName 模块名
     * @param forceUpdate 标志位
     * @return 指定模块名的模块版本号
     */
    int getVersion(Context context, String moduleName, boolean forceUpdate);

    /**
     * 获取本地的模块版本号
     *
     * @param context 上下文
     * @param moduleName 模块名
     * @return 本地的模块版本号
     */

    int getLocalVersion(Context context, String moduleName);
}
