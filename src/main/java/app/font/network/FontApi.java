package app.font.network;

import com.zalrara.kikaguide.moduleBussiness.font.model.FontList;
import com.zalrara.network.bean.Result;

import eu.f_2;

import pq.g_2;

/**
 * One call with no parameters; its result wraps a FontList in a Result.
 */
public interface FontApi {
    @f_2("font/list")
    g_2<Result<FontList>> getFontList();
}
