/*
 * Retrofit interface for the designer endpoints: each method puts the designer key into the {key}
 * path segment and returns an RxJava Observable of a Result holding the parsed body.
 */
package theme.designer;

import com.zalrara.kikaguide.moduleBussiness.theme.model.Designer;
import com.zalrara.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.zalrara.network.bean.Result;

import retrofit2.http.GET;
import retrofit2.http.Path;
import io.reactivex.Observable;
public interface DesignerService {
    @GET("designers/{key}/info")
    Observable<Result<Designer>> getDesignerInfo(@Path("key") String designerKey);

    @GET("designers/{key}/themes")
    Observable<Result<ThemeList>> getThemes(@Path("key") String designerKey);
}
