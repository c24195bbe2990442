package recommend;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;

/**
 * 推荐内容回调
 */
public interface RecommendCallback {
    /**
     * 推荐内容Panel 隐藏时回调
     */
    void onDismiss();
    /**
     * 推荐内容加载到后回调
     *
     * @param group 加载后的内容
     */
    void onGroupLoaded(MultiRecommendGroup group);
}
