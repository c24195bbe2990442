package theme.designer;

import com.zalrara.kikaguide.moduleBussiness.theme.model.Designer;
import com.zalrara.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.zalrara.network.bean.Result;

import eu.f_2;
import eu.s_2;

import pq.g_2;

/**
 * The designer key fills the {key} path segment, and each reply comes wrapped in Result.
 */
public interface DesignerService {
    @f_2("designers/{key}/info")
    g_2<Result<Designer>> getDesignerInfo(@s_2("key") String designerKey);

    @f_2("designers/{key}/themes")
    g_2<Result<ThemeList>> getThemes(@s_2("key") String designerKey);
}
