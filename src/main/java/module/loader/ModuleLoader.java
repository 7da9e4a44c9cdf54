package module.loader;

import android.content.Context;
import module.ModuleResult;

/**
 * 模块加载
 *
 */
public interface ModuleLoader {

    /**
     * 加载模块
     * @param context - 上下文
     * @param moduleName - 模块名
     * @param moduleVersionSelector - 版本号选择器
     * @return ModuleResult
     */
    ModuleResult loadModule(Context context, String moduleName, ModuleVersionSelector moduleVersionSelector);
}
